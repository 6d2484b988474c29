/*
 * Lists the shipper's running freight offers in the shared goods row, with the call button hidden
 * and the manage bar shown. Each row's reset, edit and close buttons pass the offer id to
 * CallBackClick, whose implementer performs the action.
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
 * The shipper's running freight offers, each row with reset, edit and close buttons.
 */
public class GoodsManagerAdapter extends BasicAdapter<GoodsListInfo.DataBean> {

    private CallBackClick callBack;

    public GoodsManagerAdapter(List<GoodsListInfo.DataBean> list, Context context, CallBackClick callBack) {
        super(list, context);
        this.callBack = callBack;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GoodsListAdapter.ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_list_goods, null);
            holder = new GoodsListAdapter.ViewHolder(view);
            // Visibility is set once, when the row is created. Reused rows keep these settings
            // because they come from this same adapter.
            holder.btnIlgCall.setVisibility(View.GONE);
            holder.llIlgManage.setVisibility(View.VISIBLE);
            view.setTag(holder);
        } else {
            holder = (GoodsListAdapter.ViewHolder) view.getTag();
        }
        final GoodsListInfo.DataBean obj = getItem(i);
        if (obj != null) {
            holder.setData(obj);
            // Listeners are attached again on each bind so every button acts on the offer now
            // shown in the row.
            holder.btnIlgReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.reset(obj.id);
                }
            });
            holder.btnIlgEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.edit(obj.id);
                }
            });
            holder.btnIlgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.close(obj.id);
                }
            });
        }
        return view;
    }

    /**
     * All three actions receive only the offer id, so the implementer must look up or reload
     * anything else it needs.
     */
    public interface CallBackClick {
        void reset(String id);

        void edit(String id);

        void close(String id);
    }
}
