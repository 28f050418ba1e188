/*
 * Answers the Downloads folder inside the app's own directory on external storage, as the Context
 * reports it.
 */
package com.lanbetra.achievement.update;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ApkStorage {

    /** The folder UpdateService saves downloaded APKs in. */
    public static File getDownloadDir(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }
}
