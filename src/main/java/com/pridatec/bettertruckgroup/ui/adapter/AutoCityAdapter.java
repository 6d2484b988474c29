/*
 * Feeds place input tips into a filtering drop-down and shows each tip's name. The filter does no
 * matching: it returns the list given to the constructor, so whoever fills that list decides what
 * is shown. Choosing a row turns the tip into its name as the field's text.
 */
package com.pridatec.bettertruckgroup.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;

import java.util.List;

/**
 * Drop-down of input tips by name. The tips come already matched to the query, so the filter
 * keeps them all.
 */
public class AutoCityAdapter extends ArrayAdapter<Tip> {

    private int resource;
    /**
     * The same list reference passed to super, so filling it and then redrawing updates both the
     * rows and the filter result.
     */
    private List<Tip> tips;

    public AutoCityAdapter(Context context, int resource, List<Tip> tips) {
        super(context, resource, tips);
        this.resource = resource;
        this.tips = tips;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when given. The layout's root must be a TextView or the cast fails.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false));
        view.setText(getItem(position).getName());
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Returns the whole list whatever the constraint: typing "x" still keeps every
                // tip. count is 0 for a null list.
                results.values = tips;
                results.count = tips == null ? 0 : tips.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The results are not copied anywhere, because the adapter already holds the tips;
                // this only redraws.
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Text placed in the input field when a row is chosen.
                return ((Tip) resultValue).getName();
            }
        };
    }
}
