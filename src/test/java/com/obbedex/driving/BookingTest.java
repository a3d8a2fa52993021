/*
 * Drives booking from the home screen under Robolectric: the place pickers for pickup and
 * destination, the saved home and company addresses, ordering for a friend, the two fare screens
 * with their fare rule, scanning a driver's QR code, and the pickers' error paths. Most tests
 * start from home, which logs in and fixes the location at 天安门; screens are then opened by clicks,
 * and a finished screen's result is passed to the one that asked for it by back. Records are read
 * from TestSupport.SERVER through mine, which keeps only the logged-in user's rows, and fare
 * computes the fare a screen should show from the distance it prints. at shifts the default time
 * zone to choose day or night rates, and tearDown puts the zone back.
 */
package com.obbedex.driving;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obbedex.driving.api.ServerConstant;
import com.obbedex.driving.bean.PoiAddressBean;
import com.obbedex.driving.bean.UserBean;
import com.obbedex.driving.ui.AddressActivity;
import com.obbedex.driving.ui.CancelOrderActivity;
import com.obbedex.driving.ui.FriendActivity;
import com.obbedex.driving.ui.PoiKeywordSearchActivity;
import com.obbedex.driving.ui.SetPoiAddressActivity;
import com.obbedex.driving.ui.WaitingDriverActivity;
import com.obbedex.driving.ui.WaitingDriverActivity1;
import com.obbedex.driving.zxing.android.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import static com.obbedex.driving.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking from the home screen, against the backend and AMap stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    /**
     * Captured when JUnit builds the instance for a test, before at changes the default zone, so
     * tearDown can restore it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Set by each test's login; mine compares rows against its id, so it must be set before mine
     * is called.
     */
    private UserBean user;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApi();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartTest.PERMISSIONS);
        // the device plays the order sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        // Undoes at, so a test's chosen hour does not reach the tests after it.
        TimeZone.setDefault(zone);
    }

    @Test
    public void pickThePickupInTheChosenCity() throws Exception {
        MainActivity main = home("13500000001");
        PoiKeywordSearchActivity search = tap(main, R.id.tv_myloc, PoiKeywordSearchActivity.class);
        // Type "1" is the pickup picker; its search starts in 北京市, so "站" gives the three Beijing
        // stations.
        assertEquals("1", search.getIntent().getStringExtra("type"));
        assertEquals("北京市", text(search, R.id.tv_city));
        assertEquals(Arrays.asList("北京站", "北京西站", "北京南站"), search(search, "站"));

        search.findViewById(R.id.tv_city).performClick();
        // After 上海 is chosen in the city dialog, the same keyword gives Shanghai's stations, so
        // the search follows the chosen city.
        pickCity("上海");
        assertEquals("上海", text(search, R.id.tv_city));
        assertEquals(Arrays.asList("上海火车站", "上海虹桥站"), search(search, "站"));
        row(search, "上海虹桥站").performClick();
        back(main, search);
        assertEquals("上海虹桥站", text(main, R.id.tv_myloc));
    }

    @Test
    public void savedHomeIsThenAOneTapPickup() throws Exception {
        MainActivity main = home("13500000002");
        PoiKeywordSearchActivity search = tap(main, R.id.tv_myloc, PoiKeywordSearchActivity.class);
        // With no home saved, ll_home_address opens SetPoiAddressActivity with type "3"; the saved
        // row is named 家 and holds the picked place's longitude.
        search.findViewById(R.id.ll_home_address).performClick();
        SetPoiAddressActivity set = TestSupport.next(search, SetPoiAddressActivity.class);
        assertEquals("3", set.getIntent().getStringExtra("type"));
        search(set, "国贸");
        row(set, "国贸").performClick();
        back(search, set);
        TestSupport.idleUntil(() -> text(search, R.id.tv_home_address).equals("国贸"));
        Map<String, String> saved = mine("addresses").get(0);
        assertEquals("家", saved.get("name"));
        assertEquals("116.460544", saved.get("lon"));

        search.finish();
        PoiKeywordSearchActivity again = tap(main, R.id.tv_myloc, PoiKeywordSearchActivity.class);
        TestSupport.idleUntil(() -> text(again, R.id.tv_home_address).equals("国贸"));
        // Once a home is saved, the same tap returns it as the pickup straight away: the picker
        // itself is finishing and no other screen opens.
        again.findViewById(R.id.ll_home_address).performClick();
        back(main, again);
        assertEquals("国贸", text(main, R.id.tv_myloc));
    }

    @Test
    public void commonAddressesAreSetThenChanged() throws Exception {
        MainActivity main = home("13500000003");
        main.findViewById(R.id.ll_address).performClick();
        AddressActivity addresses = TestSupport.next(main, AddressActivity.class);
        assertEquals("设置常用地址", text(addresses, R.id.tv_compay_address));
        for (String place : new String[]{"中关村", "三里屯"}) {
            // The company address is set twice; the server keeps one row, updated to the second
            // place, while the home label stays unset.
            addresses.findViewById(R.id.ll_compay_address).performClick();
            SetPoiAddressActivity set = TestSupport.next(addresses, SetPoiAddressActivity.class);
            assertEquals("4", set.getIntent().getStringExtra("type"));
            search(set, place);
            row(set, place).performClick();
            back(addresses, set);
            TestSupport.idleUntil(() -> text(addresses, R.id.tv_compay_address).equals(place));
        }
        assertEquals(1, mine("addresses").size());
        assertEquals("三里屯", mine("addresses").get(0).get("address"));
        assertEquals("设置常用地址", text(addresses, R.id.tv_home_address));
    }

    @Test
    public void orderForAFriendCarriesTheirNameAndPhone() throws Exception {
        MainActivity main = home("13500000004");
        // tv_replace appears only after tv_set_time is clicked.
        main.findViewById(R.id.tv_set_time).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_replace).getVisibility());
        main.findViewById(R.id.tv_replace).performClick();
        FriendActivity friend = TestSupport.next(main, FriendActivity.class);
        ((EditText) friend.findViewById(R.id.et_friend_name)).setText("王小二");
        ((EditText) friend.findViewById(R.id.et_friend_phone)).setText("13900001111");
        friend.findViewById(R.id.tv_confirm).performClick();
        back(main, friend);
        // The friend screen's result is shown as name:phone, and the order placed afterwards
        // carries both as friendName and friendPhone.
        assertEquals("王小二:13900001111", text(main, R.id.tv_replace));

        WaitingDriverActivity1 wait = destination(main, "王府井");
        wait.findViewById(R.id.tv_confirm).performClick();
        TestSupport.idleUntil(() -> !mine("orders").isEmpty());
        assertEquals("王小二", mine("orders").get(0).get("friendName"));
        assertEquals("13900001111", mine("orders").get(0).get("friendPhone"));
    }

    @Test
    public void destinationShowsTheFareAndCallsADriver() throws Exception {
        MainActivity main = home("13500000005");
        WaitingDriverActivity1 wait = destination(main, "国贸");
        // Read before ordering, so the order's orderMoney can be checked against the fare shown.
        String fare = text(wait, R.id.tv_forecase);
        MediaPlayer[] sound = new MediaPlayer[1];
        // 取消订单, tapped as soon as the order is placed (with its sound), opens the cancel screen before the order's detail is in
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // The listener runs when the app creates the player for the order sound; the click is
            // posted rather than made here, so it runs once the current work on the main looper is
            // done.
            sound[0] = player;
            new Handler(Looper.getMainLooper()).post(() -> wait.findViewById(R.id.tv_confirm).performClick());
        });
        wait.findViewById(R.id.tv_confirm).performClick();
        TestSupport.idleUntil(() -> text(wait, R.id.tv_confirm).equals("取消订单"));
        // The cancel screen opened by that early click gets orderStatus "0", the status the order
        // is stored with.
        assertEquals("0", TestSupport.next(wait, CancelOrderActivity.class).getIntent().getStringExtra("orderStatus"));
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sound[0].isPlaying());
        Map<String, String> order = mine("orders").get(0);
        assertEquals("0", order.get("status"));
        assertEquals("国贸", order.get("endAddress"));
        assertEquals(fare, order.get("orderMoney"));
        TestSupport.idleUntil(() -> wait.findViewById(R.id.tv_wait_tip).getVisibility() == View.VISIBLE);
        // the order is offered to the drivers near by again every 15 s
        long first = requested("/api/user/open/orders", 1);
        // Each count is waited for with the clock moved in 500 ms steps, so the gap between the
        // first and second request is measured in clock time and must reach 15 s.
        assertTrue(requested("/api/user/open/orders", 2) - first >= 15000);
    }

    @Test
    public void scannedDriverGetsTheOrder() throws Exception {
        MainActivity main = home("13500000006");
        CaptureActivity capture = tap(main, R.id.right_ib2, CaptureActivity.class);
        // The camera is read from the screen's private field so its preview size can be set to 320
        // x 240, the size frame builds for.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(320, 240);
        camera.setParameters(parameters);
        // An all-zero NV21 frame of 320 * 240 * 3 / 2 bytes holds no code, so the scanner keeps
        // waiting; the frame with a QR code for "3" ends it.
        shadowOf(camera).invokePreviewCallback(new byte[320 * 240 * 3 / 2]);
        assertFalse(capture.isFinishing());
        shadowOf(camera).invokePreviewCallback(frame("3", 320, 240));
        assertTrue(capture.isFinishing());
        back(main, capture);

        PoiKeywordSearchActivity search = TestSupport.next(main, PoiKeywordSearchActivity.class);
        // The scanned text leads to a picker with type "5", and the order placed from it carries
        // driverId 3.
        assertEquals("5", search.getIntent().getStringExtra("type"));
        search(search, "国贸");
        row(search, "国贸").performClick();
        WaitingDriverActivity1 wait = TestSupport.next(search, WaitingDriverActivity1.class);
        TestSupport.idleUntil(() -> text(wait, R.id.tv_gotip).startsWith("全程"));
        wait.findViewById(R.id.tv_confirm).performClick();
        TestSupport.idleUntil(() -> !mine("orders").isEmpty());
        assertEquals("3", mine("orders").get(0).get("driverId"));
    }

    @Test
    public void olderWaitingScreenShowsAQuoteAndAnOrder() throws Exception {
        user = TestSupport.login("13500000007");
        // Noon sets day rates, so the quote must follow fare(30, 3, 5, km).
        at(12);
        Intent quote = new Intent(RuntimeEnvironment.getApplication(), WaitingDriverActivity.class)
                .putExtra("fromType", "2").putExtra("orderType", "1")
                .putExtra("startObj", place(39.908722, 116.397499, "天安门"))
                .putExtra("endObj", place(39.908693, 116.460544, "国贸"));
        WaitingDriverActivity wait = Robolectric.buildActivity(WaitingDriverActivity.class, quote).setup().get();
        TestSupport.idleUntil(() -> text(wait, R.id.tv_gotip).startsWith("全程"));
        TestSupport.idleUntilQuiet();
        assertEquals(fare(30, 3, 5, dist(wait)), text(wait, R.id.tv_forecase));
        assertEquals("确认呼叫司机", text(wait, R.id.tv_confirm));
        // As in destinationShowsTheFareAndCallsADriver, the order sound triggers a posted second
        // click that opens the cancel screen; the listener is cleared afterwards so later screens'
        // sounds click nothing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> new Handler(Looper.getMainLooper()).post(() -> wait.findViewById(R.id.tv_confirm).performClick()));
        wait.findViewById(R.id.tv_confirm).performClick();
        TestSupport.idleUntil(() -> text(wait, R.id.tv_confirm).equals("取消订单"));
        TestSupport.next(wait, CancelOrderActivity.class);
        ShadowMediaPlayer.setCreateListener(null);
        String id = mine("orders").get(0).get("id");

        // fromType "1" with an orderId shows an existing order instead of a quote.
        Intent order = new Intent(RuntimeEnvironment.getApplication(), WaitingDriverActivity.class)
                .putExtra("fromType", "1").putExtra("orderType", "1").putExtra("orderId", id);
        WaitingDriverActivity shown = Robolectric.buildActivity(WaitingDriverActivity.class, order).setup().get();
        // the address comes with the order's detail, the waiting tip with its status: two answers
        TestSupport.idleUntil(() -> text(shown, R.id.tv_end_addres).equals("国贸")
                && shown.findViewById(R.id.tv_wait_tip).getVisibility() == View.VISIBLE);
        assertEquals("天安门", text(shown, R.id.tv_start_addres));
        // The first order is cancelled through the API before the scanned-driver order is placed.
        TestSupport.api(c -> AppContext.getInstance().api.cancelOrder(id, "1", c));

        // a scanned driver (fromType 5): the order goes out with the quote and the user's car
        TestSupport.api(c -> AppContext.getInstance().api.saveCar("大众", "白色", "京A12345", c));
        // With fromType "5" and a driverId the order is placed without a click: the test only
        // waits for tv_confirm to read 取消订单.
        WaitingDriverActivity scanned = Robolectric.buildActivity(WaitingDriverActivity.class, new Intent(quote).putExtra("fromType", "5").putExtra("driverId", "3")).setup().get();
        TestSupport.idleUntil(() -> text(scanned, R.id.tv_confirm).equals("取消订单"));
        Map<String, String> placed = mine("orders").get(1);
        // The stored mileage, preMoney to two decimals and driverId must match the shown distance,
        // the shown fare and the scanned driver, joined by slashes on both sides.
        assertEquals(dist(scanned) + "/" + text(scanned, R.id.tv_forecase) + "/3", Double.parseDouble(placed.get("mileage")) + "/"
                + String.format("%.2f", Double.parseDouble(placed.get("preMoney"))) + "/" + placed.get("driverId"));
        assertEquals(mine("cars").get(0).get("id"), placed.get("userCarId"));
    }

    /** By day 30 with 5 km, 3 a km beyond; by night 40 with 3 km, 4 a km beyond; 2 a km beyond 10 km both ways. */
    @Test
    public void fareByDayByNightAndOverTenKilometres() throws Exception {
        user = TestSupport.login("13500000008");
        // 12 is day and 2 is night, so 三里屯 is priced by both rules; 中关村 is over 10 km, so its fare
        // adds the extra 2 a km.
        WaitingDriverActivity1 day = quote(12, "三里屯");
        assertEquals(fare(30, 3, 5, dist(day)), text(day, R.id.tv_forecase));
        WaitingDriverActivity1 night = quote(2, "三里屯");
        assertEquals(fare(40, 4, 3, dist(night)), text(night, R.id.tv_forecase));
        WaitingDriverActivity1 far = quote(12, "中关村");
        assertTrue(dist(far) > 10);
        assertEquals(fare(30, 3, 5, dist(far)), text(far, R.id.tv_forecase));
        // a base fare with cents, and a device writing decimals with a comma
        JsonObject prices = TestSupport.SERVER.data.getAsJsonObject("operations");
        prices.addProperty("price", "30.5");
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            WaitingDriverActivity1 cents = quote(12, "三里屯");
            assertEquals(fare(30.5, 3, 5, dist(cents)), text(cents, R.id.tv_forecase));
        } finally {
            prices.addProperty("price", "30");
            Locale.setDefault(locale);
        }

        // a destination no route reaches
        WaitingDriverActivity1 nowhere = quote(Robolectric.buildActivity(WaitingDriverActivity1.class,
                trip(place(39.908722, 116.397499, "天安门"), place(0, 0, "海上"))).setup().get());
        // With no route to 0, 0 the screen shows 路线规划失败 and finishes, which the one-argument quote
        // also waits for.
        assertEquals("路线规划失败", ShadowToast.getTextOfLatestToast());
        assertTrue(nowhere.isFinishing());
    }

    @Test
    public void pickersErrorPaths() throws Exception {
        user = TestSupport.login("13500000009");
        Intent intent = new Intent().putExtra("type", "1").putExtra("orderType", "1");
        PoiKeywordSearchActivity search = Robolectric.buildActivity(PoiKeywordSearchActivity.class, intent).setup().get();
        SetPoiAddressActivity set = Robolectric.buildActivity(SetPoiAddressActivity.class, intent).setup().get();
        for (Activity picker : new Activity[]{search, set}) {
            // Both pickers are checked the same way: one match for 外滩, a toast on an empty keyword
            // with the old rows kept, and an empty list for a keyword nothing matches.
            assertEquals(Arrays.asList("外滩"), search(picker, "外滩"));
            ((EditText) picker.findViewById(R.id.et_search)).setText("");
            assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
            assertEquals(Arrays.asList("外滩"), titles(picker));
            // no place matches: the list empties
            assertEquals(new ArrayList<String>(), search(picker, "火星"));
        }
        // AMap answers an error code: it is shown as the number
        search.onPoiSearched(null, 1802);
        assertEquals("1802", ShadowToast.getTextOfLatestToast());
        set.onPoiSearched(null, 1806);
        assertEquals("1806", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- helpers

    /** The main clock's time once the app has sent that many requests to the path (advancing it as needed). */
    private static long requested(String path, int times) throws InterruptedException {
        // Each time the count is still short, the main clock is moved on by 500 ms, so a timer in
        // the app can send its next request.
        TestSupport.idleUntil(() -> {
            int sent = 0;
            // Requests are counted by the log lines reading "Request-url=" plus
            // ServerConstant.HOST plus the path.
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) if (item.msg.equals("Request-url=" + ServerConstant.HOST + path)) sent++;
            if (sent < times) ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return sent >= times;
        });
        // The clock only moves in the steps above, so times taken this way can be compared.
        return SystemClock.uptimeMillis();
    }

    /** Logged in, located at 天安门, on the home screen. */
    private MainActivity home(String phone) throws Exception {
        user = TestSupport.login(phone);
        // The location is fixed before the home screen is built, so it names 天安门 as the pickup.
        TestSupport.fix(39.908722, 116.397499);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> text(main, R.id.tv_myloc).endsWith("天安门"));
        return main;
    }

    /** Taps until the screen opens the next one (the home screen refuses until its open-order check is answered). */
    private static <T extends Activity> T tap(Activity from, int id, Class<T> type) throws InterruptedException {
        TestSupport.idleUntil(() -> {
            // The click is repeated on each check; peekNextStartedActivity leaves the started
            // screen queued so next can take it afterwards.
            from.findViewById(id).performClick();
            return shadowOf(from).peekNextStartedActivity() != null;
        });
        return TestSupport.next(from, type);
    }

    /** From the home screen: the destination picked, the fare screen shows the route and fare. */
    private WaitingDriverActivity1 destination(MainActivity main, String place) throws Exception {
        PoiKeywordSearchActivity search = tap(main, R.id.tv_target, PoiKeywordSearchActivity.class);
        // Type "2" is the destination picker, and it opens the fare screen with fromType "2".
        assertEquals("2", search.getIntent().getStringExtra("type"));
        search(search, place);
        row(search, place).performClick();
        WaitingDriverActivity1 wait = TestSupport.next(search, WaitingDriverActivity1.class);
        assertEquals("2", wait.getIntent().getStringExtra("fromType"));
        // The route tip starting with 全程 shows the route and fare have been worked out.
        TestSupport.idleUntil(() -> text(wait, R.id.tv_gotip).startsWith("全程"));
        assertEquals("确认呼叫司机", text(wait, R.id.tv_confirm));
        return wait;
    }

    /** The fare screen for 天安门 to the place, at the given local hour. */
    private WaitingDriverActivity1 quote(int hour, String to) throws Exception {
        at(hour);
        // Only 三里屯 has its own coordinates here; any other name gets 中关村's.
        double[] at = to.equals("三里屯") ? new double[]{39.933502, 116.454507} : new double[]{39.983614, 116.316036};
        return quote(Robolectric.buildActivity(WaitingDriverActivity1.class,
                trip(place(39.908722, 116.397499, "天安门"), place(at[0], at[1], to))).setup().get());
    }

    /** Moves the local time zone so that it is now that hour there. */
    private static void at(int hour) {
        // The offset is folded into -12..11, the range the Etc/GMT zones cover: for hour 2 at 20
        // UTC, floorMod(-6, 24) - 12 = 6, giving Etc/GMT-6, which in the POSIX sign convention is
        // UTC+6, and 20 + 6 is 2 the next day.
        int utc = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(java.util.Calendar.HOUR_OF_DAY);
        int offset = Math.floorMod(hour - utc + 12, 24) - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(offset == 0 ? "UTC" : "Etc/GMT" + (offset < 0 ? "+" : "-") + Math.abs(offset)));
    }

    private static WaitingDriverActivity1 quote(WaitingDriverActivity1 wait) throws InterruptedException {
        // Returns on either outcome: a route tip starting with 全程, or the screen finishing when no
        // route is found.
        TestSupport.idleUntil(() -> wait.isFinishing() || text(wait, R.id.tv_gotip).startsWith("全程"));
        return wait;
    }

    /** The extras PoiKeywordSearchActivity sends to the fare screen. */
    private static Intent trip(PoiAddressBean start, PoiAddressBean end) {
        return new Intent(RuntimeEnvironment.getApplication(), WaitingDriverActivity1.class).putExtra("fromType", "2")
                .putExtra("orderType", "1").putExtra("startObj", start).putExtra("endObj", end);
    }

    private static PoiAddressBean place(double lat, double lon, String name) {
        // The bean takes the longitude before the latitude, both as text such as "116.397499"; the
        // other four fields are left empty.
        return new PoiAddressBean("" + lon, "" + lat, name, "", "", "", "");
    }

    private static double dist(Activity wait) {
        String tip = text(wait, R.id.tv_gotip);
        // The tip starts with two characters before the number, so "全程12.5公里" gives 12.5.
        return Double.parseDouble(tip.substring(2, tip.indexOf("公里")));
    }

    private static String fare(double base, int perKm, int included, double km) {
        // base + max(km - included, 0) * perKm + max(km - 10, 0) * 2, in BigDecimal so the decimal
        // distance is not rounded in binary: fare(30, 3, 5, 12) is 30 + 21 + 4 = "55.00", fare(40,
        // 4, 3, 6.5) is 40 + 14 = "54.00".
        BigDecimal d = BigDecimal.valueOf(km), total = BigDecimal.valueOf(base)
                .add(d.subtract(BigDecimal.valueOf(included)).max(BigDecimal.ZERO).multiply(BigDecimal.valueOf(perKm)))
                .add(d.subtract(BigDecimal.TEN).max(BigDecimal.ZERO).multiply(BigDecimal.valueOf(2)));
        return String.format("%.2f", total.doubleValue());
    }

    /** Types the keyword and answers the titles the list then shows. */
    private static List<String> search(Activity picker, String keyword) {
        ((EditText) picker.findViewById(R.id.et_search)).setText(keyword);
        // The pickers search as the text changes, with no submit; idling lets the answer reach the
        // list.
        ShadowLooper.idleMainLooper();
        return titles(picker);
    }

    private static List<String> titles(Activity picker) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(picker)) titles.add(((TextView) row.findViewById(R.id.tv_detailAddress)).getText().toString());
        return titles;
    }

    private static List<View> rows(Activity picker) {
        // The RecyclerView has no row views until it is measured and laid out, so it is given a
        // fixed 1080 x 4000 size; only rows that fit that height are counted.
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static View row(Activity picker, String title) {
        for (View row : rows(picker)) {
            if (((TextView) row.findViewById(R.id.tv_detailAddress)).getText().toString().equals(title)) {
                // ll_item_layout is the part of the row that takes the click.
                return row.findViewById(R.id.ll_item_layout);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static void pickCity(String name) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().equals(name)) {
                // child i is the view for position i only while the list is not scrolled.
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no city " + name);
    }

    /** Hands the finished screen's result back to the screen that asked for it. */
    private static void back(Activity to, Activity from) {
        // from must already be finishing; its intent is passed as the request it answers, with its
        // result code and data.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    private List<Map<String, String>> mine(String table) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : TestSupport.SERVER.table(table)) {
            // Only rows whose userId is the logged-in user's id are kept, so rows left by other
            // users do not count.
            if (user.getData().getId().equals(r.get("userId"))) rows.add(r);
        }
        return rows;
    }

    /** A camera frame (NV21) showing the text as a QR code. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The code is drawn height x height into the luminance plane, shifted right by (width -
        // height) / 2, 40 columns for 320 x 240; every other byte stays 0xff, so the background is
        // white and only dark modules are 0.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height, height);
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 0xff);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < height; x++) {
                if (code.get(x, y)) frame[y * width + x + (width - height) / 2] = 0;
            }
        }
        return frame;
    }
}
