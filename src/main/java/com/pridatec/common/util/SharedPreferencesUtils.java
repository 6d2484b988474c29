package com.pridatec.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pridatec.common.entity.LoginInfo;

public class SharedPreferencesUtils {
    private static final String NAME = "config";
    private static final String LOGIN_PHONE = "login_phone";
    private static final String LOGIN_PASSWORD = "login_password";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * The remembered login, or null when none was saved.
     */
    public static LoginInfo getUserLogin(Context context) {
        String phone = sp(context).getString(LOGIN_PHONE, null);
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        return new LoginInfo(phone, sp(context).getString(LOGIN_PASSWORD, ""));
    }

    public static void saveUserLogin(LoginInfo info, Context context) {
        sp(context).edit()
                .putString(LOGIN_PHONE, info.getPhone())
                .putString(LOGIN_PASSWORD, info.getPassword())
                .apply();
    }
}
