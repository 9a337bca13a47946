/*
 * Acts as the main menu after the splash screen. Two entry views open the photo picker or the
 * video list once storage permission is granted, and the back key offers a dialog that ends the
 * process. onCreate records the screen size in AppGlobals and Prefs, sets up billingProcessor
 * (whose s callback can store the premium flag), may delete a file flagged in Prefs, opens a
 * pending push message URL, and adds a native ad fragment for non-premium users. Permission
 * requests carry code 1 for photos or 2 for videos, and onRequestPermissionsResult uses that code
 * to rerun the action that asked. Each onResume empties the shared image lists and temp folders
 * and rebuilds the scaled background bitmap.
 */
package com.lorroto.photovideoeditor.imageartmaker.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import c.b.a.a.a.g_2;

import com.lorroto.photovideoeditor.imageartmaker.PremiumHelper;
import com.lorroto.photovideoeditor.imageartmaker.ads.NativeAdFragment;
import com.lorroto.photovideoeditor.imageartmaker.musicsnaps.photofunapp.R;
import com.lorroto.photovideoeditor.imageartmaker.share.Prefs;
import com.lorroto.photovideoeditor.imageartmaker.share.SharedData;
import com.lorroto.photovideoeditor.imageartmaker.storage.FileUtils;
import com.lorroto.photovideoeditor.imageartmaker.utils.AppGlobals;
import com.lorroto.photovideoeditor.imageartmaker.utils.BackgroundCache;

import java.io.File;

public class Splash_MenuActivity extends AppCompatActivity {
    /**
     * Holds the MyApplication singleton from construction on; onResume empties its image and album
     * lists through it.
     */
    MyApplication app = MyApplication.getInstance();
    /**
     * When true, openPhotoPicker does nothing even after permission is granted; videoLocked plays
     * the same role for openVideoList.
     */
    boolean photoLocked = false;
    boolean videoLocked = false;
    c.b.a.a.a.c_2 billingProcessor;
    /**
     * True while the settings dialog from onRequestPermissionsResult is open. While it is set,
     * both entry actions do nothing and no second dialog is built. Either dialog button resets it.
     */
    boolean permissionDialogShown = false;

    // Returns true when storage access is already granted, otherwise requests it.
    private boolean checkStoragePermissions(int requestCode) {
        // Either permission alone counts as granted. The request asks for both and is tagged with
        // requestCode, so onRequestPermissionsResult can resume the action that asked.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED || androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, requestCode);
        return false;
    }

    /**
     * Creates the four temp folders if they are missing, then deletes every direct child of each
     * through FileUtils.delete. A null listing skips that folder. Any exception is only printed
     * and stops the remaining deletes.
     */
    private void clearTempFiles() {
        try {
            FileUtils.tempDir.mkdirs();
            FileUtils.tempImageDir.mkdirs();
            FileUtils.tempFrameDir.mkdirs();
            FileUtils.tempVideoDir.mkdirs();
            File[] tempFiles = FileUtils.tempDir.listFiles();
            File[] tempImageFiles = FileUtils.tempImageDir.listFiles();
            File[] tempFrameFiles = FileUtils.tempFrameDir.listFiles();
            File[] tempVideoFiles = FileUtils.tempVideoDir.listFiles();
            System.gc();
            if (tempImageFiles != null && tempImageFiles.length != 0) {
                for (int i = 0; i < tempImageFiles.length; i++) {
                    FileUtils.delete(tempImageFiles[i].getAbsoluteFile());
                }
            }
            if (tempFiles != null && tempFiles.length != 0) {
                for (int i = 0; i < tempFiles.length; i++) {
                    FileUtils.delete(tempFiles[i].getAbsoluteFile());
                }
            }
            if (tempFrameFiles != null && tempFrameFiles.length != 0) {
                for (int i = 0; i < tempFrameFiles.length; i++) {
                    FileUtils.delete(tempFrameFiles[i].getAbsoluteFile());
                }
            }
            // Returning here ends the method, which works only because the video folder is handled
            // last; a folder added after this point would be skipped whenever the video folder is
            // empty.
            if (tempVideoFiles == null || tempVideoFiles.length == 0) {
                return;
            }
            for (int i = 0; i < tempVideoFiles.length; i++) {
                FileUtils.delete(tempVideoFiles[i].getAbsoluteFile());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No only dismisses. Yes finishes SplashHomeActivity.instance if it is set, starts the home
     * screen in a new cleared task, then calls System.exit(0), which ends the process.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.choose_category_alert2);
        Button button = dialog.findViewById(R.id.btn_yes);
        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Activity activity = SplashHomeActivity.instance;
                if (activity != null) {
                    activity.finish();
                }
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.HOME");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Splash_MenuActivity.this.startActivity(intent);
                System.exit(0);
                Splash_MenuActivity.this.finish();
            }
        });
        dialog.show();
    }

    /**
     * The short-circuit on permissionDialogShown means no new request is made while the settings
     * dialog is up. Without permission, checkStoragePermissions(1) asks for it and
     * onRequestPermissionsResult calls back here on success. After loadImages, a
     * SharedData.imageCount of zero shows a toast instead of opening the picker.
     */
    private void openPhotoPicker() {
        try {
            if (!permissionDialogShown && checkStoragePermissions(1)) {
                if (!photoLocked) {
                    MyApplication.getInstance().loadImages();
                    if (SharedData.imageCount != 0) {
                        startActivity(new Intent(this, PhotoPickupImageActivity.class));
                    } else {
                        Toast.makeText(this, "Images not available.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same gate as openPhotoPicker, but with request code 2, so a later grant reopens this method.
     */
    private void openVideoList() {

        try {
            if (!permissionDialogShown && checkStoragePermissions(2) && !videoLocked) {
                startActivity(new Intent(this, MyVideoActivity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Scales drawable bg1 without filtering to MyApplication's display size and stores it in the
     * static BackgroundCache.background. It runs on every resume.
     */
    private void prepareBackground() {
        BackgroundCache.background = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.bg1)).getBitmap(), MyApplication.displayWidth, MyApplication.displayHeight, false);
    }

    public void PerformAction(View view) {
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature has to come before setContentView, which this order keeps.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_menu_splash);
        findViewById(R.id.photo_entry).setOnClickListener(view -> openPhotoPicker());
        findViewById(R.id.video_entry).setOnClickListener(view -> openVideoList());


        // billingProcessor is built with the licence key string. Of its callbacks, only s acts: if
        // v returns true for the product id from resources, PremiumHelper stores the premium flag.
        // r() is called right after creation.
        billingProcessor = c.b.a.a.a.c_2.z(this, getString(R.string.LICENCE_KEY), new c.b.a.a.a.c_2.c_3() {

            @Override
            public void Q(int i12, Throwable th) {
            }

            @Override
            public void w(String str, g_2 tVar) {
            }

            @Override
            public void i() {
            }

            @Override
            public void s() {
                if (Splash_MenuActivity.this.billingProcessor.v(getString(R.string.SKU_PRODUCT_ID))) {
                    PremiumHelper.setPremium(Splash_MenuActivity.this, true);
                }
            }
        });
        billingProcessor.r();


        // The default display's height and width are kept both in AppGlobals and in Prefs under
        // screen_height and screen_width.
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        AppGlobals.screenHeight = defaultDisplay.getHeight();
        AppGlobals.screenWidth = defaultDisplay.getWidth();
        // Each creation of this screen resets showface to "false" and removes any stored
        // background_image.
        Prefs.putString(this, "showface", "false");
        Prefs.remove(this, "background_image");
        Prefs.putInt(this, "screen_height", AppGlobals.screenHeight);
        Prefs.putInt(this, "screen_width", AppGlobals.screenWidth);

        final RelativeLayout layout = findViewById(R.id.create_video_relativeLayoput);
        // The create-video layout is set visible 3500 ms later. The Handler uses this thread's
        // looper, so the change runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                layout.setVisibility(View.VISIBLE);
            }
        }, 3500);

        // Deletes the file at the path stored under filePathKey only when the delete flag reads
        // "true".
        if (!Prefs.getString(this, Prefs.deleteFlagKey).equals("") && Prefs.getString(this, Prefs.deleteFlagKey).equals("true")) {
            new File(Prefs.getString(this, Prefs.filePathKey)).delete();
        }
        /*Handling App Launch from Notification*/

        if (AppGlobals.pushMessage != null) {
            Log.d("TAGGGGGG_HOME", "NOT NULL " + AppGlobals.pushMessage.getData());
            try {

                // Splash_screen sets AppGlobals.pushMessage only for data containing "http". That
                // URL is opened here with a VIEW intent, and if no app can handle it, the error is
                // swallowed.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(AppGlobals.pushMessage.getData()));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {

            }
        } else {
            Log.d("TAGGGGGG_HOME", "NULL ");
        }
        // Non-premium users get NativeAdFragment in native_ad. commitAllowingStateLoss avoids an
        // exception if state was already saved.
        if (!PremiumHelper.isPremium(this)) {
            androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(
                    R.id.native_ad,
                    new NativeAdFragment(), "native");
            fragmentTransaction.commitAllowingStateLoss();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The platform delivers empty arrays when the permission request was interrupted, so
        // nothing is done.
        if (permissions.length == 0) {
            return;
        }
        // allGranted stays true only when every grant result is 0. An empty result array also
        // leaves it true.
        boolean allGranted = true;
        if (grantResults.length > 0) {
            int index = 0;
            while (true) {
                if (index >= grantResults.length) {
                    break;
                } else if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                } else {
                    index++;
                }
            }
        }
        if (!allGranted) {
            boolean neverAskAgain = false;
            for (String permission : permissions) {
                // A rationale here means the user denied but can still be asked. Both permissions
                // are requested again with the code this answer came for.
                if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    Log.e("denied", permission);
                    androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, requestCode);
                } else if (androidx.core.content.ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                    Log.e("allowed", permission);
                } else {
                    neverAskAgain = true;
                    Log.e("set to never ask again", permission);
                }
            }
            // The settings dialog is built once per denial round, only when some permission can no
            // longer be requested. Ok opens this app's details page in system settings.
            if (neverAskAgain && !this.permissionDialogShown) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setTitle("Permissions Required");
                builder.setMessage("Please allow permission for storage.");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Splash_MenuActivity.this.permissionDialogShown = false;
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", Splash_MenuActivity.this.getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Splash_MenuActivity.this.startActivity(intent);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Splash_MenuActivity.this.permissionDialogShown = false;
                    }
                });
                builder.setCancelable(false);
                builder.create().show();
                // Set after show so the entry actions stay blocked until a dialog button clears
                // it.
                this.permissionDialogShown = true;
                return;
            }
            return;
        }
        // With all permissions granted, code 1 resumes openPhotoPicker, code 2 resumes
        // openVideoList, and any other code does nothing.
        if (requestCode != 1) {
            if (requestCode == 2) {
                openVideoList();
            }
        } else {
            openPhotoPicker();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Requests an interstitial only when none is loaded, so returning here repeatedly does not
        // start duplicate loads.
        if (!MyApplication.getInstance().isInterstitialLoaded()) {
            MyApplication.getInstance().loadInterstitialAd();
        }
        // Returning to the menu drops any earlier selection and album data before the temp folders
        // are cleared and the background is rebuilt.
        this.app.getSelectedImages().clear();
        this.app.getAlbumList().clear();
        this.app.getAlbumImages().clear();

        clearTempFiles();
        prepareBackground();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (intent == null) {
            intent = new Intent();
        }
        super.startActivityForResult(intent, requestCode);
    }
}
