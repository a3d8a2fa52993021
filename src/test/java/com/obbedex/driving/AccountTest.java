/*
 * Drives the account flows end to end under Robolectric: SMS-code login with an inviter, password
 * login with 记住密码, password reset from both entries, logging out and closing the account. Each
 * test builds real screens, clicks their views, types into fields and then checks toasts, the next
 * started screen, and the properties the shared AppContext holds. Sent codes are read back from
 * TestSupport.SERVER with lastCode, and wrong turns one into a near miss so a refusal can be
 * checked before the right code. The helpers codeStep, setting and setPassword put repeated screen
 * steps into one call.
 */
package com.obbedex.driving;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.obbedex.driving.bean.UserBean;
import com.obbedex.driving.ui.CodeLoginActivity;
import com.obbedex.driving.ui.LoginActivity;
import com.obbedex.driving.ui.ResetPwdActivity;
import com.obbedex.driving.ui.VerCodeLoginActivity;
import com.obbedex.driving.ui.demo.SettingActivity;
import com.obbedex.driving.utils.MD5Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.obbedex.driving.TestSupport.call;
import static com.obbedex.driving.TestSupport.idleUntilToast;
import static com.obbedex.driving.TestSupport.text;
import static com.obbedex.driving.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account tasks, run through the app's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The app's own AppContext instance, so after each step the test can check the token, phone,
     * id and password the screens stored there.
     */
    private final AppContext ac = AppContext.getInstance();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApi();
        // Granted up front so the screens that check these permissions see them as granted and go
        // on, rather than stopping at a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void smsCodeLogin() throws Exception {
        String phone = "19900000001";
        // The inviter is logged in only to get its invitation code and id, then logged out again
        // so that ll_order on the home screen leads to LoginActivity.
        UserBean inviter = TestSupport.login("13300000007");
        ac.cleanUserInfo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_order).performClick();
        LoginActivity login = TestSupport.next(main, LoginActivity.class);
        login.findViewById(R.id.tv_code_login).performClick();
        CodeLoginActivity codeLogin = TestSupport.next(login, CodeLoginActivity.class);

        // A seven-digit number is refused when tv_send is clicked, and the toast is already there
        // when read, so this check happens without any request.
        type(codeLogin, R.id.account_et, "1330000");
        codeLogin.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();

        type(codeLogin, R.id.account_et, phone);
        codeLogin.findViewById(R.id.tv_send).performClick();
        idleUntilToast("发送成功");
        // Advancing the clock by one second lets the countdown tick, so tv_send reads like "59s",
        // matching a 5 followed by digits and then s.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(text(codeLogin, R.id.tv_send).matches("5\\d+s"));
        String code = TestSupport.SERVER.lastCode(phone);

        // Nothing is clicked after typing: the test expects filling edt_code alone to submit the
        // code, and a wrong one leaves no token.
        type(codeLogin, R.id.edt_code, wrong(code));
        idleUntilToast("验证码错误");
        assertNull(ac.getProperty("token"));

        // The inviter's code goes into et_code before the right SMS code is typed, so it is sent
        // with the login; the loop at the end checks that the new user's row records the inviter's
        // id.
        type(codeLogin, R.id.et_code, inviter.getData().getCode());
        type(codeLogin, R.id.edt_code, code);
        idleUntilToast("登录成功");
        assertTrue(codeLogin.isFinishing());
        assertEquals(phone, ac.getProperty("phone"));
        assertNotNull(ac.getProperty("token"));
        MainActivity home = TestSupport.next(codeLogin, MainActivity.class);
        // The name is loaded after the home screen opens, so the test waits for it; the expected
        // 用户0001 carries the last four digits of 19900000001, as 用户0004 does for 13300000004 in
        // logOut.
        TestSupport.idleUntil(() -> text(home, R.id.account_tv).equals("用户0001"));
        assertEquals("积分：0", text(home, R.id.tv_integral));
        for (java.util.Map<String, String> u : TestSupport.SERVER.table("users"))
            if (u.get("phone").equals(phone)) assertEquals(inviter.getData().getId(), u.get("inviterId"));
    }

    @Test
    public void passwordLogin() throws Exception {
        String phone = "13300000002";
        // setPassword leaves the phone registered with password secret1 and the app logged out.
        setPassword(phone, "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_order).performClick();
        LoginActivity login = TestSupport.next(main, LoginActivity.class);

        // Both empty-field checks show their toast before any request, so the latest toast is read
        // at once.
        login.findViewById(R.id.login_tv).performClick();
        assertEquals("请输入账号..", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        type(login, R.id.account_et, phone);
        login.findViewById(R.id.login_tv).performClick();
        assertEquals("请输入密码..", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();

        type(login, R.id.pwd_et, "secret2");
        login.findViewById(R.id.login_tv).performClick();
        idleUntilToast("密码错误");
        assertNull(ac.getProperty("token"));
        assertNull(ac.getProperty("password")); // kept only when 记住密码 is ticked

        type(login, R.id.pwd_et, "secret1");
        ((CheckBox) login.findViewById(R.id.account_cb)).setChecked(true);
        login.findViewById(R.id.login_tv).performClick();
        idleUntilToast("登录成功");
        assertEquals(phone, ac.getProperty("phone"));
        TestSupport.next(login, MainActivity.class);
        // 记住密码: the next login screen comes filled in
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A freshly built LoginActivity fills pwd_et from the stored password.
        assertEquals("secret1", text(again, R.id.pwd_et));
    }

    /** Both entries lead to ResetPwdActivity; a refused code shows the server's msg, a good one stores the new password. */
    @Test
    public void resetPassword() throws Exception {
        String phone = "13300000003";
        setPassword(phone, "oldpwd1");
        // Logged in so the setting screen's tv_account leads to the code screen for a reset.
        TestSupport.login(phone);
        SettingActivity setting = setting(Robolectric.buildActivity(MainActivity.class).setup().get());
        setting.findViewById(R.id.tv_account).performClick();
        // The code screen hands over to ResetPwdActivity even with a wrong code; the server only
        // refuses it when the new password is submitted, and the reset screen then stays open.
        ResetPwdActivity reset = codeStep(TestSupport.next(setting, CodeLoginActivity.class), phone, true);
        type(reset, R.id.pwd_et, "newpwd1");
        reset.findViewById(R.id.login_tv).performClick();
        idleUntilToast("验证码错误");
        assertFalse(reset.isFinishing());
        // Logged out so the second entry, tv_forget on the login screen, can be taken.
        ac.cleanUserInfo();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_order).performClick();
        LoginActivity login = TestSupport.next(main, LoginActivity.class);
        login.findViewById(R.id.tv_forget).performClick();
        reset = codeStep(TestSupport.next(login, CodeLoginActivity.class), phone, false);
        type(reset, R.id.pwd_et, "newpwd1");
        reset.findViewById(R.id.login_tv).performClick();
        idleUntilToast("设置成功，请重新登录");
        assertTrue(reset.isFinishing());

        // The login screen is still open under the reset screen, so logging in there shows the
        // server now refuses the old password and takes the new one.
        type(login, R.id.account_et, phone);
        type(login, R.id.pwd_et, "oldpwd1");
        login.findViewById(R.id.login_tv).performClick();
        idleUntilToast("密码错误");
        type(login, R.id.pwd_et, "newpwd1");
        login.findViewById(R.id.login_tv).performClick();
        idleUntilToast("登录成功");
    }

    @Test
    public void logOut() throws Exception {
        TestSupport.login("13300000004");
        // The controller is kept so the home screen can be paused and resumed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TestSupport.idleUntil(() -> text(main, R.id.account_tv).equals("用户0004"));
        SettingActivity setting = setting(main);

        setting.findViewById(R.id.tv_out).performClick();
        TestSupport.idleUntil(setting::isFinishing);
        assertNull(ac.getProperty("token"));
        assertNull(ac.getProperty("id"));
        // The home screen's labels are expected back at 点击登录 and 积分：0 only once it has been paused
        // and resumed.
        controller.pause().resume();
        assertEquals("点击登录", text(main, R.id.account_tv));
        assertEquals("积分：0", text(main, R.id.tv_integral));
    }

    @Test
    public void closeAccount() throws Exception {
        TestSupport.login("13300000005");
        SettingActivity setting = setting(Robolectric.buildActivity(MainActivity.class).setup().get());

        setting.findViewById(R.id.tv_distory).performClick();
        // tv_distory opens a confirm dialog first; only its positive button sends the
        // close-account request.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntilToast("注销成功");
        assertTrue(setting.isFinishing());
        assertNull(ac.getProperty("token"));
    }

    @Test
    public void verCodeLoginSendsACodeAndLogsInOnlyWithIt() throws Exception {
        String phone = "13300000006";
        VerCodeLoginActivity ver = Robolectric.buildActivity(VerCodeLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VerCodeLoginActivity.class).putExtra("phone", phone)).setup().get();
        // The screen shows the phone from its extra with a "+86 " prefix.
        assertEquals("+86 " + phone, text(ver, R.id.tv_phone));
        ver.findViewById(R.id.tv_send).performClick();
        idleUntilToast("发送成功");
        String code = TestSupport.SERVER.lastCode(phone);
        type(ver, R.id.edt_code, wrong(code));
        idleUntilToast("验证码错误");
        assertFalse(ver.isFinishing());
        assertNull(ac.getProperty("token"));
        type(ver, R.id.edt_code, code);
        idleUntilToast("登录成功");
        assertEquals(phone, ac.getProperty("phone"));
        TestSupport.next(ver, MainActivity.class);
    }

    // ---------------------------------------------------------------- helpers

    /** The code step of a reset: the number, tv_send, then the sent code (or a wrong one) into the code boxes. */
    private ResetPwdActivity codeStep(CodeLoginActivity codeLogin, String phone, boolean wrongCode) throws Exception {
        // Used by both reset paths: the code screen is expected to be finishing right after the
        // code is typed, whether right or wrong, and ResetPwdActivity is the screen it started.
        type(codeLogin, R.id.account_et, phone);
        codeLogin.findViewById(R.id.tv_send).performClick();
        idleUntilToast("发送成功");
        String code = TestSupport.SERVER.lastCode(phone);
        type(codeLogin, R.id.edt_code, wrongCode ? wrong(code) : code);
        assertTrue(codeLogin.isFinishing());
        return TestSupport.next(codeLogin, ResetPwdActivity.class);
    }

    private static SettingActivity setting(MainActivity main) {
        // ll_setting on the home screen opens SettingActivity.
        main.findViewById(R.id.ll_setting).performClick();
        return TestSupport.next(main, SettingActivity.class);
    }

    /** Registers the phone (code login) and gives it a password at the server, as the app sends it (MD5). */
    private void setPassword(String phone, String password) throws Exception {
        // Logging in registers the phone; the login is then cleared so each test starts logged
        // out.
        TestSupport.login(phone);
        ac.cleanUserInfo();
        // A fresh code is requested so the PUT below can present it as msgCode; the password goes
        // as MD5Util.string2MD5 of the text, as the app sends it, and the reply's code must be
        // "200".
        call("GET", "/api/code/" + phone, null, null);
        JsonObject r = call("PUT", "/api/user/pwd/update", "{\"phone\":\"" + phone + "\",\"password\":\""
                + MD5Util.string2MD5(password) + "\",\"msgCode\":\"" + TestSupport.SERVER.lastCode(phone) + "\"}", null);
        assertEquals("200", r.get("code").getAsString());
    }

    private static String wrong(String code) {
        // Keeps the first five characters and replaces the sixth digit d with (d + 1) mod 10, so
        // "123456" gives "123457" and "123459" gives "123450"; the code needs at least six
        // characters with a digit at index 5, and anything after it is dropped.
        return code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
    }
}
