/*
 * Stand-in for gauravk's audio visualizer (com.gauravk.audiovisualizer), which no registry here
 * serves: only the members that the app calls. A view that draws one bar for each slice of the
 * waveform that android.media.audiofx.Visualizer captures from the given audio session.
 */
package com.gauravk.audiovisualizer.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

public class BarVisualizer extends View {

    private static final int BARS = 32;

    private final Paint paint = new Paint();
    private Visualizer visualizer;
    private byte[] waveform;

    public BarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#004C92"));
    }

    /** Starts capturing the waveform of the audio session that plays. */
    public void setAudioSessionId(int audioSessionId) {
        release();
        visualizer = new Visualizer(audioSessionId);
        visualizer.setCaptureSize(256);
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer source, byte[] bytes, int samplingRate) {
                waveform = bytes;
                postInvalidate();
            }

            @Override
            public void onFftDataCapture(Visualizer source, byte[] bytes, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
        visualizer.setEnabled(true);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /** Hides the bars and stops capturing. */
    public void hide() {
        setVisibility(GONE);
        release();
    }

    private void release() {
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
        waveform = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (waveform == null || waveform.length == 0) {
            return;
        }
        float barWidth = getWidth() / (float) BARS;
        int step = Math.max(1, waveform.length / BARS);
        for (int bar = 0; bar < BARS && bar * step < waveform.length; bar++) {
            // Samples are unsigned 8-bit around 128; the bar's height is the distance from silence.
            float level = Math.abs((waveform[bar * step] & 0xFF) - 128) / 128f;
            float top = getHeight() * (1 - level);
            canvas.drawRect(bar * barWidth + 1, top, (bar + 1) * barWidth - 1, getHeight(), paint);
        }
    }
}
