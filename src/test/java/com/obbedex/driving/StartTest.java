/*
 * Tests of the app's launch. On first start an agreement dialog must be accepted before
 * MainActivity opens, and accepting stores the firstStart flag so the next launch goes straight to
 * MainActivity. Refusing exits without storing the flag. With permissions denied, the app waits
 * until the jump button is tapped. launch() builds LauncherActivity and advances the main looper
 * 1600 ms, so work the launcher posted within that time runs.
 */
package com.obbedex.driving;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.obbedex.driving.ui.AgreeActivity;
import com.obbedex.driving.ui.LoginActivity;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Shared with ProfileTest and StartExample; the order matters, because the denied results in
     * refusedPermissionWaitsForTheJump are paired with these entries by index.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApi();
    }

    private LauncherActivity launch() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        return launcher;
    }

    @Test
    public void firstStartAgreesThenNextStartGoesStraightToMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        LauncherActivity launcher = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("用户协议与隐私政策", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // While the dialog is up, no activity has been started.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // a link in the agreement opens AgreeActivity
        TextView message = dialog.findViewById(R.id.message);
        ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class)[0].onClick(message);
        TestSupport.next(launcher, AgreeActivity.class);

        // The right button accepts: the flag is stored and MainActivity opens logged out, showing
        // "点击登录" and 积分：0.
        dialog.findViewById(R.id.right).performClick();
        MainActivity main = TestSupport.next(launcher, MainActivity.class);
        assertTrue(AppContext.getInstance().getBoolean("firstStart"));
        assertEquals("点击登录", ((TextView) main.findViewById(R.id.account_tv)).getText().toString());
        assertEquals("积分：0", ((TextView) main.findViewById(R.id.tv_integral)).getText().toString());

        // the top bar's left button toggles the drawer
        DrawerLayout drawer = main.findViewById(R.id.activity_na);
        main.findViewById(R.id.left_ib).performClick();
        // Lets the drawer's open and close animation finish before its state is read.
        TestSupport.settle(drawer);
        assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.nav_view)));
        main.findViewById(R.id.left_ib).performClick();
        TestSupport.settle(drawer);
        assertFalse(drawer.isDrawerOpen(main.findViewById(R.id.nav_view)));

        // logged out, a gated entry opens LoginActivity
        main.findViewById(R.id.ll_order).performClick();
        // Logged out, the order entry goes to LoginActivity.
        TestSupport.next(main, LoginActivity.class);

        LauncherActivity again = launch();
        TestSupport.next(again, MainActivity.class);
    }

    @Test
    public void refusingTheAgreementExitsWithoutStoringIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        LauncherActivity launcher = launch();
        // The left button refuses the agreement.
        ShadowDialog.getLatestDialog().findViewById(R.id.left).performClick();
        assertTrue(launcher.isFinishing());
        assertFalse(AppContext.getInstance().getBoolean("firstStart"));
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void refusedPermissionWaitsForTheJump() {
        // No permissions are granted in this test, so the launcher first starts the library's
        // PermissionActivity.
        LauncherActivity launcher = launch();
        Intent ask = shadowOf(launcher).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        PermissionActivity permissions = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        int[] denied = new int[PERMISSIONS.length];
        // -1 is PackageManager.PERMISSION_DENIED, one value for each requested permission.
        java.util.Arrays.fill(denied, -1);
        permissions.onRequestPermissionsResult(100, PERMISSIONS, denied);
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertEquals("您必须授权才能使用", ShadowToast.getTextOfLatestToast());
        // Drains everything started, and none of it may be MainActivity while permission is
        // refused.
        for (Intent started; (started = shadowOf(launcher).getNextStartedActivity()) != null; ) {
            assertFalse(started.getComponent().getClassName().equals(MainActivity.class.getName()));
        }

        // The jump button still leads to MainActivity.
        launcher.findViewById(R.id.tv_jump).performClick();
        TestSupport.next(launcher, MainActivity.class);
    }
}
