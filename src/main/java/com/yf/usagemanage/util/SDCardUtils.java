package com.yf.usagemanage.util;

import android.os.Environment;

import java.io.File;

/**
 * Paths on the external storage.
 */
public class SDCardUtils {

    /**
     * The root of the external storage, ending with a separator, e.g. "/storage/emulated/0/".
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}
