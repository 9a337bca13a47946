package com.lorroto.photovideoeditor.imageartmaker.utils;

import android.graphics.Bitmap;

/**
 * The background bitmap, scaled to the display by the menu.
 */
public class BackgroundCache {
    public static Bitmap background;
}
