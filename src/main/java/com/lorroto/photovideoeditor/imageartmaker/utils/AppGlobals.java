package com.lorroto.photovideoeditor.imageartmaker.utils;

import com.lorroto.photovideoeditor.imageartmaker.model.PushMessage;

/**
 * Values handed between screens: the push message the app was launched with, and the screen size.
 */
public class AppGlobals {
    public static PushMessage pushMessage;
    public static int screenHeight;
    public static int screenWidth;
}
