/*
 * Static helpers shared by the dialogs and the track list. They pick a language code for localized
 * content, format millisecond times as mm:ss, and read the bundled track list. They also open,
 * probe and launch other apps by package name.
 */
package com.lanbetra.achievement;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class AppUtils {

    private static StringBuilder builder = new StringBuilder();
    private static Formatter formatter = new Formatter(builder, Locale.getDefault());
    private static final Object[] formatArgs = new Object[5];

    /** 获取当前语言 */
    public static String getCurrentLanguage(){
        // Locale.toString gives forms such as "zh_TW" or "en_US". The checks use case-sensitive
        // contains and run in order, so the first match wins. Any unlisted locale, e.g. "fr_FR" or
        // "zh_HK", ends as "en".
        String currentLanguage = Locale.getDefault().toString();
        if(TextUtils.isEmpty(currentLanguage)){
            return "en";
        }else{
            if(currentLanguage.contains("ja"))
                return "ja";
            else if(currentLanguage.contains("zh_TW"))
                return "zh_TW";
            else if(currentLanguage.contains("zh_CN"))
                return "zh_CN";
            else if(currentLanguage.contains("ko"))
                return "ko";
            else if(currentLanguage.contains("de"))
                return "de";
            else if(currentLanguage.contains("es"))
                return "es";
            else if(currentLanguage.contains("en"))
                return "en";
        }
        return "en";
    }


    /**
     * Splits a millisecond count into hours, minutes and seconds by integer division; e.g. 125000
     * gives 0 h, 2 min, 5 s.
     */
    public static String formatTime(int time) {
        int hourtime = time / (60 * 60 * 1000);
        int minutetime = (time - hourtime * 60 * 60 * 1000) / (60 * 1000);
        int secondtime = (time - hourtime * 60 * 60 * 1000 - minutetime * 60 * 1000) / 1000;
        if (secondtime >= 60) {
            secondtime = secondtime % 60;
            minutetime = minutetime + secondtime / 60;
        }
        if (minutetime >= 60) {
            minutetime = minutetime % 60;
            hourtime = hourtime + minutetime / 60;
        }
        String hh = "", mm = "", ss = "";
        if (hourtime < 10) {
            hh = "0" + String.valueOf(hourtime);
        } else {
            hh = String.valueOf(hourtime);
        }
        if (minutetime < 10) {
            mm = "0" + String.valueOf(minutetime);
        } else {
            mm = String.valueOf(minutetime);
        }
        if (secondtime < 10) {
            ss = "0" + String.valueOf(secondtime);
        } else {
            ss = String.valueOf(secondtime);
        }
        // Only minutes and seconds are returned, each zero-padded to two digits, so 125000 becomes
        // "02:05" and 600000 becomes "10:00"; hours are left out of the text.
        return mm + ":" + ss;
    }

    /**
     * Reads assets/track.json line by line and joins the lines with no separators;
     * try-with-resources closes the reader and the stream on both paths.
     */
    public static String readTrackJson(Context context){
        StringBuffer stringBuffer = new StringBuffer();
        AssetManager manager = context.getAssets();
        try (InputStream inputStream = manager.open("track.json");
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line = null;
            while ((line = reader.readLine()) != null) {
                stringBuffer.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a read failure the partial text is discarded, so callers get an empty string
            // rather than truncated JSON.
            stringBuffer.delete(0, stringBuffer.length());
        }
        return stringBuffer.toString();
    }


    public static void openInStore(Context context, String url){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The returned context is not used; the call acts as a probe that throws
            // NameNotFoundException when the store app package is absent.
            context.createPackageContext("com.android.vending",
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            intent.setPackage("com.android.vending");
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            // Without the store app, the same URL is handed to any activity that can view it.
            context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
            e.printStackTrace();
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // Collects every installed package name and then tests membership; a null package list
        // yields false.
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String n = pinfo.get(i).packageName;
                pName.add(n);
            }
        }
        return pName.contains(packageName);
    }

    public static void launchApp(Context context, String packageName){
        try {
            // Any exception raised while resolving or starting the launch intent is swallowed, so
            // a failed launch does nothing visible.
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
        }  catch (Exception e) {

        }
    }

}
