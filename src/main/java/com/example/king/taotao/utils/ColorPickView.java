package com.example.king.taotao.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour wheel. The hue goes round the disc clockwise with green at the top, blue lower right,
 * red lower left and yellow upper left, so the default marker points LightActivity passes to
 * DrawW ((365,89) green, (620,586) blue, (103,486) red, (149,207) yellow on a 730 px wheel) sit on
 * their colours. Touching the disc moves the marker there and reports the fully saturated ARGB
 * colour (alpha FF) and the touch point; a touch outside the disc is taken at the rim.
 */
public class ColorPickView extends View {

    /** Screen angle (degrees clockwise from 3 o'clock) where the hue is 0 (red). */
    private static final float RED_ANGLE = 150f;

    private final Paint mWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMarkerX = -1, mMarkerY = -1;
    private OnColorChangedListener mListener;

    public interface OnColorChangedListener {
        void onColorChange(int color);

        void onControlChange(int x, int y);
    }

    public ColorPickView(Context context) {
        super(context);
        init();
    }

    public ColorPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mMarkerPaint.setStyle(Paint.Style.STROKE);
        mMarkerPaint.setStrokeWidth(4);
        mMarkerPaint.setColor(Color.WHITE);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }

    /** Moves the marker to the point (x, y) of the view. */
    public void DrawW(int x, int y) {
        mMarkerX = x;
        mMarkerY = y;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int[] colors = new int[13];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = colorAtAngle(i * 30f);
        }
        mWheelPaint.setShader(new SweepGradient(w / 2f, h / 2f, colors, null));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mWheelPaint);
        if (mMarkerX >= 0 && mMarkerY >= 0) {
            canvas.drawCircle(mMarkerX, mMarkerY, radius / 15f, mMarkerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float cx = getWidth() / 2f;
                float cy = getHeight() / 2f;
                float radius = Math.min(getWidth(), getHeight()) / 2f;
                float dx = event.getX() - cx;
                float dy = event.getY() - cy;
                double distance = Math.sqrt(dx * dx + dy * dy);
                if (distance > radius) {
                    dx = (float) (dx * radius / distance);
                    dy = (float) (dy * radius / distance);
                }
                float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
                DrawW((int) (cx + dx), (int) (cy + dy));
                if (mListener != null) {
                    mListener.onColorChange(colorAtAngle(angle));
                    mListener.onControlChange((int) (cx + dx), (int) (cy + dy));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The wheel colour at a screen angle in degrees, clockwise from 3 o'clock. */
    private static int colorAtAngle(float angle) {
        float hue = ((angle - RED_ANGLE) % 360f + 360f) % 360f;
        return Color.HSVToColor(new float[]{hue, 1f, 1f});
    }
}
