/*
 * Encodes a bitmap as PNG bytes in memory and can recycle the bitmap afterwards.
 */
package com.lansatec.app.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    public static byte[] toPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Recycling after compress is fine because the encoded bytes are already in the stream;
        // the caller must not draw or reuse the bitmap once recycle is true.
        if (recycle) {
            bitmap.recycle();
        }
        byte[] b = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

}
