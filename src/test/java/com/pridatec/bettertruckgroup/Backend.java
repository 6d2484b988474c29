package com.pridatec.bettertruckgroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridatec.bettertruckgroup.app.TruckApplication;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Plays the people in the loop at the backend stand-in (the captcha a person reads, the SMS that reaches a
 * phone, the reviewer of applications), and logs a phone in for the jobs that start logged in.
 * Requests go through the test JVM's proxy settings, as the app's do.
 */
public final class Backend {
    public static final String HOST = "https://api.example";

    private Backend() {
    }

    public static JsonObject get(String path) throws Exception {
        return call(path, null);
    }

    public static JsonObject post(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        return call(path, form.toString());
    }

    private static JsonObject call(String path, String form) throws Exception {
        return JsonParser.parseString(raw(path, form)).getAsJsonObject();
    }

    private static String raw(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(HOST + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "{}";
        }
    }

    /** The text a person reads off the captcha picture fetched with this pic_token. */
    public static String captcha(String picToken) throws Exception {
        return get("/admin/captcha?pic_token=" + picToken).get("data").getAsString();
    }

    /** The SMS code last sent to this phone. */
    public static String sms(String phone) throws Exception {
        return get("/admin/sms?phone=" + phone).get("data").getAsString();
    }

    /** The reviewer's answer to a pending broker or shipper application: result 3 approves, 4 rejects. */
    public static JsonObject review(String kind, String phone, String result) throws Exception {
        return get("/admin/" + kind + "?phone=" + phone + "&result=" + result);
    }

    /** Logs the phone in at the stand-in and hands the token to the app, as LoginActivity does. */
    public static String login(String phone) throws Exception {
        String picToken = "t" + System.nanoTime();
        raw("/api/tourist/getcode?pic_token=" + picToken, null);
        post("/api/tourist/send_code", "phone", phone, "code", captcha(picToken), "pic_token", picToken);
        String token = post("/api/tourist/login", "phone", phone, "checkcode", sms(phone))
                .getAsJsonObject("data").get("access_token").getAsString();
        TruckApplication.getInstance().setToken(token);
        return token;
    }
}
