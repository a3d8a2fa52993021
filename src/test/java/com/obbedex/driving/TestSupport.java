package com.obbedex.driving;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obbedex.driving.api.ApiClient;
import com.obbedex.driving.api.ServerConstant;
import com.obbedex.driving.bean.UserBean;
import com.obbedex.driving.server.DrivingServer;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** The backend stand-in, started once per JVM on the port the build points the app at, and waiting helpers. */
public final class TestSupport {
    public static final DrivingServer SERVER;

    static {
        try {
            SERVER = new DrivingServer().start(Integer.getInteger("driving.port"));
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestSupport() {
    }

    /**
     * Process-wide state outlives a test here: ApiClient is a singleton bound to the first application, and
     * ButterKnife's click debounce stays off when the task that re-enables it was left unrun by an earlier test.
     */
    public static void resetApi() throws Exception {
        Field f = ApiClient.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        AppContext.getInstance().api = ApiClient.getApi(AppContext.getInstance());
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Runs the main looper until the app has no call in flight and no answer left to deliver. */
    public static void idleUntilQuiet() throws InterruptedException {
        do {
            idleUntil(() -> AppContext.getInstance().api.getOkHttpClient().getDispatcher().getRunningCallCount() == 0);
        } while (AppContext.getInstance().api.getOkHttpClient().getDispatcher().getRunningCallCount() != 0);
    }

    /** Logs the phone in by SMS code at the stand-in and stores the user as the app does after a login. */
    public static UserBean login(String phone) throws Exception {
        OkHttpClient http = new OkHttpClient();
        http.newCall(new Request.Builder().url(ServerConstant.HOST + "/api/code/" + phone).build()).execute().body().string();
        String json = "{\"userName\":\"" + phone + "\",\"type\":\"0\",\"msgCode\":\"" + SERVER.lastCode(phone) + "\"}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        UserBean user = UserBean.parse(http.newCall(new Request.Builder().url(ServerConstant.HOST + "/api/user/login").post(body).build())
                .execute().body().string());
        AppContext.getInstance().saveUserInfo(user);
        return user;
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("condition not reached", done.getAsBoolean());
    }

    /** Builds the activity the app asked to start last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
