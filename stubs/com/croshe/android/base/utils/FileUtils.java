// Stand-in for the Croshe base framework's FileUtils: a file name's extension, and making a saved image known
// to the gallery.
package com.croshe.android.base.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public class FileUtils {

    /** The extension without its dot ("png"), or "" when the name has none. */
    public static String getFileExtName(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') ? path.substring(dot + 1) : "";
    }

    public static void saveImageToGallery(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
