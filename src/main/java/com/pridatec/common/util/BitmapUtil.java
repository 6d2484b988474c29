/*
 * Picture helpers. One turns a local picture file into base64 JPEG text within a size limit. The
 * other downloads a picture and shrinks it to a thumbnail at most 120 px on its longer side. Both
 * scale with Bitmap.createScaledBitmap and recycle each bitmap they replace.
 */
package com.pridatec.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtil {
    /**
     * Limit, in characters of base64 text: 512000.
     */
    private static final int MAX_BASE64_LENGTH = 500 * 1024;
    private static final int MAX_DECODE_SIDE = 1600;
    private static final int THUMB_SIDE = 120;

    /**
     * The picture file as JPEG in base64, shrunk (lower quality, then smaller size) until the text
     * is under 500 kB. Null when the file is not a picture.
     */
    public static String getBase64Below500kb(String filePath) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Reads only the dimensions; a file that cannot be decoded leaves them non-positive.
        BitmapFactory.decodeFile(filePath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while the longer side would still be 1600 or more. A 4000×3000
        // photo stops at sample size 2, since 4000 / 4 = 1000 < 1600, and decodes at about
        // 2000×1500.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_DECODE_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }
        int quality = 90;
        while (true) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // NO_WRAP leaves out line breaks, so the length counts only encoded data.
            String base64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            // The 16-pixel floor ends the loop even when the limit is never met, and that text is
            // returned as it is.
            if (base64.length() < MAX_BASE64_LENGTH || bitmap.getWidth() < 16 || bitmap.getHeight() < 16) {
                bitmap.recycle();
                return base64;
            }
            // Quality drops from 90 to 80, 70, 60 and 50. After that it stays at 50, and each pass
            // shrinks both sides to four fifths.
            if (quality > 50) {
                quality -= 10;
            } else {
                Bitmap smaller = Bitmap.createScaledBitmap(bitmap,
                        bitmap.getWidth() * 4 / 5, bitmap.getHeight() * 4 / 5, true);
                bitmap.recycle();
                bitmap = smaller;
            }
        }
    }

    /**
     * Downloads a picture and scales it to a small share thumbnail.
     */
    public static Bitmap createImageFromUrl(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Both the connect and each read give up after 10 s with an IOException.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        Bitmap bitmap;
        InputStream in = conn.getInputStream();
        try {
            // The stream is closed and the connection dropped even if decoding throws.
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
            conn.disconnect();
        }
        if (bitmap == null) {
            throw new IOException("not a picture: " + url);
        }
        // For example, 600×400 gives a scale of 0.2 and a 120×80 thumbnail. A picture already
        // within 120 px keeps a scale of 1 and is returned as decoded.
        float scale = Math.min(1f, (float) THUMB_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            // Math.max(1, ...) keeps a very thin side from rounding to 0 pixels, which
            // createScaledBitmap would reject.
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            bitmap.recycle();
            bitmap = thumb;
        }
        return bitmap;
    }
}
