/*
 * Full-width dropdown of ChexingBean option grids with one confirm button. Each show rebuilds all
 * three grids from the lists and current picks the caller passes, and copies those picks into
 * fields. A tap in a grid replaces that grid's field through its callback. Confirm hands the three
 * fields to the listener, closes the popup and signals dismissal. The listener is called without
 * null checks, so it must be non-null.
 */
package com.pridatec.bettertruckgroup.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.bean.SelectBean;
import com.pridatec.bettertruckgroup.ui.adapter.MultiseletAdapter;
import com.pridatec.bettertruckgroup.ui.adapter.RadiaAdpter;
import com.pridatec.common.util.StringUtils;

import java.util.List;

/**
 * 筛选下排框
 * Dropdown with three radio grids. Each grid keeps its own pick, and the button reports all
 * three at once.
 */

public class PopupScreening implements PopupWindow.OnDismissListener, View.OnClickListener {
    private Context context;
    private PopupWindow mPopup;
    private Button btnLpmfFilter;
    private RadiaAdpter adapter1, adapter2, adapter3;
    private MultiseletAdapter adapter4, adapter5;
    private RecyclerView rview3;
    private RecyclerView rview2;
    private RecyclerView rview1;
    private List<SelectBean.ChexingBean> list1;
    private List<SelectBean.ChexingBean> list2;
    private List<SelectBean.ChexingBean> list3;
    private List<SelectBean.ChexingBean> selectList2;
    private List<SelectBean.ChexingBean> selectList3;
    /**
     * showFilterMorePopup sets these to the selections it shows, and the grid callbacks to the
     * tapped items; submit sends them.
     */
    private SelectBean.ChexingBean selectInfos;
    private SelectBean.ChexingBean selectInfos2;
    private SelectBean.ChexingBean selectInfos3;


    /**
     * Overwrites the first pick with whatever the adapter reports for the tapped item; nothing
     * else is refreshed here.
     */
    private RadiaAdpter.MyRadioCallBack myCallBack1 = new RadiaAdpter.MyRadioCallBack() {
        @Override
        public void parentClick(SelectBean.ChexingBean model) {
            selectInfos = model;
        }
    };
    private RadiaAdpter.MyRadioCallBack myCallBack2 = new RadiaAdpter.MyRadioCallBack() {
        @Override
        public void parentClick(SelectBean.ChexingBean model) {
            selectInfos2 = model;
        }
    };
    private RadiaAdpter.MyRadioCallBack myCallBack3 = new RadiaAdpter.MyRadioCallBack() {
        @Override
        public void parentClick(SelectBean.ChexingBean model) {
            selectInfos3 = model;
        }
    };
    /**
     * Set once in the constructor and used without a null check in onClick and onDismiss.
     */
    private PoupScreeningListener listener;

    public PopupScreening(Context context, PoupScreeningListener listener) {
        this.context = context;
        this.listener = listener;
        initPopup();
    }


    private void initPopup() {
        View mFilterMore = View.inflate(context, R.layout.layout_popup_screening, null);
        btnLpmfFilter = mFilterMore.findViewById(R.id.btn_lpmf_filter);
        rview3 = mFilterMore.findViewById(R.id.rview3);
        rview2 = mFilterMore.findViewById(R.id.rview2);
        rview1 = mFilterMore.findViewById(R.id.rview1);

        // The window and its content are built once; only the grid adapters change between shows.
        mPopup = new PopupWindow(context);
        mPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        mPopup.setOutsideTouchable(false);
        mPopup.setFocusable(true);
        mPopup.setOnDismissListener(this);
        mPopup.setContentView(mFilterMore);

        // The confirm button is the only view wired to onClick, which is why onClick never checks
        // the view id.
        btnLpmfFilter.setOnClickListener(this);
    }

    private void setData1(List<SelectBean.ChexingBean> list1, SelectBean.ChexingBean selectInfos) {
        // The grid has four columns. Up to 4 items get a single 44dp row; otherwise 88dp
        // gives two rows. For example, 6 items get 88dp.
        if (list1.size() <= 4) {
            ViewGroup.LayoutParams linearParams = rview1.getLayoutParams(); //取控件当前的布局参数
            linearParams.height = StringUtils.dip2px(context, 44); // 一行的高度
            rview1.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
        } else {
            ViewGroup.LayoutParams linearParams = rview1.getLayoutParams(); //取控件当前的布局参数
            linearParams.height = StringUtils.dip2px(context, 88); // 两行的高度
            rview1.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
        }

        int SPAN_COUNT = 4;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, SPAN_COUNT);
        rview1.setLayoutManager(gridLayoutManager);
        // A new adapter is built on every show, with the selection passed in.
        adapter1 = new RadiaAdpter(context, list1, myCallBack1, selectInfos);
        rview1.setAdapter(adapter1);
    }

    /**
     * Unlike the first grid, this one keeps the height the layout gives it.
     */
    private void setData2(List<SelectBean.ChexingBean> list1, SelectBean.ChexingBean selectInfos) {
        int SPAN_COUNT = 4;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, SPAN_COUNT);
        rview2.setLayoutManager(gridLayoutManager);
        // Fixed size tells the RecyclerView that adapter changes do not change its own size, and
        // with nested scrolling off the grid takes no part in a scrolling parent's nested scroll.
        rview2.setHasFixedSize(true);
        rview2.setNestedScrollingEnabled(false);
        adapter2 = new RadiaAdpter(context, list1, myCallBack2, selectInfos);
        rview2.setAdapter(adapter2);
    }

    /**
     * Built the same way as the second grid, for the third list and pick, with its own callback.
     */
    private void setData3(List<SelectBean.ChexingBean> list1, SelectBean.ChexingBean selectInfos) {
        int SPAN_COUNT = 4;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, SPAN_COUNT);
        rview3.setLayoutManager(gridLayoutManager);
        rview3.setHasFixedSize(true);
        rview3.setNestedScrollingEnabled(false);
        adapter3 = new RadiaAdpter(context, list1, myCallBack3, selectInfos);
        rview3.setAdapter(adapter3);
    }

    /**
     * The first list must be non-null, since setData1 reads its size.
     */
    public void showFilterMorePopup(View view, List<SelectBean.ChexingBean> list1, SelectBean.ChexingBean selectInfos, List<SelectBean.ChexingBean> list2, SelectBean.ChexingBean selectInfos2,
                                    List<SelectBean.ChexingBean> list3, SelectBean.ChexingBean selectInfos3) {
        // Seeding the fields first means confirming without a tap returns the picks passed in, not
        // picks left over from an earlier show.
        this.selectInfos = selectInfos;
        this.selectInfos2 = selectInfos2;
        this.selectInfos3 = selectInfos3;
        setData1(list1, selectInfos);
        setData2(list2, selectInfos2);
        setData3(list3, selectInfos3);
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        // Same placement as the other dropdowns: x is 0 and y is one pixel under the anchor's
        // visible bottom, so an anchor ending at 180 gives y 181.
        mPopup.showAtLocation((View) view.getParent(), Gravity.NO_GRAVITY, 0, rect.bottom + 1);
    }


    @Override
    public void onClick(View v) {
        // Submit runs before the dismiss, so the listener gets the picks while the popup is still
        // showing.
        listener.submit(selectInfos, selectInfos2, selectInfos3);
        mPopup.dismiss();
        listener.dismiss();
    }

    @Override
    public void onDismiss() {
        // Fires for every way the popup closes, including the dismiss in onClick.
        listener.dismiss();
    }


    /**
     * Implemented by the caller; submit may receive null picks if the caller passed null and no
     * grid was tapped.
     */
    public interface PoupScreeningListener {
        void dismiss();

        void submit(SelectBean.ChexingBean selectInfo1, SelectBean.ChexingBean selectInfo2, SelectBean.ChexingBean selectInfo3);
    }
}
