/*
 * Stand-in for hd's view capture (com.hd.viewcapture), which no registry here serves: only the
 * members that the app calls. Draws a view, on white, into a bitmap of its laid-out size.
 */
package com.hd.viewcapture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public final class ViewCapture {
    private final View view;

    private ViewCapture(View view) {
        this.view = view;
    }

    public static ViewCapture with(View view) {
        return new ViewCapture(view);
    }

    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
