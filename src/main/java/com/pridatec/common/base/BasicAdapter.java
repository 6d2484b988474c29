/*
 * Base adapter that treats a null list as empty and uses positions as item ids.
 */
package com.pridatec.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over the caller's own list (not a copy), so changes to that list show after
 * notifyDataSetChanged.
 */
public abstract class BasicAdapter<T> extends BaseAdapter {
    protected List<T> list;
    protected Context context;

    public BasicAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        // position must be below getCount; with a null list, any position gives null.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Swaps in another list and redraws; the old list is no longer used.
     */
    public void setListForAdapter(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    protected View inflateView(Context context, int layoutRes) {
        // Inflated with no parent, so the layout_ params on the item layout's root are not
        // applied.
        return LayoutInflater.from(context).inflate(layoutRes, null);
    }
}
