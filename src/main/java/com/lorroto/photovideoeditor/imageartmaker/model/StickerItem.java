package com.lorroto.photovideoeditor.imageartmaker.model;

import android.graphics.Bitmap;

/**
 * One sticker of a sticker list.
 */
public class StickerItem {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
