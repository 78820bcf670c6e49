/*
 * Decodes a GIF into a Movie and redraws it without end. setMovieResource stores the movie and its
 * start time, onMeasure asks for the movie's own size, and onDraw picks the frame from the time
 * elapsed since the start.
 */
package com.example.king.taotao.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a GIF resource in a loop, scaled to fit the view. setMovieResource takes the id of a GIF
 * (here the light_input_* mipmaps).
 */
public class GifView extends View {

    private Movie mMovie;
    private long mMovieStart;

    public GifView(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMovieResource(int resId) {
        InputStream is = getResources().openRawResource(resId);
        try {
            mMovie = Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        // Restarting the clock makes a new GIF play from its first frame, and requestLayout lets
        // the view take the new size.
        mMovieStart = SystemClock.uptimeMillis();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = mMovie != null ? mMovie.width() : 0;
        int h = mMovie != null ? mMovie.height() : 0;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null || mMovie.width() == 0 || mMovie.height() == 0) {
            return;
        }
        // A duration of 0 falls back to 1000 ms so the modulo never divides by zero; at 2500 ms
        // into a 1000 ms GIF the frame at 500 ms is shown.
        int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
        mMovie.setTime((int) ((SystemClock.uptimeMillis() - mMovieStart) % duration));
        // Fits the whole GIF: a 100×50 GIF in a 300×200 view scales by 3 to 300×150 and is shifted
        // 25 px down to centre it.
        float scale = Math.min((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
        canvas.save();
        canvas.translate((getWidth() - mMovie.width() * scale) / 2f, (getHeight() - mMovie.height() * scale) / 2f);
        canvas.scale(scale, scale);
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        // Asking for the next frame from onDraw keeps the loop going as long as the view is drawn.
        postInvalidateOnAnimation();
    }
}
