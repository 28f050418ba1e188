/*
 * Runs the config and APK downloads against a local HttpServer started fresh for each test on a
 * free port. The server answers .json paths with CONFIG in the current language, .png with an icon
 * file and anything else with the apk bytes, and 404 for paths starting /missing. It writes each
 * body in two halves, and between the halves of the APK it waits and records the notifications
 * then shown. requested logs every path so a test can check what the code asked for.
 */
package com.lanbetra.achievement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.lanbetra.achievement.model.AchievementCache;
import com.lanbetra.achievement.update.ApkStorage;
import com.lanbetra.achievement.update.UpdateService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The config and APK downloads, and the promotion dialog that uses them. The code's host is not
 * here: a URL handler sends its https requests to a server on 127.0.0.1 that serves the config,
 * an image and a small file as the APK, over plain http.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * %s takes the device language, so findItem finds the tus entry only for that language.
     */
    private static final String CONFIG = "[{\"name\":\"tus\",\"item\":[{\"lang\":\"%s\",\"info\":{\"title\":\"Deep Sleep\","
            + "\"description\":\"Sleep well\",\"imgUrl\":\"https://files.example/tus.png\","
            + "\"appUrl\":\"https://files.example/apps/tus.apk\"}}]}]";
    private final Locale deviceLocale = Locale.getDefault();
    /**
     * 20000 zero bytes; half of them, 10000, go out before the pause.
     */
    private final byte[] apk = new byte[20000];
    private final List<String> requested = new ArrayList<>();
    private final List<Notification> shownWhileDownloading = new ArrayList<>();
    /**
     * Static because the URL handler, installed once per JVM, reads it at each connection and so
     * always reaches the current test's server.
     */
    private static int port;
    private static boolean handlerSet;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requested.add(path);
            byte[] body = path.endsWith(".json")
                    ? String.format(CONFIG, AppUtils.getCurrentLanguage()).getBytes(StandardCharsets.UTF_8)
                    : path.endsWith(".png") ? Files.readAllBytes(new File("src/main/res/drawable/icon_tus.png").toPath()) : apk;
            exchange.sendResponseHeaders(path.startsWith("/missing") ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, 0, body.length / 2);
                out.flush();
                // Identity comparison: only the shared apk array takes this path.
                if (body == apk) {
                    // Half the APK is on its way: look at the notification it shows meanwhile.
                    try {
                        // Gives the client time to read the first half and post its progress
                        // before the notifications are read.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                    NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    shownWhileDownloading.addAll(shadowOf(manager).getAllNotifications());
                }
                out.write(body, body.length / 2, body.length - body.length / 2);
            }
        });
        server.start();
        port = server.getAddress().getPort();
        if (!handlerSet) {
            // Set once a JVM; plain http keeps Java's own handler.
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    // Keeps only the path and query, so every https host lands on the local server
                    // over http.
                    return new URL("http", "127.0.0.1", port, url.getFile()).openConnection();
                }
            });
            handlerSet = true;
        }
    }

    @After
    public void tearDown() {
        // A stop delay of 0 frees the server at once; the next test starts another on a new port.
        server.stop(0);
        Locale.setDefault(deviceLocale);
    }

    /** Starts the home screen, which downloads the config in the background, and waits for it. */
    private HomeActivity startAndLoadConfig() throws InterruptedException {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Polls up to 100 times at 50 ms, about five seconds, until the cache holds tus for the
        // current language.
        for (int i = 0; i < 100 && AchievementCache.getInstance().findItem(AppUtils.getCurrentLanguage(), "tus") == null; i++) {
            Thread.sleep(50);
        }
        return activity;
    }

    @Test
    public void theConfigIsDownloadedAtStartAndFoundByLanguageAndName() throws Exception {
        startAndLoadConfig();
        AppItem item = AchievementCache.getInstance().findItem("en", "tus");
        assertEquals("Deep Sleep", item.getTitle());
        assertEquals("https://files.example/apps/tus.apk", item.getAppUrl());
        // The config has only one item, named tus, in the current language, so another language or
        // name finds nothing.
        assertNull(AchievementCache.getInstance().findItem("ja", "tus"));
        assertNull(AchievementCache.getInstance().findItem("en", "subliminal"));
        // Exactly one request, for the config; nothing else was fetched at start.
        assertEquals(List.of("/android/chakraOpening/achievement.json"), requested);
    }

    @Test
    public void aFailedFetchAnswersNull() {
        // The /missing path gets a 404, so fetch answers null before reading any body.
        assertNull(HttpUtil.fetch("https://files.example/missing.json"));
    }

    @Test
    public void thePromotionShowsTheCachedConfigWithItsImage() throws Exception {
        HomeActivity activity = startAndLoadConfig();
        activity.findViewById(R.id.home_enjoy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Deep Sleep", ((TextView) dialog.findViewById(R.id.gif_title)).getText().toString());
        assertEquals("Sleep well", ((TextView) dialog.findViewById(R.id.gif_description)).getText().toString());
        ImageView image = dialog.findViewById(R.id.gif_img);
        // Glide loads off the main thread and posts its result, so each wait also drains the main
        // looper.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Glide's own drawable, not the fallback image: the config's image was loaded.
        assertTrue(image.getDrawable() instanceof GlideBitmapDrawable);
    }

    @Test
    public void okOnZhCnDownloadsTheApkWithProgressAndOpensTheInstaller() throws Exception {
        Locale.setDefault(Locale.CHINA);
        HomeActivity activity = startAndLoadConfig();
        // With the zh_CN locale and a cached config, ok passes the config's appUrl to
        // UpdateService.
        activity.findViewById(R.id.home_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gif_sure).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("https://files.example/apps/tus.apk", download.getStringExtra("download_url"));

        // Runs the download on this thread; the server handler records notifications from its own
        // thread during the pause.
        Robolectric.buildIntentService(UpdateService.class, download).create().handleIntent();
        // Saved under the last segment of appUrl.
        File saved = new File(ApkStorage.getDownloadDir(activity), "tus.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        assertEquals(1, shownWhileDownloading.size());
        // 10000 of 20000 bytes had arrived when the notification was read, so progress is 50.
        assertEquals(50, shownWhileDownloading.get(0).extras.getInt(Notification.EXTRA_PROGRESS));
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer VIEW intent points at the saved file with the APK MIME type.
        assertEquals(saved.getPath(), installer.getData().getPath());
    }
}
