/*
 * Shows the user's chosen local images full screen in a pager and lets the user mark each one as
 * kept or dropped before confirming. The MediaBean list arrives in the "list" intent extra; one
 * ImageView is built per item and handed to ViewPagerAdapter. current tracks the page shown so the
 * status toggle acts on that item. On confirm, the unchecked items are removed from that same
 * list, which is then posted through EventBus as an ImageMsg before the activity closes.
 */
package com.pridatec.bettertruckgroup.ui.common;

import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.bean.ImageMsg;
import com.pridatec.bettertruckgroup.bean.MediaBean;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, ViewPager.OnPageChangeListener {


    @BindView(R.id.tv_aip_num)
    TextView tvAipNum;
    @BindView(R.id.tv_aip_status)
    TextView tvAipStatus;
    @BindView(R.id.vp_aip)
    ViewPager vpAip;

    /**
     * Items in pager order: page i shows list.get(i), and its isCheckBox flag is the kept state.
     */
    private List<MediaBean> list;
    /**
     * Built once in setOthers in the same order as list, so page indexes match list indexes.
     */
    private List<ImageView> imagelist = new ArrayList<>();
    private Drawable drawableOk;
    private Drawable drawableNo;
    /**
     * Index of the page shown. It starts at 0 to match setCurrentItem(0) and is updated only in
     * onPageSelected.
     */
    private int current = 0;

    @Override
    public void initView() {
        // Bounds are set here because setCompoundDrawables draws a drawable at its own bounds; the
        // size comes from its minimum width and height.
        drawableNo = getResources().getDrawable(R.mipmap.no);
        if (drawableNo != null) {
            drawableNo.setBounds(0, 0, drawableNo.getMinimumWidth(), drawableNo.getMinimumHeight());
        }
        drawableOk = getResources().getDrawable(R.mipmap.ok);
        if (drawableOk != null) {
            drawableOk.setBounds(0, 0, drawableOk.getMinimumWidth(), drawableOk.getMinimumHeight());
        }
        // This is null when the extra is missing, and setOthers then closes the activity.
        list = (List<MediaBean>) getIntent().getSerializableExtra("list");
        setContentView(R.layout.activity_image_preview);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void setOthers() {
        if (list == null) {
            finish();
        } else {
            // image_num takes the page number counted from 1 and the total, for example 1 and 4
            // for the first of four images.
            tvAipNum.setText(getResources().getString(R.string.image_num, 1, list.size()));
            tvAipStatus.setText("已选择");
            tvAipStatus.setCompoundDrawables(drawableOk, null, null, null);

            for (int i = 0; i < list.size(); i++) {
                MediaBean media = list.get(i);
                ImageView view = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(params);
                TruckApplication.setImage("file://" + media.getUrl(), view);
                imagelist.add(view);
            }

            ViewPagerAdapter adapter = new ViewPagerAdapter(imagelist);
            vpAip.setAdapter(adapter);
            vpAip.setOnPageChangeListener(this);
            vpAip.setCurrentItem(0);

        }
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }


    @OnClick({R.id.ib_aip_back, R.id.btn_aip_right, R.id.tv_aip_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_aip_back:
                finish();
                break;
            case R.id.btn_aip_right:
                if (list.size() != 0) {
                    // i advances only when an item is kept, because a removal shifts the next item
                    // into slot i. For example, [kept, dropped, dropped, kept] goes to [kept,
                    // dropped, kept] and then [kept, kept], and the loop ends at i=2.
                    for (int i = 0; i < list.size(); ) {
                        MediaBean s = list.get(i);
                        if (!s.isCheckBox()) {
                            list.remove(i);
                        } else {
                            i++;
                        }
                    }
                }

                // The posted list is the same object that was received, now holding only checked
                // items, and it may be empty.
                EventBus.getDefault().post(new ImageMsg(list));
                finish();
                break;
            case R.id.tv_aip_status:
                // Flips the kept flag of the page shown, then updates the label and icon to match
                // the new value.
                final MediaBean s = list.get(current);
                s.setCheckBox(!s.isCheckBox());
                Log.e(TAG, "== position " + current + " is select =" + s.isCheckBox());
                if (!s.isCheckBox()) {
                    tvAipStatus.setText("已取消");
                    tvAipStatus.setCompoundDrawables(drawableNo, null, null, null);
                } else {
                    tvAipStatus.setText("已选择");
                    tvAipStatus.setCompoundDrawables(drawableOk, null, null, null);
                }
                break;
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        final MediaBean s = list.get(current);
        s.setCheckBox(!s.isCheckBox());
        if (!s.isCheckBox()) {
            tvAipStatus.setText("已取消");
            tvAipStatus.setCompoundDrawables(drawableNo, null, null, null);
        } else {
            tvAipStatus.setText("已选择");
            tvAipStatus.setCompoundDrawables(drawableOk, null, null, null);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The label shows the stored flag of the newly shown page, so toggles made earlier on that
        // page persist.
        final MediaBean s = list.get(position);
        if (s.isCheckBox()) {
            tvAipStatus.setText("已选择");
            tvAipStatus.setCompoundDrawables(drawableOk, null, null, null);
        } else {
            tvAipStatus.setText("已取消");
            tvAipStatus.setCompoundDrawables(drawableNo, null, null, null);
        }

        this.current = position;
        tvAipNum.setText(getResources().getString(R.string.image_num, position + 1, list.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves the prebuilt ImageViews instead of creating pages, so a page that leaves and returns
     * is the same view, with its image already loaded.
     */
    class ViewPagerAdapter extends PagerAdapter {
        private List<ImageView> list;

        public ViewPagerAdapter(List<ImageView> list) {
            this.list = list;
        }

        // 获得页卡数
        @Override
        public int getCount() {
            return list.size();
        }

        // 判断Viewpage和对象是不是一个值
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // 把 position 对应的视图加入容器并返回
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is returned as the page key, which is why isViewFromObject compares
            // by identity.
            ImageView imageView = list.get(position);
            container.addView(imageView);
            return imageView;
        }

        // 销毁Item
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in the list and is added back when the page is
            // needed again.
            ImageView imageView = list.get(position);
            container.removeView(imageView);
        }

    }

}
