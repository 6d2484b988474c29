/*
 * Sends posts through HttpUtil.sendPost over the JVM's proxy settings and checks what the callback
 * receives: the request code passed in, the result code, the response, and that the callback runs
 * on the main thread even when the post starts on another thread. The cases cover a success (1),
 * refused replies (0 with a msg field, or 2), an HTML page (0), and failures (-1 with no response)
 * from a closed proxy port or an unknown path. Logins need an SMS code first, which sendSmsCode
 * gets in three steps: captcha image, captcha answer, then send_code.
 */
package com.pridatec.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.JsonParser;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.pridatec.bettertruckgroup.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Scanner;

/** HttpUtil against the backend stand-in, reached through the JVM's proxy settings as the app reaches it. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    /**
     * done is volatile and written last, so a thread that sees it true also sees the other fields
     * already stored.
     */
    private static class Call implements HttpUtil.HttpCallbackListener {
        volatile boolean done;
        int requestCode;
        int code;
        ResponseInfo<String> info;
        boolean onMainThread;

        @Override
        public void httpCallBack(int requestCode, ResponseInfo<String> info, int code) {
            this.requestCode = requestCode;
            this.info = info;
            this.code = code;
            // Compares loopers to tell whether the callback ran on the main thread.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }
    }

    /**
     * Reads the arguments as name, value pairs, so they must come in pairs.
     */
    private static RequestParams form(String... fields) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < fields.length; i += 2) {
            params.addBodyParameter(fields[i], fields[i + 1]);
        }
        return params;
    }

    private static Call await(final Call call) {
        Waits.until("the callback", () -> call.done);
        return call;
    }

    /**
     * Sends the form with request code 7 and returns only once the callback has run.
     */
    private static Call post(String url, String... fields) {
        Call call = new Call();
        HttpUtil.sendPost(RuntimeEnvironment.getApplication(), form(fields), url, 7, call);
        return await(call);
    }

    /** What the image loader and the tester do: a plain GET through the proxy. */
    private static String get(String url) throws Exception {
        // The \A delimiter makes the scanner return the whole body as one token; an empty body
        // gives an empty string.
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    /**
     * Reads the data field of a JSON object reply as a string.
     */
    private static String data(String json) {
        return JsonParser.parseString(json).getAsJsonObject().get("data").getAsString();
    }

    /** The captcha is read off its image by a person, played here by the stand-in's admin path. */
    private static void sendSmsCode(String phone) throws Exception {
        // nanoTime gives each call its own pic_token, so the image fetch and the captcha lookup
        // refer to the same fresh token.
        String picToken = String.valueOf(System.nanoTime());
        get("https://server.example/api/tourist/getcode?pic_token=" + picToken);
        String captcha = data(get("http://server.example/admin/captcha?pic_token=" + picToken));
        Call sent = post("https://server.example/api/tourist/send_code", "phone", phone, "code", captcha, "pic_token", picToken);
        // send_code must answer 1 before any login can use the code.
        assertEquals(1, sent.code);
    }

    @Test
    public void successCallsBackOnTheMainThreadWithTheBody() throws Exception {
        // A post with no fields; the reply body must contain a zimu key.
        Call call = post("https://truck.example/api/index/city");
        assertEquals(1, call.code);
        assertEquals(7, call.requestCode);
        assertTrue(call.onMainThread);
        assertTrue(call.info.result, call.info.result.contains("\"zimu\""));

        final Call fromWorker = new Call();
        // The post starts on a worker thread that is joined right away, yet the callback must
        // still arrive on the main thread with request code 3.
        Thread worker = new Thread(() -> HttpUtil.sendPost(RuntimeEnvironment.getApplication(), form(),
                "https://api-host.example/api/index/tel", 3, fromWorker));
        worker.start();
        worker.join();
        await(fromWorker);
        assertEquals(1, fromWorker.code);
        assertEquals(3, fromWorker.requestCode);
        assertTrue(fromWorker.onMainThread);
    }

    @Test
    public void refusedOrPlainRepliesGiveTheirSta() throws Exception {
        sendSmsCode("13700000001");
        // A wrong checkcode after a code was sent is refused with 0 and a msg field.
        Call wrongCode = post("https://server.example/api/tourist/login", "phone", "13700000001", "checkcode", "x");
        assertEquals(0, wrongCode.code);
        assertTrue(wrongCode.info.result, wrongCode.info.result.contains("\"msg\""));

        // yanzheng for an unknown openid gives code 2.
        Call unbound = post("https://server.example/api/index/yanzheng", "type", "1", "openid", "nobody");
        assertEquals(2, unbound.code);

        // A reply that is an HTML page rather than JSON gives 0, with the page as the result.
        Call page = post("http://server.example/index/index/zhuce");
        assertEquals(0, page.code);
        assertTrue(page.info.result, page.info.result.contains("<html>"));
    }

    @Test
    public void networkFailureOrErrorStatusGivesMinusOne() throws Exception {
        // The proxy port is taken from a socket closed at once, and the saved port is restored in
        // finally so the later posts get through.
        String proxyPort = System.getProperty("https.proxyPort");
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("https.proxyPort", String.valueOf(closed));
        try {
            Call unreachable = post("https://api.example/api/index/tel");
            assertEquals(-1, unreachable.code);
            assertNull(unreachable.info);
        } finally {
            System.setProperty("https.proxyPort", proxyPort);
        }
        // Even with a working proxy, an unknown path gives -1 and no response info.
        Call notFound = post("https://api.example/api/index/no_such_path");
        assertEquals(-1, notFound.code);
        assertNull(notFound.info);
    }

    @Test
    public void httpsPathAnswersThroughTheProxy() throws Exception {
        sendSmsCode("13700000002");
        // The SMS code sent above is read back from the admin path for the login. The access token
        // from the login reply is then used on a different host name.
        String sms = data(get("http://server.example/admin/sms?phone=13700000002"));
        Call login = post("https://server.example/api/tourist/login", "phone", "13700000002", "checkcode", sms);
        assertEquals(1, login.code);
        String token = JsonParser.parseString(login.info.result).getAsJsonObject()
                .getAsJsonObject("data").get("access_token").getAsString();

        Call added = post("https://truckline.example/api/shipper/dozhuanxian",
                "access_token", token, "chufadi", "深圳市南山区", "daodadi", "北京市朝阳区");
        // If the code is not 1, the failure message shows the reply body, or "no reply" when there
        // was none.
        assertEquals(added.info == null ? "no reply" : added.info.result, 1, added.code);
    }
}
