/*
 * Full-width dropdown list of filter options that opens just below a TextView and reports which
 * option the user picked. On each show the caller passes the options, the anchor and a price flag,
 * and the same PopupWindow and FilterAdapter are reused. Tapping a row clears the selected flag on
 * every option, marks the tapped one, reports it with the anchor, then closes the popup. Any
 * dismissal also reports null with the anchor.
 */
package com.pridatec.bettertruckgroup.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.bean.FilterBean;
import com.pridatec.bettertruckgroup.ui.adapter.FilterAdapter;

import java.util.List;

public class PopupListView implements PopupWindow.OnDismissListener, AdapterView.OnItemClickListener {
    private Context context;
    private PopupWindow mPopup;
    private List<FilterBean> mSrc;
    /**
     * Anchor from the latest show, handed back on every callback so one listener can serve several
     * anchors.
     */
    private TextView viewAncher;
    private FilterAdapter adapter;

    public void setOnFilterSelectFinishedListener(OnFilterSelectFinishedListener onFilterSelectFinishedListener) {
        this.onFilterSelectFinishedListener = onFilterSelectFinishedListener;
    }

    private OnFilterSelectFinishedListener onFilterSelectFinishedListener;

    public PopupListView(Context context) {
        this.context = context;
        initPopup();
    }

    private void initPopup() {
        View mFilterList = View.inflate(context, R.layout.layout_popup_listview, null);
        ListView listView = (ListView) mFilterList;

        listView.setOnItemClickListener(this);

        // Starts with no data; showListPopup supplies the list each time.
        adapter = new FilterAdapter(null, context);
        listView.setAdapter(adapter);

        mPopup = new PopupWindow(context);
        mPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        mPopup.setOutsideTouchable(false);
        mPopup.setFocusable(true);
        mPopup.setOnDismissListener(this);
        mPopup.setContentView(mFilterList);
    }

    public void showListPopup(List<FilterBean> datas, TextView view, boolean isPrice) {
        this.mSrc = datas;
        viewAncher = view;
        adapter.setPrice(isPrice);
        adapter.setListForAdapter(datas);
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        // Places the popup at the left edge, one pixel under the anchor's visible bottom edge; an
        // anchor whose bottom is at 240 puts the popup at y 241.
        mPopup.showAtLocation((View) view.getParent(), Gravity.NO_GRAVITY, 0, rect.bottom + 1);
    }

    @Override
    public void onDismiss() {
        if (onFilterSelectFinishedListener != null) {
            // Null here means the popup closed without a new pick; this call also follows every
            // item pick, since onItemClick dismisses the popup.
            onFilterSelectFinishedListener.onFilterSelectFinished(null, viewAncher);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setAllUnselect();
        // The reset above works on the list passed to showListPopup, so the cleared flags stay on
        // the caller's beans.
        adapter.getItem(position).setSelected(true);
        adapter.notifyDataSetChanged();

        if (onFilterSelectFinishedListener != null) {
            onFilterSelectFinishedListener.onFilterSelectFinished(adapter.getItem(position), viewAncher);
        }
        mPopup.dismiss();
    }

    private void setAllUnselect() {
        if (mSrc != null && mSrc.size() > 0) {
            for (FilterBean filterBean : mSrc) {
                filterBean.setSelected(false);
            }
        }
    }

    public interface OnFilterSelectFinishedListener {
        void onFilterSelectFinished(FilterBean filterBean, TextView viewAncher);
    }
}
