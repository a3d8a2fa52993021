package com.obbedex.driving;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obbedex.driving.bean.PoiAddressBean;
import com.obbedex.driving.bean.UserBean;
import com.obbedex.driving.bean.demo.LocationBean;
import com.obbedex.driving.ui.AboutActivity;
import com.obbedex.driving.ui.AgreeActivity;
import com.obbedex.driving.ui.BackContentActivity;
import com.obbedex.driving.ui.DrivingerApplyActivity;
import com.obbedex.driving.ui.DrivingerApplyDrivingActivity;
import com.obbedex.driving.ui.EditCarActivity;
import com.obbedex.driving.ui.EditNameActivity;
import com.obbedex.driving.ui.EnterActivity;
import com.obbedex.driving.ui.MyCarActivity;
import com.obbedex.driving.ui.PersonInfoActivity;
import com.obbedex.driving.ui.WaitingDriverActivity1;
import com.obbedex.driving.ui.demo.QueryNumActivity;
import com.obbedex.driving.ui.demo.QuerypepActivity;
import com.obbedex.driving.ui.demo.SelectCarTypeActivity;
import com.obbedex.driving.ui.demo.SettingActivity;
import com.obbedex.driving.utils.TDevice;
import com.obbedex.driving.widget.TopBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import static com.obbedex.driving.TestSupport.idleUntilToast;
import static com.obbedex.driving.TestSupport.text;
import static com.obbedex.driving.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Kept as a controller rather than a bare activity so tests can call pause().resume() on it,
     * which makes the drawer reload the user.
     */
    private ActivityController<MainActivity> main;
    /**
     * The logged-in user; its id is the key used by row() to find this test's server rows.
     */
    private UserBean user;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApi();
        // Granting the same permissions as StartTest up front, so the screens under test do not
        // stop at a permission request first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartTest.PERMISSIONS);
    }

    /** Logged in, MainActivity up with the drawer filled from /api/user/{id}. */
    private MainActivity openMain(String phone) throws Exception {
        user = TestSupport.login(phone);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView account = main.get().findViewById(R.id.account_tv);
        // Waiting until the drawer shows the user's name proves the user fetch has arrived before
        // the test starts tapping.
        TestSupport.idleUntil(() -> user.getData().getName().equals(account.getText().toString()));
        while (shadowOf(main.get()).getNextStartedActivity() != null) ;
        return main.get();
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click runs work the handler posted, such as a dialog or a toast, before
        // the caller asserts on it.
        ShadowLooper.idleMainLooper();
    }

    private static Map<String, String> row(String table, String key, String value) {
        // Linear scan that returns the first row whose column equals value, or null if none
        // matches; value must not be null because equals is called on it.
        for (Map<String, String> r : TestSupport.SERVER.table(table)) if (value.equals(r.get(key))) return r;
        return null;
    }

    private static Bitmap picture() {
        // A 40 by 30 solid blue bitmap, used both as the camera thumbnail and, encoded as PNG, as
        // the gallery file.
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.BLUE);
        return bmp;
    }

    /** Taps the view, picks "拍照" (0) or "从相册选择" (1) and hands back a picture as the camera or gallery would. */
    private static void takePhoto(Activity a, int id, int item) {
        tap(a, id);
        // The chooser is a support-library AlertDialog list, and the item index is passed as both
        // position and id.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(null, item, item);
        // The intent the choice started is kept so the result can be delivered against that same
        // intent.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        Intent data = new Intent();
        if (item == 0) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
            // The camera branch returns the bitmap in the "data" extra, as an ACTION_IMAGE_CAPTURE
            // thumbnail is returned.
            data.putExtra("data", picture());
        } else {
            assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            picture().compress(Bitmap.CompressFormat.PNG, 100, png);
            // The view id in the URI keeps the front and back ID card pictures of one screen on
            // distinct URIs.
            Uri uri = Uri.parse("content://media/external/images/media/" + id);
            shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
            data.setData(uri);
        }
        // Delivering RESULT_OK drives the activity's onActivityResult as a real camera or gallery
        // return would.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, data);
    }

    private static void toast(String expected) {
        // Compares only the latest toast, so it must follow directly after the tap that should
        // show the message.
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void avatarIsTakenUploadedSavedAndShownInTheDrawer() throws Exception {
        MainActivity m = openMain("13800000001");
        tap(m, R.id.head_iv);
        PersonInfoActivity info = TestSupport.next(m, PersonInfoActivity.class);
        TestSupport.idleUntil(() -> user.getData().getName().equals(text(info, R.id.tv_name)));

        // Chooses item 0, the camera; the success toast then marks that the upload and the profile
        // update both finished.
        takePhoto(info, R.id.ll_head, 0);
        idleUntilToast("修改成功");
        // The stored image URL must point under /files/ and be the same value saved in AppContext
        // and tagged on the head view.
        String url = row("users", "id", user.getData().getId()).get("img");
        assertTrue(url, url.contains("/files/"));
        assertEquals(url, AppContext.getInstance().getProperty("img"));
        assertEquals(url, info.findViewById(R.id.iv_head).getTag(R.id.image_tag));

        main.pause().resume();
        ImageView head = m.findViewById(R.id.head_iv);
        // The drawer's head image counts as shown only when its tag holds the new URL and a bitmap
        // has actually been loaded into it.
        TestSupport.idleUntil(() -> url.equals(head.getTag(R.id.image_tag)) && head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 30);
    }

    @Test
    public void nameIsChangedAndShownOnReturn() throws Exception {
        MainActivity m = openMain("13800000002");
        tap(m, R.id.account_tv);
        PersonInfoActivity info = TestSupport.next(m, PersonInfoActivity.class);
        tap(info, R.id.ll_name);
        EditNameActivity edit = TestSupport.next(info, EditNameActivity.class);
        // The edit form opens prefilled with the current name.
        assertEquals(user.getData().getName(), text(edit, R.id.et_name));
        type(edit, R.id.et_name, "老王");
        tap(edit, R.id.tv_save);
        idleUntilToast("修改成功");
        // On success the edit screen finishes itself and the users row holds the new name.
        assertTrue(edit.isFinishing());
        assertEquals("老王", row("users", "id", user.getData().getId()).get("name"));

        // the drawer asks /api/user/{id} again when MainActivity comes back, and so does PersonInfoActivity when reopened
        main.pause().resume();
        TestSupport.idleUntil(() -> "老王".equals(text(m, R.id.account_tv)));
        tap(m, R.id.account_tv);
        PersonInfoActivity again = TestSupport.next(m, PersonInfoActivity.class);
        TestSupport.idleUntil(() -> "老王".equals(text(again, R.id.tv_name)));
    }

    @Test
    public void myCarIsSavedShownAndCarriedByTheNextOrder() throws Exception {
        MainActivity m = openMain("13800000003");
        tap(m, R.id.ll_my_car);
        // Built from the started intent instead of via TestSupport.next, because the controller is
        // needed later to pause and resume the car screen.
        ActivityController<MyCarActivity> car = Robolectric.buildActivity(MyCarActivity.class,
                shadowOf(m).getNextStartedActivity()).setup();
        // With no car saved yet, both the brand and the plate show the "暂无" placeholder.
        TestSupport.idleUntil(() -> "品   牌：暂无".equals(text(car.get(), R.id.tv_brand)));
        assertEquals("车牌号：暂无", text(car.get(), R.id.tv_car_num));

        // The edit entry is the right-hand text of the top bar.
        TextView edit = ((TopBarView) car.get().findViewById(R.id.topbar)).getRight_tv();
        assertEquals("编辑车辆", edit.getText().toString());
        edit.performClick();
        EditCarActivity form = TestSupport.next(car.get(), EditCarActivity.class);
        type(form, R.id.et_brand, "大众");
        type(form, R.id.et_color, "白色");
        type(form, R.id.et_plate, "京A12345");
        tap(form, R.id.tv_save);
        idleUntilToast("保存成功");
        assertTrue(form.isFinishing());

        // Resuming the car screen makes it load the saved car again, so the three labels show the
        // values just typed.
        car.pause().resume();
        TestSupport.idleUntil(() -> "车牌号：京A12345".equals(text(car.get(), R.id.tv_car_num)));
        assertEquals("品   牌：大众", text(car.get(), R.id.tv_brand));
        assertEquals("颜   色：白色", text(car.get(), R.id.tv_color));
        // The id of the saved car, which the order must carry as userCarId.
        String carId = row("cars", "userId", user.getData().getId()).get("id");

        // the order screen as PoiKeywordSearchActivity opens it for a picked destination
        Bundle b = new Bundle();
        b.putSerializable("startObj", new PoiAddressBean("116.397499", "39.908722", "天安门", "天安门", "北京市", "北京市", "东城区"));
        b.putSerializable("endObj", new PoiAddressBean("116.460544", "39.908693", "国贸", "国贸", "北京市", "北京市", "朝阳区"));
        b.putString("fromType", "2");
        b.putString("orderType", "1");
        WaitingDriverActivity1 order = Robolectric.buildActivity(WaitingDriverActivity1.class,
                new Intent(m, WaitingDriverActivity1.class).putExtras(b)).setup().get();
        TestSupport.idleUntilQuiet();
        // ShadowMediaPlayer needs media info for any data source it is given; this provider
        // answers every source with default info, so the order screen's sound does not fail.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        tap(order, R.id.tv_confirm);
        TestSupport.idleUntil(() -> row("orders", "userId", user.getData().getId()) != null);
        // The new order row is linked to the user's saved car.
        assertEquals(carId, row("orders", "userId", user.getData().getId()).get("userCarId"));
        TestSupport.idleUntilQuiet(); // the order's answer plays its sound here, not in the next test
    }

    @Test
    public void plateLookupKeepsFiltersAndReturnsNumbersThroughFinalDb() throws Exception {
        QueryNumActivity query = Robolectric.buildActivity(QueryNumActivity.class).setup().get();
        // An empty plate number is refused with a toast and nothing is returned.
        tap(query, R.id.tv_query);
        toast("请输入要查询的车牌号哦");

        // the prefix comes from SelectCarTypeActivity's grid
        tap(query, R.id.tv_carnum_type);
        ShadowActivity.IntentForResult asked = shadowOf(query).getNextStartedActivityForResult();
        // The prefix picker is started for a result with request code 301.
        assertEquals(301, asked.requestCode);
        SelectCarTypeActivity select = Robolectric.buildActivity(SelectCarTypeActivity.class, asked.intent).setup().get();
        GridView grid = select.findViewById(R.id.gridView);
        TestSupport.idleUntil(() -> grid.getAdapter().getCount() == 31);
        View cell = grid.getAdapter().getView(3, null, grid);
        assertEquals("渝", ((TextView) cell.findViewById(R.id.tv_car_type)).getText().toString());
        cell.findViewById(R.id.tv_car_type).performClick();
        assertTrue(select.isFinishing());
        // Robolectric does not link the two activities, so the picker's result code and intent are
        // handed back to the lookup screen by hand.
        shadowOf(query).receiveResult(asked.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("渝", text(query, R.id.tv_carnum_type));

        type(query, R.id.et_car_num, "A12345");
        tap(query, R.id.tv_query);
        // The returned carName is the chosen prefix followed by the typed number.
        assertEquals("渝A12345", shadowOf(query).getResultIntent().getStringExtra("carName"));
        assertTrue(query.isFinishing());

        // a second screen finds the saved plates in car_table, filters them and returns the tapped one
        QueryNumActivity again = Robolectric.buildActivity(QueryNumActivity.class).setup().get();
        type(again, R.id.et_car_num, "B777");
        tap(again, R.id.tv_query);
        QueryNumActivity third = Robolectric.buildActivity(QueryNumActivity.class).setup().get();
        ListView list = third.findViewById(R.id.lv_listview);
        assertEquals(2, list.getAdapter().getCount());
        type(third, R.id.et_car_num, "123");
        // Typing into the field filters the list live: of the two plates, only 渝A12345 contains
        // "123".
        assertEquals(1, list.getAdapter().getCount());
        View rowView = list.getAdapter().getView(0, null, list);
        rowView.findViewById(R.id.tv_num).performClick();
        Intent result = shadowOf(third).getResultIntent();
        assertEquals("渝A12345", result.getStringExtra("carName"));
        // The returned bean holds the number without its prefix as clueId.
        assertEquals("12345", ((LocationBean) result.getSerializableExtra("CarNumBean")).getClueId());
    }

    @Test
    public void personNumberLookupSavesOnceAndReturnsTheNumber() {
        QuerypepActivity query = Robolectric.buildActivity(QuerypepActivity.class).setup().get();
        tap(query, R.id.tv_query);
        // An empty person number is refused with a toast.
        toast("请输入要查询的人员编号哦");
        type(query, R.id.et_car_num, "P0042");
        tap(query, R.id.tv_query);
        // The result carries the typed number as the clueId of a LocationBean under "PepNumBean".
        assertEquals("P0042", ((LocationBean) shadowOf(query).getResultIntent()
                .getSerializableExtra("PepNumBean")).getClueId());

        QuerypepActivity again = Robolectric.buildActivity(QuerypepActivity.class).setup().get();
        type(again, R.id.et_car_num, "P0042");
        tap(again, R.id.tv_query);
        QuerypepActivity third = Robolectric.buildActivity(QuerypepActivity.class).setup().get();
        ListView list = third.findViewById(R.id.lv_listview);
        // Querying P0042 a second time does not add a second entry, so the list holds one.
        assertEquals(1, list.getAdapter().getCount());
        type(third, R.id.et_car_num, "9");
        // The filter "9" matches no saved number, which leaves the list empty.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void settingsShowVersionAboutAgreementAndSendFeedback() throws Exception {
        MainActivity m = openMain("13800000004");
        tap(m, R.id.ll_setting);
        SettingActivity setting = TestSupport.next(m, SettingActivity.class);
        // The version label is "V" followed by the app's version name.
        assertEquals("V" + TDevice.getVersionName(), text(setting, R.id.tv_version));

        tap(setting, R.id.tv_about);
        AboutActivity about = TestSupport.next(setting, AboutActivity.class);
        // The about text is the aboutUs value from the backend's sysInfo, shown once it has been
        // loaded.
        String aboutUs = TestSupport.SERVER.data.getAsJsonObject("sysInfo").get("aboutUs").getAsString();
        TestSupport.idleUntil(() -> aboutUs.equals(text(about, R.id.tv_content)));

        String agreement = TestSupport.SERVER.data.getAsJsonObject("sysInfo").get("agreement").getAsString();
        TextView links = setting.findViewById(R.id.tv_agre);
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        // The second of the two clickable spans opens the agreement; tv_agree opens the same
        // screen.
        spans[1].onClick(links);
        AgreeActivity agree = TestSupport.next(setting, AgreeActivity.class);
        TestSupport.idleUntil(() -> agreement.equals(text(agree, R.id.tv_content)));
        tap(setting, R.id.tv_agree);
        TestSupport.next(setting, AgreeActivity.class);

        tap(setting, R.id.tv_reback);
        BackContentActivity back = TestSupport.next(setting, BackContentActivity.class);
        type(back, R.id.et_content, "司机很准时");
        tap(back, R.id.tv_submit);
        idleUntilToast("提交成功，感谢您的反馈");
        // The feedback row stores the submitted text under the user's id.
        assertEquals("司机很准时", row("feedback", "userId", user.getData().getId()).get("content"));
    }

    @Test
    public void driverApplicationChecksEachFieldInOrderSubmitsAndThenShowsProgress() throws Exception {
        MainActivity m = openMain("13800000005");
        tap(m, R.id.tv_enter);
        EnterActivity enter = TestSupport.next(m, EnterActivity.class);
        // EnterActivity finishes by itself and starts the first application step.
        TestSupport.idleUntil(enter::isFinishing);
        DrivingerApplyActivity step1 = TestSupport.next(enter, DrivingerApplyActivity.class);

        // Each tap on "next" names the first field that is still empty, in form order, so each
        // field is filled only after its toast has been checked.
        tap(step1, R.id.tv_next);
        toast("请输入姓名");
        type(step1, R.id.et_name, "张三");
        tap(step1, R.id.tv_next);
        toast("请输入身份证号");
        type(step1, R.id.et_card, "110101199001011234");
        tap(step1, R.id.tv_next);
        toast("请输入籍贯");
        type(step1, R.id.et_jg, "北京");
        tap(step1, R.id.tv_next);
        toast("请上传身份证正面");
        // The front of the ID card comes from the camera and the back from the gallery, so both
        // the camera path and the gallery path are covered.
        takePhoto(step1, R.id.iv_card1, 0);
        // A picture counts as uploaded only once the view's image tag is set; the form needs that
        // before it moves on.
        TestSupport.idleUntil(() -> ((ImageView) step1.findViewById(R.id.iv_card1)).getTag(R.id.image_tag) != null);
        tap(step1, R.id.tv_next);
        toast("请上传身份证反面");
        takePhoto(step1, R.id.iv_card2, 1);
        TestSupport.idleUntil(() -> ((ImageView) step1.findViewById(R.id.iv_card2)).getTag(R.id.image_tag) != null);
        tap(step1, R.id.tv_next);
        toast("请输入紧急联系人");
        type(step1, R.id.et_name1, "李四");
        tap(step1, R.id.tv_next);
        toast("请输入紧急联系人电话");
        type(step1, R.id.et_phone, "13900000000");
        tap(step1, R.id.tv_next);
        DrivingerApplyDrivingActivity step2 = TestSupport.next(step1, DrivingerApplyDrivingActivity.class);

        tap(step2, R.id.tv_next);
        toast("请选择驾驶证正本");
        takePhoto(step2, R.id.iv_driver_front, 0);
        TestSupport.idleUntil(() -> ((ImageView) step2.findViewById(R.id.iv_driver_front)).getTag(R.id.image_tag) != null);
        tap(step2, R.id.tv_next);
        toast("请选择驾驶证副本");
        takePhoto(step2, R.id.iv_driver_back, 0);
        TestSupport.idleUntil(() -> ((ImageView) step2.findViewById(R.id.iv_driver_back)).getTag(R.id.image_tag) != null);
        tap(step2, R.id.tv_next);
        toast("请输入驾驶证编号");
        type(step2, R.id.et_danum, "110101199001011234");
        tap(step2, R.id.tv_next);
        toast("请输入驾龄");
        type(step2, R.id.et_age, "8");
        tap(step2, R.id.tv_next);
        toast("请选择驾证类型");
        tap(step2, R.id.tv_driver_car);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 4, 4);
        assertEquals("B2", text(step2, R.id.tv_driver_car));
        tap(step2, R.id.tv_next);
        toast("请选择驾证日期");
        tap(step2, R.id.tv_car_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so month 5 becomes June and is shown as 2015-06-20.
        date.updateDate(2015, 5, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2015-06-20", text(step2, R.id.tv_car_date));
        tap(step2, R.id.tv_next);
        idleUntilToast("您的申请已提交，审核时会有专人联系您");
        // A successful submit finishes both steps.
        assertTrue(step2.isFinishing());
        assertTrue(step1.isFinishing());

        Map<String, String> stored = row("applications", "userId", user.getData().getId());
        assertEquals("张三", stored.get("name"));
        // The stored phone is the login phone, not the emergency contact's number typed on step
        // one.
        assertEquals("13800000005", stored.get("phone"));
        assertEquals("B2", stored.get("carType"));
        assertEquals("2015-06-20", stored.get("driverLicenseTime"));
        // The two ID card uploads must be stored as different files.
        assertFalse(stored.get("idCardFront").equals(stored.get("idCardBack")));

        // EnterActivity now opens the application's progress, read-only
        tap(m, R.id.tv_enter);
        EnterActivity enterAgain = TestSupport.next(m, EnterActivity.class);
        TestSupport.idleUntil(enterAgain::isFinishing);
        DrivingerApplyActivity progress = TestSupport.next(enterAgain, DrivingerApplyActivity.class);
        assertEquals("张三", text(progress, R.id.et_name));
        // Input type 0 is InputType.TYPE_NULL, so the progress view shows the stored name without
        // allowing edits.
        assertEquals(0, ((EditText) progress.findViewById(R.id.et_name)).getInputType());
        tap(progress, R.id.tv_next);
        DrivingerApplyDrivingActivity progress2 = TestSupport.next(progress, DrivingerApplyDrivingActivity.class);
        assertEquals("B2", text(progress2, R.id.tv_driver_car));
        // The date field on the second progress step is disabled.
        assertFalse(progress2.findViewById(R.id.tv_car_date).isEnabled());
    }

    @Test
    public void nameCarAndFeedbackFormsRefuseEmptyFieldsInOrder() throws Exception {
        MainActivity m = openMain("13800000006");
        tap(m, R.id.account_tv);
        PersonInfoActivity info = TestSupport.next(m, PersonInfoActivity.class);
        tap(info, R.id.ll_name);
        EditNameActivity name = TestSupport.next(info, EditNameActivity.class);
        type(name, R.id.et_name, "  ");
        tap(name, R.id.tv_save);
        // A name of only spaces counts as empty, and the screen stays open.
        toast("请输入昵称");
        assertFalse(name.isFinishing());

        EditCarActivity car = Robolectric.buildActivity(EditCarActivity.class).setup().get();
        // The car form checks brand, colour and plate in that order and names the first one that
        // is empty.
        tap(car, R.id.tv_save);
        toast("请输入车辆品牌");
        type(car, R.id.et_brand, "大众");
        tap(car, R.id.tv_save);
        toast("请输入车辆颜色");
        type(car, R.id.et_color, "白色");
        tap(car, R.id.tv_save);
        toast("请输入车牌号");

        BackContentActivity back = Robolectric.buildActivity(BackContentActivity.class).setup().get();
        tap(back, R.id.tv_submit);
        toast("请输入反馈内容");
        // Because the plate was never filled in, no car row was saved for this user.
        assertNull(row("cars", "userId", user.getData().getId()));
    }
}
