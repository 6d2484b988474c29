/*
 * Fills list rows with orders. getView reuses a row and its ViewHolder through the view tag, then
 * writes the order's name, phone and time into it. The isMine flag, changed through setMine,
 * decides whether the phone is shown as stored or passed through StringUtils.getEncryptionPhone.
 * setMine does not refresh the list, so rows already on screen keep their old phone form until
 * they are drawn again.
 */
package com.pridatec.bettertruckgroup.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.bean.Order;
import com.pridatec.common.base.BasicAdapter;
import com.pridatec.common.util.StringUtils;

import java.util.List;

public class OrderAdapter extends BasicAdapter<Order> {

    /**
     * Starts true, so phones are shown in full unless setMine(false) is called.
     */
    private boolean isMine = true;//为false时手机号脱敏显示

    public OrderAdapter(List<Order> objects, Context context) {
        super(objects, context);
    }

    public void setMine(boolean isMine) {
        this.isMine = isMine;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OrderAdapter.ViewHolder holder;
        // New rows inflate item_list_order and keep their holder as the tag; recycled rows read it
        // back, so every recycled view must come from this adapter.
        if (view == null) {
            view = View.inflate(context, R.layout.item_list_order, null);
            holder = new OrderAdapter.ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (OrderAdapter.ViewHolder) view.getTag();
        }
        final Order obj = getItem(i);
        // A null item leaves whatever texts the recycled row already had.
        if (obj != null) {
            holder.tvIloName.setText(obj.getName());
            if (isMine) {
                holder.tvIloPhone.setText(obj.getPhone());
            } else {
                holder.tvIloPhone.setText(StringUtils.getEncryptionPhone(obj.getPhone()));
            }
            holder.tvIloTime.setText(obj.getTimes());
        }
        return view;
    }

    static
    class ViewHolder {
        @BindView(R.id.tv_ilo_time)
        TextView tvIloTime;
        @BindView(R.id.tv_ilo_name)
        TextView tvIloName;
        @BindView(R.id.tv_ilo_phone)
        TextView tvIloPhone;

        ViewHolder(View view) {
            // ButterKnife.bind fills the three @BindView fields from view through the matching
            // binding class.
            ButterKnife.bind(this, view);
        }
    }
}
