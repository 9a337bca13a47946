package com.lorroto.photovideoeditor.imageartmaker.storage;

import android.os.Environment;

import java.io.File;

/**
 * The temp folders on external storage, and deletion of files and whole folders.
 */
public class FileUtils {
    public static final File tempDir = new File(Environment.getExternalStorageDirectory(), ".temp");
    public static final File tempImageDir = new File(Environment.getExternalStorageDirectory(), ".temp_image");
    public static final File tempFrameDir = new File(Environment.getExternalStorageDirectory(), ".temp_frame");
    public static final File tempVideoDir = new File(Environment.getExternalStorageDirectory(), ".temp_video");

    /** Deletes a file, or a folder with everything in it. */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
