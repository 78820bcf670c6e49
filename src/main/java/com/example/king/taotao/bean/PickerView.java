/*
 * Draws a column of strings and turns vertical drags into a change of the selected index. setData
 * resets the selection, and onTouchEvent shifts mMoveLen and mCurrentSelected as the finger moves.
 * onDraw paints the rows around mCurrentSelected, offset by mMoveLen. On release the offset
 * returns to zero and the listener gets the chosen string.
 */
package com.example.king.taotao.bean;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel. It starts on the middle item of setData's list (for "0".."60" that is
 * "30"), shows two items above and below in smaller, lighter text, moves one item per row height
 * dragged and reports the item in the middle to onSelect when the finger is lifted.
 */
public class PickerView extends View {

    private static final int VISIBLE_ROWS = 5;

    private List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRowHeight;
    private final float mMaxTextSize;
    private float mLastDownY;
    /**
     * Pixel offset of the drag not yet turned into whole rows; a positive value draws the rows
     * lower.
     */
    private float mMoveLen = 0;
    private onSelectListener mSelectListener;

    public interface onSelectListener {
        void onSelect(String text);
    }

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
    }

    public void setData(List<String> datas) {
        mDataList = datas;
        // Integer division picks the middle: 61 items give index 30, and 4 items give index 2. An
        // empty list gives 0, after which drawing and release do nothing.
        mCurrentSelected = datas.size() / 2;
        mMoveLen = 0;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five 40dp rows (200dp tall) and 120dp wide, which resolveSize fits to the
        // parent's limits.
        int height = resolveSize((int) (mRowHeight * VISIBLE_ROWS), heightMeasureSpec);
        int width = resolveSize((int) (mRowHeight * 3), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDataList.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        // VISIBLE_ROWS / 2 is 2, so i runs from -3 to 3. The outer rows are drawn so that a row
        // sliding in during a drag already shows.
        for (int i = -VISIBLE_ROWS / 2 - 1; i <= VISIBLE_ROWS / 2 + 1; i++) {
            int index = mCurrentSelected + i;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            float y = centerY + i * mRowHeight + mMoveLen;
            // 1 at the middle, falling to 0 two and a half rows away.
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (mRowHeight * 2.5f));
            // Worked numbers with no drag: a row two away gets scale 0.2, so 0.68 of 22sp and
            // alpha 115. The middle row gets 22sp and alpha 255.
            mPaint.setTextSize(mMaxTextSize * (0.6f + 0.4f * scale));
            mPaint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // top is negative and bottom positive, so subtracting their mean centres the glyphs
            // vertically on y.
            float baseline = y - (fm.bottom + fm.top) / 2f;
            canvas.drawText(mDataList.get(index), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move adds only the change since the last event. With 40dp rows, a total
                // drag of 50dp down crosses the 20dp half-row mark once, so the index drops by one
                // and 10dp of offset stays.
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // Dragging down by a row brings the previous item to the middle, up the next one.
                while (mMoveLen > mRowHeight / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= mRowHeight;
                }
                // At either end of the list the loops stop, so the offset keeps growing and the
                // rows follow the finger past the end until release.
                while (mMoveLen < -mRowHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += mRowHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release drops any leftover offset without animation, and a tap with no drag
                // still reports the current item.
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null && !mDataList.isEmpty()) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
        }
        return true;
    }
}
