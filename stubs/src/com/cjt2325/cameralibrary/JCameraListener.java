// Stand-in for the CameraView library's JCameraListener: receives the captured picture.
package com.cjt2325.cameralibrary;

import android.graphics.Bitmap;

public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);
}
