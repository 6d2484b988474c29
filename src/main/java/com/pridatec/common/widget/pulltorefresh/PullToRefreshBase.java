package com.pridatec.common.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view with a label above and below it. Pulling down past the label's height at the start calls
 * onPullDownToRefresh, pulling up at the end calls onPullUpToRefresh (as the mode allows), and the
 * label stays in view until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private static final float FRICTION = 2.0f;

    private final T mRefreshableView;
    private final LoadingLayout mHeader;
    private final LoadingLayout mFooter;
    private final int mLabelHeight;
    private final int mTouchSlop;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private float mInitialY;
    private boolean mIsBeingDragged;
    private boolean mPullingFromStart;
    private boolean mRefreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mLabelHeight = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新...");
        mFooter = new LoadingLayout(context, "上拉加载更多", "松开加载", "正在加载...");
        mRefreshableView = createRefreshableView(context, attrs);

        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mLabelHeight);
        headerParams.topMargin = -mLabelHeight;
        addView(mHeader, headerParams);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutParams footerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mLabelHeight);
        footerParams.bottomMargin = -mLabelHeight;
        addView(mFooter, footerParams);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (includeStart) mHeader.pullLabel = pullLabel;
                if (includeEnd) mFooter.pullLabel = pullLabel;
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (includeStart) mHeader.refreshingLabel = refreshingLabel;
                if (includeEnd) mFooter.refreshingLabel = refreshingLabel;
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (includeStart) mHeader.releaseLabel = releaseLabel;
                if (includeEnd) mFooter.releaseLabel = releaseLabel;
            }
        };
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mIsBeingDragged = false;
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event.getY() - mInitialY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mIsBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                startDragIfPulled(dy);
                if (mIsBeingDragged) {
                    int distance = Math.max(0, Math.round((mPullingFromStart ? dy : -dy) / FRICTION));
                    LoadingLayout label = mPullingFromStart ? mHeader : mFooter;
                    label.setText(distance >= mLabelHeight ? label.releaseLabel : label.pullLabel);
                    scrollTo(0, mPullingFromStart ? -distance : distance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mIsBeingDragged) {
                    return false;
                }
                mIsBeingDragged = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(getScrollY()) >= mLabelHeight) {
                    startRefreshing();
                } else {
                    scrollTo(0, 0);
                }
                return true;
        }
        return false;
    }

    private void startDragIfPulled(float dy) {
        if (mIsBeingDragged) {
            return;
        }
        if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
            mIsBeingDragged = true;
            mPullingFromStart = true;
            mInitialY += mTouchSlop;
        } else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
            mIsBeingDragged = true;
            mPullingFromStart = false;
            mInitialY -= mTouchSlop;
        }
    }

    private void startRefreshing() {
        mRefreshing = true;
        LoadingLayout label = mPullingFromStart ? mHeader : mFooter;
        label.setText(label.refreshingLabel);
        scrollTo(0, mPullingFromStart ? -mLabelHeight : mLabelHeight);
        if (mListener != null) {
            if (mPullingFromStart) {
                mListener.onPullDownToRefresh(this);
            } else {
                mListener.onPullUpToRefresh(this);
            }
        }
    }

    public enum Mode {
        PULL_FROM_START,
        BOTH;

        @Deprecated
        public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;

        boolean permitsPullFromStart() {
            return true;
        }

        boolean permitsPullFromEnd() {
            return this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static class LoadingLayout extends TextView {
        CharSequence pullLabel;
        CharSequence releaseLabel;
        CharSequence refreshingLabel;

        LoadingLayout(Context context, CharSequence pull, CharSequence release, CharSequence refreshing) {
            super(context);
            pullLabel = pull;
            releaseLabel = release;
            refreshingLabel = refreshing;
            setGravity(Gravity.CENTER);
            setTextColor(Color.GRAY);
            setText(pull);
        }
    }
}
