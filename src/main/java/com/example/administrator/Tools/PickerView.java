/*
 * Draws each line of mDataList around the vertical middle, offset by its distance from
 * mCurrentSelected plus the drag mMoveLen. Each line is sized and shaded by that offset. Touch
 * moves update mMoveLen and shift the selection whenever a line passes the middle. On release the
 * drag is zeroed, the view redraws and the selected text is reported. setData resets the selection
 * to the middle item.
 */
package com.example.administrator.Tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text lines: the selected one sits in the middle, larger and darker. Dragging moves
 * the wheel; on release it snaps to the line nearest the middle, selects it and calls onSelect.
 */
public class PickerView extends View {
    private List<String> mDataList = new ArrayList<String>();
    private int mCurrentSelected;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLineHeight;
    private float mMaxTextSize;
    private float mMinTextSize;
    /** How far the wheel is dragged from the selected line, in px. */
    private float mMoveLen;
    private float mLastY;
    private onSelectListener mSelectListener;

    public interface onSelectListener {
        void onSelect(String text);
    }

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are dp scaled to pixels: at density 2 a line is 80 px tall, and text runs from 28
        // to 44 px.
        mLineHeight = 40 * density;
        mMaxTextSize = 22 * density;
        mMinTextSize = 14 * density;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        mDataList = datas;
        // Picks the middle item, e.g. index 3 of 7; an empty list gives 0.
        mCurrentSelected = datas.size() / 2;
        invalidate();
    }

    public void setSelected(int selected) {
        mCurrentSelected = selected;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = getHeight() / 2f;
        for (int i = 0; i < mDataList.size(); i++) {
            float offset = (i - mCurrentSelected) * mLineHeight + mMoveLen;
            // Scale falls linearly from 1 at the middle to 0 at the top or bottom edge. At density
            // 1, with half 100, the line two away has offset 80 and scale 0.2, so its text is 15.6
            // px at alpha 115. Lines at or past the edge are skipped.
            float scale = 1 - Math.abs(offset) / half;
            if (scale <= 0) {
                continue;
            }
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
            mPaint.setColor(Color.argb((int) (80 + 175 * scale), 0x33, 0x33, 0x33));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Ascent is negative, so subtracting half of ascent plus descent centres the glyphs on
            // half + offset.
            float baseline = half + offset - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mDataList.get(i), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastY;
                mLastY = event.getY();
                // a line passing the middle becomes the selected one
                while (mMoveLen > mLineHeight / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    // Dragging 25 px down with 40 px lines passes 20, so the previous line is
                    // selected and the drag becomes -15. At either end of the list the loops stop
                    // and the drag keeps growing.
                    mMoveLen -= mLineHeight;
                }
                while (mMoveLen < -mLineHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += mLineHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Snapping is immediate: the drag resets to zero and the selected line jumps
                // straight to the middle.
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
        }
        return true;
    }
}
