/*
 * Robolectric tests for the home screen, MainActivity, run against the in-memory server held by
 * TestSupport.SERVER. Each test fakes location fixes with fix, builds a fresh activity through
 * home, and idles or advances the main looper so posted work and timers run. It then checks views,
 * dialogs, toasts, map markers and the intents the screen starts. Tests change the server's
 * sysInfo and adverts in place; the copies taken when the test instance is built are written back
 * after each test.
 */
package com.obbedex.driving;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obbedex.driving.bean.PoiAddressBean;
import com.obbedex.driving.bean.UserBean;
import com.obbedex.driving.ui.PoiKeywordSearchActivity;
import com.obbedex.driving.widget.ConfirmIndexDialog;
import com.obbedex.driving.widget.UpdateDialog;
import com.obbedex.driving.widget.WaitDialog;
import com.obbedex.driving.zxing.android.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static com.obbedex.driving.TestSupport.fix;
import static com.obbedex.driving.TestSupport.idleUntilQuiet;
import static com.obbedex.driving.TestSupport.idleUntilToast;
import static com.obbedex.driving.TestSupport.settle;
import static com.obbedex.driving.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Addresses the pickup field is expected to show. TIANANMEN is what the fix at 39.908722,
     * 116.397499 gives on the first fix; WANGFUJING is what a relocate or a drag towards the east
     * gives.
     */
    private static final String TIANANMEN = "北京市东城区东长安街天安门", WANGFUJING = "北京市东城区王府井大街王府井";
    /**
     * A live reference into the server data, not a copy, so addProperty calls in the tests change
     * what the app is served.
     */
    private final JsonObject sysInfo = TestSupport.SERVER.data.getAsJsonObject("sysInfo");
    /**
     * JUnit makes a new instance for each test, so this copy is taken before that test's edits.
     */
    private final JsonObject savedSysInfo = sysInfo.deepCopy();
    private final JsonArray savedAdverts = TestSupport.SERVER.data.getAsJsonArray("adverts").deepCopy();
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Resets TestSupport's API state and grants both location permissions before any activity
        // is built, so the screen can start locating at once.
        TestSupport.resetApi();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void restore() {
        // Puts back each key the saved copy holds, undoing addProperty calls such as updateVersion
        // or servicePhone.
        for (String k : savedSysInfo.keySet()) sysInfo.add(k, savedSysInfo.get(k));
        // Swaps the adverts array back, undoing the empty array set in the advert test.
        TestSupport.SERVER.data.add("adverts", savedAdverts);
    }

    @Test
    public void aFixFillsThePickupAndCityLaterFixesOnlyMoveTheCameraAndRelocateRefills() {
        // The first fix comes before the activity exists, so it is waiting when the screen starts.
        fix(39.908722, 116.397499);
        MainActivity main = home();
        assertEquals(TIANANMEN, text(main, R.id.tv_myloc));
        assertEquals("北京市", text(main, R.id.left_tv));

        // A second fix 5 s later must leave the pickup text as it was and only move the camera
        // onto the new point.
        fix(39.914944, 116.411215);
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertEquals(TIANANMEN, text(main, R.id.tv_myloc));
        assertAt(39.914944, 116.411215, map(main).getCameraPosition().target);

        // The relocate button shows a wait dialog and, once the looper idles, fills the pickup
        // again from the latest fix, which is now the WANGFUJING point.
        main.findViewById(R.id.iv_myloca).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof WaitDialog && wait.isShowing());
        assertEquals("更新位置，请稍等...", ((TextView) wait.findViewById(R.id.wait_message)).getText().toString());
        ShadowLooper.idleMainLooper();
        assertFalse(wait.isShowing());
        assertEquals(WANGFUJING, text(main, R.id.tv_myloc));
    }

    @Test
    public void aFixWithoutAnAddressLeavesThePickupAndTheNextAddressedFixCountsAsTheFirst() {
        // A point with no address: the placeholder stays, the city label is hidden, yet the camera
        // still centres on it.
        fix(40.5, 110.0);
        MainActivity main = home();
        assertEquals("请选择出发地", text(main, R.id.tv_myloc));
        assertEquals(View.GONE, main.findViewById(R.id.left_tv).getVisibility());
        assertAt(40.5, 110.0, map(main).getCameraPosition().target);

        // The wait dialog from relocate stays open with no usable fix. The next addressed fix
        // closes it and fills pickup and city, just as a first fix would.
        main.findViewById(R.id.iv_myloca).performClick();
        ShadowLooper.idleMainLooper();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        fix(39.908722, 116.397499);
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertFalse(wait.isShowing());
        assertEquals(TIANANMEN, text(main, R.id.tv_myloc));
        assertEquals("北京市", text(main, R.id.left_tv));
    }

    @Test
    public void draggingStopsFollowingAndLiftingTheFingerSetsThePickupFromTheMapCentre() throws Exception {
        TestSupport.login("13400000001");
        fix(39.911466, 116.403548);
        MainActivity main = home();
        idleUntilQuiet();
        assertEquals(TIANANMEN, text(main, R.id.tv_myloc));
        // dx = -200 moves the finger 200 px to the left. The map centre shifts east, so its
        // longitude rises past the start value of 116.403548.
        drag(main, -200);
        LatLng centre = map(main).getCameraPosition().target;
        assertTrue(centre.longitude > 116.4045);
        // A new fix after the drag must not pull the camera back, because the drag stopped the
        // camera from following the fix.
        fix(39.908722, 116.397499);
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertAt(centre.latitude, centre.longitude, map(main).getCameraPosition().target);
        assertEquals(WANGFUJING, text(main, R.id.tv_myloc));
        // The pickup handed to the search must be the geocoded map centre, down to 1e-6 degrees of
        // longitude.
        PoiAddressBean start = pickupSentOn(main);
        assertEquals(WANGFUJING, start.getDetailAddress());
        assertEquals(centre.longitude, Double.parseDouble(start.getLongitude()), 1e-6);
    }

    @Test
    public void aFailedReverseGeocodeAsksForThePickupAndKeepsTheLastOne() throws Exception {
        TestSupport.login("13400000002");
        fix(22.6393, 113.5194);
        MainActivity main = home();
        idleUntilQuiet();
        String airport = "广东省深圳市宝安区机场道1011号深圳宝安国际机场";
        assertEquals(airport, text(main, R.id.tv_myloc));
        // Dragging the other way lands on a centre with no reverse geocode result. The text falls
        // back to the placeholder, but the pickup sent on is still the airport.
        drag(main, 200);
        ShadowLooper.idleMainLooper();
        assertEquals("请选择出发地", text(main, R.id.tv_myloc));
        assertEquals(airport, pickupSentOn(main).getDetailAddress());
    }

    /** An app started with the permissions granted on an earlier start and the device's last fix at hand. */
    public static class GrantedApp extends AppContext {
        /**
         * Grants the permissions and sets the fix before super.onCreate, so the app's own start-up
         * already sees both.
         */
        @Override
        public void onCreate() {
            shadowOf(this).grantPermissions(StartTest.PERMISSIONS);
            fix(39.908722, 116.397499);
            super.onCreate();
        }
    }

    @Test
    @Config(application = GrantedApp.class)
    public void aLoggedInStartDrawsTheFreeDriversNearTheFixEvery20s() throws Exception {
        // Logs in and sets firstStart to true before the launcher runs; after 1.6 s the launcher
        // has started MainActivity.
        TestSupport.login("13400000003");
        AppContext.getInstance().setBoolean("firstStart", true);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        MainActivity main = TestSupport.next(launcher, MainActivity.class);
        idleUntilQuiet();
        Map<String, String> near = nearDrivers("39.908722", "116.397499");
        // At least one nearby driver has status 0, so the check below proves that non-free drivers
        // are left off the map.
        assertTrue(near.containsValue("0"));
        Set<String> free = free(near);
        assertFalse(free.isEmpty());
        assertEquals(free, drawn(main));

        // After a move, 15 s of looper time must still show the old markers. Five more seconds, 20
        // s in all, must redraw them around the new fix.
        fix(39.894914, 116.321836);
        ShadowLooper.idleMainLooper(15000, TimeUnit.MILLISECONDS);
        idleUntilQuiet();
        assertEquals(free, drawn(main));
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        idleUntilQuiet();
        Set<String> freeThere = free(nearDrivers("39.894914", "116.321836"));
        // Requires the two sets to differ, otherwise a missed refresh would still pass.
        assertFalse(freeThere.equals(free));
        assertEquals(freeThere, drawn(main));
    }

    @Test
    public void aLoggedInStartBeforeTheFirstFixDrawsTheFreeDriversOnceItComes() throws Exception {
        // No fix yet, so no markers. Once a fix arrives, 10 s of looper time is enough for the
        // free drivers around it to be drawn.
        TestSupport.login("13400000010");
        MainActivity main = home();
        idleUntilQuiet();
        assertTrue(drawn(main).isEmpty());
        fix(39.908722, 116.397499);
        ShadowLooper.idleMainLooper(10000, TimeUnit.MILLISECONDS);
        idleUntilQuiet();
        assertEquals(free(nearDrivers("39.908722", "116.397499")), drawn(main));
    }

    @Test
    public void anUnfinishedOrderShowsAndBlocksTheOrderEntriesWithNoneTheyOpen() throws Exception {
        TestSupport.login("13400000004");
        // Places an order for the logged-in user before the screen loads, so the home screen finds
        // an unfinished order.
        TestSupport.placeOrder();
        MainActivity main = home();
        idleUntilQuiet();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_order_info).getVisibility());
        for (int id : new int[]{R.id.tv_myloc, R.id.tv_target, R.id.right_ib2}) {
            // Cleared on each pass so that the toast from the previous button cannot satisfy the
            // check.
            ShadowToast.reset();
            main.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("您有未完成的订单，请先处理", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }

        // A second user with no order: the info line is hidden, and each of the three entries
        // opens its screen instead.
        TestSupport.login("13400000005");
        main = home();
        idleUntilQuiet();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_order_info).getVisibility());
        main.findViewById(R.id.tv_myloc).performClick();
        ShadowLooper.idleMainLooper();
        // The pickup field opens its screen for a result, with request code 301.
        assertEquals(301, shadowOf(main).getNextStartedActivityForResult().requestCode);
        main.findViewById(R.id.tv_target).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PoiKeywordSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.right_ib2).performClick();
        assertEquals(CaptureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAdvertShowsOnceItsButtonClosesItAndNoneShowsNothing() throws Exception {
        MainActivity main = home();
        idleUntilQuiet();
        // ShadowDialog keeps every dialog shown during the test, so this counts all advert dialogs
        // so far.
        List<ConfirmIndexDialog> ads = shown(ConfirmIndexDialog.class);
        assertEquals(1, ads.size());
        assertTrue(ads.get(0).isShowing());
        assertEquals("新用户专享：领券立减", ((TextView) ads.get(0).findViewById(R.id.index_title)).getText().toString());
        ads.get(0).findViewById(R.id.index_close).performClick();
        assertFalse(ads.get(0).isShowing());

        // With no adverts the count must stay at 1, which means no new dialog appeared.
        TestSupport.SERVER.data.add("adverts", new JsonArray());
        home();
        idleUntilQuiet();
        assertEquals(1, shown(ConfirmIndexDialog.class).size());
    }

    @Test
    public void aNewerVersionPromptsAnUpdateThatMayBeSkippedAnEqualOneNothing() throws Exception {
        // Served 1.1 against the installed version; the later check, where 1.0 gives no new
        // dialog, shows that 1.0 is installed.
        sysInfo.addProperty("updateVersion", "1.1");
        MainActivity main = home();
        idleUntilQuiet();
        UpdateDialog update = shown(UpdateDialog.class).get(0);
        assertEquals("版本更新", ((TextView) update.findViewById(R.id.title)).getText().toString());
        assertEquals("发现新的版本", ((TextView) update.findViewById(R.id.message)).getText().toString());
        assertEquals("暂不更新", ((TextView) update.findViewById(R.id.left)).getText().toString());
        // The right button opens updateUrl with ACTION_VIEW and closes the dialog. Without a
        // forced update the activity keeps running.
        update.findViewById(R.id.right).performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(sysInfo.get("updateUrl").getAsString(), download.getDataString());
        assertFalse(update.isShowing());
        assertFalse(main.isFinishing());

        main = home();
        idleUntilQuiet();
        // Index 1 because the first screen's dialog is still in the shown list.
        update = shown(UpdateDialog.class).get(1);
        // Left means skip: the dialog closes and no intent starts.
        update.findViewById(R.id.left).performClick();
        assertFalse(update.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        // An equal version adds no dialog, so the total stays at 2.
        sysInfo.addProperty("updateVersion", "1.0");
        home();
        idleUntilQuiet();
        assertEquals(2, shown(UpdateDialog.class).size());

        // part by part as numbers: 1.10 is newer than 1.9
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.obbedex.driving").versionName = "1.9";
        // As text "1.10" sorts before "1.9". Only a part-by-part compare (1 = 1, then 10 > 9) adds
        // this third dialog.
        sysInfo.addProperty("updateVersion", "1.10");
        home();
        idleUntilQuiet();
        assertEquals(3, shown(UpdateDialog.class).size());
    }

    @Test
    public void aForcedUpdateOpensTheMarketOrTheDownloadAndExits() throws Exception {
        sysInfo.addProperty("updateVersion", "1.1");
        // Status 1 marks the update as forced. The message and left label change, and either
        // button finishes the activity after starting its intent.
        sysInfo.addProperty("updateStatus", "1");
        MainActivity main = home();
        idleUntilQuiet();
        UpdateDialog update = shown(UpdateDialog.class).get(0);
        assertEquals("此版本需强制更新", ((TextView) update.findViewById(R.id.message)).getText().toString());
        assertEquals("应用商店更新", ((TextView) update.findViewById(R.id.left)).getText().toString());
        update.findViewById(R.id.left).performClick();
        // The left button opens the app store page for this package id.
        assertEquals("market://details?id=com.obbedex.driving", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());

        main = home();
        idleUntilQuiet();
        shown(UpdateDialog.class).get(1).findViewById(R.id.right).performClick();
        // The right button opens the download URL instead and also finishes the activity.
        assertEquals(sysInfo.get("updateUrl").getAsString(), shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theServicePhoneIsDialledOrMissing() throws Exception {
        TestSupport.login("13400000006");
        MainActivity main = home();
        idleUntilQuiet();
        main.findViewById(R.id.ll_kefu).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial intent's data is tel: followed by the servicePhone value from sysInfo.
        assertEquals("tel:" + sysInfo.get("servicePhone").getAsString(), call.getDataString());

        // An empty phone value must give a toast and start no dialler.
        sysInfo.addProperty("servicePhone", "");
        main = home();
        idleUntilQuiet();
        main.findViewById(R.id.ll_kefu).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("系统未设置", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aCouponIsClaimedOnceASecondClaimIsRefused() throws Exception {
        UserBean user = TestSupport.login("13400000007");
        MainActivity main = home();
        idleUntilQuiet();
        main.findViewById(R.id.ll_coupon).performClick();
        // The success toast is waited for, then the server's coupons table must hold a row for
        // this user.
        idleUntilToast("领取成功");
        assertTrue(coupons(user) > 0);
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.ll_coupon).performClick();
        // A second claim by the same user is refused by the server with its own toast.
        idleUntilToast("您已领取过优惠券");
    }

    @Test
    public void backTwiceWithin3sExitsAndAnOpenDrawerClosesFirst() {
        MainActivity main = home();
        DrawerLayout drawer = main.findViewById(R.id.activity_na);
        View nav = main.findViewById(R.id.nav_view);
        // left_ib opens the navigation drawer, and settle lets the drawer animation finish.
        main.findViewById(R.id.left_ib).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(nav));
        // The first back only closes the drawer and shows no toast.
        back(main);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(nav));
        assertNull(ShadowToast.getTextOfLatestToast());
        // The next back only warns. The one after it, still inside the 3 s window, finishes the
        // activity.
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theOrderTypeSwitchesColoursAndTheFriendEntry() throws Exception {
        TestSupport.login("13400000008");
        MainActivity main = home();
        idleUntilQuiet();
        TextView now = main.findViewById(R.id.tv_now), later = main.findViewById(R.id.tv_set_time);
        int blue = main.getResources().getColor(R.color.cl31a), grey = main.getResources().getColor(R.color.cl99);
        // The later option turns its own text blue and the other grey, and shows the friend entry.
        later.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(grey, now.getCurrentTextColor());
        assertEquals(blue, later.getCurrentTextColor());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_replace).getVisibility());
        main.findViewById(R.id.tv_target).performClick();
        ShadowLooper.idleMainLooper();
        Intent search = shadowOf(main).getNextStartedActivity();
        // The search gets orderType 2 and a friendPhone extra for a later order; for now it gets
        // orderType 1 and no friendPhone.
        assertEquals("2", search.getStringExtra("orderType"));
        assertTrue(search.hasExtra("friendPhone"));

        now.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(blue, now.getCurrentTextColor());
        assertEquals(grey, later.getCurrentTextColor());
        assertEquals(View.GONE, main.findViewById(R.id.tv_replace).getVisibility());
        main.findViewById(R.id.tv_target).performClick();
        ShadowLooper.idleMainLooper();
        search = shadowOf(main).getNextStartedActivity();
        assertEquals("1", search.getStringExtra("orderType"));
        assertFalse(search.hasExtra("friendPhone"));
    }

    /**
     * Positions must match to within 1e-6 degrees in both latitude and longitude.
     */
    private static void assertAt(double lat, double lon, LatLng at) {
        assertEquals(lat, at.latitude, 1e-6);
        assertEquals(lon, at.longitude, 1e-6);
    }

    /** A finger drags the map sideways across the middle of its upper third (clear of the buttons) by dx pixels and lifts. */
    private static void drag(MainActivity main, int dx) {
        // Takes the view's position in the window, since the touch events go through the activity
        // and so use window coordinates.
        View mv = main.findViewById(R.id.map_mv);
        int[] at = new int[2];
        mv.getLocationInWindow(at);
        // Starts dx/2 away from the middle so the stroke is centred on it. For width W and dx =
        // -200 it runs from W/2 + 100 to W/2 - 100, one third of the way down.
        float x = at[0] + mv.getWidth() / 2f - dx / 2f, y = at[1] + mv.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        // One down, two moves and an up. They are spaced 50 ms apart on the same down time, so the
        // map sees one continuous gesture that ends with the finger lifted.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Offsets of 0, dx/2, dx and dx for the four events.
            float step = i == 0 ? 0 : i == 1 ? dx / 2f : dx;
            main.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], x + step, y, 0));
        }
    }

    /** The pickup tv_target hands to the destination search. */
    private static PoiAddressBean pickupSentOn(MainActivity main) {
        // Clicking tv_target starts the destination search. Reading the intent takes it off the
        // started list, so later checks do not see it.
        main.findViewById(R.id.tv_target).performClick();
        ShadowLooper.idleMainLooper();
        // startObj is the extra that carries the pickup bean to the search.
        return (PoiAddressBean) shadowOf(main).getNextStartedActivity().getSerializableExtra("startObj");
    }

    /** The server's drivers near the point: status by position. */
    private static Map<String, String> nearDrivers(String lat, String lon) throws Exception {
        Map<String, String> status = new HashMap<>();
        // Asks the server for drivers within a distance of 5 around the given point. lon comes
        // before lat in the query.
        for (JsonElement e : TestSupport.call("GET", "/api/driver/near/list?lon=" + lon + "&lat=" + lat + "&distance=5", null, null)
                .getAsJsonArray("data")) {
            JsonObject d = e.getAsJsonObject();
            // Parsing to double and printing it again gives the same text that drawn builds from
            // marker positions, e.g. "39.908700" becomes 39.9087.
            status.put(Double.parseDouble(d.get("lat").getAsString()) + "," + Double.parseDouble(d.get("lon").getAsString()),
                    d.get("status").getAsString());
        }
        return status;
    }

    private static Set<String> free(Map<String, String> near) {
        Set<String> free = new HashSet<>();
        for (Map.Entry<String, String> d : near.entrySet()) {
            // Only status 1 counts as free; drivers with status 0 are dropped.
            if (d.getValue().equals("1")) free.add(d.getKey());
        }
        return free;
    }

    /** The positions of the markers on the map. */
    private static Set<String> drawn(MainActivity main) {
        Set<String> at = new HashSet<>();
        // Uses every marker TestSupport.markers returns, so equality with the free set also means
        // that no other markers were among them.
        for (Marker m : TestSupport.markers(main)) {
            at.add(m.getPosition().latitude + "," + m.getPosition().longitude);
        }
        return at;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Dialog> List<T> shown(Class<T> type) {
        List<T> list = new ArrayList<>();
        // Dialogs shown earlier in the test stay in this list even after they close, which is why
        // tests index or count them across screens.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The cast happens only after isInstance has matched the type.
            if (type.isInstance(d)) list.add((T) d);
        }
        return list;
    }

    private static void back(MainActivity main) {
        // Sends a down and an up, as a real key press would, then idles so that any toast or
        // posted work runs.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    private static int coupons(UserBean user) {
        int n = 0;
        // Counts the rows in the server's coupons table whose userId equals the logged-in user's
        // id.
        for (Map<String, String> c : TestSupport.SERVER.table("coupons")) {
            if (user.getData().getId().equals(c.get("userId"))) n++;
        }
        return n;
    }

    private MainActivity home() {
        // setup takes the activity through create, start and resume. Each call builds a new
        // activity; the earlier ones are left as they are.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Idles so that work posted while the activity started, such as a waiting fix, has run
        // before the asserts.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static AMap map(MainActivity main) {
        // The AMap held by the activity's MapView, read for its camera position.
        return ((MapView) main.findViewById(R.id.map_mv)).getMap();
    }
}
