/*
 * Shows trucks as list rows with picture, title, summary and price, plus a selection icon per row
 * in edit mode. setEditMode stores the flag and calls notifyDataSetChanged so visible rows redraw.
 * getView reads that flag together with each Truck's isSelected to pick the icon. Selection lives
 * on the Truck objects, not in the adapter, so a change to it shows only after the list is
 * redrawn.
 */
package com.pridatec.bettertruckgroup.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.bean.Truck;
import com.pridatec.common.base.BasicAdapter;

import java.util.List;

public class TruckAdapter extends BasicAdapter<Truck> {

    private boolean isEditMode = false;

    public TruckAdapter(List<Truck> objects, Context context) {
        super(objects, context);
    }

    /**
     * notifyDataSetChanged makes the list call getView again for visible rows, so icons appear or
     * vanish at once.
     */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        notifyDataSetChanged();
    }

    @Override public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_list_home_car, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Truck obj = getItem(i);
        if (obj != null) {
            holder.tvIlhcTitle.setText(obj.getTitle());
            TruckApplication.setImage(obj.getPic(), holder.ivIlhcPic);
            // Prefers getLeixing1 and falls back to getLeixing when it is null or empty.
            String tempType = obj.getLeixing1();
            if (TextUtils.isEmpty(tempType)) tempType = obj.getLeixing();
            // Each part is added only when non-empty, e.g. type "tractor", empty year and mileage
            // "30" give "tractor/30万公里"; a type alone gives "tractor/" with its slash.
            String tempContent = "";
            if (!TextUtils.isEmpty(tempType)) tempContent += tempType + "/";
            if (!TextUtils.isEmpty(obj.getYear())) tempContent += obj.getYear() + "/";
            if (!TextUtils.isEmpty(obj.getXingshilicheng()))
                tempContent += obj.getXingshilicheng() + "万公里";
            holder.tvIlhcContent.setText(tempContent);
            holder.tvIlhcPrice.setText(obj.getYushoujiage() + "万");
            // Both branches set visibility because a recycled row may still carry the state from
            // the other mode.
            if (isEditMode) {
                holder.ivIlhcState.setVisibility(View.VISIBLE);
                // icon15 marks a selected truck and icon14 an unselected one.
                if (obj.isSelected()) {
                    holder.ivIlhcState.setImageResource(R.drawable.icon15);
                } else {
                    holder.ivIlhcState.setImageResource(R.drawable.icon14);
                }
            } else {
                holder.ivIlhcState.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Holds the row's five views; ButterKnife.bind fills them in the constructor, and getView
     * keeps the holder in the row's tag.
     */
    class ViewHolder {
        @BindView(R.id.iv_ilhc_state)
        ImageView ivIlhcState;
        @BindView(R.id.iv_ilhc_pic)
        ImageView ivIlhcPic;
        @BindView(R.id.tv_ilhc_title)
        TextView tvIlhcTitle;
        @BindView(R.id.tv_ilhc_content)
        TextView tvIlhcContent;
        @BindView(R.id.tv_ilhc_price)
        TextView tvIlhcPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
