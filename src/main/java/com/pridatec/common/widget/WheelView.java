package com.pridatec.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridatec.common.widget.citypicker.model.AreaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of areas: five rows show, the middle one is the selection. When a turn comes to rest,
 * the wheel snaps to a row and, if the selection changed, tells the listener.
 */
public class WheelView extends ScrollView {
    private static final int OFFSET = 2;
    private static final int CHECK_DELAY = 50;

    private final LinearLayout mContainer;
    private final int mItemHeight;
    private List<AreaModel> mItems = new ArrayList<>();
    private int mSelectedIndex;
    private int mLastScrollY;
    private OnWheelViewListener mListener;

    private final Runnable mScrollCheck = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            if (y != mLastScrollY) {
                mLastScrollY = y;
                postDelayed(this, CHECK_DELAY);
                return;
            }
            if (mItems.isEmpty()) {
                return;
            }
            int index = indexAt(y);
            scrollTo(0, index * mItemHeight);
            if (index != mSelectedIndex) {
                mSelectedIndex = index;
                if (mListener != null) {
                    mListener.onSelected(mItems.get(index));
                }
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = (int) (40 * context.getResources().getDisplayMetrics().density + 0.5f);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer);
    }

    public void setItems(List<AreaModel> items) {
        mItems = items == null ? new ArrayList<AreaModel>() : items;
        mContainer.removeAllViews();
        for (int i = 0; i < OFFSET; i++) {
            mContainer.addView(createRow(""));
        }
        for (AreaModel item : mItems) {
            mContainer.addView(createRow(item.getName()));
        }
        for (int i = 0; i < OFFSET; i++) {
            mContainer.addView(createRow(""));
        }
        scrollTop();
    }

    public AreaModel getSeletedItem() {
        return mItems.isEmpty() ? null : mItems.get(mSelectedIndex);
    }

    public void scrollTop() {
        removeCallbacks(mScrollCheck);
        mSelectedIndex = 0;
        mLastScrollY = 0;
        scrollTo(0, 0);
        highlight(0);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(mItemHeight * (OFFSET * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            mLastScrollY = getScrollY();
            removeCallbacks(mScrollCheck);
            postDelayed(mScrollCheck, CHECK_DELAY);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        highlight(indexAt(t));
    }

    private int indexAt(int scrollY) {
        int index = Math.round(scrollY / (float) mItemHeight);
        return Math.max(0, Math.min(index, mItems.size() - 1));
    }

    private void highlight(int index) {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            ((TextView) mContainer.getChildAt(i)).setTextColor(i == index + OFFSET ? Color.parseColor("#333333") : Color.parseColor("#bbbbbb"));
        }
    }

    private TextView createRow(String text) {
        TextView row = new TextView(getContext());
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight));
        row.setGravity(Gravity.CENTER);
        row.setSingleLine(true);
        row.setTextSize(16);
        row.setText(text);
        return row;
    }

    public interface OnWheelViewListener {
        void onSelected(AreaModel result);
    }
}
