package com.pridatec.bettertruckgroup.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.bean.SelectBean;

import java.util.List;

/**
 * Multiple-choice grid of options; a tap toggles the item's select flag.
 */
public class MultiseletAdapter extends RecyclerView.Adapter<MultiseletAdapter.ViewHolder> {

    private Context context;
    private List<SelectBean.ChexingBean> list;

    public MultiseletAdapter(Context context, List<SelectBean.ChexingBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_option, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SelectBean.ChexingBean item = list.get(position);
        holder.tvIgoTitle.setText(item.title);
        RadiaAdpter.showSelect(holder.tvIgoTitle, item.getSelect());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvIgoTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvIgoTitle = (TextView) itemView.findViewById(R.id.tv_igo_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    SelectBean.ChexingBean item = list.get(position);
                    item.setSelect(!item.getSelect());
                    notifyItemChanged(position);
                }
            });
        }
    }
}
