package com.obbedex.driving;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.widget.DrawerLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obbedex.driving.api.ApiCallback;
import com.obbedex.driving.api.ApiClient;
import com.obbedex.driving.api.ServerConstant;
import com.obbedex.driving.base.Result;
import com.obbedex.driving.bean.AddOrderBean;
import com.obbedex.driving.bean.UserBean;
import com.obbedex.driving.server.DrivingServer;
import com.obbedex.driving.widget.pulltorefresh.PullToRefreshListView;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The backend stand-in, started once per JVM on the port the build points the app at, and the helpers several tests share. */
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
        Dispatcher calls = AppContext.getInstance().api.getOkHttpClient().getDispatcher();
        long end = System.nanoTime() + 10_000_000_000L;
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        } while ((calls.getRunningCallCount() != 0 || !ShadowLooper.shadowMainLooper().isIdle()) && System.nanoTime() < end);
        assertTrue("calls still running", calls.getRunningCallCount() == 0);
    }

    /** Logs the phone in by SMS code at the stand-in and stores the user as the app does after a login. */
    public static UserBean login(String phone) throws Exception {
        call("GET", "/api/code/" + phone, null, null);
        UserBean user = UserBean.parse(call("POST", "/api/user/login",
                "{\"userName\":\"" + phone + "\",\"type\":\"0\",\"msgCode\":\"" + SERVER.lastCode(phone) + "\"}", null).toString());
        AppContext.getInstance().saveUserInfo(user);
        return user;
    }

    /** One request straight to the stand-in (as another client would send it) and its answer. */
    public static JsonObject call(String method, String path, String json, String token) throws Exception {
        Request.Builder b = new Request.Builder().url(ServerConstant.HOST + path)
                .method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
        if (token != null) b.header("token", token);
        return new JsonParser().parse(new OkHttpClient().newCall(b.build()).execute().body().string()).getAsJsonObject();
    }

    /** Sends one request through the app's ApiClient, waits for its answer and answers it (a failure fails the test). */
    public static Result api(Consumer<ApiCallback> call) throws Exception {
        final Object[] out = {null, null};
        call.accept(new ApiCallback() {
            public void onApiStart(String api) {
            }

            public void onApiSuccess(Result result, String api) {
                out[0] = result;
            }

            public void onApiFailure(String code, String msg, String api) {
                out[1] = msg;
            }

            public void onParseError(String content, String api) {
                out[1] = content;
            }

            public void onApiLoading(long count, long current, String api) {
            }
        });
        idleUntil(() -> out[0] != null || out[1] != null);
        assertNull(out[1]);
        return (Result) out[0];
    }

    /** Places an order for the logged-in user through the app's ApiClient, as the booking screen sends it. */
    public static String placeOrder() throws Exception {
        AddOrderBean.DataObject o = new AddOrderBean.DataObject();
        o.setUserId(AppContext.getInstance().getProperty("id"));
        o.setBeginAddress("天安门");
        o.setEndAddress("中关村");
        o.setLat("39.9087");
        o.setLon("116.3975");
        o.setEndLat("39.9900");
        o.setEndLon("116.3100");
        o.setMileage("12.5");
        o.setPreMoney("50.0");
        o.setType("0");
        return ((AddOrderBean) api(c -> AppContext.getInstance().api.addOrder(o, c))).getData().getId();
    }

    /** An order the driver side has taken and ended with the fare: it waits for payment. */
    public static String finishedOrder(double fare) throws Exception {
        String id = placeOrder(), driver = null;
        for (Map<String, String> d : SERVER.table("drivers")) if ("1".equals(d.get("status"))) driver = d.get("id");
        SERVER.driverAccept(id, driver);
        SERVER.driverStart(id);
        SERVER.driverFinish(id, fare);
        return id;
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

    public static void idleUntilToast(String text) throws InterruptedException {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Lets the drawer's slide run to its end. */
    public static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    /** The markers on the screen's map (the AMap stand-in keeps them). */
    @SuppressWarnings("unchecked")
    public static List<Marker> markers(Activity a) {
        try {
            Field f = AMap.class.getDeclaredField("markers");
            f.setAccessible(true);
            return (List<Marker>) f.get(((MapView) a.findViewById(R.id.map_mv)).getMap());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The rows' ListView of a screen built on BaseListActivity. */
    public static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
    }

    /** A device location fix, as the GPS would give it. */
    public static void fix(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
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
