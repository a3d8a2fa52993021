/*
 * Robolectric tests for the app's list screens: payment records, news, coupons, invoices and the
 * invite QR code. Each test logs in its own phone number and seeds data through the app's api,
 * usually paidOrder. It then opens a screen, either from a MainActivity entry or by building the
 * activity directly. Rows are read straight from the screen's ListView adapter. The helpers count
 * rows by leaving out footer positions, and they read the one visible footer line to tell loading,
 * empty, more and end states apart. Loads answer asynchronously, so checks wait through
 * TestSupport.idleUntil before asserting.
 */
package com.obbedex.driving;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obbedex.driving.base.BaseListActivity;
import com.obbedex.driving.bean.PayOrderDo;
import com.obbedex.driving.server.DrivingServer;
import com.obbedex.driving.ui.CouponListActivity;
import com.obbedex.driving.ui.InvoiceActivity;
import com.obbedex.driving.ui.MoneyListActivity;
import com.obbedex.driving.ui.NewsDetailActivity;
import com.obbedex.driving.ui.NewsListActivity;
import com.obbedex.driving.ui.OpenInvoiceActivity;
import com.obbedex.driving.ui.OrderListActivity;
import com.obbedex.driving.ui.QrCodeActivity;
import com.obbedex.driving.share.model.ShareContent;
import com.obbedex.driving.widget.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from TestSupport's reset API state rather
        // than whatever the previous test left behind.
        TestSupport.resetApi();
    }

    // ------------------------------------------------------------------ user tasks

    @Test
    public void paymentRecordsShowTheUsersPaymentsNewestFirst() throws Exception {
        // Every test in this class logs in a different phone number, and the lookups below filter
        // by the logged-in user's id, so rows created by other tests never count here.
        TestSupport.login("13700000001");
        // Two balance-paid trips of 40 and 55.5; the list shows the newer one first and formats
        // both to two decimals, so row 0 reads 55.50 and row 1 reads 40.00.
        paidOrder("40", null);
        paidOrder("55.5", null);
        MoneyListActivity list = open(R.id.ll_money, MoneyListActivity.class);
        // payments() returns this user's rows newest first, so pays.get(0) is the 55.5 payment and
        // its createTime must match row 0.
        List<Map<String, String>> pays = payments(AppContext.getInstance().getProperty("id"));
        assertEquals(2, rows(list).size());
        assertEquals("55.50", text(row(list, 0), R.id.tv_money));
        assertEquals("40.00", text(row(list, 1), R.id.tv_money));
        assertEquals(pays.get(0).get("createTime"), text(row(list, 0), R.id.tv_pay_time));
        // paidOrder always pays with payType "2", and the row is expected to show that type's
        // balance label.
        assertEquals("余额支付", text(row(list, 0), R.id.tv_pay_type));
    }

    @Test
    public void newsListOpensTheDetailWithTimeAndHtml() throws Exception {
        TestSupport.login("13700000002");
        NewsListActivity list = open(R.id.ll_news, NewsListActivity.class);
        // Only the first page of 10 is loaded here; listShowsEmptyThenPagesToAShortLastPage shows
        // the full list has 12.
        assertEquals(10, rows(list).size());
        assertEquals("积分规则", text(row(list, 0), R.id.tv_title));
        // row() builds a fresh view from the adapter, so this click reaches the listener the
        // adapter attaches to ll_item rather than a list item-click handler.
        row(list, 0).findViewById(R.id.ll_item).performClick();
        NewsDetailActivity detail = TestSupport.next(list, NewsDetailActivity.class);
        // The detail arrives asynchronously and the time line only gains its prefix once the
        // answer is in, so the remaining checks wait for it.
        TestSupport.idleUntil(() -> text(detail.getWindow().getDecorView(), R.id.tv_time).startsWith("发布时间："));
        assertEquals("积分规则", text(detail.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("发布时间：2024-04-20 09:00:00", text(detail.getWindow().getDecorView(), R.id.tv_time));
        ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.tv_content));
        // Only the end of the loaded HTML is compared, so any markup the screen puts before the
        // article body does not affect the test.
        assertTrue(web.getLastLoadDataWithBaseURL().data.endsWith("<p>每支付1元得1积分。</p>"));
        // The image loads separately from the text, so the test waits until the ImageView holds a
        // BitmapDrawable.
        TestSupport.idleUntil(() -> ((ImageView) detail.findViewById(R.id.iv_img)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void myCouponsShowAmountThresholdExpiryAndUse() throws Exception {
        TestSupport.login("13700000003");
        // Gives this user the two new-user coupons the test relies on, 10 off 30 and 20 off 100,
        // as the later assertions show.
        TestSupport.api(cb -> AppContext.getInstance().api.getNewCoupon(cb));
        // first the payment's coupon picker (type 2) for a 40 yuan trip: only the 10-off-30 coupon is usable
        Intent pick = new Intent().putExtra("type", "2").putExtra("money", "40");
        // Type "2" with money "40" opens the picker mode; at 40 only the 30 threshold is met, so
        // exactly one row is usable.
        CouponListActivity picker = Robolectric.buildActivity(CouponListActivity.class, pick).setup().get();
        TestSupport.idleUntil(() -> rows(picker).size() == 2);
        // The test does not assume a row order; it picks whichever row shows the usable status.
        View usable = "可用".equals(text(row(picker, 0), R.id.tv_status)) ? row(picker, 0) : row(picker, 1);
        assertEquals("10", text(usable, R.id.tv_money));
        usable.findViewById(R.id.ll_item).performClick();
        // Choosing a usable coupon finishes the picker with RESULT_OK and returns its id in the
        // "couponId" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        String couponId = shadowOf(picker).getResultIntent().getStringExtra("couponId");
        Map<String, String> ten = null;
        // Finds the server's coupon row for the chosen id so its endTime can be compared with the
        // expiry line below.
        for (Map<String, String> c : TestSupport.SERVER.table("coupons")) if (couponId.equals(c.get("id"))) ten = c;
        // Paying the 40 trip with that coupon is what turns it into the used coupon in the list
        // below.
        paidOrder("40", couponId);
        // then my coupons (type 1) shows each coupon's use, not the picker's labels
        CouponListActivity list = open(R.id.tv_coupon, CouponListActivity.class);
        assertEquals(2, rows(list).size());
        View used = row(list, 0), unused = row(list, 1);
        // Row order is not assumed here either; used is swapped to the row showing 10, and unused
        // to the 20 coupon.
        if (!"10".equals(text(used, R.id.tv_money))) { View t = used; used = unused; unused = t; }
        assertEquals("满：30可用", text(used, R.id.tv_standardMoney));
        assertEquals("有效期至：" + ten.get("endTime"), text(used, R.id.tv_time));
        assertEquals("已使用", text(used, R.id.tv_status));
        assertEquals("20", text(unused, R.id.tv_money));
        assertEquals("满：100可用", text(unused, R.id.tv_standardMoney));
        assertEquals("待使用", text(unused, R.id.tv_status));
    }

    @Test
    public void invoicesForPaidOrdersAreRequestedAndLeaveTheList() throws Exception {
        // Two paid trips of 40 and 60.5; together they make the 100.5 total the form must receive.
        TestSupport.login("13700000004");
        paidOrder("40", null);
        paidOrder("60.5", null);
        MainActivity main = main();
        main.findViewById(R.id.ll_order).performClick();
        OrderListActivity orders = TestSupport.next(main, OrderListActivity.class);
        // right_tv on the order history opens the list of trips that can be invoiced.
        orders.findViewById(R.id.right_tv).performClick();
        InvoiceActivity invoices = TestSupport.next(orders, InvoiceActivity.class);
        TestSupport.idleUntil(() -> rows(invoices).size() == 2);
        View bar = invoices.findViewById(R.id.ll_next);
        TextView sum = bar.findViewById(R.id.tv_money);
        // Nothing is selected yet, so the bar starts at zero trips and zero yuan.
        assertEquals("共0个行程 0元", sum.getText().toString());
        // Row 0 is the 60.5 trip, so selecting it alone gives one trip and 60.5.
        row(invoices, 0).findViewById(R.id.ll_item).performClick();
        assertEquals("共1个行程 60.5元", sum.getText().toString());
        // Runs the work posted by the previous tap before the select-all box is clicked.
        ShadowLooper.idleMainLooper();
        // The bar's checkbox selects every row: 60.5 + 40 = 100.5 over 2 trips.
        bar.findViewById(R.id.cb_check).performClick();
        assertEquals("共2个行程 100.5元", sum.getText().toString());
        bar.findViewById(R.id.tv_next).performClick();
        // The form is started with the selected total, which it shows with a yuan suffix.
        OpenInvoiceActivity form = TestSupport.next(invoices, OpenInvoiceActivity.class);
        assertEquals("100.5元", ((TextView) form.findViewById(R.id.tv_money)).getText().toString());
        fill(form, "安行科技", "91310000MA1K000000", "fp@example.com");
        form.findViewById(R.id.tv_next).performClick();
        // The form finishes only after the server answers the request, so the test waits for that
        // rather than asserting right away.
        TestSupport.idleUntil(form::isFinishing);
        assertEquals("您的申请已提交，近期请注意查收邮箱", ShadowToast.getTextOfLatestToast());
        // A successful request closes the invoice list too, not just the form.
        assertTrue(invoices.isFinishing());
        String uid = AppContext.getInstance().getProperty("id");
        // The stored invoice is found by the user's id; type "1" is the company title used here,
        // and money is kept to two decimals, 100.50.
        Map<String, String> invoice = TestSupport.SERVER.table("invoices").stream().filter(i -> uid.equals(i.get("userId"))).findFirst().get();
        assertEquals("1 安行科技 91310000MA1K000000 fp@example.com 100.50", String.join(" ", invoice.get("type"),
                invoice.get("companyName"), invoice.get("companyEin"), invoice.get("email"), invoice.get("money")));

        // Both trips are now invoiced, so a fresh invoice list loads no rows, shows the no-data
        // footer and hides the bottom bar.
        InvoiceActivity again = Robolectric.buildActivity(InvoiceActivity.class).setup().get();
        TestSupport.idleUntil(() -> "暂无数据".equals(footer(again)));
        assertEquals(View.GONE, again.findViewById(R.id.ll_next).getVisibility());
    }

    @Test
    public void myQrCodeDecodesToTheInviteLinkAndIsShared() throws Exception {
        TestSupport.login("13700000005");
        // Login leaves the user's invite code in AppContext properties; the QR code and the share
        // text are both built from it.
        String code = AppContext.getInstance().getProperty("code");
        assertFalse(code.isEmpty());
        MainActivity main = main();
        main.findViewById(R.id.tv_qrcode).performClick();
        QrCodeActivity qr = TestSupport.next(main, QrCodeActivity.class);
        assertEquals(AppContext.getInstance().getProperty("name"), ((TextView) qr.findViewById(R.id.tv_name)).getText().toString());
        // The QR image is read back from the ImageView's BitmapDrawable.
        Bitmap bmp = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        // Copies the bitmap's pixels into an int array, which ZXing's RGBLuminanceSource takes as
        // input.
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        // HybridBinarizer turns luminance into black and white and QRCodeReader decodes it,
        // proving that the shown image really encodes the link.
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px)))).getText();
        assertEquals("https://app.driving-service.example/wx?pid=" + code, decoded);

        // right_tv opens a ShareDialog; each tap opens a new one, so getLatestDialog always
        // returns the dialog just shown.
        qr.findViewById(R.id.right_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        // shareContent is a private field read by reflection, so renaming it in ShareDialog breaks
        // this test.
        Field f = ShareDialog.class.getDeclaredField("shareContent");
        f.setAccessible(true);
        ShareContent content = (ShareContent) f.get(dialog);
        assertEquals("安行代驾", content.getTitle());
        assertEquals("代驾找安行，服务好更省钱！，我的邀请码：" + code, content.getContent());
        assertEquals("http://driving-service.example/down/#", content.getURL());
        // Clears the log so the failure message checked below can only come from this share tap.
        ShadowLog.clear();
        // The tap closes the dialog at once; the failure line is expected in the log once the main
        // looper has run.
        dialog.findViewById(R.id.share_qq).performClick();
        assertFalse(dialog.isShowing());
        ShadowLooper.idleMainLooper();
        assertTrue(logged("分享失败"));

        ShadowLog.clear();
        qr.findViewById(R.id.right_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_qzone).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(logged("分享失败"));

        qr.findViewById(R.id.right_tv).performClick();
        Dialog third = ShadowDialog.getLatestDialog();
        // For this third target the test only checks that the tap closes the dialog; nothing is
        // read from the log.
        third.findViewById(R.id.share_wechat).performClick();
        assertFalse(third.isShowing());
    }

    // ------------------------------------------------------------------ list base and form rules

    @Test
    public void listShowsEmptyThenPagesToAShortLastPage() throws Exception {
        // This user has no payments, so the money list settles on the no-data footer with zero
        // rows.
        TestSupport.login("13700000006");
        MoneyListActivity empty = open(R.id.ll_money, MoneyListActivity.class);
        TestSupport.idleUntil(() -> "暂无数据".equals(footer(empty)));
        assertEquals(0, rows(empty).size());

        // News holds 12 items in pages of 10: the first load shows the load-more footer, and
        // tapping it adds the last 2 and switches the footer to the end text.
        NewsListActivity news = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        TestSupport.idleUntil(() -> rows(news).size() == 10);
        assertEquals("点击加载更多", footer(news));
        footerView(news).performClick();
        TestSupport.idleUntil(() -> rows(news).size() == 12);
        assertEquals("没有更多了", footer(news));
        // Index 11 is the twelfth and last item, which is on the second page.
        assertEquals("安行代驾正式上线", text(row(news, 11), R.id.tv_title));
    }

    @Test
    public void aRefusedPageShowsTheMsgAndAnEmptyList() throws Exception {
        // Logs in and then logs out with the same token, so the app keeps a token the server no
        // longer accepts and the next list request is refused.
        TestSupport.call("POST", "/api/user/logout", "{}", TestSupport.login("13700000009").getData().getToken());
        InvoiceActivity invoices = Robolectric.buildActivity(InvoiceActivity.class).setup().get();
        // Waits until the footer has left both its blank and loading states, since a refusal
        // settles there too.
        TestSupport.idleUntil(() -> !footer(invoices).isEmpty() && !"加载中...".equals(footer(invoices)));
        assertEquals("暂无数据", footer(invoices));
        // The refusal's message is shown as a toast, while the list itself ends empty.
        assertEquals(DrivingServer.TOKEN_MSG, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invoiceFormChecksTitleTaxNumberAndMail() throws Exception {
        TestSupport.login("13700000008");
        // The ids extra "0" matches no order, which is why the final submit is refused with the
        // order-not-found toast.
        Intent intent = new Intent().putExtra("money", "10").putExtra("ids", "0");
        OpenInvoiceActivity form = Robolectric.buildActivity(OpenInvoiceActivity.class, intent).setup().get();
        // The checks run in order: title first, then tax number, then mail, and each case fills
        // only the fields that earlier checks need.
        fill(form, "", "", "");
        assertSubmitToast(form, "请输入发票抬头");
        fill(form, "安行科技", "", "a@example.com");
        assertSubmitToast(form, "请输入公司税号");
        fill(form, "安行科技", "9131", "");
        assertSubmitToast(form, "请输入邮箱地址");
        // a personal title needs no tax number: the request goes out and the server refuses the unknown order
        form.findViewById(R.id.cb_person).performClick();
        assertEquals(View.GONE, form.findViewById(R.id.ll_company).getVisibility());
        fill(form, "张三", "", "a@example.com");
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.tv_next).performClick();
        TestSupport.idleUntilToast("订单不存在");
        // On a refused request the form stays open, so the user can correct it.
        assertFalse(form.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** An order the logged-in user booked, a free driver drove, and the user paid from the balance. */
    private static void paidOrder(String fare, String couponId) throws Exception {
        // finishedOrder returns the id of an order already driven with this fare; only the payment
        // is done here.
        String id = TestSupport.finishedOrder(Double.parseDouble(fare));
        PayOrderDo pay = new PayOrderDo();
        pay.setId(id);
        // payType "2" pays from the balance, which the payment list labels as balance payment.
        pay.setPayType("2");
        // The fare string is sent as given, for example "55.5"; the two-decimal form comes from
        // the list screen, not from here.
        pay.setRealMoney(fare);
        pay.setMileage("4");
        // A coupon id is attached only when one is given; the null case pays the full fare.
        if (couponId != null) pay.setUserCouponIds(couponId);
        TestSupport.api(cb -> AppContext.getInstance().api.payOrder(pay, cb));
    }

    /**
     * Inserting each match at the front reverses the table order, so the last-stored payment comes
     * first, matching the list's newest-first rows.
     */
    private static List<Map<String, String>> payments(String uid) {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> p : TestSupport.SERVER.table("payments"))
            if (uid.equals(p.get("userId"))) mine.add(0, p);
        return mine;
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the drawer entry on MainActivity and waits for the list's first load. */
    private static <T extends BaseListActivity> T open(int entry, Class<T> type) throws Exception {
        // A fresh MainActivity is built for each open, so entries are tapped on a screen in its
        // just-started state.
        MainActivity main = main();
        main.findViewById(entry).performClick();
        T list = TestSupport.next(main, type);
        // A blank footer means no state line is visible yet, and the loading text means the answer
        // is still pending; both are waited out.
        TestSupport.idleUntil(() -> !footer(list).isEmpty() && !"加载中...".equals(footer(list)));
        // Runs any work the load posted after setting the footer, so rows are in place before the
        // caller reads them.
        ShadowLooper.idleMainLooper();
        return list;
    }

    private static List<Object> rows(Activity list) {
        // TestSupport.list finds the screen's ListView.
        ListView lv = TestSupport.list(list);
        List<Object> out = new ArrayList<>();
        // The adapter count includes the footer state lines; with 10 items and 2 footers it counts
        // 12, and this returns 10.
        for (int i = 0; i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++) out.add(lv.getAdapter().getItem(i));
        return out;
    }

    private static View row(Activity list, int i) {
        ListView lv = TestSupport.list(list);
        // Builds a new view for position i with no convertView; it shows the row's data and
        // listeners, but it is not the view on screen.
        return lv.getAdapter().getView(i, null, lv);
    }

    /** The shown one of the two state lines under the rows (the load view and the load-more view). */
    private static TextView footerView(Activity list) {
        // Scans only the footer positions, which come after the data rows, and keeps the last one
        // whose text is visible, or null if none is.
        ListView lv = TestSupport.list(list);
        TextView shown = null;
        for (int i = lv.getAdapter().getCount() - lv.getFooterViewsCount(); i < lv.getAdapter().getCount(); i++) {
            TextView t = lv.getAdapter().getView(i, null, lv).findViewById(R.id.list_foot_text);
            if (t.getVisibility() == View.VISIBLE) shown = t;
        }
        return shown;
    }

    private static String footer(Activity list) {
        TextView t = footerView(list);
        // Maps "no visible footer" to an empty string, which the waits treat as "not loaded yet".
        return t == null ? "" : t.getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean logged(String msg) {
        // Needs an exact match on the whole log message; a message that only contains msg does not
        // count.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) if (msg.equals(item.msg)) return true;
        return false;
    }

    /**
     * All three fields are always overwritten, so empty strings clear what a previous call typed.
     */
    private static void fill(OpenInvoiceActivity form, String name, String num, String mail) {
        ((TextView) form.findViewById(R.id.et_name)).setText(name);
        ((TextView) form.findViewById(R.id.et_num)).setText(num);
        ((TextView) form.findViewById(R.id.et_mail)).setText(mail);
    }

    private static void assertSubmitToast(OpenInvoiceActivity form, String toast) {
        // Idling before the tap runs earlier posted work, and idling after lets the form's toast
        // appear before the latest toast is read.
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.tv_next).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
