/*
 * Draws a vertical list of shop names and keeps the selected row centred between two grey divider
 * lines. The user can drag or tap to change the selection. In onDraw, each row's position comes
 * from its distance to mSelected times the row height, plus the current drag offset mMoveLen.
 * onTouchEvent updates mMoveLen while the finger moves. On release it either treats the gesture as
 * a tap or snaps to the nearest row, then resets the offset, redraws and notifies the select
 * listener.
 */
package com.mibedor.operate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.mibedor.operate.bean.PickerScrollBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店选择器：上下拖动或点击某一行选中，选中行居中显示
 */
public class PickerScrollView2 extends View {

    private List<PickerScrollBean> mDataList = new ArrayList<PickerScrollBean>();
    private int mSelected;
    // 拖动偏移（像素）
    private float mMoveLen;
    /**
     * Y of the finger at ACTION_DOWN, compared on release to tell a tap from a drag.
     */
    private float mDownY;
    /**
     * Y of the previous event, so each ACTION_MOVE adds only its own delta to the offset.
     */
    private float mLastY;
    private float mItemHeight;
    private int mTouchSlop;
    private Paint mPaint;
    private onSelectListener mSelectListener;

    public interface onSelectListener {
        void onSelect(PickerScrollBean pickers);
    }

    public PickerScrollView2(Context context) {
        this(context, null);
    }

    public PickerScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Row height of 44dp converted to pixels; it drives layout, the drag limits and snapping.
        mItemHeight = 44 * density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<PickerScrollBean> list) {
        // A null list becomes an empty one; the given list is kept as the same object, and the
        // selection returns to the first row.
        mDataList = list == null ? new ArrayList<PickerScrollBean>() : list;
        mSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        // Out-of-range indices are ignored and the current selection is kept.
        if (selected >= 0 && selected < mDataList.size()) {
            mSelected = selected;
            mMoveLen = 0;
            invalidate();
        }
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mPaint);
        for (int i = 0; i < mDataList.size(); i++) {
            // E.g. row 3 with mSelected 1 and no drag sits two row heights below the centre.
            float y = centerY + (i - mSelected) * mItemHeight + mMoveLen;
            // Rows lying more than one row height outside the view are skipped.
            if (y < -mItemHeight || y > getHeight() + mItemHeight) {
                continue;
            }
            // A row within half a row of the centre is drawn black, so during a drag the highlight
            // moves to whichever row is crossing the middle.
            boolean isCenter = Math.abs(y - centerY) < mItemHeight / 2;
            mPaint.setColor(isCenter ? Color.BLACK : Color.GRAY);
            String text = mDataList.get(i).getShopName();
            // Shifts the baseline by half of ascent plus descent so the text is vertically centred
            // on y.
            canvas.drawText(text == null ? "" : text, centerX, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no rows, touches are not consumed.
        if (mDataList.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mLastY = mDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastY;
                mLastY = event.getY();
                // 不能拖出首尾
                mMoveLen = Math.max(-(mDataList.size() - 1 - mSelected) * mItemHeight, Math.min(mSelected * mItemHeight, mMoveLen));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                int index;
                // Movement shorter than the system touch slop counts as a tap.
                if (Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    // 点击：选中点到的行
                    index = mSelected + Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
                    performClick();
                } else {
                    // A downward drag (positive offset) moves to earlier rows; e.g. an offset of
                    // 2.4 rows from mSelected 3 gives 3 - 2 = 1.
                    index = mSelected - Math.round(mMoveLen / mItemHeight);
                }
                // Clamped because a tap far from the centre can point past either end of the list.
                index = Math.max(0, Math.min(mDataList.size() - 1, index));
                mSelected = index;
                mMoveLen = 0;
                invalidate();
                // Fires on every release, even when the selected row did not change.
                if (mSelectListener != null) {
                    mSelectListener.onSelect(mDataList.get(mSelected));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel restores the current selection without notifying the listener.
                mMoveLen = 0;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }
}
