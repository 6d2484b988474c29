/*
 * Renders filter choices as plain text rows built in code, and highlights the selected choice. The
 * constructor converts 15dp and 45dp to pixels once. getView creates a 45dp-tall TextView with
 * 15dp side padding only when no recycled row is passed in, then sets the text and background on
 * every call. setPrice switches to price mode, which appends 万 to each title from the next getView
 * onward.
 */
package com.pridatec.bettertruckgroup.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.bean.FilterBean;
import com.pridatec.common.base.BasicAdapter;

import java.util.List;

public class FilterAdapter extends BasicAdapter<FilterBean> {
    private int dimen15;
    private int dimen45;
    /**
     * Price mode flag; false shows titles as they are.
     */
    private boolean isPrice = false;

    public FilterAdapter(List<FilterBean> list, Context context) {
        super(list, context);
        dimen15 = context.getResources().getDimensionPixelSize(R.dimen.dimen_15dp);
        dimen45 = context.getResources().getDimensionPixelSize(R.dimen.dimen_45dp);
    }


    public void setPrice(boolean price) {
        isPrice = price;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            textView = new TextView(context);
            // AbsListView.LayoutParams is the params type a list or grid child takes; the width
            // fills the parent and the height is fixed at 45dp.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dimen45);
            textView.setLayoutParams(params);
            textView.setTextColor(Color.BLACK);
            // The size is in sp, the default unit of setTextSize(float).
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(dimen15, 0, dimen15, 0);

            convertView = textView;
        } else {
            textView = (TextView) convertView;
        }

        if (isPrice){
            // For example, a title of 10-20 becomes 10-20万 in price mode.
            textView.setText(getItem(position).getTitle()+"万");
        }else {
            textView.setText(getItem(position).getTitle());
        }

        // Both branches set a background, so a recycled row never keeps another row's highlight.
        if (getItem(position).isSelected()) {
            textView.setBackgroundResource(R.drawable.pic02);
        } else {
            textView.setBackground(new ColorDrawable(Color.WHITE));
        }

        return convertView;
    }
}
