package com.lorroto.photovideoeditor.imageartmaker.stickers;

import android.graphics.Bitmap;

/**
 * What a sticker list hands its activity when a sticker is chosen.
 */
public class StickerPicker {
    public interface OnStickerSelectedListener {
        void onImageSelected(Bitmap bitmap);
    }
}
