package com.pridatec.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonParser;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts form fields to the backend off the main thread and calls back on the main thread with the caller's
 * request code: -1 when the call failed (no network, I/O error, HTTP status not 2xx), else the reply's "sta"
 * (0 when it has none) and the raw body.
 */
public class HttpUtil {
    private static final String TAG = "HttpUtil";

    public interface HttpCallbackListener {
        void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int code);
    }

    public static void sendPost(Context context, final RequestParams params, final String url, final int requestCode,
                                final HttpCallbackListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String body = post(url, params);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.httpCallBack(requestCode, body == null ? null : new ResponseInfo<String>(body),
                                body == null ? -1 : sta(body));
                    }
                });
            }
        }).start();
    }

    private static String post(String url, RequestParams params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> field : params.getBodyParams()) {
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8"));
                if (field.getValue() != null) {
                    form.append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
                }
            }
            byte[] body = form.toString().getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            if (connection.getResponseCode() / 100 != 2) {
                Log.w(TAG, url + " answered " + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, url + " failed", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static int sta(String body) {
        try {
            return JsonParser.parseString(body).getAsJsonObject().get("sta").getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
