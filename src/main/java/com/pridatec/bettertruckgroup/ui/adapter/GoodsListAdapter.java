/*
 * Lists freight offers from BasicAdapter's list and context, reusing each row's ViewHolder through
 * the view tag. A row tap reports the offer id, and the call button reports its phone, through
 * MyCallBack, and the parent decides what to do. The nested ViewHolder and its setData are shared
 * with the two goods manager adapters, which change which buttons show but fill the text the same
 * way.
 */
package com.pridatec.bettertruckgroup.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.bean.GoodsListInfo;
import com.pridatec.common.base.BasicAdapter;

import java.util.List;

/**
 * Lists freight offers; a row tap opens the offer and the call button dials its phone.
 */
public class GoodsListAdapter extends BasicAdapter<GoodsListInfo.DataBean> {

    private MyCallBack callBack;

    public GoodsListAdapter(List<GoodsListInfo.DataBean> list, Context context, MyCallBack callBack) {
        super(list, context);
        this.callBack = callBack;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // New rows store their holder in the tag and recycled rows take it back, so every row
        // given to this adapter must come from this layout.
        if (view == null) {
            view = View.inflate(context, R.layout.item_list_goods, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final GoodsListInfo.DataBean obj = getItem(i);
        // For a null item the row is returned without binding.
        if (obj != null) {
            holder.setData(obj);
            // Listeners are set again on every bind so a recycled row reports its current offer,
            // not the one it showed before.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.itemDes(obj.id);
                }
            });
            holder.btnIlgCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.clickCall(obj.phone);
                }
            });
        }
        return view;
    }

    public interface MyCallBack {
        void itemDes(String id);

        void clickCall(String phone);
    }

    /**
     * Row of item_list_goods, also used by the two goods manager adapters.
     */
    static class ViewHolder {
        /**
         * Fields cover both the call button and the manage bar, so one holder serves the list and
         * manager rows.
         */
        TextView tvIlgRoute;
        TextView tvIlgInfo;
        TextView tvIlgTime;
        TextView tvIlgPrice;
        Button btnIlgCall;
        /**
         * Only GoodsManagerAdapter changes this bar's visibility; this adapter leaves it as the
         * layout sets it.
         */
        View llIlgManage;
        Button btnIlgReset;
        Button btnIlgEdit;
        Button btnIlgClose;

        ViewHolder(View view) {
            tvIlgRoute = view.findViewById(R.id.tv_ilg_route);
            tvIlgInfo = view.findViewById(R.id.tv_ilg_info);
            tvIlgTime = view.findViewById(R.id.tv_ilg_time);
            tvIlgPrice = view.findViewById(R.id.tv_ilg_price);
            btnIlgCall = view.findViewById(R.id.btn_ilg_call);
            llIlgManage = view.findViewById(R.id.ll_ilg_manage);
            btnIlgReset = view.findViewById(R.id.btn_ilg_reset);
            btnIlgEdit = view.findViewById(R.id.btn_ilg_edit);
            btnIlgClose = view.findViewById(R.id.btn_ilg_close);
        }

        void setData(GoodsListInfo.DataBean obj) {
            // A missing end shows as blank: a null daodadi with chufadi "A" gives "A → ".
            tvIlgRoute.setText(text(obj.chufadi) + " → " + text(obj.daodadi));
            String info = "";
            // Joins the non-empty parts with "/" and skips null or empty ones: chexing "X",
            // chechang null and huowuleixing "Y" give "X/Y".
            for (String part : new String[]{obj.chexing, obj.chechang, obj.huowuleixing}) {
                if (!TextUtils.isEmpty(part)) info += (info.length() > 0 ? "/" : "") + part;
            }
            tvIlgInfo.setText(info);
            // Fixed Chinese labels, with null values shown as empty.
            tvIlgTime.setText("装车时间：" + text(obj.zhaungche_time));
            tvIlgPrice.setText("运费：" + text(obj.price));
        }

        /**
         * Turns null into an empty string so labels never show the word "null".
         */
        private static String text(String s) {
            return s == null ? "" : s;
        }
    }
}
