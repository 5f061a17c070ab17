/*
 * Tests the request stack from RequestFactory through HttpClient to StandInServer and back into
 * ActionDispatchHandler callbacks. Each test points HttpClient at the server through a system
 * property and records callbacks as strings in calls. await polls until "finish" appears, and the
 * upload test adds that same marker itself. Other tests pass onResponse a fixed answer whose
 * actions list the handler must carry out. The failure test checks that transport errors reach the
 * toasts, while the business callbacks stay silent.
 */
package com.sdk.http;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.cyvaza.vip.server.StandInServer;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.framework.FrameworkHolder;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;
import com.sdk.upload.PictureUploadCallback;
import com.sdk.upload.PictureUploader;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import syvelio.framework.MageApplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Requests through RequestFactory and the transport to the stand-in server, and back to the handlers. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    /**
     * Started once for the class and reused, since each test only resets its data.
     */
    private static String server;
    private Activity activity;
    private final List<String> calls = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @Before
    public void setUp() {
        // Set again before every test because transportFailuresReachTheErrorMessages points it at
        // a closed port.
        System.setProperty(HttpClient.SERVER_PROPERTY, server);
        StandInServer.reset();
        // The application context is handed to both MageApplication.d_3 and FrameworkHolder before
        // any request is built.
        MageApplication.d_3 = RuntimeEnvironment.getApplication();
        FrameworkHolder.getInstance().setContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Records the business callbacks; transport errors go to ActionDispatchHandler's messages. */
    private ActionDispatchHandler recorder() {
        // Each callback becomes a string such as "success 1 {...}", "error -1 msg" or "finish", so
        // whole sequences can be compared as lists.
        return new ActionDispatchHandler() {
            @Override
            public void onBusinessSuccess(int retCode, JSONObject data, JSONObject response) {
                calls.add("success " + retCode + " " + data);
            }

            @Override
            public void onBusinessError(int retCode, String retMsg, JSONObject response) {
                calls.add("error " + retCode + " " + retMsg);
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }
        };
    }

    /** Lets the okhttp thread answer, then runs what it posted to the main looper. */
    private void await() throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds; each round idles the main looper so
        // callbacks posted from the okhttp thread run.
        for (int i = 0; i < 250 && !calls.contains("finish"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", calls.contains("finish"));
    }

    private void sendCode(String phone) throws InterruptedException {
        RequestFactory.postRequest().setRequestDesc("发送验证码").bind(activity)
                .setUrl(EncodedText.getText() + "/user/sendCode")
                .addParam("phone", phone)
                .send(recorder());
        await();
    }

    @Test
    public void roundTripReachesTheServerAndTheHandler() throws Exception {
        sendCode("13800000000");
        // Only the first entry is checked here: the success call carrying the data the server
        // echoed.
        assertEquals("success 1 {\"phone\":\"13800000000\"}", calls.get(0));
        assertNotNull(StandInServer.lastCode("13800000000"));

        calls.clear();
        sendCode("123");
        // A malformed phone comes back as business error -1 with the server's message, followed by
        // finish.
        assertEquals(Arrays.asList("error -1 请输入正确手机号", "finish"), calls);

        calls.clear(); // no carrier: dropped before sending, the handler still hears the end
        RequestFactory.getRequest().setUrl(EncodedText.getText() + "/user/sendCode").send(recorder());
        // No await runs before this assertion, so finish must already have been called by the time
        // send returns.
        assertEquals(Arrays.asList("finish"), calls);
    }

    @Test
    public void serverActionsRunInOrder() throws Exception {
        ActionDispatchHandler handler = recorder();
        // onResponse is called directly with a bound request as owner, so no network is involved.
        handler.owner = new HttpRequest().bind(activity);
        // From these four entries the test expects a toast, an alert whose message is the content,
        // the login activity started for FP001_0010, and the activity finishing.
        handler.onResponse(handler.owner, "{\"retCode\":1,\"data\":{},\"next\":1,\"actions\":["
                + "{\"type\":1,\"content\":\"已保存\"},"
                + "{\"type\":3,\"title\":\"提示\",\"content\":\"对方已将你拉黑\"},"
                + "{\"type\":2,\"pageId\":\"FP001_0010\",\"params\":{\"uid\":\"7\"}},"
                + "{\"type\":-1}]}");
        // The actions' effects are posted to the main looper, so nothing is visible until it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("对方已将你拉黑", shadowOf(dialog).getMessage().toString());
        // FP001_0010 maps to this login activity in the page table.
        assertEquals("com.cyvaza.vip.fatelogin.activity.FPLoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPageJumpWithoutParamsStillOpensThePage() throws Exception {
        ActionDispatchHandler handler = recorder();
        handler.owner = new HttpRequest().bind(activity);
        // The jump entry has no params field, yet the page still opens and the activity still
        // finishes.
        handler.onResponse(handler.owner, "{\"retCode\":1,\"data\":{},\"next\":1,\"actions\":["
                + "{\"type\":2,\"pageId\":\"FP001_0010\"},{\"type\":-1}]}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("com.cyvaza.vip.fatelogin.activity.FPLoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void transportFailuresReachTheErrorMessages() throws Exception {
        // Only the next request is answered with status 500, and its code shows up in the toast.
        StandInServer.failNext(500);
        sendCode("13800000000");
        assertEquals("HTTP 错误: 500!!!", ShadowToast.getTextOfLatestToast());

        int closedPort;
        // Binding port 0 picks a free port; the socket is closed at once, so connecting to that
        // port should be refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The regex swaps only a trailing port, so a base ending in ":8080" becomes ":" plus
        // closedPort; a base without a trailing port would be left unchanged.
        System.setProperty(HttpClient.SERVER_PROPERTY, server.replaceFirst(":\\d+$", ":" + closedPort));
        calls.clear();
        sendCode("13800000000");
        assertEquals("网络不可用!!!", ShadowToast.getTextOfLatestToast());
        // A refused connection yields only finish, with neither success nor error.
        assertEquals(Arrays.asList("finish"), calls);
    }

    @Test
    public void uploadedPictureIsServedBack() throws Exception {
        // The bytes are compared exactly with what the server serves back.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        File file = File.createTempFile("avatar", ".png");
        Files.write(file.toPath(), bytes);
        final String[] url = new String[1];

        new PictureUploader().upload(new PictureUploadCallback() {
            @Override
            public void onUploadSuccess(String u) {
                url[0] = u;
                // The upload callback has no finish of its own, so success adds "finish" for await
                // to see.
                calls.add("finish");
            }
        }.setActivity(activity).setDesc("上传头像").setFilePath(file.getAbsolutePath()));
        await();

        // HttpClient.resolve turns the returned URL into one that can be fetched, and the same
        // OkHttpClient fetches it synchronously.
        okhttp3.Request get = new okhttp3.Request.Builder().url(HttpClient.resolve(url[0])).build();
        try (okhttp3.Response response = HttpClient.getInstance().getOkHttpClient().newCall(get).execute()) {
            assertArrayEquals(bytes, response.body().bytes());
        }
    }
}
