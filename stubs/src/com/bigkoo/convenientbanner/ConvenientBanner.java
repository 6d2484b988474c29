// Stand-in for ConvenientBanner: pages made by a holder creator on a support ViewPager, with indicator dots
// and, unless turned off, endless paging.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private static final int LOOP_ROUNDS = 1000;
    private final ViewPager pager;
    private final LinearLayout dots;
    private CBViewHolderCreator holderCreator;
    private List<T> datas;
    private int[] indicatorIds;
    private boolean canLoop = true;
    private ViewPager.OnPageChangeListener pageListener;

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
                // Only onPageSelected reaches the caller's listener here, while the library also
                // forwards onPageScrolled and onPageScrollStateChanged.
                if (pageListener != null)
                    pageListener.onPageSelected(position % size());
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.datas = datas;
        refresh();
        return this;
    }

    public ConvenientBanner setPageIndicator(int[] indicatorIds) {
        this.indicatorIds = indicatorIds;
        refresh();
        return this;
    }

    public ConvenientBanner setOnPageChangeListener(ViewPager.OnPageChangeListener pageListener) {
        this.pageListener = pageListener;
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        ((LayoutParams) dots.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dots.requestLayout();
        return this;
    }

    public ConvenientBanner setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        refresh();
        return this;
    }

    private int size() {
        return datas == null ? 0 : datas.size();
    }

    private void refresh() {
        if (holderCreator == null)
            return;
        pager.setAdapter(new PageAdapter());
        pager.setCurrentItem(canLoop ? size() * (LOOP_ROUNDS / 2) : 0, false);
        dots.removeAllViews();
        if (indicatorIds != null) {
            for (int i = 0; i < size(); i++) {
                ImageView dot = new ImageView(getContext());
                dot.setPadding(5, 0, 5, 0);
                dots.addView(dot);
            }
        }
        showDot(pager.getCurrentItem());
    }

    private void showDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++)
            ((ImageView) dots.getChildAt(i)).setImageResource(indicatorIds[i == position % size() ? 1 : 0]);
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return canLoop ? size() * LOOP_ROUNDS : size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View view = holder.createView(getContext());
            int index = position % size();
            holder.UpdateUI(getContext(), index, datas.get(index));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
