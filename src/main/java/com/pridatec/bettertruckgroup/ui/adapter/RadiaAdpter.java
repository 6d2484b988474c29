/*
 * Shows SelectBean.ChexingBean options as a single-choice grid and remembers the choice as
 * selectedPosition. The constructor finds the starting choice by matching ids, and each bind
 * paints an option through showSelect. A tap moves the selection, redraws the grid and passes the
 * tapped bean to MyRadioCallBack.
 */
package com.pridatec.bettertruckgroup.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.bean.SelectBean;

import java.util.List;

/**
 * Single-choice grid of options; the item given as selected starts highlighted.
 */
public class RadiaAdpter extends RecyclerView.Adapter<RadiaAdpter.ViewHolder> {

    private Context context;
    private List<SelectBean.ChexingBean> list;
    private MyRadioCallBack callBack;
    /**
     * -1 means nothing is highlighted. It stays -1 when no selected item is given or when no id
     * matches.
     */
    private int selectedPosition = -1;

    public RadiaAdpter(Context context, List<SelectBean.ChexingBean> list, MyRadioCallBack callBack, SelectBean.ChexingBean selected) {
        this.context = context;
        this.list = list;
        this.callBack = callBack;
        // The selected null check is part of the loop condition, so list.size() is never read when
        // nothing is preselected. The loop does not break, so if ids repeat, the last match wins.
        for (int i = 0; selected != null && i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).id, selected.id)) {
                selectedPosition = i;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_option, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvIgoTitle.setText(list.get(position).title);
        showSelect(holder.tvIgoTitle, position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Highlight shared by the option grids.
     */
    static void showSelect(TextView view, boolean select) {
        view.setBackgroundColor(select ? Color.parseColor("#ff7e00") : Color.parseColor("#f3f3f3"));
        view.setTextColor(select ? Color.WHITE : Color.parseColor("#333333"));
    }

    public interface MyRadioCallBack {
        void parentClick(SelectBean.ChexingBean model);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvIgoTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvIgoTitle = itemView.findViewById(R.id.tv_igo_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    selectedPosition = position;
                    // Redraws every item, because both the old highlight and the new one must
                    // change.
                    notifyDataSetChanged();
                    // Fires even when the tapped option was already selected.
                    callBack.parentClick(list.get(position));
                }
            });
        }
    }
}
