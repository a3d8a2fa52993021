package com.obbedex.driving.api;

import android.app.Application;
import android.content.Intent;

import com.obbedex.driving.AppContext;
import com.obbedex.driving.MainActivity;
import com.obbedex.driving.StartTest;
import com.obbedex.driving.TestSupport;
import com.obbedex.driving.base.Result;
import com.obbedex.driving.bean.UserBean;
import com.obbedex.driving.server.DrivingServer;
import com.obbedex.driving.ui.LoginActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** ApiClient's envelope handling (against a host answering fixed bodies) and handleErrorCode on an expired token. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private final AppContext ac = AppContext.getInstance();
    /**
     * Each entry is "ok <api>" on success or "<code> <msg> <api>" on failure, so a sorted list
     * prints as one string the assertions compare. A parse error adds nothing, so it shows up as a
     * missing entry.
     */
    private final List<String> calls = new ArrayList<>();
    private Result last;
    private HttpServer host;
    /**
     * Volatile because the HttpServer's handler thread reads it while the test thread sets it
     * before each round.
     */
    private volatile String answer;

    private final ApiCallback recorder = new ApiCallback() {
        public void onApiStart(String api) {
        }

        public void onApiSuccess(Result result, String api) {
            last = result;
            calls.add("ok " + api);
        }

        public void onApiFailure(String code, String msg, String api) {
            calls.add(code + " " + msg + " " + api);
        }

        public void onParseError(String content, String api) {
        }

        public void onApiLoading(long count, long current, String api) {
        }
    };

    @Before
    public void setUp() throws Exception {
        // A fresh ApiClient per test. pointAt patches that very instance, so running this after
        // pointAt would undo the patch.
        TestSupport.resetApi();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the host at once. host stays null in tests that never call fixedHost.
        if (host != null) host.stop(0);
    }

    /** Points the app's ApiClient at a loopback host that answers every call with `answer`. */
    private void fixedHost() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reads back for pointAt.
        host = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        host.createContext("/", ex -> {
            // answer is read on every request, so a test can change it between calls without
            // restarting the host.
            byte[] b = answer.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        host.start();
        pointAt(host.getAddress().getPort());
    }

    private void pointAt(int port) throws Exception {
        InetAddress lo = InetAddress.getLoopbackAddress();
        String name = lo instanceof Inet6Address ? "[" + lo.getHostAddress() + "]" : lo.getHostAddress();
        Field f = ApiClient.class.getDeclaredField("api_host");
        f.setAccessible(true);
        f.set(ac.api, "http://" + name + ":" + port);
    }

    /** One call of each request form: get, postObj, putObj. */
    private List<String> callEachForm(String body) throws Exception {
        answer = body;
        calls.clear();
        ac.api.getUserInfo("1", recorder);
        ac.api.login(new UserBean.UserData(), recorder);
        ac.api.resetPwd(new UserBean.UserData(), recorder);
        TestSupport.idleUntil(() -> calls.size() == 3);
        // Natural order compares the code first and then the api name, so "400 ... getUserInfo"
        // precedes "400 ... login" whatever order the answers came in.
        calls.sort(null);
        return calls;
    }

    @Test
    public void codeOtherThan200FailsWithTheServersCodeAndMsg() throws Exception {
        fixedHost();
        assertEquals("[400 验证码错误 getUserInfo, 400 验证码错误 login, 400 验证码错误 resetPwd]",
                callEachForm("{\"code\":\"400\",\"msg\":\"验证码错误\",\"data\":null}").toString());
    }

    @Test
    public void code200WithoutDataSucceedsWithNoData() throws Exception {
        fixedHost();
        answer = "{\"code\":\"200\",\"msg\":\"成功\"}";
        ac.api.getUserInfo("1", recorder);
        TestSupport.idleUntil(() -> calls.size() == 1);
        assertEquals("ok getUserInfo", calls.get(0));
        // The envelope had no data field, so the parsed UserBean's data is null even though the
        // call counted as a success.
        assertNull(((UserBean) last).getData());
    }

    @Test
    public void badJsonIsAnUnknownError() throws Exception {
        fixedHost();
        assertEquals("[-1 未知错误 getUserInfo, -1 未知错误 login, -1 未知错误 resetPwd]",
                callEachForm("<html>502 Bad Gateway</html>").toString());
    }

    /** With nothing listening on the host, each request form (get, post, put, delete, with a body or a file or none) reports the failure. */
    @Test
    public void aRefusedConnectionFailsInEveryForm() throws Exception {
        int port;
        // Binding port 0 and closing the socket leaves a port that was free a moment ago and now
        // has no listener, so connects to it are refused.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        pointAt(port);
        File file = File.createTempFile("photo", ".jpg");
        ac.api.getUserInfo("1", recorder);
        ac.api.login(new UserBean.UserData(), recorder);
        ac.api.resetPwd(new UserBean.UserData(), recorder);
        ac.api.cancelOrder("1", "1", recorder);
        ac.api.getNewCoupon(recorder);
        ac.api.delOrder("1", recorder);
        ac.api.uploadFile(file, recorder);
        TestSupport.idleUntil(() -> calls.size() == 7);
        calls.sort(null);
        assertEquals("[-1 网络连接失败 cancelOrder, -1 网络连接失败 delOrder, -1 网络连接失败 getNewCoupon, -1 网络连接失败 getUserInfo, "
                + "-1 网络连接失败 login, -1 网络连接失败 resetPwd, -1 网络连接失败 uploadFile]", calls.toString());
    }

    /** A 400 only shows its msg; once the server ended the token, MainActivity's calls (401) make the app forget the user and open LoginActivity once. */
    @Test
    public void expiredTokenLogsOutOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartTest.PERMISSIONS);
        UserBean user = TestSupport.login("13300000011");
        // Calls handleErrorCode directly with a 400. It only toasts the msg; the checks below show
        // the token is kept and no screen is started.
        ac.handleErrorCode(ac, "400", "x");
        ShadowLooper.idleMainLooper();
        assertEquals("x", ShadowToast.getTextOfLatestToast());
        assertEquals(user.getData().getToken(), ac.getProperty("token"));
        assertNull(shadowOf((Application) ac).getNextStartedActivity());

        // Ends the token at the server as another client would, so the app's next calls carrying
        // it get DrivingServer.TOKEN_MSG back.
        TestSupport.call("POST", "/api/user/logout", "{}", user.getData().getToken());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the app has dropped its token. The extra 500 ms below lets queued toasts and
        // activity starts run.
        TestSupport.idleUntil(() -> ac.getProperty("token") == null);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(DrivingServer.TOKEN_MSG, ShadowToast.getTextOfLatestToast());
        assertNull(ac.getProperty("id"));
        int logins = 0;
        // Drains every started intent and counts only the LoginActivity ones. Several failing
        // calls could each try to open it, and the count must still be exactly one.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; )
            if (i.getComponent().getClassName().equals(LoginActivity.class.getName())) logins++;
        assertEquals(1, logins);
    }
}
