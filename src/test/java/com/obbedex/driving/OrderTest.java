/*
 * Robolectric tests of the order flow: placing an order and following it through driver accept,
 * start and finish; paying with a coupon from the balance; unfinished third-party payments; the
 * 15-minute and driver-arrived cancel rules; rating; and the order history's paging, deletion and
 * edit mode. Tests change an order's state directly through TestSupport.SERVER and read results
 * back from its tables. The screens only learn of changes through their own polling, which
 * runUntil drives by advancing main-looper time. Each test logs in its own phone number, and
 * lastOrder and user find rows by it. freeDriver takes the first driver with status "1", so a trip
 * left unfinished keeps a driver busy for later tests.
 */
package com.obbedex.driving;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;


import com.amap.api.maps.model.Marker;
import com.obbedex.driving.bean.PayOrderDo;
import com.obbedex.driving.bean.PoiAddressBean;
import com.obbedex.driving.ui.CancelOrderActivity;
import com.obbedex.driving.ui.CommentOrderActivity;
import com.obbedex.driving.ui.CouponListActivity;
import com.obbedex.driving.ui.OrderListActivity;
import com.obbedex.driving.ui.WaitingDriverActivity1;
import com.obbedex.driving.ui.WaitingDriverOkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static com.obbedex.driving.TestSupport.idleUntilToast;
import static com.obbedex.driving.TestSupport.list;
import static com.obbedex.driving.TestSupport.markers;
import static com.obbedex.driving.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders: track an order, pay it with a coupon, cancel it, rate the driver, and the order history. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * One minute in milliseconds, used to backdate an accept time; for example 16 * MIN is 960000
     * ms, just past the 15-minute cancel limit.
     */
    private static final long MIN = 60000;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApi();
        // Grants the permission set that StartTest declares before every test in this class.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartTest.PERMISSIONS);
        // Gives every media source a 1000 ms duration and no preparation delay, so any MediaPlayer
        // the screens use can prepare in Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void trackAnOrderThroughItsStatuses() throws Exception {
        TestSupport.login("13600000001");
        // the order, placed as the booking screen places it
        Bundle b = new Bundle();
        // fromType "2" starts the screen from a start and end address to place a new order,
        // whereas open() passes "1" with an existing orderId.
        b.putString("fromType", "2");
        b.putString("orderType", "1");
        b.putSerializable("startObj", new PoiAddressBean("116.3975", "39.9087", "天安门", "", "", "", ""));
        // The end point's latitude, 39.99, is where the car marker is later expected to arrive.
        b.putSerializable("endObj", new PoiAddressBean("116.3100", "39.9900", "中关村", "", "", "", ""));
        ActivityController<WaitingDriverActivity1> placing = Robolectric.buildActivity(WaitingDriverActivity1.class,
                new Intent(RuntimeEnvironment.getApplication(), WaitingDriverActivity1.class).putExtras(b)).setup();
        WaitingDriverActivity1 booking = placing.get();
        // The trip estimate arrives asynchronously; the confirm tap is only made once the estimate
        // line is filled.
        TestSupport.idleUntil(() -> text(booking, R.id.tv_gotip).startsWith("全程"));
        booking.findViewById(R.id.tv_confirm).performClick();
        // After the order is placed, the confirm button turns into the cancel button; the id is
        // taken only after that.
        TestSupport.idleUntil(() -> "取消订单".equals(text(booking, R.id.tv_confirm)));
        String id = lastOrder("13600000001").get("id");
        // Ends the booking screen's lifecycle, so only the screen opened from MainActivity follows
        // the order afterwards.
        placing.pause().stop().destroy();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity shows its ongoing-order line only after it has loaded the open order.
        TestSupport.idleUntil(() -> main.findViewById(R.id.tv_order_info).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.tv_order_info).performClick();
        WaitingDriverActivity1 w = TestSupport.next(main, WaitingDriverActivity1.class);
        TestSupport.idleUntil(() -> w.findViewById(R.id.tv_wait_tip).getVisibility() == View.VISIBLE);

        Map<String, String> d = freeDriver();
        TestSupport.SERVER.driverAccept(id, d.get("id"));
        // The driver's name and details appear only after a poll picks up the accept, so the
        // status and the name are both awaited.
        runUntil(() -> "已接单".equals(text(w, R.id.tv_order_status)) && !text(w, R.id.tv_driver_name).isEmpty());
        assertEquals(d.get("name") + d.get("servicePoint") + d.get("orderNum") + d.get("drivingYear") + d.get("nativePlace"),
                text(w, R.id.tv_driver_name) + text(w, R.id.tv_course) + text(w, R.id.tv_nums) + text(w, R.id.tv_year) + text(w, R.id.tv_city));
        w.findViewById(R.id.tv_call_driver).performClick();
        // getNextStartedActivity consumes the intent, so each of the three call buttons is checked
        // against its own dial intent.
        assertEquals("tel:" + d.get("phone"), shadowOf(w).getNextStartedActivity().getDataString());
        ShadowLooper.idleMainLooper();
        w.findViewById(R.id.tv_police).performClick();
        assertEquals("tel:110", shadowOf(w).getNextStartedActivity().getDataString());
        ShadowLooper.idleMainLooper();
        w.findViewById(R.id.tv_kefu).performClick();
        // The service number is fetched before dialling, so the test waits for the intent to be
        // started.
        TestSupport.idleUntil(() -> shadowOf(w).peekNextStartedActivity() != null);
        assertEquals("tel:4008001234", shadowOf(w).getNextStartedActivity().getDataString());

        TestSupport.SERVER.driverStart(id);
        runUntil(() -> "行驶中".equals(text(w, R.id.tv_order_status)));
        TestSupport.SERVER.driverFinish(id, 88);
        runUntil(() -> "确认付款".equals(text(w, R.id.tv_confirm)) && "88.00".equals(text(w, R.id.tv_price2)));
        // The expected fixed fee depends on whether the stored moneyDetail has typeP "0": 30元 if
        // it does, 40元 if not.
        boolean day = lastOrder("13600000001").get("moneyDetail").contains("\"typeP\":\"0\"");
        assertEquals(day ? "30元" : "40元", text(w, R.id.tv_qbj));
        // the driver's car follows the reported positions to the destination
        runUntil(() -> car(w) != null && Math.abs(car(w).getPosition().latitude - 39.99) < 1e-6);

        // paid elsewhere: the next poll opens the comment screen
        pay(id, "2");
        runUntil(w::isFinishing);
        assertEquals(id, TestSupport.next(w, CommentOrderActivity.class).getIntent().getStringExtra("orderId"));
    }

    @Test
    public void payWithACouponByBalance() throws Exception {
        TestSupport.login("13600000002");
        TestSupport.api(c -> AppContext.getInstance().api.getNewCoupon(c));
        // A fare of 88 leaves the 20-off-100 coupon under its threshold and the 10-off-30 coupon
        // usable.
        String id = TestSupport.finishedOrder(88);
        WaitingDriverActivity1 w = open(id);
        runUntil(() -> "确认付款".equals(text(w, R.id.tv_confirm)) && "88.00".equals(text(w, R.id.tv_price2)));

        w.findViewById(R.id.tv_coupon_select).performClick();
        // The picker is built from the exact intent the order screen started, so its extras decide
        // which rows are usable.
        Intent asked = shadowOf(w).getNextStartedActivity();
        CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class, asked).setup().get();
        ListView list = list(coupons);
        TestSupport.idleUntil(() -> rows(list) == 2);
        View usable = null, unusable = null;
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            String status = ((TextView) row.findViewById(R.id.tv_status)).getText().toString();
            if (status.equals("可用")) usable = row; else if (status.equals("不可用")) unusable = row;
        }
        // the 20 off 100 coupon is under its threshold at 88: a tap does nothing
        assertEquals("20", ((TextView) unusable.findViewById(R.id.tv_money)).getText().toString());
        unusable.findViewById(R.id.ll_item).performClick();
        assertFalse(coupons.isFinishing());
        usable.findViewById(R.id.ll_item).performClick();
        assertTrue(coupons.isFinishing());
        // Hands the picker's result back to the order screen as if it had returned there.
        shadowOf(w).receiveResult(asked, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("优惠已减 10.0", text(w, R.id.tv_coupon_select));
        // 88 − 10 = 78; the coupon line shows the saving as "10.0" and the price line shows 78
        // with no decimals.
        assertEquals("78", text(w, R.id.tv_price2));
        ShadowLooper.idleMainLooper();

        w.findViewById(R.id.tv_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_balance).performClick();
        TestSupport.idleUntil(w::isFinishing);
        assertEquals("订单已完成", ShadowToast.getTextOfLatestToast());
        TestSupport.next(w, CommentOrderActivity.class);
        Map<String, String> o = lastOrder("13600000002");
        // Status "5" is what this test expects after a balance payment, and realMoney keeps the
        // discounted 78.00.
        assertEquals("5", o.get("status"));
        assertEquals("78.00", o.get("realMoney"));
    }

    @Test
    public void alipayAndWechatEndUnpaid() throws Exception {
        TestSupport.login("13600000003");
        // A fresh user's 50 fare is left unpaid after both attempts: the order stays at status "4"
        // and the balance stays at 500.
        String id = TestSupport.finishedOrder(50);
        WaitingDriverActivity1 w = open(id);
        runUntil(() -> "确认付款".equals(text(w, R.id.tv_confirm)));

        w.findViewById(R.id.tv_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_wechat).performClick();
        // The pay_wechat choice ends in a failure toast within the test run.
        idleUntilToast("支付失败");

        w.findViewById(R.id.tv_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_alipay).performClick();
        // The pay_alipay choice runs on a worker thread; the checks below only hold once that
        // worker has ended.
        alipayAnswered();
        assertFalse(w.isFinishing());
        assertEquals("4", lastOrder("13600000003").get("status"));
        assertEquals("500", user("13600000003").get("balance"));
    }

    @Test
    public void cancelWithinFifteenMinutesIsFreeAndWaitKeepsWaiting() throws Exception {
        TestSupport.login("13600000004");
        String id = TestSupport.placeOrder();
        Map<String, String> d = freeDriver();
        // The accept time is set 14 minutes back, under the 15-minute limit, so cancelling costs
        // nothing.
        TestSupport.SERVER.driverAccept(id, d.get("id"), System.currentTimeMillis() - 14 * MIN);
        WaitingDriverActivity1 w = open(id);
        runUntil(() -> "已接单".equals(text(w, R.id.tv_order_status)));

        w.findViewById(R.id.tv_cancel).performClick();
        CancelOrderActivity wait = TestSupport.next(w, CancelOrderActivity.class);
        // tv_wait closes the cancel screen and leaves the order accepted, at status "1".
        wait.findViewById(R.id.tv_wait).performClick();
        assertTrue(wait.isFinishing());
        assertEquals("1", lastOrder("13600000004").get("status"));

        // Runs the posted work left from the first round before the cancel button is tapped again.
        ShadowLooper.idleMainLooper();
        w.findViewById(R.id.tv_cancel).performClick();
        CancelOrderActivity cancel = TestSupport.next(w, CancelOrderActivity.class);
        cancel.findViewById(R.id.tv_cancel).performClick();
        TestSupport.idleUntil(cancel::isFinishing);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        // A successful cancel closes the order screen as well, and the order moves to status "2".
        assertTrue(w.isFinishing());
        assertEquals("2", lastOrder("13600000004").get("status"));
    }

    @Test
    public void cancelAfterFifteenMinutesAsksTheFeeAndStaysUnpaid() throws Exception {
        TestSupport.login("13600000005");
        String id = TestSupport.placeOrder();
        Map<String, String> d = freeDriver();
        // 16 minutes back is past the limit, so cancelling first asks for a fee.
        TestSupport.SERVER.driverAccept(id, d.get("id"), System.currentTimeMillis() - 16 * MIN);
        WaitingDriverActivity1 w = open(id);
        runUntil(() -> "已接单".equals(text(w, R.id.tv_order_status)));
        w.findViewById(R.id.tv_cancel).performClick();
        CancelOrderActivity cancel = TestSupport.next(w, CancelOrderActivity.class);

        cancel.findViewById(R.id.tv_cancel).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("司机接单已超过15分钟，取消需支付费用", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Agreeing opens the payment choice; a failed payment leaves both screens open and the
        // order accepted.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_wechat).performClick();
        idleUntilToast("支付失败");
        assertFalse(cancel.isFinishing());
        assertFalse(w.isFinishing());
        assertEquals("1", lastOrder("13600000005").get("status"));
        // the driver goes on to end the trip, which frees him for the other tests
        TestSupport.SERVER.driverStart(id);
        TestSupport.SERVER.driverFinish(id, 40);
    }

    @Test
    public void cancelAfterTheDriverArrivedIsFree() throws Exception {
        TestSupport.login("13600000008");
        String id = TestSupport.placeOrder();
        // Although the accept time is 16 minutes back, the driver has arrived, and the cancel goes
        // through with no fee dialog.
        TestSupport.SERVER.driverAccept(id, freeDriver().get("id"), System.currentTimeMillis() - 16 * MIN);
        TestSupport.SERVER.driverArrive(id);
        WaitingDriverActivity1 w = open(id);
        // ll_goings shows once a poll has seen the arrival, and only then is cancel tapped.
        runUntil(() -> w.findViewById(R.id.ll_goings).getVisibility() == View.VISIBLE);
        w.findViewById(R.id.tv_cancel).performClick();
        CancelOrderActivity cancel = TestSupport.next(w, CancelOrderActivity.class);
        cancel.findViewById(R.id.tv_cancel).performClick();
        TestSupport.idleUntil(cancel::isFinishing);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", lastOrder("13600000008").get("status"));
    }

    @Test
    public void rateTheDriver() throws Exception {
        TestSupport.login("13600000006");
        String id = TestSupport.finishedOrder(60);
        // Only a finished and paid order shows the rate button in the history.
        pay(id, "2");
        ActivityController<OrderListActivity> history = history();
        OrderListActivity orders = history.get();
        ListView list = list(orders);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_comment).getVisibility());
        row.findViewById(R.id.tv_comment).performClick();
        CommentOrderActivity comment = TestSupport.next(orders, CommentOrderActivity.class);

        // Submitting with no stars is refused with a toast, and nothing is sent.
        comment.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择星级评价", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        ((RatingBar) comment.findViewById(R.id.rating_bar)).setRating(4);
        ((TextView) comment.findViewById(R.id.et_content)).setText("准时稳当");
        comment.findViewById(R.id.tv_confirm).performClick();
        TestSupport.idleUntil(comment::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> c = TestSupport.SERVER.table("comments").stream().filter(x -> id.equals(x.get("orderId"))).findFirst().get();
        // The server stores the score and the text separately; 4 and the typed text together read
        // as one string here.
        assertEquals("4准时稳当", c.get("score") + c.get("content"));

        // A pause and resume is expected to refresh the list, after which the rated order's button
        // is hidden.
        history.pause().resume();
        TestSupport.idleUntil(() -> rows(list) > 0
                && list.getAdapter().getView(0, null, list).findViewById(R.id.tv_comment).getVisibility() == View.GONE);
    }

    @Test
    public void orderHistoryPagesOpensAndDeletes() throws Exception {
        String phone = "13600000007";
        TestSupport.login(phone);
        // Ten cancelled orders plus one paid and one open make 12 orders, so the history has a
        // full first page of 10 and a second page of 2.
        for (int i = 0; i < 10; i++) {
            String id = TestSupport.placeOrder();
            TestSupport.api(c -> AppContext.getInstance().api.cancelOrder(id, "1", c));
        }
        String done = TestSupport.finishedOrder(45);
        pay(done, "2");
        String open = TestSupport.placeOrder();

        OrderListActivity orders = history().get();
        ListView list = list(orders);
        assertEquals(10, rows(list));
        // Newest first: the open order, then the paid one, then the most recent cancelled one.
        assertEquals("待接单已完成已取消", status(list, 0) + status(list, 1) + status(list, 2));
        // with the end of the list in view, the scroll ending loads the last page
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        // Calls the list's scroll listener directly with the idle state, which is what triggers
        // the next page.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestSupport.idleUntil(() -> rows(list) == 12);
        // The last adapter position is the footer, which must show the end text after the short
        // second page.
        View more = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("没有更多了", ((TextView) more.findViewById(R.id.list_foot_text)).getText().toString());

        // Position 0 is the open order and reopens the live order screen, whereas a cancelled
        // order at position 2 opens the read-only detail.
        shadowOf(list).performItemClick(0);
        assertEquals(open, TestSupport.next(orders, WaitingDriverActivity1.class).getIntent().getStringExtra("orderId"));
        shadowOf(list).performItemClick(2);
        WaitingDriverOkActivity detail = TestSupport.next(orders, WaitingDriverOkActivity.class);
        // The detail screen's addresses and at least its start and end markers load
        // asynchronously.
        TestSupport.idleUntil(() -> "天安门中关村".equals(text(detail, R.id.tv_start_addres) + text(detail, R.id.tv_end_addres)) && markers(detail).size() >= 2);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_cancel_ui).getVisibility());

        // Long-pressing position 2 asks before deleting; the id is read from the adapter before
        // confirming, since the row is gone afterwards.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认删除订单", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        String deleted = ((com.obbedex.driving.bean.OrderListBean.ListData) list.getAdapter().getItem(2)).getId();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server keeps deleted orders and marks them with deleted "1", rather than removing
        // the row.
        TestSupport.idleUntil(() -> TestSupport.SERVER.table("orders").stream().anyMatch(o -> o.get("id").equals(deleted) && "1".equals(o.get("deleted"))));
        // After the delete, the list reloads its first page of 10, and a different order now sits
        // at position 2.
        TestSupport.idleUntil(() -> rows(list) == 10 && !deleted.equals(((com.obbedex.driving.bean.OrderListBean.ListData) list.getAdapter().getItem(2)).getId()));

        // 编辑: a box on each row and the 全选 bar; 全选 ticks every row, unticking a row clears it; 完成 leaves the mode
        orders.findViewById(R.id.right_tv2).performClick();
        // The select-all box lives in the ll_del bar, which only shows in edit mode.
        CheckBox all = orders.findViewById(R.id.ll_del).findViewById(R.id.cb_check);
        assertEquals(View.VISIBLE, orders.findViewById(R.id.ll_del).getVisibility());
        all.performClick();
        CheckBox first = list.getAdapter().getView(0, null, list).findViewById(R.id.cb_check);
        assertTrue(first.getVisibility() == View.VISIBLE && first.isChecked());
        first.performClick();
        assertFalse(all.isChecked());
        orders.findViewById(R.id.right_tv2).performClick();
        assertEquals("编辑", text(orders, R.id.right_tv2));
        assertEquals(View.GONE, orders.findViewById(R.id.ll_del).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /** The drawer's ll_order opens the history. */
    private static ActivityController<OrderListActivity> history() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntilQuiet(); // the start's answers (the advert dialog among them) are in before the history's dialogs
        main.findViewById(R.id.ll_order).performClick();
        // The history is built from the intent MainActivity started, so the controller can be kept
        // for the later pause and resume.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<OrderListActivity> history = Robolectric.buildActivity(OrderListActivity.class, intent).setup();
        ListView list = list(history.get());
        // Returns only once the first page has rows, so callers can read them at once.
        TestSupport.idleUntil(() -> rows(list) > 0);
        return history;
    }

    private static int rows(ListView list) {
        // Unwrapping the HeaderViewListAdapter counts data rows only, leaving out the footer.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static String status(ListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_status)).getText().toString();
    }

    private static WaitingDriverActivity1 open(String orderId) {
        Bundle b = new Bundle();
        // fromType "1" with an orderId opens an existing order instead of placing one.
        b.putString("fromType", "1");
        b.putString("orderId", orderId);
        return Robolectric.buildActivity(WaitingDriverActivity1.class,
                new Intent(RuntimeEnvironment.getApplication(), WaitingDriverActivity1.class).putExtras(b)).setup().get();
    }

    /**
     * Sends only the id and pay type; the amount is left for the server to decide.
     */
    private static void pay(String id, String payType) throws Exception {
        PayOrderDo p = new PayOrderDo();
        p.setId(id);
        p.setPayType(payType);
        TestSupport.api(c -> AppContext.getInstance().api.payOrder(p, c));
    }

    /** Waits for the payment request's answer, then for the Alipay stand-in's worker and its result on the main thread. */
    private static void alipayAnswered() throws InterruptedException {
        TestSupport.idleUntilQuiet();
        // Waits until no live thread has a stack frame from a class whose name starts with
        // ALipayUtils1.
        TestSupport.idleUntil(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack ->
                java.util.Arrays.stream(stack).anyMatch(f -> f.getClassName().startsWith("com.obbedex.driving.widget.alipay.ALipayUtils1"))));
    }

    /** Lets simulated time pass (the app's 5 s and 2 s polls) until the condition holds. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds: each one moves main-looper time forward 500 ms, runs the tasks that
        // are due, and sleeps 20 ms so background threads can post their answers; that is at most
        // 150 s of simulated time.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Fails with a message if the condition never holds, rather than letting a later assertion
        // fail on a stale screen.
        assertTrue("condition not reached", done.getAsBoolean());
    }

    /** The car marker: the one added after the route's start and end markers. */
    private static Marker car(Activity a) {
        List<Marker> m = markers(a);
        // Returns null until the third marker is added, which callers treat as "not yet drawn".
        return m.size() > 2 ? m.get(2) : null;
    }

    private static Map<String, String> user(String phone) {
        return TestSupport.SERVER.table("users").stream().filter(u -> phone.equals(u.get("phone"))).findFirst().get();
    }

    private static Map<String, String> lastOrder(String phone) {
        String uid = user(phone).get("id");
        Map<String, String> last = null;
        // Keeps the last of the user's orders in table order, or null if the user has none.
        for (Map<String, String> o : TestSupport.SERVER.table("orders")) if (uid.equals(o.get("userId"))) last = o;
        return last;
    }

    private static Map<String, String> freeDriver() {
        // Returns the first driver with status "1"; if every driver is busy, the test stops with
        // an AssertionError.
        for (Map<String, String> d : TestSupport.SERVER.table("drivers")) if ("1".equals(d.get("status"))) return d;
        throw new AssertionError("no free driver");
    }
}
