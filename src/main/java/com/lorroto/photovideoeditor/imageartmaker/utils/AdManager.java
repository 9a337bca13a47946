/*
 * Creates one shared AdManager the first time getInstance is called and returns that same object
 * afterwards. loadBanner adds a new AdView to the given container on each call and then requests
 * an ad for it.
 */
package com.lorroto.photovideoeditor.imageartmaker.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads banner ads into the screens' ad containers.
 */
public class AdManager {
    private static AdManager instance;

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void loadBanner(Activity activity, FrameLayout container) {
        AdView adView = new AdView(activity);
        // The view goes into the container before loadAd, so it is already placed while the
        // request is pending.
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
