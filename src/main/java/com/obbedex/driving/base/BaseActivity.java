/*
 * Base screen that hands itself to AppManager on create and again to AppManager.finishActivity on
 * destroy, caches the launch intent's extras, and implements ApiCallback so that the default
 * success, failure and parse-error handlers hide the wait dialog. One WaitDialog is created lazily
 * and reused by three show methods that configure it the same way. Only showTimeWaitDialog also
 * starts timeRen, a one-second tick on the handler that counts up in the message and gives up
 * after 120 ticks. Touch dispatch hides the soft keyboard when a press lands outside the focused
 * EditText, and setTranslucentStatus tints the status bar.
 */
package com.obbedex.driving.base;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obbedex.driving.AppContext;
import com.obbedex.driving.AppManager;
import com.obbedex.driving.R;
import com.obbedex.driving.api.ApiCallback;
import com.obbedex.driving.utils.MyLoadViewHelper;
import com.obbedex.driving.utils.SystemBarTintManager;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.WaitDialog;
import com.socks.library.KLog;

import java.util.List;

public class BaseActivity extends FragmentActivity implements ApiCallback {
    protected AppContext ac;

    protected BaseActivity _activity;
    protected FragmentManager fm;
    protected Intent _Intent;
    protected Bundle _Bundle;

    protected Runnable logoutCallback;
    protected Runnable loginCallback;
    protected MyLoadViewHelper loadViewHelper = new MyLoadViewHelper();

    protected WaitDialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same instance is passed to AppManager.finishActivity in onDestroy, so these two
        // calls stay paired.
        AppManager.getAppManager().addActivity(this);
        _activity = this;
        // The cast throws ClassCastException unless the application class is AppContext.
        ac = (AppContext) getApplication();
        fm = this.getSupportFragmentManager();

        _Intent = this.getIntent();
        // _Bundle stays null when the launching intent had no extras, so subclasses must
        // null-check it before reading.
        if (_Intent.getExtras() != null) {
            _Bundle = _Intent.getExtras();
        }
    }

    public String needUpdateInfo = "1";

    Handler handler = new Handler();
    /**
     * Seconds counted by timeRen; reset to 0 whenever the timer is stopped.
     */
    private long timeUp = 0;

    /**
     * Each run increments timeUp, rewrites the dialog text, and reposts itself one second later.
     * On the 120th run it toasts, resets and hides the dialog instead of reposting, e.g. after 3
     * runs the text reads 请稍等...3.
     */
    Runnable timeRen = new Runnable() {
        @Override
        public void run() {
            timeUp++;
            if (_activity != null && mWaitDialog != null) {
                // Replaces whatever message showTimeWaitDialog set with the fixed prefix plus the
                // count, so the caller's text is visible only for the first second.
                mWaitDialog.showMessage("请稍等..." + timeUp);
            }
            // timeUp starts at 0 and only rises by one per tick, so the equality is reached
            // exactly, about 120 seconds after the timer starts.
            if (timeUp == 120) {//超过两分钟认为请求超时
                UIHelper.showToast("请求响应超时");
                timeUp = 0;
                handler.removeCallbacks(timeRen);
                hideWaitDialog();
                return;
            }
            handler.postDelayed(this, 1000);

        }
    };

    /**
     * Returns early if the dialog is already visible, so a second call changes neither its text
     * nor its cancel behaviour. With isNotBackFinish true, tapping outside or pressing back only
     * closes the dialog. With false, outside taps are ignored and a back-key cancel finishes the
     * whole activity.
     */
    public void showWaitDialog(String message, final boolean isNotBackFinish) {
        if (mWaitDialog != null
                && (mWaitDialog.isShowing())) {
            return;
        }
        if (mWaitDialog == null)
            mWaitDialog = new WaitDialog(_activity);
        mWaitDialog.setCanceledOnTouchOutside(isNotBackFinish);
        mWaitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                if (!isNotBackFinish) {
                    finish();
                }
            }
        });
        mWaitDialog.showMessage(message);

    }

    /**
     * Shows nothing while the activity is finishing; the false flag means cancelling the dialog
     * finishes the activity.
     */
    public void showWaitDialog() {
        if(!_activity.isFinishing()) {
            showWaitDialog("", false);
        }
    }

    /**
     * Can be called when nothing is showing: it dismisses only if a dialog exists, then stops
     * timeRen and zeroes the count. This is why each API callback can call it unconditionally.
     */
    public void hideWaitDialog() {
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
        if (handler != null) {
            timeUp = 0;
            handler.removeCallbacks(timeRen);
        }
    }

    /**
     * Only updates the text of an existing dialog; it neither creates nor shows one.
     */
    public void showLogOutTime(String message) {
        if (_activity != null && mWaitDialog != null) {
            mWaitDialog.showMessage(message);
        }
    }

    /**
     * Same setup as showWaitDialog(String, boolean), plus timeRen is posted to start one second
     * later. If a dialog is already visible, the method returns before the timer is posted.
     */
    public void showTimeWaitDialog(String message, final boolean isNotBackFinish) {
        if (mWaitDialog != null
                && (mWaitDialog.isShowing())) {
            return;
        }
        if (mWaitDialog == null)
            mWaitDialog = new WaitDialog(_activity);
        mWaitDialog.setCanceledOnTouchOutside(isNotBackFinish);
        mWaitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                if (!isNotBackFinish) {
                    finish();
                }
            }
        });
        mWaitDialog.showMessage(message);
        handler.postDelayed(timeRen, 1000);
    }

    /**
     * Behaves the same as showWaitDialog(String, boolean) and starts no timer.
     */
    public void showLoginWaitDialog(String message, final boolean isNotBackFinish) {
        if (mWaitDialog != null && (mWaitDialog.isShowing())) {
            return;
        }
        if (mWaitDialog == null) {
            mWaitDialog = new WaitDialog(_activity);
        }
        mWaitDialog.setCanceledOnTouchOutside(isNotBackFinish);
        mWaitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface di) {
                if (!isNotBackFinish) {
                    finish();
                }
            }
        });
        mWaitDialog.showMessage(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the window, and removing timeRen stops a
        // pending tick from touching the destroyed activity.
        AppManager.getAppManager().finishActivity(this);
        if (mWaitDialog != null)
            mWaitDialog.dismiss();
        if (handler != null) {
            handler.removeCallbacks(timeRen);
        }
    }

    protected void initLoginCallback(Runnable callback) {
        // The callback is kept in the logoutCallback field.
        this.logoutCallback = callback;

    }

    protected void setResult(int resultCode, Bundle data) {
        // The local _Intent shadows the field, so the cached launch intent is left unchanged.
        Intent _Intent = new Intent();
        _Intent.putExtras(data);
        this.setResult(resultCode, _Intent);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void startActivityForResult(Intent intent, int requestCode, Bundle option) {
        super.startActivityForResult(intent, requestCode, option);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onApiSuccess(Result result, String api) {
        hideWaitDialog();
    }

    @Override
    public void onApiFailure(String statusCode, String exception, String api) {
        hideWaitDialog();
    }

    /**
     * Not part of ApiCallback; the handlers in this class call hideWaitDialog directly rather than
     * going through this method.
     */
    protected void onApiError(String api) {
        hideWaitDialog();
    }

    @Override
    public void onApiLoading(long count, long current, String api) {

    }

    @Override
    public void onParseError(String content, String api) {
        hideWaitDialog();
    }

    @Override
    public void onApiStart(String api) {
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isAppOnForeground();
    }

    /**
     * Searches the running processes for one named like this package with foreground importance.
     * It returns false when the list is null or nothing matches, and true when any exception is
     * thrown.
     */
    private boolean isAppOnForeground() {
        try {
            ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            String packageName = getApplicationContext().getPackageName();
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null)
                return false;
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // The name of the process that this object is associated with.
                if (appProcess.processName.equals(packageName)
                        && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Does nothing when on is false. From API 19 it adds FLAG_TRANSLUCENT_STATUS to the window,
     * then enables SystemBarTintManager tinting with colorResource.
     */
    protected void setTranslucentStatus(boolean on, int colorResource) {
        KLog.a("状态栏="+on);
        if (on) {
            if (Build.VERSION.SDK_INT >= 19) {
                Window win = getWindow();
                WindowManager.LayoutParams winParams = win.getAttributes();
                final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                if (on) {
                    winParams.flags |= bits;
                } else {
                    winParams.flags &= ~bits;
                }
                win.setAttributes(winParams);
            }
            if (on) {
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintResource(colorResource);//通知栏所需颜色
            } else {
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(false);
            }
        }
    }

    /**
     * Defaults the tint to R.color.white; passing false does nothing.
     */
    protected void setTranslucentStatus(boolean on) {
        if (on) {
            setTranslucentStatus(on, R.color.white);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press (ACTION_DOWN) first may hide the keyboard, then dispatches normally. Every other
        // action goes to the window first and falls back to onTouchEvent if the window does not
        // consume it.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View v = getCurrentFocus();
                if (isShouldHideInput(v, ev)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // v is non-null here because isShouldHideInput returns false for a null
                        // view.
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    /**
     * True only for an EditText and a point strictly outside its window rectangle; edges count as
     * outside. Example: a field at left 0, top 100, sized 300×50 gives a tap at (150, 120) false
     * and a tap at (150, 200) true.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 多种隐藏软件盘方法的其中一种
     */
    public static Boolean hideInputMethod(Context context, View v) {
        // Returns hideSoftInputFromWindow's result, or false when no input method service is
        // available.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }
}
