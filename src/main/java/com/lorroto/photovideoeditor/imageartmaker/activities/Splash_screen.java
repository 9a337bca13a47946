/*
 * Shows a loading screen for 3.5 seconds, then opens Splash_MenuActivity and finishes. The launch
 * extras are read in onCreate. navigateNext turns a data extra containing "http" into
 * AppGlobals.pushMessage for the menu to open, and clears it otherwise. onDestroy removes the
 * pending callback, so leaving before the delay ends opens nothing.
 */
package com.lorroto.photovideoeditor.imageartmaker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eyalbira.loadingdots.LoadingDots;
import com.lorroto.photovideoeditor.imageartmaker.model.PushMessage;
import com.lorroto.photovideoeditor.imageartmaker.musicsnaps.photofunapp.R;
import com.lorroto.photovideoeditor.imageartmaker.utils.AppGlobals;

public class Splash_screen extends AppCompatActivity
{
    /**
     * Targets Splash_MenuActivity with CLEAR_TOP, so if that screen is already in the task, the
     * screens above it are closed.
     */
    Intent launchIntent;
    /**
     * Created on the main thread when the screen is constructed; its only posted task is the
     * delayed navigation.
     */
    private Handler handler = new Handler();
    private Bundle extras;
    TextView loadingText;
    LoadingDots loadingDots;
    ProgressBar progressBar;

    /**
     * Posted from onCreate after launchIntent and extras are set, which navigateNext needs.
     */
    private void scheduleNavigation()
    {
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                navigateNext();
            }
        }, 3500);
    }


      /*Stores push notification extras, then opens the menu screen*/
    public void navigateNext()
    {
        // Missing extras, a missing "data" extra or data without "http" clears any earlier push
        // message, so the menu does not open an old URL.
        if (extras != null)
        {
            String url = extras.getString("data");
            if (url == null || !url.contains("http"))
            {
                Log.d("Exception", "NULL");
                AppGlobals.pushMessage = null;
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntent);
                finish();
            }
            else if(url.contains("http"))
            {
                Log.d("Exception","NOT NULL");
                // Stores the title, body and data extras; the data string is the URL the menu
                // later opens.
                AppGlobals.pushMessage = new PushMessage(extras.getString("title"), extras.getString("body"), extras.getString("data"));
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntent);
                finish();
            }
        }
        else
        {
            Log.d("Exception","NULL");
            AppGlobals.pushMessage = null;
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(launchIntent);
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        extras = getIntent().getExtras();
        progressBar = findViewById(R.id.progressBar);
        loadingText = findViewById(R.id.tv_loading);
        loadingDots = findViewById(R.id.process_dots);
        launchIntent = new Intent(this, Splash_MenuActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        scheduleNavigation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, so the delayed navigation
        // cannot start the menu after this screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
