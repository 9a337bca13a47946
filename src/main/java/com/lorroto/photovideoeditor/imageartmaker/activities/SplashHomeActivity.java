package com.lorroto.photovideoeditor.imageartmaker.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The home screen, which the menu's exit finishes through instance; its own content is not part
 * of this code.
 */
public class SplashHomeActivity extends AppCompatActivity {
    public static SplashHomeActivity instance;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        instance = this;
    }
}
