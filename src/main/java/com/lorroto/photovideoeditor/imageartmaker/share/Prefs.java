/*
 * Wraps one private preferences file named "prefs", which every method reopens through
 * prefs(context). Writes use apply, so later reads in the same process see them at once while the
 * disk write happens in the background.
 */
package com.lorroto.photovideoeditor.imageartmaker.share;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences. A missing string reads as "".
 */
public class Prefs {
    public static final String deleteFlagKey = "delete_flag";
    public static final String filePathKey = "file_path";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static String getString(Context context, String key) {
        // The "" default lets callers such as PremiumHelper compare with equals without a null
        // check.
        return prefs(context).getString(key, "");
    }
}
