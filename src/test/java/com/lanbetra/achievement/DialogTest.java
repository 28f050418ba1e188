/*
 * Drives the home screen's dialogs through real clicks. open taps a view by id, drains the main
 * looper so the dialog is built, and takes the newest dialog Robolectric recorded. The text and
 * image helpers read what the dialog shows, the image by the resource id its drawable was created
 * from. Tests change the default locale, so tearDown puts the device's back.
 */
package com.lanbetra.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbetra.achievement.update.UpdateService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/** The intro and promotion dialogs as a user opens them on the home screen, with no config cached. */
@RunWith(RobolectricTestRunner.class)
public class DialogTest {
    /**
     * Captured when the test object is made, before any test changes it.
     */
    private final Locale deviceLocale = Locale.getDefault();
    private HomeActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs work the activity posted while starting, so its views are ready before a test
        // clicks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        Locale.setDefault(deviceLocale);
    }

    private Dialog open(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The newest dialog of the whole run, so a click that opens none would hand back an
        // earlier one.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static int image(Dialog dialog) {
        // getCreatedFromResId answers the drawable's resource id, letting a test compare images by
        // id.
        return shadowOf(((ImageView) dialog.findViewById(R.id.gif_img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void introductionOpensWithItsBannerHiddenOnNoFillAndBackClosesIt() {
        Dialog intro = open(R.id.home_introduct);
        assertTrue(intro.isShowing());
        // With no ad served, the dialog's own banner ends GONE rather than merely invisible.
        assertEquals(View.GONE, intro.findViewById(R.id.adView).getVisibility());
        intro.findViewById(R.id.back).performClick();
        assertFalse(intro.isShowing());
    }

    @Test
    public void promotionsShowTheBuiltInTextsAndCancelAndCloseCloseThem() {
        // home_more opens the tus promotion; with nothing cached it shows the strings and image
        // built into the app.
        Dialog tus = open(R.id.home_more);
        assertEquals(activity.getString(R.string.tus_title), text(tus, R.id.gif_title));
        assertEquals(activity.getString(R.string.tus_content), text(tus, R.id.gif_description));
        assertEquals(R.drawable.dialogpic_tus_en, image(tus));
        tus.findViewById(R.id.gif_cancle).performClick();
        assertFalse(tus.isShowing());

        Dialog subliminal = open(R.id.home_gif_img);
        // The native ad answered no fill: the text block shows instead.
        assertEquals(View.VISIBLE, subliminal.findViewById(R.id.dialog_lly).getVisibility());
        assertEquals(View.GONE, subliminal.findViewById(R.id.nativeView).getVisibility());
        assertEquals(activity.getString(R.string.subliminal_title), text(subliminal, R.id.gif_title));
        assertEquals(R.drawable.dialogpic_subliminal_en, image(subliminal));
        subliminal.findViewById(R.id.close_adview).performClick();
        assertFalse(subliminal.isShowing());
    }

    @Test
    public void promotionImagesFollowTheDeviceLanguage() {
        // Paired by index: JAPAN gives tus_jp, TAIWAN tus_tw, KOREA tus_kr and CHINA tus_en, while
        // only CHINA switches the subliminal image, to subliminal_cn.
        Locale[] locales = {Locale.JAPAN, Locale.TAIWAN, Locale.KOREA, Locale.CHINA};
        int[] tusImages = {R.drawable.dialogpic_tus_jp, R.drawable.dialogpic_tus_tw, R.drawable.dialogpic_tus_kr,
                R.drawable.dialogpic_tus_en};
        int[] subliminalImages = {R.drawable.dialogpic_subliminal_en, R.drawable.dialogpic_subliminal_en,
                R.drawable.dialogpic_subliminal_en, R.drawable.dialogpic_subliminal_cn};
        for (int i = 0; i < locales.length; i++) {
            // Set before each open so the dialog reads the new locale when it is built.
            Locale.setDefault(locales[i]);
            // The locale name is the failure message, naming which pairing broke.
            assertEquals(locales[i].toString(), tusImages[i], image(open(R.id.home_enjoy)));
            assertEquals(locales[i].toString(), subliminalImages[i], image(open(R.id.home_gif_img)));
        }
    }

    @Test
    public void okOpensTheStorePageOrLaunchesTheInstalledApp() {
        Dialog tus = open(R.id.home_more);
        tus.findViewById(R.id.gif_sure).performClick();
        assertFalse(tus.isShowing());
        // Without the app installed, ok starts a VIEW intent whose data names the promoted app's
        // package id.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("id=com.lanbetra.tus"));

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.lanbetra.tus";
        ComponentName main = new ComponentName("com.lanbetra.tus", "com.lanbetra.tus.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers the package with a launcher activity so the package manager can answer a
        // launch intent for it.
        shadowOf(activity.getPackageManager()).installPackage(installed);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
        open(R.id.home_more).findViewById(R.id.gif_sure).performClick();
        // Now ok starts the installed app's launcher component instead of the store page.
        assertEquals(main, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
    }

    @Test
    public void okOnZhCnDownloadsTheAppThroughUpdateService() {
        // On zh_CN the subliminal ok button starts UpdateService rather than an activity.
        Locale.setDefault(Locale.CHINA);
        open(R.id.home_gif_img).findViewById(R.id.gif_sure).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        // The extras carry the built-in download address, ending in the Chinese APK's name, and
        // the subliminal icon id.
        assertTrue(download.getStringExtra("download_url").endsWith("subliminal CN.apk"));
        assertEquals(R.drawable.icon_subliminal, download.getIntExtra("download_icon", 0));
    }
}
