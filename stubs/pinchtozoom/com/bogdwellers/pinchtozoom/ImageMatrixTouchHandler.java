/*
 * Stand-in for bogdwellers' pinch-to-zoom (com.bogdwellers.pinchtozoom), which no registry here
 * serves: only the member that the app calls. A touch listener for an ImageView that pans the
 * image matrix with one finger and zooms it about the fingers' midpoint with two.
 */
package com.bogdwellers.pinchtozoom;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ImageMatrixTouchHandler implements View.OnTouchListener {
    private final Matrix matrix = new Matrix();
    private float lastX, lastY, lastSpan;

    public ImageMatrixTouchHandler(Context context) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView image = (ImageView) view;
        if (image.getScaleType() != ImageView.ScaleType.MATRIX) {
            matrix.set(image.getImageMatrix());
            image.setScaleType(ImageView.ScaleType.MATRIX);
        }
        float x = event.getX(0), y = event.getY(0), span = 0;
        if (event.getPointerCount() > 1) {
            x = (event.getX(0) + event.getX(1)) / 2;
            y = (event.getY(0) + event.getY(1)) / 2;
            span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                matrix.postTranslate(x - lastX, y - lastY);
                if (span > 0 && lastSpan > 0) {
                    matrix.postScale(span / lastSpan, span / lastSpan, x, y);
                }
                image.setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays becomes the one to follow.
                int staying = event.getActionIndex() == 0 ? 1 : 0;
                x = event.getX(staying);
                y = event.getY(staying);
                span = 0;
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        lastSpan = span;
        return true;
    }
}
