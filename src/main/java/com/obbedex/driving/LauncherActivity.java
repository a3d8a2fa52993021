/*
 * Runs the launch screen. It asks for five runtime permissions through AndPermission, and only a
 * successful grant starts a 1.5-second countdown. When the countdown ends, a stored firstStart
 * flag decides whether a terms and privacy dialog must be accepted before MainActivity opens:
 * agreeing stores the flag and continues, refusing exits the app. A skip label jumps straight to
 * MainActivity at any moment. The countdown is shared state: onCreate creates it, the permission
 * callback starts it, and onDestroy cancels it.
 */
package com.obbedex.driving;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbedex.driving.base.BaseActivity;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.ConfirmLinkDialog;
import com.socks.library.KLog;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class LauncherActivity extends BaseActivity {

    @BindView(R.id.tv_jump)
    TextView tv_jump;
    /**
     * Request codes for AndPermission. The callbacks act only on REQUEST_CODE_PERMISSION.
     * REQUEST_CODE_SETTING is the code given to the settings dialog shown after a permanent
     * denial.
     */
    private static final int REQUEST_CODE_PERMISSION = 100;
    private static final int REQUEST_CODE_SETTING = 300;
    private CountTimer timer = null;
    /**
     * All five permissions go out together under one request code, so one callback pair reports on
     * the whole set.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        // Binding has to come after setContentView, because the binding searches the window's
        // decor view; bound earlier, tv_jump would not be found.
        ButterKnife.bind(_activity);
        // Created before the request is sent because onSucceed calls start() on it. With 1500 ms
        // in total and 500 ms ticks, onFinish runs 1.5 s after a grant, and the ticks do nothing.
        timer = new CountTimer(1500, 500);
        AndPermission.with(_activity)
                .requestCode(REQUEST_CODE_PERMISSION)
                .permission(PERMISSIONS)
                .callback(permissionListener)
                .rationale(rationaleListener).start();

        // Logs only whether a token is present, as true or false, never the token itself.
        KLog.e("###token set=" + (ac.getProperty("token") != null));

        // The skip path does not depend on the permission result, so tapping it leaves even after
        // a denial; finish() closes the launcher so Back from MainActivity does not return here.
        tv_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.jump(_activity, MainActivity.class);
                finish();
            }
        });
    }

    /**
     * Waits five seconds on its own thread, then hides the wait dialog and opens MainActivity. An
     * interrupt during the wait is rethrown as a RuntimeException instead of cutting the wait
     * short.
     */
    private class ServiceWaitThread extends Thread {
        @Override
        public void run() {
            try {
                sleep(5000);
            } catch (InterruptedException e) {
                throw new RuntimeException("waiting thread sleep() has been interrupted");
            }
            hideWaitDialog();
            UIHelper.jump(_activity, MainActivity.class);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a countdown still in progress, so onFinish cannot open MainActivity or
        // show the consent dialog for a screen that is already closing, for example after the skip
        // label was tapped.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    class CountTimer extends CountDownTimer {
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // 首次启动：先确认用户协议与隐私政策，否则直接进入主页
            KLog.i("###首次启动" + ac.getBoolean("firstStart"));
            // Only a stored true skips the dialog. Refusing exits without writing the flag, so the
            // dialog returns on every launch until the user agrees.
            if (!ac.getBoolean("firstStart")) {
                ConfirmLinkDialog dialog = new ConfirmLinkDialog(_activity);
                dialog.config("用户协议与隐私政策", "感谢您选择示例出行APP！我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请您务必审慎阅读<a href='隐私政策'>《隐私政策》</a>及<a href='用户协议'>《用户协议》</a>内的所有条款，您点击同意的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击同意开始使用我们的产品和服务！", "拒绝", "同意", v -> {
                    AppManager.getAppManager().AppExit(_activity); //退出
                }, v -> {
                    // The flag is written before leaving, so the next launch takes the else branch
                    // and goes straight to MainActivity.
                    ac.setBoolean("firstStart", true);
                    UIHelper.jump(_activity, MainActivity.class);
                    finish();
                }).show();

            } else {
                UIHelper.jump(_activity, MainActivity.class);
                finish();
            }

        }
    }

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> list) {
            // Callbacks for other request codes are ignored, so only this launch request can start
            // the countdown.
            if (requestCode == REQUEST_CODE_PERMISSION) {
                timer.start();
                KLog.e("###权限获取成功");
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> list) {
            if (requestCode == REQUEST_CODE_PERMISSION) {
                KLog.e("###权限获取失败");
                for (int i = 0; i < list.size(); i++) {
                    KLog.e("###==" + list.get(i).toString());
                }
                // After the toast, the system settings dialog is offered only when at least one
                // denied permission was refused with "don't ask again"; otherwise nothing further
                // happens here and the countdown stays stopped.
                UIHelper.showToast("您必须授权才能使用");
                // 是否有不再提示并拒绝的权限。
                if (AndPermission.hasAlwaysDeniedPermission(_activity, list)) {
                    // 用默认的提示语。
                    AndPermission.defaultSettingDialog(_activity, REQUEST_CODE_SETTING).show();
                }
            }
        }
    };

    /**
     * Called when an explanation is due before the permission prompt appears again. The request
     * waits until one of the buttons calls resume() to continue it or cancel() to drop it.
     */
    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            // 用Dialog询问用户是否开启权限。
            AlertDialog.newBuilder(_activity)
                    .setTitle(R.string.title_dialog)
                    .setMessage(R.string.message_permission_failed)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.resume(); // 用户同意权限申请
                        }
                    })
                    .setNegativeButton(R.string.no,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.cancel(); // 用户拒绝申请权限
                        }
                    }).show();
        }
    };
}
