/*
 * Backs the list of special lines. getView reuses rows through a ViewHolder kept in each row's
 * tag, writes the route as chufadi → daodadi, and wires two actions per row. A row tap opens
 * GoodsSpecialLineListActivity with the line's id and both ends as extras. The delete button only
 * passes the id to the MyCallBack, so the caller must remove the item and refresh the list itself.
 */
package com.pridatec.bettertruckgroup.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.bean.MySpecialLineBean;
import com.pridatec.bettertruckgroup.ui.goods.GoodsSpecialLineListActivity;
import com.pridatec.common.base.BasicAdapter;

import java.util.List;

/**
 * The user's special lines; a row tap lists the goods on that line, the button deletes it.
 */
public class MySpecialLineListAdapter extends BasicAdapter<MySpecialLineBean.DataBean> {

    /**
     * Must be non-null, because the delete button calls it without a check.
     */
    private MyCallBack callBack;

    public MySpecialLineListAdapter(List<MySpecialLineBean.DataBean> list, Context context, MyCallBack callBack) {
        super(list, context);
        this.callBack = callBack;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no row to reuse, so a new one is inflated and its holder is
        // stored in the tag; otherwise the holder saved earlier is read back.
        if (view == null) {
            view = View.inflate(context, R.layout.item_list_special_line, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final MySpecialLineBean.DataBean obj = getItem(i);
        if (obj != null) {
            holder.tvIslRoute.setText(obj.chufadi + " → " + obj.daodadi);
            // Both listeners are set again on every call, because a reused row must act on the
            // item it now shows, not the one it held before.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, GoodsSpecialLineListActivity.class)
                            .putExtra("id", obj.id)
                            .putExtra("startAddress", obj.chufadi)
                            .putExtra("endAddress", obj.daodadi));
                }
            });
            holder.btnIslDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.itemDel(obj.id);
                }
            });
        }
        return view;
    }

    public interface MyCallBack {
        void itemDel(String id);
    }

    static class ViewHolder {
        TextView tvIslRoute;
        Button btnIslDel;

        ViewHolder(View view) {
            tvIslRoute = view.findViewById(R.id.tv_isl_route);
            btnIslDel = view.findViewById(R.id.btn_isl_del);
        }
    }
}
