/*
 * Shows trucks for sale as list rows with picture, title, summary, price and four action buttons.
 * getView recycles rows through the ViewHolder kept in the view tag and fills the fields from the
 * Truck. Each time a row is bound, it attaches new click listeners to the sell, refresh, edit and
 * order buttons. Each listener captures that row's Truck and forwards it to the one
 * OnSellingActionListener. The listener field is read at click time, so it can be set before or
 * after rows appear.
 */
package com.pridatec.bettertruckgroup.ui.adapter;

import android.content.Context;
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

public class SellingTruckAdapter extends BasicAdapter<Truck> {

    /**
     * Optional receiver of button taps; while it is null, taps on the four buttons do nothing.
     */
    private SellingTruckAdapter.OnSellingActionListener onSellingActionListener;

    public void setOnSellingActionListener(SellingTruckAdapter.OnSellingActionListener onSellingActionListener) {
        this.onSellingActionListener = onSellingActionListener;
    }

    public SellingTruckAdapter(List<Truck> objects, Context context) {
        super(objects, context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SellingTruckAdapter.ViewHolder holder;
        // Recycled rows reuse the holder from their tag instead of looking the views up again.
        if (view == null) {
            view = View.inflate(context, R.layout.item_list_selling, null);
            holder = new SellingTruckAdapter.ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (SellingTruckAdapter.ViewHolder) view.getTag();
        }
        final Truck obj = getItem(i);
        // A null item keeps the recycled row's old texts and listeners, and those listeners still
        // point at the previous truck.
        if (obj != null) {
            holder.tvIlsTitle.setText(obj.getTitle());
            TruckApplication.setImage(obj.getPic(), holder.ivIlsPic);
            // Parts are joined without checks; e.g. type "tractor", year "2015", mileage "30"
            // gives "tractor/2015/30万公里".
            holder.tvIlsContent.setText(obj.getLeixing() + "/" + obj.getYear() + "/" + obj.getXingshilicheng() + "万公里");
            // The price string gets "万" appended, e.g. "12.5" shows as "12.5万".
            holder.tvIlsPrice.setText(obj.getYushoujiage() + "万");
            // Listeners are replaced on every bind, and obj is final, so each listener keeps the
            // truck at this position, not the one the recycled row showed before.
            holder.tvIlsSell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onSellingActionListener != null) {
                        onSellingActionListener.sellTruck(obj);
                    }
                }
            });
            holder.tvIlsRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onSellingActionListener != null) {
                        onSellingActionListener.refreshTruck(obj);
                    }
                }
            });
            holder.tvIlsEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onSellingActionListener != null) {
                        onSellingActionListener.editTruck(obj);
                    }
                }
            });
            holder.tvIlsOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onSellingActionListener != null) {
                        onSellingActionListener.orderTruck(obj);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Holds the row's eight views. ButterKnife.bind fills them in the constructor, so they are set
     * before getView touches them.
     */
    class ViewHolder {
        @BindView(R.id.iv_ils_pic)
        ImageView ivIlsPic;
        @BindView(R.id.tv_ils_title)
        TextView tvIlsTitle;
        @BindView(R.id.tv_ils_content)
        TextView tvIlsContent;
        @BindView(R.id.tv_ils_price)
        TextView tvIlsPrice;
        @BindView(R.id.tv_ils_sell)
        TextView tvIlsSell;
        @BindView(R.id.tv_ils_refresh)
        TextView tvIlsRefresh;
        @BindView(R.id.tv_ils_edit)
        TextView tvIlsEdit;
        @BindView(R.id.tv_ils_order)
        TextView tvIlsOrder;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One callback per row button; each receives the Truck of the row whose button was tapped.
     */
    public interface OnSellingActionListener {
        void sellTruck(Truck truck);

        void refreshTruck(Truck truck);

        void editTruck(Truck truck);

        void orderTruck(Truck truck);
    }
}
