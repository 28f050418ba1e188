/*
 * Caches the remote achievement config in SharedPreferences and looks up entries in it by app name
 * and language. saveCache stores the text that HttpUtil.fetch returns for
 * AchievementConfig.getAchievementUrl() under AchievementConfig.saveConfigName. findItem later
 * parses that stored text as a JSON array, so every lookup returns null until a save has
 * succeeded.
 */
package com.lanbetra.achievement.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lanbetra.achievement.AchievementConfig;
import com.lanbetra.achievement.AppItem;
import com.lanbetra.achievement.HttpUtil;
import com.lanbetra.achievement.MyApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AchievementCache {

    private static AchievementCache instance;


    /**
     * Lazily built; the second null check inside the lock stops a waiting thread from creating
     * another instance.
     */
    public static AchievementCache getInstance() {
        if (instance == null) {
            synchronized (AchievementCache.class) {
                if (instance == null) {
                    instance = new AchievementCache();
                }
            }
        }
        return instance;
    }

    /**
     * Walks each config object (a "name" plus an "item" array) and returns an AppItem for the
     * first item whose config name equals appName and whose "lang" equals lang; returns null when
     * nothing is cached or nothing matches.
     */
    public AppItem findItem(String lang, String appName) {

        AppItem appItem = null;
        SharedPreferences prefs = MyApp.getInstance().getSharedPreferences(AchievementConfig.prefsName, Context.MODE_PRIVATE);
        String caches = prefs.getString(AchievementConfig.saveConfigName, null);

        if (caches == null) {
            return appItem;
        }

        try {
            JSONArray configs = new JSONArray(caches);

            for (int i = 0; i < configs.length(); i++) {

                JSONObject jsonObject = (JSONObject) configs.get(i);
                String name = jsonObject.getString("name");
                JSONArray jsonArray = jsonObject.getJSONArray("item");

                for (int j = 0; j < jsonArray.length(); j++) {

                    JSONObject jo = (JSONObject) jsonArray.get(j);

                    // All five fields are read before the name and language test, so any item
                    // lacking one throws JSONException and ends the whole search with null.
                    String jlang = jo.getString("lang");
                    JSONObject info = jo.getJSONObject("info");
                    String title = info.getString("title");
                    String description = info.getString("description");
                    String imgUrl = info.getString("imgUrl");
                    String appUrl = info.getString("appUrl");
                    if (!name.equals(appName) || !jlang.equals(lang)) {
                        continue;
                    }
                    appItem = new AppItem();
                    appItem.setLang(jlang);
                    appItem.setTitle(title);
                    appItem.setAppUrl(appUrl);
                    appItem.setImgUrl(imgUrl);
                    appItem.setDescription(description);

                    return appItem;
                }

            }
        } catch (JSONException e) {
            Log.e("Ads", "==========" + e.getMessage());
            e.printStackTrace();
        }

        return appItem;
    }

    public void saveCache() {
        String url = AchievementConfig.getAchievementUrl();
        String config = HttpUtil.fetch(url);
        if (config != null) {
            SharedPreferences prefs = MyApp.getInstance().getSharedPreferences(AchievementConfig.prefsName, Context.MODE_PRIVATE);
            // commit() writes synchronously and returns whether it succeeded; a null fetch result
            // leaves the previous cache as it was.
            boolean save_res = prefs.edit().putString(AchievementConfig.saveConfigName, config).commit();
            Log.e("Ads", "========save======" + save_res);
        }
    }
}
