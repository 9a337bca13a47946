/*
 * Robolectric tests for StickerActivity covering the bundled and online sticker lists, how
 * choosing a sticker interacts with the interstitial ad and premium status, the offline snackbar,
 * and teardown. Each test opens the screen through open(), digs out a RecyclerView, clicks a row
 * laid out by item() and checks what landed in SharedData. Chosen stickers are matched to their
 * source images by comparing centre pixels. The SharedData fields and the MyApplication ad are
 * static and carry over between tests, so setUp resets the open-screen flag before each one.
 */
package com.lorroto.photovideoeditor.imageartmaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.lorroto.photovideoeditor.imageartmaker.activities.*;
import com.lorroto.photovideoeditor.imageartmaker.musicsnaps.photofunapp.R;
import com.lorroto.photovideoeditor.imageartmaker.share.SharedData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.URL;

/** Online stickers come from the sticker server stand-in: run under stubs/sticker-server/serve.sh. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The flag is static, so a value left by an earlier test would carry into the next one;
        // the last test shows that a second screen opened while the flag is set gets no list
        // adapter.
        SharedData.stickerScreenOpen = false;
        // Background work then runs on the calling thread, so the sticker list is filled by the
        // time setup() returns.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    private ActivityController<StickerActivity> open() {
        // setup() drives the activity through create, start, resume and visible in one call.
        return Robolectric.buildActivity(StickerActivity.class).setup();
    }

    private void offline(NetworkInfo info) {
        // A null argument means there is no active network at all.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
    }

    private static View item(RecyclerView list, int position) {
        // Without a measure and layout pass the RecyclerView binds no rows and the lookup below
        // returns null. At 480 by 800 only rows that fit on screen can be fetched.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int centreOf(Bitmap bitmap) {
        // For example, a 100 by 60 bitmap is sampled at (50, 30). One pixel is enough to tell the
        // sticker images apart.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int centreOfChosen() {
        // Throws ClassCastException if the chosen sticker is not a BitmapDrawable.
        return centreOf(((BitmapDrawable) SharedData.selectedSticker).getBitmap());
    }

    @Test
    public void assetStickersShowAndTheChosenOneClosesTheScreenOnceTheAdIsClosed() throws Exception {
        // Loads the ad before the screen opens, so one is ready when a sticker is picked.
        MyApplication.getInstance().loadInterstitialAd();
        StickerActivity screen = open().get();
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please wait...", shadowOf(wait).getMessage());
        // The dialog was created but has already been dismissed, because loading finished inline.
        assertFalse(wait.isShowing());
        RecyclerView list = screen.findViewById(R.id.rvStickerView);
        String[] assets = app.getAssets().list("img");
        // The list has one row for each file under assets/img.
        assertEquals(assets.length, list.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(1, ((FrameLayout) screen.findViewById(R.id.adView)).getChildCount());
        item(list, 1).performClick();
        assertEquals(centreOf(BitmapFactory.decodeStream(app.getAssets().open("img/" + assets[1]))), centreOfChosen());
        assertEquals(0, SharedData.selectedStickerType);
        InterstitialAd shown = MyApplication.getInstance().interstitialAd;
        // The ad's close callback is posted to the main looper, so the screen stays open until
        // idle() runs it; after that it finishes, and a fresh ad has been loaded in place of the
        // one shown.
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertNotSame(shown, MyApplication.getInstance().interstitialAd);
        assertTrue(MyApplication.getInstance().isInterstitialLoaded());
    }

    @Test
    public void choosingClosesAtOnceWithNoAdLoadedOrForPremiumUsers() {
        ActivityController<StickerActivity> screen = open();
        item((RecyclerView) screen.get().findViewById(R.id.rvStickerView), 0).performClick();
        assertTrue(screen.get().isFinishing());
        screen.destroy();
        // Premium users skip the ad: the screen closes at once and the loaded ad stays unshown.
        PremiumHelper.setPremium(app, true);
        MyApplication.getInstance().loadInterstitialAd();
        screen = open();
        item((RecyclerView) screen.get().findViewById(R.id.rvStickerView), 0).performClick();
        assertTrue(screen.get().isFinishing());
        assertTrue(MyApplication.getInstance().isInterstitialLoaded());
    }

    @Test
    public void onlineStickersComeFromTheServerAndTheChosenOneClosesTheScreen() throws Exception {
        StickerActivity screen = open().get();
        // The online fragment's root view is itself the list, which holds the server's two
        // stickers.
        RecyclerView online = (RecyclerView) screen.getSupportFragmentManager().findFragmentByTag("Fragment_stickers").getView();
        assertEquals(2, online.getAdapter().getItemCount());
        item(online, 1).performClick();
        URL served = new URL(screen.getString(R.string.sticker_server_url) + "star_purple.png");
        // Downloads the file for row 1 again and compares it with the chosen sticker.
        assertEquals(centreOf(BitmapFactory.decodeStream(served.openStream())), centreOfChosen());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutAConnectedNetworkASnackbarSaysSo() {
        // Covers two cases: no active network at all, and a Wi-Fi network that is still
        // connecting.
        for (NetworkInfo info : new NetworkInfo[]{null, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING)}) {
            offline(info);
            ActivityController<StickerActivity> screen = open();
            // Lets the snackbar's posted work run before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("Fragment_stickers"));
            assertEquals("No internet Connection", ((TextView) screen.get().findViewById(R.id.snackbar_text)).getText().toString());
            screen.destroy();
        }
    }

    @Test
    public void backClosesTheScreenAndClosingReleasesTheListAndTheGate() {
        offline(null);
        ActivityController<StickerActivity> screen = open();
        ActivityController<StickerActivity> second = open();
        // While the first screen is open, a second one gets no adapter.
        assertNull(((RecyclerView) second.get().findViewById(R.id.rvStickerView)).getAdapter());
        second.destroy();
        screen.get().findViewById(R.id.ivBack).performClick();
        assertTrue(screen.get().isFinishing());
        RecyclerView list = screen.get().findViewById(R.id.rvStickerView);
        screen.destroy();
        // Destroying the screen clears the flag and detaches the adapter, so no rows remain.
        assertFalse(SharedData.stickerScreenOpen);
        assertNull(list.getAdapter());
        assertEquals(0, list.getChildCount());
    }
}
