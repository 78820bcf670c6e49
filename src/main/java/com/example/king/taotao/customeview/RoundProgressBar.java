/*
 * Draws from max and progress under the object's lock, so a setter on another thread never changes
 * them halfway through a draw. The setters only store a value and schedule a redraw.
 */
package com.example.king.taotao.customeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress ring: a grey circle with a coloured arc from the top, clockwise, covering
 * progress/max of the turn. setMax and setProgress may be called from any thread.
 */
public class RoundProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int max = 100;
    private int progress = 0;

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    public synchronized void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the shorter side, and the radius leaves half of it free so
        // the ring stays inside the view: a 240 px square gives a 20 px ring at radius 110, with
        // its outer edge at 120.
        float ringWidth = Math.min(getWidth(), getHeight()) / 12f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - ringWidth / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ringWidth);

        mPaint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, mPaint);

        mPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (max > 0) {
            // Progress above max is clamped to a full turn, and 25 of 100 sweeps 90 degrees from
            // -90 (12 o'clock). With max 0 or below no arc is drawn, so max never reaches the
            // divisor.
            canvas.drawArc(mOval, -90, 360f * Math.min(progress, max) / max, false, mPaint);
        }
    }
}
