package com.pridatec.bettertruckgroup.ui.common;

import android.content.Intent;

import com.kevin.crop.UCrop;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;

/**
 * UCrop's target for the avatar: crops the input image to the requested ratio into the output Uri
 * and returns that Uri; a failed crop returns no Uri.
 */
public class CropAvatarActivity extends BaseActivity {

    @Override
    public void initView() {
    }

    @Override
    public void setListener() {
    }

    @Override
    public void setOthers() {
        Intent result = new Intent();
        try {
            result.putExtra(UCrop.EXTRA_OUTPUT_URI, UCrop.cropTo(this, getIntent()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }
}
