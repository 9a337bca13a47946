package com.lorroto.photovideoeditor.imageartmaker;

import android.content.Context;

import com.lorroto.photovideoeditor.imageartmaker.share.Prefs;

/**
 * The premium flag, kept in preferences once billing reports the product purchased.
 */
public class PremiumHelper {
    public static void setPremium(Context context, boolean premium) {
        Prefs.putString(context, "premium", String.valueOf(premium));
    }

    public static boolean isPremium(Context context) {
        return Prefs.getString(context, "premium").equals("true");
    }
}
