/*
 * Constructing it asks the media scanner to index one file of the given MIME type, with no
 * completion callback.
 */
package com.solronex.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * 让相册收录新拍的照片
 */
public class MediaFileScanner {

    public MediaFileScanner(Context context, String path, String mimeType) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path},
                new String[]{mimeType}, null);
    }
}
