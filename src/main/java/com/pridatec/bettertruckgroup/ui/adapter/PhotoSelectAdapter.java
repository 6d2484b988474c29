/*
 * Shows MediaBean items in a grid whose cells are one third of the screen width tall, loading each
 * thumbnail with Glide. The list and the picture limit arrive through setters, and setList does
 * not notify, so the caller must refresh the adapter after calling it. A tap on a video gives its
 * position to the optional listener and posts a VideoMsg on the default EventBus. A tap on a
 * picture flips the check state held in its bean, within the intExtra limit.
 */
package com.pridatec.bettertruckgroup.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.bean.MediaBean;
import com.pridatec.bettertruckgroup.bean.VideoMsg;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Grid of the device's pictures and videos. A picture tap toggles its check, up to intExtra
 * checks; a video tap picks that video at once.
 */
public class PhotoSelectAdapter extends RecyclerView.Adapter<PhotoSelectAdapter.ViewHolder> {

    private Context context;
    private List<MediaBean> list;
    /**
     * Maximum number of checked pictures. It is 0 until setIntExtra is called, and while it is 0
     * no unchecked picture can be checked.
     */
    private int intExtra;
    private int itemLength;
    private OnVideoClickLinstener onVideoClickLinstener;

    public PhotoSelectAdapter(Context context) {
        this.context = context;
        // Integer division of the screen width, e.g. 1080 px gives 360 px; the ViewHolder uses
        // this as each cell's height.
        itemLength = context.getResources().getDisplayMetrics().widthPixels / 3;
    }

    public void setIntExtra(int intExtra) {
        this.intExtra = intExtra;
    }

    public void setList(List<MediaBean> list) {
        this.list = list;
    }

    public void setOnVideoClickLinstener(OnVideoClickLinstener onVideoClickLinstener) {
        this.onVideoClickLinstener = onVideoClickLinstener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MediaBean bean = list.get(position);
        Glide.with(context).load(bean.getUrl()).into(holder.ivIgpPic);
        // Pictures show the check box and hide the size label; videos show the size label and hide
        // the check box.
        holder.cbIgpCheck.setVisibility(bean.isvideo() ? View.GONE : View.VISIBLE);
        holder.cbIgpCheck.setChecked(bean.isCheckBox());
        holder.tvIgpSize.setVisibility(bean.isvideo() ? View.VISIBLE : View.GONE);
        holder.tvIgpSize.setText(bean.getVideosize());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Counts checked beans across the whole list on every call, so the cost of each picture tap
     * grows with the list.
     */
    private int checkedCount() {
        int count = 0;
        for (MediaBean bean : list) {
            if (bean.isCheckBox()) count++;
        }
        return count;
    }

    public interface OnVideoClickLinstener {
        void OnVideoClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIgpPic;
        CheckBox cbIgpCheck;
        TextView tvIgpSize;

        ViewHolder(View itemView) {
            super(itemView);
            itemView.getLayoutParams().height = itemLength;
            ivIgpPic = itemView.findViewById(R.id.iv_igp_pic);
            cbIgpCheck = itemView.findViewById(R.id.cb_igp_check);
            tvIgpSize = itemView.findViewById(R.id.tv_igp_size);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder's item has been removed or is not laid out yet,
                    // so the tap is ignored.
                    if (position == RecyclerView.NO_POSITION) return;
                    MediaBean bean = list.get(position);
                    if (bean.isvideo()) {
                        if (onVideoClickLinstener != null) onVideoClickLinstener.OnVideoClick(position);
                        EventBus.getDefault().post(new VideoMsg(bean));
                    } else if (bean.isCheckBox() || checkedCount() < intExtra) {
                        bean.setCheckBox(!bean.isCheckBox());
                        // Rebinds only this cell, so its check box shows the new state.
                        notifyItemChanged(position);
                    } else {
                        Toast.makeText(context, "最多只能选择" + intExtra + "张图片", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
