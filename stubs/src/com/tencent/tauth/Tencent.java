// Stand-in for the QQ open SDK's Tencent (a sign-in and share service): login answers on the main thread
// with an authorisation derived from the app id; a share is kept (see getLastShare) and answers complete.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Fakes sign-in and sharing without the QQ app: login derives an openid and tokens as MD5 hex of
 * strings built from the app id, and each share copies its bundle into one static slot before
 * posting completion to the main thread.
 */
public class Tencent {
    private static Bundle lastShare;
    private final String appId;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static Bundle getLastShare() {
        return lastShare;
    }

    /**
     * Always returns false and ignores its arguments, unlike the SDK, which hands a returned login
     * or share result to the listener.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isSessionValid() {
        return openId != null;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        openId = digest("openid:" + appId);
        JSONObject auth = new JSONObject();
        try {
            auth.put("ret", 0);
            auth.put("openid", openId);
            auth.put("access_token", digest("access_token:" + appId + ":" + openId + ":" + scope));
            auth.put("pay_token", digest("pay_token:" + appId + ":" + openId));
            auth.put("expires_in", 7776000);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        complete(listener, auth);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastShare = new Bundle(params);
        JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        complete(listener, answer);
    }

    private static void complete(final IUiListener listener, final JSONObject response) {
        if (listener == null)
            return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }

    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash)
                hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
