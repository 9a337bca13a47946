/*
 * Lets the user pick a sticker, hands it back through SharedData.selectedSticker, then finishes. A
 * background task decodes every image in the img assets folder into a three-column grid; tapping
 * one reopens that asset as a Drawable by the same index. A StickerFragment is added only when a
 * network connection exists, and its choices arrive through onImageSelected. An interstitial may
 * follow a grid pick, and the screen finishes when the ad closes. When SharedData.canProceed
 * refuses, onCreate does nothing beyond setting the layout.
 */
package com.lorroto.photovideoeditor.imageartmaker.activities;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.material.snackbar.Snackbar;
import com.lorroto.photovideoeditor.imageartmaker.adapter.StickerListAdapter;
import com.lorroto.photovideoeditor.imageartmaker.model.StickerItem;
import com.lorroto.photovideoeditor.imageartmaker.musicsnaps.photofunapp.R;
import com.lorroto.photovideoeditor.imageartmaker.share.SharedData;
import com.lorroto.photovideoeditor.imageartmaker.stickers.StickerFragment;
import com.lorroto.photovideoeditor.imageartmaker.stickers.StickerPicker;
import com.lorroto.photovideoeditor.imageartmaker.utils.AdManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class StickerActivity extends AppCompatActivity implements View.OnClickListener,StickerPicker.OnStickerSelectedListener  {
    private RecyclerView recyclerView;
    private AssetManager assetManager;
    /**
     * Asset names in listing order. Item i of stickerItems is decoded from stickerFiles[i], and
     * the click handler relies on that match.
     */
    private String[] stickerFiles;
    private StickerListAdapter stickerAdapter;
    private ArrayList<StickerItem> stickerItems = new ArrayList();
     /**
      * Static and set in initViews; onClick compares the clicked view against it.
      */
     public static ImageView backButton;
    private void initViews() {
        recyclerView = findViewById(R.id.rvStickerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
        assetManager = getAssets();
    }

    /**
     * Starts decoding on AsyncTask's executor. Results reach the grid only in onPostExecute.
     */
    private void loadStickers() {
        new LoadStickersTask().execute();
    }

    /**
     * Only an active network in the CONNECTED state counts. A null manager or no active network
     * gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Service.CONNECTIVITY_SERVICE);
        boolean connected = false;
        if (connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
                connected = true;
            }
        }
        return connected;
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sticker);

        // When canProceed is false, no banner, grid or fragment is created, and recyclerView stays
        // null.
        if (SharedData.canProceed(this)) {
            FrameLayout adContainer = findViewById(R.id.adView);
            AdManager.getInstance(this).loadBanner(this, adContainer);
            initViews();
            loadStickers();
            // The fragment is put on the back stack, so the first back press, including one from
            // backButton, removes the fragment before the screen closes.
            if(isNetworkAvailable()) {
                androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(
                        R.id.countainer_layout,
                        new StickerFragment(), "Fragment_stickers");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            } else {
                Snackbar.make(findViewById(android.R.id.content), "No internet Connection", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static screen-open flag and detaches the adapter, layout manager and pool so
        // the decoded bitmaps can be released. A screen that canProceed turned away has no list.
        SharedData.stickerScreenOpen = false;
        stickerItems.clear();
        if (recyclerView == null) return;
        recyclerView.setAdapter(null);
        recyclerView.setLayoutManager(null);
        recyclerView.removeAllViews();
        recyclerView.getRecycledViewPool().clear();
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    public class LoadStickersTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        @Override
        protected Void doInBackground(Void... voids) {

            // Runs off the main thread. The list is cleared first so a repeat run does not append
            // duplicates.
            stickerItems.clear();
            try {
                stickerFiles = assetManager.list("img");
                Log.e("TAG", "size===>"+stickerFiles.length);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            try {
                for (String stickerFile : stickerFiles) {

                    // Each decoded bitmap is added even if it is null, which keeps positions
                    // aligned with stickerFiles. An exception stops the loop, but the items added
                    // before it still match their names.
                    InputStream in = assetManager.open("img/" + stickerFile);
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    StickerItem stickerItem = new StickerItem();
                    stickerItem.setBitmap(bitmap);
                    stickerItems.add(stickerItem);
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // This dismisses the non-cancelable dialog from onPreExecute. An IOException while
            // listing still reaches here, with an empty list. A destroyed screen's window is gone.
            if (isDestroyed()) return;
            progressDialog.dismiss();
            // The adapter is created only after decoding finishes, so the grid stays empty until
            // then.
            stickerAdapter = new StickerListAdapter(StickerActivity.this, stickerItems);
            recyclerView.setAdapter(stickerAdapter);
            stickerAdapter.setOnItemClickListener(new StickerListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    try {
                        // Reopens and decodes the tapped asset as a Drawable instead of reusing
                        // the grid bitmap. selectedStickerType is set to 0, the same value
                        // onImageSelected uses.
                        InputStream in = getAssets().open("img/" + stickerFiles[position]);
                        if (in != null) {
                            SharedData.selectedStickerType = 0;
                            SharedData.selectedSticker = Drawable.createFromStream(in, null);
                            in.close();
                            // If shouldShowAd is true and showInterstitialAd reports it showed,
                            // finishing waits for onAdClosed. In every other case the screen
                            // finishes at once.
                            if (SharedData.shouldShowAd(getApplicationContext())) {
                                if (!MyApplication.getInstance().showInterstitialAd()) {
                                    finish();
                                } else {
                                    MyApplication.getInstance().interstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            super.onAdClosed();
                                            // On close, the listener, ad and request are dropped
                                            // and a new ad is loaded before finishing, so the next
                                            // pick can show a fresh one.
                                            MyApplication.getInstance().interstitialAd.setAdListener(null);
                                            MyApplication.getInstance().interstitialAd = null;
                                            MyApplication.getInstance().adRequest = null;
                                            MyApplication.getInstance().loadInterstitialAd();
                                            finish();
                                        }

                                        @Override
                                        public void onAdFailedToLoad(int i) {
                                            super.onAdFailedToLoad(i);
                                        }

                                        @Override
                                        public void onAdLoaded() {
                                            super.onAdLoaded();
                                        }
                                    });
                                }
                            } else {
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, which keeps the user from touching the screen until
            // the grid is filled.
            progressDialog = new ProgressDialog(StickerActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public void onImageSelected(Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(getResources(),bitmap);
        SharedData.selectedStickerType = 0;
        SharedData.selectedSticker = drawable;
        finish();
    }
}
