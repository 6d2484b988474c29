/*
 * Shows a grid of province, city or county entries from CityBean with single choice. Tapping a
 * cell clears every select flag, sets the tapped one, redraws and reports the item through
 * MyRadioCallBack. The list is shared with the caller, so the flags set here are visible there.
 * setList swaps in a new list and redraws.
 */
package com.pridatec.bettertruckgroup.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.bean.CityBean;

import java.util.List;

/**
 * Single-choice grid of provinces, cities or counties, highlighting through the items' select flag.
 */
public class GoodsCityAdapter extends RecyclerView.Adapter<GoodsCityAdapter.ViewHolder> {

    private Context context;
    /**
     * May be null, in which case getItemCount reports 0.
     */
    private List<CityBean.DataBean> list;
    private MyRadioCallBack callBack;

    public GoodsCityAdapter(Context context, List<CityBean.DataBean> list, MyRadioCallBack callBack) {
        this.context = context;
        this.list = list;
        this.callBack = callBack;
    }

    public void setList(List<CityBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_option, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CityBean.DataBean item = list.get(position);
        holder.tvIgoTitle.setText(item.name);
        // The cell's look comes from the item's select flag, so the highlight follows the data
        // rather than the view.
        RadiaAdpter.showSelect(holder.tvIgoTitle, item.getSelect());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface MyRadioCallBack {
        void parentClick(CityBean.DataBean selectInfo);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvIgoTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvIgoTitle = itemView.findViewById(R.id.tv_igo_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION happens when the row was removed or the data changed before
                    // layout, so such a tap is dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // Clearing every flag first keeps exactly one selected. Tapping index 2 after
                    // index 0 leaves only index 2 true.
                    for (CityBean.DataBean item : list) {
                        item.setSelect(false);
                    }
                    list.get(position).setSelect(true);
                    notifyDataSetChanged();
                    // Runs after the redraw is requested, passing the item that is now selected.
                    callBack.parentClick(list.get(position));
                }
            });
        }
    }
}
