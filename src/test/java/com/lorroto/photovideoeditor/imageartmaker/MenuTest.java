/*
 * Robolectric tests that drive Splash_MenuActivity. Each test builds the menu through menu(),
 * clicks its views or calls onRequestPermissionsResult directly, then checks shared statics,
 * preferences, temp folders and the intent that started() reports. setUp empties c_2.purchased and
 * clears AppGlobals.pushMessage so no test inherits another's state. The photo test registers the
 * Images provider under MediaStore's authority, so the menu's image loading reads that provider's
 * three rows.
 */
package com.lorroto.photovideoeditor.imageartmaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import c.b.a.a.a.c_2;

import com.lorroto.photovideoeditor.imageartmaker.activities.*;
import com.lorroto.photovideoeditor.imageartmaker.musicsnaps.photofunapp.R;
import com.lorroto.photovideoeditor.imageartmaker.share.Prefs;
import com.lorroto.photovideoeditor.imageartmaker.share.SharedData;
import com.lorroto.photovideoeditor.imageartmaker.storage.FileUtils;
import com.lorroto.photovideoeditor.imageartmaker.utils.AppGlobals;
import com.lorroto.photovideoeditor.imageartmaker.utils.BackgroundCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Both storage permissions, in the order that DENIED and the grant arrays below follow
     * position by position.
     */
    private static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * -1 is PackageManager.PERMISSION_DENIED for each permission. The grant arrays use 0,
     * PERMISSION_GRANTED.
     */
    private static final int[] DENIED = {-1, -1};
    private Application app;

    /** Plays the device's MediaStore: two images in Camera, one in Download. */
    public static class Images extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The cursor is built from the requested projection, so columns follow the caller's
            // order. Selection and sort order are ignored, and the rows come back exactly as
            // written.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{"/sdcard/DCIM/a.jpg", "Camera"});
            cursor.addRow(new Object[]{"/sdcard/Download/b.jpg", "Download"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/c.jpg", "Camera"});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // This keeps the SKU added by the purchase test out of later tests.
        c_2.purchased.clear();
        // Without this, the menu could start a VIEW intent for a message left by another test.
        AppGlobals.pushMessage = null;
    }

    private Splash_MenuActivity menu() {
        // setup runs create, start, post-create, resume and visible, so the menu's resume work has
        // already happened when this returns.
        return Robolectric.buildActivity(Splash_MenuActivity.class).setup().get();
    }

    private String started(Splash_MenuActivity menu) {
        Intent next = shadowOf(menu).getNextStartedActivity();
        // Returns the class name of the started activity, the action for an implicit intent such
        // as the settings or VIEW intent, or null when nothing started. getNextStartedActivity
        // removes the intent it returns, so each call sees the next one.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void startStoresScreenSizeResetsPrefsShowsTheAdToUnpaidUsersAndLaterCreateVideo() {
        // Seeded before start, so the test can see the menu reset showface to "false" and clear
        // background_image to the "" default.
        Prefs.putString(app, "showface", "true");
        Prefs.putString(app, "background_image", "/sdcard/bg.png");
        Splash_MenuActivity menu = menu();
        assertFalse(PremiumHelper.isPremium(app));
        assertNotNull(menu.getSupportFragmentManager().findFragmentByTag("native"));
        Display display = menu.getWindowManager().getDefaultDisplay();
        assertEquals(display.getWidth(), AppGlobals.screenWidth);
        assertEquals(display.getHeight(), AppGlobals.screenHeight);
        // 0 is MODE_PRIVATE, which opens the same "prefs" file that Prefs uses. The -1 default
        // tells a missing key apart from a stored size.
        assertEquals(display.getWidth(), app.getSharedPreferences("prefs", 0).getInt("screen_width", -1));
        assertEquals(display.getHeight(), app.getSharedPreferences("prefs", 0).getInt("screen_height", -1));
        assertEquals("false", Prefs.getString(app, "showface"));
        assertEquals("", Prefs.getString(app, "background_image"));
        View createVideo = menu.findViewById(R.id.create_video_relativeLayoput);
        assertFalse(createVideo.isShown());
        // idleFor runs the posts due within 3500 ms, after which the create-video view must be
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertTrue(createVideo.isShown());
        createVideo.performClick();
        assertEquals(HomeActivity.class.getName(), started(menu));
    }

    @Test
    public void purchasedSkuStoresPremiumAndDropsTheNativeAd() {
        // The test expects that listing the SKU_PRODUCT_ID string in c_2.purchased before start
        // makes the menu store premium and add no "native" fragment.
        c_2.purchased.add(app.getString(R.string.SKU_PRODUCT_ID));
        Splash_MenuActivity menu = menu();
        assertTrue(PremiumHelper.isPremium(app));
        assertNull(menu.getSupportFragmentManager().findFragmentByTag("native"));
    }

    @Test
    public void storedFileIsDeletedOnlyWhenTheDeleteFlagIsTrue() throws Exception {
        File video = File.createTempFile("video", ".mp4");
        Prefs.putString(app, Prefs.filePathKey, video.getPath());
        // Only "true" deletes. With "false" the file survives the first start, and the second
        // start with "true" removes it.
        Prefs.putString(app, Prefs.deleteFlagKey, "false");
        menu();
        assertTrue(video.exists());
        Prefs.putString(app, Prefs.deleteFlagKey, "true");
        menu();
        assertFalse(video.exists());
    }

    @Test
    public void resumeEmptiesTheTempFoldersAndRebuildsTheBackground() throws Exception {
        // Kept as a controller so pause and resume can be driven after setup.
        ActivityController<Splash_MenuActivity> controller = Robolectric.buildActivity(Splash_MenuActivity.class).setup();
        File[] folders = {FileUtils.tempDir, FileUtils.tempImageDir, FileUtils.tempFrameDir, FileUtils.tempVideoDir};
        for (File folder : folders) {
            assertTrue(new File(folder, "frame.jpg").createNewFile());
            // A nested folder holding a file checks that the whole tree under each temp folder
            // goes, not only its top-level files.
            assertTrue(new File(folder, "sub/deeper").mkdirs());
            assertTrue(new File(folder, "sub/deeper/frame.jpg").createNewFile());
        }
        MyApplication.getInstance().getSelectedImages().add("/sdcard/a.jpg");
        MyApplication.getInstance().getAlbumList().add("Camera");
        // Nulling the ad and the background shows that resume rebuilds both instead of relying on
        // earlier ones.
        MyApplication.getInstance().interstitialAd = null;
        BackgroundCache.background = null;
        controller.pause().resume();
        for (File folder : folders) {
            // list() returns null for a folder that no longer exists, so this also checks that the
            // folder itself stays while its contents go.
            assertEquals(folder.getPath(), 0, folder.list().length);
        }
        // The rebuilt background has MyApplication's display size.
        assertEquals(MyApplication.displayWidth, BackgroundCache.background.getWidth());
        assertEquals(MyApplication.displayHeight, BackgroundCache.background.getHeight());
        assertTrue(MyApplication.getInstance().getSelectedImages().isEmpty());
        assertTrue(MyApplication.getInstance().getAlbumList().isEmpty());
        assertTrue(MyApplication.getInstance().isInterstitialLoaded());
    }

    @Test
    public void photoEntryReadsTheDevicesImagesAndOpensThePicker() {
        // With both permissions granted, the photo entry proceeds without asking.
        shadowOf(app).grantPermissions(STORAGE);
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        Splash_MenuActivity menu = menu();
        menu.findViewById(R.id.photo_entry).performClick();
        assertEquals(PhotoPickupImageActivity.class.getName(), started(menu));
        // Three rows give a count of 3. The two albums appear in first-seen order, and Camera
        // keeps a before c.
        assertEquals(3, SharedData.imageCount);
        assertEquals(Arrays.asList("Camera", "Download"), MyApplication.getInstance().getAlbumList());
        assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/c.jpg"), MyApplication.getInstance().getAlbumImages().get("Camera"));
    }

    @Test
    public void videoEntryOpensMyVideos() {
        // Only READ_EXTERNAL_STORAGE is granted, and that is enough for the video entry to open.
        shadowOf(app).grantPermissions(STORAGE[1]);
        Splash_MenuActivity menu = menu();
        menu.findViewById(R.id.video_entry).performClick();
        assertEquals(MyVideoActivity.class.getName(), started(menu));
    }

    @Test
    public void entriesWithoutStorageAccessAskWithTheirOwnCode() {
        // With nothing granted, each entry asks for permission instead of starting. The photo
        // entry uses request code 1 and the video entry code 2, which the result callback maps
        // back to the right entry.
        Splash_MenuActivity menu = menu();
        menu.findViewById(R.id.photo_entry).performClick();
        assertEquals(1, shadowOf(menu).getLastRequestedPermission().requestCode);
        menu.findViewById(R.id.video_entry).performClick();
        assertEquals(2, shadowOf(menu).getLastRequestedPermission().requestCode);
    }

    @Test
    public void grantedAnswerReopensTheEntryOfItsCode() {
        Splash_MenuActivity menu = menu();
        shadowOf(app).grantPermissions(STORAGE);
        // Calls the result callback directly, as the system would. Code 2 reopens the video entry.
        menu.onRequestPermissionsResult(2, STORAGE, new int[]{0, 0});
        assertEquals(MyVideoActivity.class.getName(), started(menu));
        menu.onRequestPermissionsResult(1, STORAGE, new int[]{0, 0});
        // Code 1 reopens the photo entry. In this test that ends in the toast, not a started
        // picker.
        assertEquals("Images not available.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyAnswerDoesNothingAndDeniedWithRationaleAsksAgainWithTheSameCode() {
        Splash_MenuActivity menu = menu();
        // Empty arrays, as delivered when a request is cancelled, neither ask again nor start
        // anything.
        menu.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertNull(shadowOf(menu).getLastRequestedPermission());
        assertNull(started(menu));
        // With a rationale available for both permissions, the denial is not final, so the menu
        // asks again with the same code and shows no dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[1], true);
        menu.onRequestPermissionsResult(2, STORAGE, DENIED);
        assertEquals(2, shadowOf(menu).getLastRequestedPermission().requestCode);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void deniedForGoodOffersTheAppSettings() {
        Splash_MenuActivity menu = menu();
        // Without a rationale, the denial counts as final and the menu shows the settings dialog.
        menu.onRequestPermissionsResult(1, STORAGE, DENIED);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Permissions Required", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // The negative button only dismisses the dialog and starts nothing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(started(menu));
        menu.onRequestPermissionsResult(1, STORAGE, DENIED);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button opens this package's app details settings page.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(menu).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());
    }

    @Test
    public void backAsksBeforeExitingAndNoStays() {
        Splash_MenuActivity menu = menu();
        menu.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // btn_no closes the exit dialog and leaves the menu running.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());
    }
}
