/*
 * Lists completed freight offers in the shared goods row with the call button hidden. Rows get no
 * click handlers, and the manage bar keeps the visibility its layout gives it.
 */
package com.pridatec.bettertruckgroup.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.bean.GoodsListInfo;
import com.pridatec.common.base.BasicAdapter;

import java.util.List;

/**
 * The shipper's completed freight offers, read only.
 */
public class GoodsManagerCommpleteAdapter extends BasicAdapter<GoodsListInfo.DataBean> {

    public GoodsManagerCommpleteAdapter(List<GoodsListInfo.DataBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GoodsListAdapter.ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_list_goods, null);
            holder = new GoodsListAdapter.ViewHolder(view);
            // Hidden once at creation; reused rows from this adapter stay hidden.
            holder.btnIlgCall.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (GoodsListAdapter.ViewHolder) view.getTag();
        }
        GoodsListInfo.DataBean obj = getItem(i);
        // A null item leaves the row unbound.
        if (obj != null) {
            holder.setData(obj);
        }
        return view;
    }
}
