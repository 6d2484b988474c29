/*
 * Full-width dropdown holding two secondary filters, box length and purchase years, plus a confirm
 * button. Tapping a filter row only asks the listener to open its own picker. The caller then
 * hands the chosen FilterBean back through setBoxLength or setBuyYears, which stores it and shows
 * its title. The confirm button sends both stored beans to the listener and closes the popup, and
 * every dismissal, confirm included, fires onFilterDismiss.
 */
package com.pridatec.bettertruckgroup.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.bean.FilterBean;

public class PopupMoreFilter implements PopupWindow.OnDismissListener, View.OnClickListener {
    private Context context;
    private PopupWindow mPopup;
    private TextView tv_lpmf_box_length;
    private TextView tv_lpmf_buy_years;

    /**
     * Last values passed to the setters; either may be null when submitted.
     */
    private FilterBean boxLength;
    private FilterBean buyYears;

    private OnFilterMoreListener onFilterMoreListener;

    public void setOnFilterMoreListener(OnFilterMoreListener onFilterMoreListener) {
        this.onFilterMoreListener = onFilterMoreListener;
    }

    public PopupMoreFilter(Context context) {
        this.context = context;
        initPopup();
    }

    private void initPopup() {
        View mFilterMore = View.inflate(context, R.layout.layout_popup_more_filter, null);
        // Kept as fields so the setters can update the row titles whether or not the popup is
        // open.
        tv_lpmf_box_length = mFilterMore.findViewById(R.id.tv_lpmf_box_length);
        tv_lpmf_buy_years = mFilterMore.findViewById(R.id.tv_lpmf_buy_years);
        Button btn_lpmf_filter = mFilterMore.findViewById(R.id.btn_lpmf_filter);

        tv_lpmf_box_length.setOnClickListener(this);
        tv_lpmf_buy_years.setOnClickListener(this);
        btn_lpmf_filter.setOnClickListener(this);

        mPopup = new PopupWindow(context);
        mPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        mPopup.setOutsideTouchable(false);
        mPopup.setFocusable(true);
        mPopup.setOnDismissListener(this);
        mPopup.setContentView(mFilterMore);
    }

    public void showFilterMorePopup(TextView view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        // Opens with its top edge one pixel under the anchor's visible bottom; the row titles keep
        // whatever the setters last wrote.
        mPopup.showAtLocation((View) view.getParent(), Gravity.NO_GRAVITY, 0, rect.bottom + 1);
    }

    public void setBoxLength(FilterBean boxLength) {
        this.boxLength = boxLength;
        // A null bean clears the stored value but leaves the previous title on screen.
        if (tv_lpmf_box_length != null && boxLength != null) {
            tv_lpmf_box_length.setText(boxLength.getTitle());
        }
    }

    public void setBuyYears(FilterBean buyYears) {
        this.buyYears = buyYears;
        if (tv_lpmf_buy_years != null && buyYears != null) {
            tv_lpmf_buy_years.setText(buyYears.getTitle());
        }
    }

    @Override
    public void onDismiss() {
        if (onFilterMoreListener != null) {
            onFilterMoreListener.onFilterDismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The two filter rows leave the popup open; only the confirm button closes it, after
        // reporting the stored beans.
        switch (v.getId()) {
            case R.id.tv_lpmf_buy_years:
                if (onFilterMoreListener != null) {
                    onFilterMoreListener.onBuyCarYearFilter();
                }
                break;
            case R.id.tv_lpmf_box_length:
                if (onFilterMoreListener != null) {
                    onFilterMoreListener.onBoxLengthFilter();
                }
                break;
            case R.id.btn_lpmf_filter:
                if (onFilterMoreListener != null) {
                    onFilterMoreListener.onFilterSubmit(boxLength, buyYears);
                }
                // Dismissing here triggers onDismiss, so the listener hears onFilterSubmit first
                // and onFilterDismiss second.
                mPopup.dismiss();
                break;
        }
    }

    public interface OnFilterMoreListener {
        void onFilterSubmit(FilterBean boxLength, FilterBean buyYears);

        void onFilterDismiss();

        void onBoxLengthFilter();

        void onBuyCarYearFilter();
    }
}
