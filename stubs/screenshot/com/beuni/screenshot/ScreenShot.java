/*
 * Stand-in for beuni's screenshot helper (com.beuni.screenshot), which no registry here serves:
 * only the members that the app calls. The builder draws the given view into a bitmap and writes
 * it to the given folder and file name: as PNG for compress type 0, else as JPEG, at the given
 * quality.
 */
package com.beuni.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenShot {
    private final String fileAddress;

    private ScreenShot(String fileAddress) {
        this.fileAddress = fileAddress;
    }

    /** The written file's path, or null when it could not be written. */
    public String getScreenShotFileAddress() {
        return fileAddress;
    }

    public static class Builder {
        private int quality = 100;
        private int compressType = 1;
        private View view;
        private String path;
        private String fileName;

        public Builder(Context context) {
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setFileCompressType(int compressType) {
            this.compressType = compressType;
            return this;
        }

        public Builder setFileNameWithExtension(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public ScreenShot build() {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            File file = new File(path, fileName);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(compressType == 0 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
            } catch (IOException e) {
                return new ScreenShot(null);
            }
            return new ScreenShot(file.getAbsolutePath());
        }
    }
}
