/*
 * Keeps app-wide state on the Application object that other screens reach through getInstance and
 * the static fields. onCreate records the instance and the display size. loadInterstitialAd
 * creates and requests the interstitial, and isInterstitialLoaded and showInterstitialAd check
 * that it exists and has loaded, so showing before any load just returns false. loadImages
 * rebuilds the album list and the album-to-paths map from MediaStore and stores the total in
 * SharedData.imageCount. The getters hand out the live lists, so a caller's edits change this
 * shared state directly.
 */
package com.lorroto.photovideoeditor.imageartmaker.activities;

import android.app.Application;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lorroto.photovideoeditor.imageartmaker.share.SharedData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the display size, the interstitial ad, and the device's images grouped by album.
 */
public class MyApplication extends Application {
    /**
     * Set in onCreate, and null until the application has been created.
     */
    private static MyApplication instance;
    public static int displayWidth;
    public static int displayHeight;
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;
    private final ArrayList<String> selectedImages = new ArrayList<>();
    private final ArrayList<String> albumList = new ArrayList<>();
    private final HashMap<String, ArrayList<String>> albumImages = new HashMap<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        displayWidth = metrics.widthPixels;
        displayHeight = metrics.heightPixels;
    }

    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public boolean isInterstitialLoaded() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    /** Shows the interstitial when one is loaded, and tells whether it did. */
    public boolean showInterstitialAd() {
        if (!isInterstitialLoaded()) {
            return false;
        }
        interstitialAd.show();
        return true;
    }

    /** Reads the device's images from MediaStore into the album list and the album images. */
    public void loadImages() {
        // Clearing first makes a repeated call rebuild both collections instead of appending to
        // them. selectedImages is not touched here.
        albumList.clear();
        albumImages.clear();
        int count = 0;
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves both collections empty and sets the count to 0.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String album = cursor.getString(1);
                // Albums keep the order in which they first appear in the newest-first query. For
                // example, rows Camera, Download, Camera give albumList [Camera, Download], and
                // Camera's list holds its two paths in row order.
                if (!albumImages.containsKey(album)) {
                    albumList.add(album);
                    albumImages.put(album, new ArrayList<String>());
                }
                albumImages.get(album).add(cursor.getString(0));
                count++;
            }
            cursor.close();
        }
        // The count covers every row read, across all albums.
        SharedData.imageCount = count;
    }

    public ArrayList<String> getSelectedImages() {
        return selectedImages;
    }

    public ArrayList<String> getAlbumList() {
        return albumList;
    }

    public HashMap<String, ArrayList<String>> getAlbumImages() {
        return albumImages;
    }
}
