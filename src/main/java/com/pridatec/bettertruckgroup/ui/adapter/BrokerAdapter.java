/*
 * Fills broker list rows from UserInfo items and passes row taps on to a listener. getView
 * inflates the row layout only when no recycled view is given, and keeps the bound ViewHolder in
 * the view's tag. It then writes the avatar, name, address, registration years and trucks sold. A
 * tap on the call icon reports onCallBroker and a tap on the row reports onWatchDetail, each with
 * that row's item.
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
import com.pridatec.bettertruckgroup.bean.UserInfo;
import com.pridatec.common.base.BasicAdapter;

import java.util.List;

public class BrokerAdapter extends BasicAdapter<UserInfo> {

    /**
     * Optional listener that is read at tap time, so setting it after rows are shown still takes
     * effect; while it is null, taps do nothing.
     */
    private OnBrokerItemActionListener onBrokerItemActionListener;

    public interface OnBrokerItemActionListener{
        void onWatchDetail(UserInfo data);

        void onCallBroker(UserInfo data);
    }

    public void setOnBrokerItemActionListener(OnBrokerItemActionListener onBrokerItemActionListener) {
        this.onBrokerItemActionListener = onBrokerItemActionListener;
    }

    public BrokerAdapter(List<UserInfo> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and bound once; a recycled row gets its holder back from the tag,
        // which skips the view lookups.
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_list_broker,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        final UserInfo userInfo = getItem(position);
        // With a null item the recycled row keeps whatever text and click handlers it had before.
        if (userInfo != null){
            TruckApplication.setAvatarImage(userInfo.getTouxiang(),holder.ivIlbAvatar);
            holder.tvIlbName.setText(userInfo.getName());
            holder.tvIlbAddr.setText(userInfo.getAddress());
            // Year and truck count are wrapped in fixed Chinese labels; for example, a year of 3
            // gives 已注册3年 and a car_num of 12 gives 卖出卡车12辆.
            holder.tvIlbYear.setText("已注册"+userInfo.getYear()+"年");
            holder.tvIlbSales.setText("卖出卡车"+userInfo.getCar_num()+"辆");
            // Both listeners are replaced on every bind so they capture this position's item, not
            // the item a recycled row showed earlier.
            holder.ivIlbCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBrokerItemActionListener != null)onBrokerItemActionListener.onCallBroker(userInfo);
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBrokerItemActionListener != null)onBrokerItemActionListener.onWatchDetail(userInfo);
                }
            });
        }

        return convertView;
    }

    class ViewHolder{
        @BindView(R.id.iv_ilb_avatar)
        ImageView ivIlbAvatar;
        @BindView(R.id.tv_ilb_name)
        TextView tvIlbName;
        @BindView(R.id.tv_ilb_addr)
        TextView tvIlbAddr;
        @BindView(R.id.tv_ilb_year)
        TextView tvIlbYear;
        @BindView(R.id.tv_ilb_sales)
        TextView tvIlbSales;
        @BindView(R.id.iv_ilb_call)
        ImageView ivIlbCall;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
