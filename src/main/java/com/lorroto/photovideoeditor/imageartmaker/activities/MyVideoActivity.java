package com.lorroto.photovideoeditor.imageartmaker.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen the menu opens; its own content is not part of this code.
 */
public class MyVideoActivity extends AppCompatActivity {
}
