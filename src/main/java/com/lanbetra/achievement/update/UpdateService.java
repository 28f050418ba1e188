/*
 * Downloads an APK and hands it to the system installer while reporting progress in a
 * notification. onHandleIntent runs on the IntentService worker thread, one intent at a time. It
 * reads the URL, title and icon extras and streams the response into a file in
 * ApkStorage.getDownloadDir. It calls updateProgress whenever the whole percentage changes. Both
 * helpers rely on notificationManager and notificationBuilder, which onHandleIntent sets first.
 */
package com.lanbetra.achievement.update;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.lanbetra.achievement.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends IntentService {

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    public UpdateService() {
        super("UpdateService");
    }

    /**
     * Reposts notification id 0, so each call replaces the previous bar rather than adding another
     * notification.
     */
    private void updateProgress(int progress) {
        notificationBuilder.setContentText(getString(R.string.downloading, progress)).setProgress(100, progress, false);
        //dummy action
        Intent actionIntent = new Intent();
        PendingIntent pendingIntent = PendingIntent.getActivity(
                UpdateService.this, 0, actionIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(0, notificationBuilder.build());
    }

    private void installApk(File file) {
        Intent intent = new Intent();
        // NEW_TASK is needed because the activity is started from a Service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);
        String urlStr = intent.getStringExtra("download_url");
        String title = intent.getStringExtra("download_name");
        int iconId = intent.getIntExtra("download_icon", R.drawable.icon_tus);
        notificationBuilder.setContentTitle(title).setSmallIcon(iconId);

        Log.e("UpdateService", "======urlStr=======" + urlStr);
        HttpURLConnection urlConnection;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            URL url = new URL(urlStr);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(false);

            // 设置连接超时时间10秒
            urlConnection.setConnectTimeout(10 * 1000);
            // 设置读取时间10秒
            urlConnection.setReadTimeout(10 * 1000);
            //连接设置
            urlConnection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            urlConnection.setRequestProperty("Charset", "UTF-8");
            // Identity encoding keeps the server from compressing, so Content-Length counts the
            // same bytes the loop reads.
            urlConnection.setRequestProperty("Accept-Encoding", "identity");
            urlConnection.connect();
            // getContentLength gives -1 when the length is unknown, and progress then stays 0
            // throughout.
            long bytetotal = urlConnection.getContentLength();
            inputStream = urlConnection.getInputStream();

            File apkDir = ApkStorage.getDownloadDir(this);
            // Uses the text after the last slash, e.g. a URL ending in /dl/app.apk saves to
            // app.apk.
            String apkFileName = urlStr.substring(urlStr.lastIndexOf("/") + 1, urlStr.length());
            File apkFile = new File(apkDir, apkFileName);
            fileOutputStream = new FileOutputStream(apkFile);
            int bytesRead = 0;
            long bytesum = 0;
            byte[] buffer = new byte[10240];
            int lastProgress = 0;

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                bytesum += bytesRead;
                fileOutputStream.write(buffer, 0, bytesRead);
                // The long multiply avoids int overflow: 510240 of 2000000 bytes gives 51024000 /
                // 2000000 = 25.
                int progress = bytetotal > 0 ? (int) (bytesum * 100L / bytetotal) : 0;
                // Posting only on a changed percentage caps updates near one hundred instead of
                // one per 10 KB buffer.
                if (progress != lastProgress) {
                    updateProgress(progress);
                }
                lastProgress = progress;
            }

            // setProgress(0, 0, false) removes the bar, leaving only the done text.
            notificationBuilder.setContentText(getString(R.string.download_done)).setProgress(0, 0, false);
            installApk(apkFile);
            Notification notification = notificationBuilder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(0, notification);
            // The final notification is posted and cancelled at once, so nothing remains after the
            // installer launches.
            notificationManager.cancel(0);
        } catch (Exception e) {
            // Any failure, including a missing or malformed URL, is only logged; finally still
            // closes whichever streams were opened.
            Log.e("UpdateService", "download apk file error", e);
        } finally {

            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

    }

}
