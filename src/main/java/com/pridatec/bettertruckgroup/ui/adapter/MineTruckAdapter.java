/*
 * Shows at most three of a truck list as title and price rows. A tap on any row opens
 * TrucksActivity with the intent action given through setAction. getCount caps the rows at three,
 * and getView reuses rows through a ViewHolder kept in the view tag.
 */
package com.pridatec.bettertruckgroup.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.bean.Truck;
import com.pridatec.bettertruckgroup.ui.common.TrucksActivity;
import com.pridatec.common.base.BasicAdapter;

import java.util.List;

public class MineTruckAdapter extends BasicAdapter<Truck> {
    /**
     * Intent action passed to TrucksActivity; it stays null if setAction is never called.
     */
    private String action;

    public MineTruckAdapter(List<Truck> list, Context context) {
        super(list, context);
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public int getCount() {
        // For example, 5 trucks give 3 rows, 2 trucks give 2, and a null list gives 0.
        return list == null ? 0 : list.size() <=3 ? list.size() : 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_list_mine_truck,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Truck truck = getItem(position);
        if (truck != null){
            // The price is shown as stored, with no unit suffix.
            holder.tvIlmtPrice.setText(truck.getYushoujiage());
            holder.tvIlmtTitle.setText(truck.getTitle());
            // Every row starts the same screen and no truck data is put in the intent. action is
            // read when the row is tapped, so a later setAction affects rows already shown.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context,TrucksActivity.class).setAction(action));
                }
            });
        }

        return convertView;
    }

    class ViewHolder{
        @BindView(R.id.tv_ilmt_title)
        TextView tvIlmtTitle;
        @BindView(R.id.tv_ilmt_price)
        TextView tvIlmtPrice;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
