/*
 * Lists a broker's trucks as rows with a title, a type/year/mileage summary, a price and a deal
 * line. getView reuses rows through a ViewHolder kept in the view tag, and fills them from the
 * Truck at that position. A tap on the call text opens the phone dialer with that truck's owner
 * number through call.
 */
package com.pridatec.bettertruckgroup.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.bean.Truck;
import com.pridatec.common.base.BasicAdapter;

import java.util.List;

public class BrokerHistoryAdapter extends BasicAdapter<Truck> {

    public BrokerHistoryAdapter(List<Truck> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_list_broker_detail,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Truck truck = getItem(position);
        if(truck != null){
            holder.tvIlbdTitle.setText(truck.getTitle());
            // Joins three fields with slashes and appends the 万公里 (ten-thousand km) unit; for
            // example, values X, Y and 30 give X/Y/30万公里.
            holder.tvIlbdContent.setText(truck.getLeixing1()+"/"+truck.getYear()+"/"+truck.getXingshilicheng()+"万公里");
            // The price is shown in units of ten thousand; for example, 12.5 becomes 12.5万.
            holder.tvIlbdPrice.setText(truck.getYushoujiage()+"万");
            // Only status "2" writes the deal time line; any other status clears it on a reused row.
            if("2".equals(truck.getSta()))holder.tvIlbdExchange.setText(truck.getUpdatetime()+"交易成功");
            else holder.tvIlbdExchange.setText("");
            // The listener is set again on each bind so that it dials the number of the truck now
            // in this row.
            holder.tvIlbdCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call(context,truck.getChezhushoujihao());
                }
            });
        }

        return convertView;
    }

    /**
     * 拨号
     */
    private void call(Context context, String phone){
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still has to
        // place the call; a null phone yields "tel:null".
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run when the adapter's context is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    class ViewHolder{
        @BindView(R.id.tv_ilbd_title)
        TextView tvIlbdTitle;
        @BindView(R.id.tv_ilbd_content)
        TextView tvIlbdContent;
        @BindView(R.id.tv_ilbd_price)
        TextView tvIlbdPrice;
        @BindView(R.id.tv_ilbd_exchange)
        TextView tvIlbdExchange;
        @BindView(R.id.tv_ilbd_call)
        TextView tvIlbdCall;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
