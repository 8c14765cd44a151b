package com.draremex.easyfield.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a smaller JPEG copy of a photo, at most MAX_SIDE pixels on its longer side, into the
 * app's folder, for uploading.
 */
public class ImageCompression {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;
    private final Context context;

    public ImageCompression(Context context) {
        this.context = context;
    }

    /** Returns the compressed copy's path, or the given path when the photo can't be read or written. */
    public String compressImage(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return imagePath;
        }
        File file = new File(GoTo.getDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            return imagePath;
        }
        return file.getAbsolutePath();
    }
}
