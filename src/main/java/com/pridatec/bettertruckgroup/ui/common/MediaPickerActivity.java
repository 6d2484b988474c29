/*
 * Lets the user pick photos, and optionally short MP4 videos, from shared storage and returns them
 * to the caller. getPath fills one list from MediaStore queries, and sortLists puts it newest
 * first. The adapter shows that same list in a three-column grid, so checkbox state set in the
 * adapter is read back here. Checked images go to ImagePreviewActivity. The result is set when a
 * VideoMsg or ImageMsg arrives over EventBus, which initView registers and onDestroy unregisters.
 */
package com.pridatec.bettertruckgroup.ui.common;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.bean.ImageMsg;
import com.pridatec.bettertruckgroup.bean.MediaBean;
import com.pridatec.bettertruckgroup.bean.VideoMsg;
import com.pridatec.bettertruckgroup.ui.adapter.PhotoSelectAdapter;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 照片选择
 */
public class MediaPickerActivity extends BaseActivity {

    @BindView(R.id.erv_amp)
    EasyRecylerView ervAmp;
    /**
     * Intent keys: IMAGE_NUM is passed straight to the adapter (0 when absent), HAS_VIDEO defaults
     * to true, and DATA is the key of the returned list.
     */
    public static String IMAGE_NUM = "imagenum";
    public static String HAS_VIDEO = "hasvideo";//是否显示视频
    public static String DATA = "data";
    /**
     * All media shown in the grid; the adapter holds this same instance, and checkbox state is
     * read back from its MediaBean items.
     */
    private List<MediaBean> list = new ArrayList<>();
    /**
     * Result holders reused by the event handlers; imdata also carries the checked items to the
     * preview screen.
     */
    final List<MediaBean> data = new ArrayList<>();
    final List<MediaBean> imdata = new ArrayList<>();
    private boolean hasVideo = true;

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        imageNum = getIntent().getIntExtra(IMAGE_NUM, 0);
        hasVideo = getIntent().getBooleanExtra(HAS_VIDEO, true);
        setContentView(R.layout.activity_media_picker);
    }

    private int imageNum;

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        // Videos are added before images and the whole list is then reordered, so query order does
        // not decide what is shown first.
        getPath();
        sortLists();
        PhotoSelectAdapter adapter = new PhotoSelectAdapter(this);
        adapter.setIntExtra(imageNum);
        adapter.setList(list);
        ervAmp.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        ervAmp.setAdapter(adapter);
        adapter.setOnVideoClickLinstener(new PhotoSelectAdapter.OnVideoClickLinstener() {

            @Override
            public void OnVideoClick(int position) {

            }
        });
    }


    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @OnClick({R.id.ib_amp_back, R.id.btn_amp_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_amp_back:
                finish();

                break;
            case R.id.btn_amp_right:
                // imdata is rebuilt from the checkbox flags on each tap, so items unchecked since
                // the last tap are dropped.
                imdata.clear();
                for (int i = 0; i < list.size(); i++) {
                    MediaBean s = list.get(i);
                    if (s.isCheckBox()) {
                        imdata.add(s);
                    }
                }

                if (imdata.size() == 0) {
                    Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, ImagePreviewActivity.class);
                    Bundle bundle=new Bundle();
                    // The cast holds because imdata is an ArrayList; the preview screen gets it
                    // under the key "list".
                    bundle.putSerializable("list",(Serializable)imdata);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                break;
        }
    }


    private void getPath() {
        if (hasVideo) {
            // Three columns, read back by position: path, duration, then modified time.
            String[] videoProjection = {MediaStore.MediaColumns.DATA, MediaStore.Video.VideoColumns.DURATION, "date_modified"};
            String videoOrder = "date_modified";
            Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            getVideoContentProvider(videoUri, videoProjection, videoOrder);
        }
        String[] imageProjection = {MediaStore.MediaColumns.DATA, MediaStore.Images.ImageColumns.DATE_MODIFIED};
        String imageOrder = "date_modified";
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        getImageContentProvider(imageUri, imageProjection, imageOrder);

    }


    private void sortLists() {
        Collections.sort(list, new DateComparator());
    }

    private class DateComparator implements Comparator<MediaBean> {

        @Override
        public int compare(MediaBean lhs, MediaBean rhs) {

            // Descending by date: for 200 and 100 it returns -1, which puts the 200 item first;
            // equal dates give 0 and keep their order.
            return lhs.getDateAdded() > rhs.getDateAdded() ? -1 : lhs.getDateAdded() < rhs.getDateAdded() ? 1 : 0;
        }
    }

    public void getVideoContentProvider(Uri contentUri, String[] projection, String order) {
        Cursor cursor = getContentResolver().query(contentUri, projection, null, null, order);
        if (cursor != null) {
            ArrayList<String> pathList = new ArrayList<String>();
            final ArrayList<String> duration = new ArrayList<String>();
            ArrayList<String> DateList = new ArrayList<String>();
            // Each row adds one value to each of the three lists, so index i refers to the same
            // video in all of them; a null duration is recorded as "0".
            while (cursor.moveToNext()) {

                for (int i = 0; i < projection.length; i++) {
                    if (i % 3 == 0) {
                        pathList.add(cursor.getString(i));
                    } else if (i % 3 == 1) {
                        duration.add(cursor.isNull(i) ? "0" : cursor.getString(i));
                    } else {
                        DateList.add(cursor.getString(i));
                    }
                }
            }
            cursor.close();
            for (int i = 0; i < pathList.size(); i++) {
                String s = duration.get(i);
                long l = Long.parseLong(s);
                // Duration is in milliseconds, and integer division gives whole seconds; for
                // example, 4500 becomes 4 and is shown as "00:04".
                int l1 = (int) l / 1000;
                // Only clips of 1 to 9 whole seconds with an .mp4 or .MP4 path are kept; 800 ms
                // gives 0 and 12000 ms gives 12, so both are skipped, and the "00:0" label relies
                // on this range.
                if (l1 < 10&&l1>0) {
                    if (pathList.get(i).endsWith(".mp4") || pathList.get(i).endsWith(".MP4")) {
                        MediaBean baseBean = new MediaBean();
                        baseBean.setIsvideo(true);
                        baseBean.setUrl(pathList.get(i));
                        baseBean.setVideosize("00:0" + l1);
                        // A null modified time leaves dateAdded unset on the bean.
                        if (DateList.get(i) != null) {
                            baseBean.setDateAdded(Long.valueOf(DateList.get(i)));
                        }
                        list.add(baseBean);
                    }
                }
            }
        }

    }

    /**
     * Same pattern as the video query, with two columns (path and modified time) and no filtering,
     * so every image row becomes a MediaBean.
     */
    public void getImageContentProvider(Uri contentUri, String[] projection, String order) {

        if (getContentResolver() != null) {
            Cursor cursor = getContentResolver().query(contentUri, projection, null, null, order);
            if (cursor != null) {
                ArrayList<String> pathList = new ArrayList<String>();
                ArrayList<String> DateList = new ArrayList<String>();
                while (cursor.moveToNext()) {
                    for (int i = 0; i < projection.length; i++) {
                        if (i % 2 == 0) {
                            pathList.add(cursor.getString(i));
                        } else {
                            DateList.add(cursor.getString(i));
                        }
                    }
                }
                cursor.close();
                for (int i = 0; i < pathList.size(); i++) {
                    MediaBean baseBean = new MediaBean();
                    baseBean.setIsvideo(false);
                    baseBean.setUrl(pathList.get(i));
                    if (DateList.get(i) != null) {
                        baseBean.setDateAdded(Long.valueOf(DateList.get(i)));
                    }
                    list.add(baseBean);
                }
            }
        }

    }

    @Subscribe
    public void onEventMainThread(VideoMsg msg) {
        data.clear();
        data.add(msg.getUrl());
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, (Serializable) data);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Subscribe
    public void onEventMainThread(ImageMsg msg) {
        imdata.clear();
        imdata.addAll(msg.getList());
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, (Serializable) imdata);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in initView, so events stop reaching this instance once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

}
