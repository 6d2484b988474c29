package com.pridatec.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A column of index letters. Touching or sliding over it reports the letter under the finger and
 * shows it in the given TextView until the finger lifts.
 */
public class SideBar extends View {
    private final String[] mLetters;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mChoose = -1;
    private TextView mTextView;
    private OnTouchingLetterChangedListener mListener;

    public SideBar(Context context, String[] letters) {
        super(context);
        mLetters = letters;
        mPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.length == 0) {
            return;
        }
        float rowHeight = getHeight() / (float) mLetters.length;
        for (int i = 0; i < mLetters.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            float y = rowHeight * i + (rowHeight - mPaint.ascent() - mPaint.descent()) / 2;
            canvas.drawText(mLetters[i], getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLetters.length == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            if (mTextView != null) {
                mTextView.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        int index = (int) (event.getY() / getHeight() * mLetters.length);
        if (index != mChoose && index >= 0 && index < mLetters.length) {
            mChoose = index;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(index, mLetters[index]);
            }
            if (mTextView != null) {
                mTextView.setText(mLetters[index]);
                mTextView.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(int position, String s);
    }
}
