/*
 * Shows one or more images in a full-screen pager that does not loop, with page dots, optional
 * caption text, and a back button that closes the screen. The images come from the "list"
 * string-array extra, with the single "image" extra added at the end when it is non-empty. The
 * "content" extra fills the caption. initView reads the list before inflating the layout, and
 * setOthers builds the pager and the caption. Each page is a NetworkImageHolderView that loads its
 * string through TruckApplication.setImage.
 */
package com.pridatec.bettertruckgroup.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;
import com.pridatec.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BigImageActivity extends BaseActivity {


    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.tv_abi_content)
    TextView tvAbiContent;

    private List<String> list;

    @Override
    public void initView() {
        // This is null when the intent has no "list" extra; setOthers replaces null with an empty
        // list before adding to it.
        list = getIntent().getStringArrayListExtra("list");
        setContentView(R.layout.activity_big_image);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        String mImage = getIntent().getStringExtra("image");
        String mContent = getIntent().getStringExtra("content");
        if (list == null) {
            list = new ArrayList<>();
        }
        // The single image goes after the list. For example, list ["a","b"] plus image "c" gives
        // three pages with "c" last, and if both are empty the pager gets no pages.
        if (!TextUtils.isEmpty(mImage))
            list.add(mImage);
        convenientBanner.setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_focused});
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // With looping off, the first and last pages are hard ends, so one image cannot be swiped
        // around.
        convenientBanner.setCanLoop(false);
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, list);
        // The caption shows only for non-empty content, after passing through
        // StringUtils.checkIsBase64; otherwise GONE removes the text view from the layout.
        if (!TextUtils.isEmpty(mContent)) {
            tvAbiContent.setText(StringUtils.checkIsBase64(mContent));
            tvAbiContent.setVisibility(View.VISIBLE);
        } else {
            tvAbiContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    /**
     * 图片控件
     */
    class NetworkImageHolderView implements Holder<String> {
        /**
         * createView sets this view and UpdateUI fills it, so each holder loads its image into the
         * view it created itself.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            imageView.setBackgroundColor(Color.BLACK);
            // A black background with FIT_CENTER shows the whole image scaled to fit without
            // cropping, with black bars around it.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, final String data) {
            TruckApplication.setImage(data, imageView);
        }
    }

    @OnClick(R.id.ib_abi_back)
    public void onViewClicked() {
        finish();
    }
}
