/*
 * Builds the banner's pages, each an ImageView stretched to fill and set from a drawable resource
 * id.
 */
package com.pridatec.bettertruckgroup.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;

/**
 * 功能描述:引导页的图片
 */
public class BannerHomeAdapter implements Holder<Integer> {
    /**
     * Holds the view from the last createView, so UpdateUI must follow createView on the same
     * holder.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Integer data) {
        // data is a drawable resource id, not a URL.
        imageView.setImageResource(data);
    }
}
