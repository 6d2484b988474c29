/*
 * Shows media thumbnails in a RecyclerView as square cells sized three to a row, plus one extra
 * cell while the list is below maxLength. onBindViewHolder loads each item's url with Glide and
 * shows its delete icon; a position past the list gets a fixed image with no delete icon. Taps on
 * the picture or the delete icon report the adapter position to OnMediaActionLinstener. setList
 * only swaps the reference, so a redraw needs the caller's notify calls.
 */
package com.pridatec.bettertruckgroup.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.bean.MediaBean;
import com.pridatec.common.util.ScreenTools;

import java.util.List;

public class MediaShowAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MediaBean> list;
    private int itemLength;
    /**
     * Cap on shown items; the extra cell disappears once the list holds this many.
     */
    private int maxLength = 15;
    private int dimen5;
    private int dimen10;
    private OnMediaActionLinstener onMediaActionLinstener;
    /**
     * When true, getItemCount is always 1, whatever the list size.
     */
    private boolean isVideo;

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setList(List<MediaBean> list) {
        this.list = list;
    }

    public void setOnMediaActionLinstener(OnMediaActionLinstener onMediaActionLinstener) {
        this.onMediaActionLinstener = onMediaActionLinstener;
    }

    public interface OnMediaActionLinstener{
        void onMediaDelete(int position);
        void onMediaClick(int position);
    }


    public MediaShowAdapter(Context context){
        this.context = context;
        dimen5 = context.getResources().getDimensionPixelSize(R.dimen.dimen_5dp);
        dimen10 = context.getResources().getDimensionPixelSize(R.dimen.dimen_10dp);
        // Side of each square cell in pixels: screen width minus six 10dp gaps, divided by three.
        // For example, a width of 1080 with dimen10 at 30 gives (1080-180)/3 = 300.
        itemLength = (ScreenTools.instance(context).getScreenWidth()-dimen10*6)/3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_image,parent,false);
        return new MediaShowImageHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaBean baseBean = null;
        // A null list, or a position one past the end (the extra cell), leaves baseBean null.
        if (list != null && position < list.size()){
            baseBean = list.get(position);
        }
        MediaShowImageHolder imageHolder = (MediaShowImageHolder) holder;
        if (baseBean != null){
            Glide.with(context)
                .load(baseBean.getUrl())
                .into(imageHolder.ivIgiPic);
            imageHolder.ivIgiDelete.setVisibility(View.VISIBLE);
        }else {
            // The extra slot shows a fixed image and hides its delete icon. A load still pending
            // for a recycled cell is cancelled first, so it cannot overwrite the image.
            Glide.clear(imageHolder.ivIgiPic);
            imageHolder.ivIgiPic.setImageResource(R.drawable.icon17);
            imageHolder.ivIgiDelete.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        int size;
        // In video mode a single cell is shown: the first item if one exists, otherwise the extra
        // cell.
        if (isVideo){
            size = 1;
        }else {
            // For example, with maxLength 15: 4 items give 5 cells, 15 items give 15 with no extra
            // cell, and a null list gives 1.
            size = 0;
            if (list != null)size = list.size();
            if ( size < maxLength){
                size++;
            }
        }
        return size;
    }

    /**
     * 判断条目显示相应布局
     */
    @Override
    public int getItemViewType(int position) {
        MediaBean baseBean = null;
        if (list != null && position < list.size()){
            baseBean = list.get(position);
        }
        // Returns 0 for a video item and 1 for anything else, including the extra cell;
        // onCreateViewHolder ignores viewType, so both use the same layout.
        return baseBean != null && baseBean.isvideo() ? 0 : 1;
    }

    class MediaShowImageHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_igi_pic)
        ImageView ivIgiPic;
        @BindView(R.id.iv_igi_delete)
        ImageView ivIgiDelete;

        MediaShowImageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Each cell is a square of itemLength with 5dp side margins and a 10dp top margin, set
            // in code instead of in the layout.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(itemLength,itemLength);
            params.setMargins(dimen5,dimen10,dimen5,0);
            itemView.setLayoutParams(params);

            setListener();
        }

        private void setListener(){
            // Listeners are attached once per holder; getAdapterPosition is read at tap time, so
            // it follows the cell's current position and can be RecyclerView.NO_POSITION (-1)
            // while a layout is pending.
            ivIgiDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMediaActionLinstener != null)onMediaActionLinstener.onMediaDelete(getAdapterPosition());
                }
            });
            ivIgiPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMediaActionLinstener != null)onMediaActionLinstener.onMediaClick(getAdapterPosition());
                }
            });
        }
    }
}
