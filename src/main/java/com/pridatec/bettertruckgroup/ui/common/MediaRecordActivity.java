/*
 * The activity is a JCameraView host. The capture callback writes the bitmap to the cache
 * directory, sets the result and finishes. The camera view's lifecycle is forwarded from onResume
 * and onPause.
 */
package com.pridatec.bettertruckgroup.ui.common;

import android.content.Intent;
import android.graphics.Bitmap;

import butterknife.BindView;

import com.cjt2325.cameralibrary.JCameraListener;
import com.cjt2325.cameralibrary.JCameraView;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera screen: takes a picture, saves it as JPEG and returns its file as "path" with "isVideo" false.
 */
public class MediaRecordActivity extends BaseActivity implements JCameraListener {

    @BindView(R.id.jcv_amr)
    JCameraView jcvAmr;

    @Override
    public void initView() {
        setContentView(R.layout.activity_media_record);
    }

    @Override
    public void setListener() {
        // jcvAmr must already be bound when this runs, because it is dereferenced without a null
        // check.
        jcvAmr.setJCameraLisenter(this);
    }

    @Override
    public void setOthers() {
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public void captureSuccess(Bitmap bitmap) {
        // The file name is the current time in milliseconds, so two captures in the same
        // millisecond would overwrite each other.
        File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The bitmap is written as JPEG at quality 90 of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // On a write failure, the method shows a toast and returns without setting a result.
            // The finally block still closes the stream.
            toastMsg("照片保存失败");
            return;
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // This point is reached even if close() failed, because that exception is only printed.
        setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()).putExtra("isVideo", false));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera view is resumed after the activity and paused after it, so the camera follows
        // the screen's visibility.
        jcvAmr.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jcvAmr.onPause();
    }
}
