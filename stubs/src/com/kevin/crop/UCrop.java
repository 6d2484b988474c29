// Stand-in for the UCrop fork (com.kevin.crop): builds the crop request for the app's own crop screen, and
// crops: cropTo cuts the largest centred region of the requested aspect ratio and writes it as JPEG.
package com.kevin.crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final String EXTRA_INPUT_URI = "com.kevin.crop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.kevin.crop.OutputUri";
    public static final String EXTRA_ASPECT_RATIO_X = "com.kevin.crop.AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "com.kevin.crop.AspectRatioY";

    private final Intent intent = new Intent();
    private Class<?> targetActivity;

    private UCrop(Uri source, Uri destination) {
        intent.putExtra(EXTRA_INPUT_URI, source).putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withTargetActivity(Class<?> targetActivity) {
        this.targetActivity = targetActivity;
        return this;
    }

    public UCrop withAspectRatio(float x, float y) {
        intent.putExtra(EXTRA_ASPECT_RATIO_X, x).putExtra(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent(intent).setClass(context, targetActivity);
    }

    public void start(Context context, Fragment fragment) {
        fragment.startActivityForResult(getIntent(context), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /**
     * The centred region is always taken here, while in UCrop the user moves and scales the crop
     * frame on screen.
     */
    public static Uri cropTo(Context context, Intent request) throws IOException {
        Uri input = request.getParcelableExtra(EXTRA_INPUT_URI);
        Uri output = request.getParcelableExtra(EXTRA_OUTPUT_URI);
        Bitmap source;
        try (InputStream in = "file".equals(input.getScheme()) ? new FileInputStream(input.getPath())
                : context.getContentResolver().openInputStream(input)) {
            source = BitmapFactory.decodeStream(in);
        }
        if (source == null)
            throw new IOException("not an image: " + input);
        int width = source.getWidth();
        int height = source.getHeight();
        float ratio = request.getFloatExtra(EXTRA_ASPECT_RATIO_X, 0) / request.getFloatExtra(EXTRA_ASPECT_RATIO_Y, 1);
        if (ratio > 0) {
            if (width > height * ratio)
                width = Math.round(height * ratio);
            else
                height = Math.round(width / ratio);
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return output;
    }
}
