package com.lorroto.photovideoeditor.imageartmaker.share;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.lorroto.photovideoeditor.imageartmaker.PremiumHelper;

/**
 * State shared between screens: the chosen sticker, the device's image count and the sticker
 * screen's open flag.
 */
public class SharedData {
    public static Drawable selectedSticker;
    public static int selectedStickerType;
    public static int imageCount;
    public static boolean stickerScreenOpen;

    /** An interstitial is due for every user who is not premium. */
    public static boolean shouldShowAd(Context context) {
        return !PremiumHelper.isPremium(context);
    }

    /** Lets one sticker screen open at a time; the screen clears the flag when it closes. */
    public static boolean canProceed(Context context) {
        if (stickerScreenOpen) {
            return false;
        }
        stickerScreenOpen = true;
        return true;
    }
}
