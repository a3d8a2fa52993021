/*
 * Login screen: on creation it asks for location, storage, audio and camera permissions through
 * AndPermission. It refills account and password when the saved "keepap" flag is set and enables
 * the login button only for a non-empty account with a password of six or more characters. click
 * dispatches the four bound views; the login path saves the remember-me choice, sends the account
 * with an MD5-hashed password to ac.api.login, and gets the answer back in onApiSuccess or
 * onApiFailure. A successful "login" result saves the user, opens MainActivity and closes this
 * screen.
 */
package com.obbedex.driving.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbedex.driving.AppContext;
import com.obbedex.driving.MainActivity;
import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseActivity;
import com.obbedex.driving.base.Result;
import com.obbedex.driving.bean.UserBean;
import com.obbedex.driving.bean.demo.LoginDto;
import com.obbedex.driving.utils.MD5Util;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.TopBarView;
import com.socks.library.KLog;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：登录
 */
public class LoginActivity extends BaseActivity {
  @BindView(R.id.topbar) TopBarView   topbar;
  @BindView(R.id.login_tv) TextView     login_tv;
  @BindView(R.id.account_et) EditText     account_et;//帐号
  @BindView(R.id.pwd_et) EditText     pwd_et;//密码
  @BindView(R.id.account_cb) CheckBox     account_cb;//记住密码
  @BindView(R.id.tv_code_login) TextView     tv_code_login;//验证码登录
  @BindView(R.id.iv_eye) ImageView      iv_eye;//密码可见
  @BindView(R.id.tv_forget) TextView     tv_forget;//忘记密码
  private String account;
  private String password;
  /**
   * True while the password field shows plain text; the eye button flips it.
   */
  private boolean isSee=false;

  /**
   * loginTime counts ticks of logRen, one per second.
   */
  Handler                  logHandler           = new Handler();
  private int              loginTime            = 0;
  private int              oldTime              = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    ButterKnife.bind(_activity);
    topbar.recovery()
        .setMode(3)
        .setTitle("登录")
        .setLeftImageButton(R.mipmap.icon_back,UIHelper.finish(_activity));
    // permissionListener and rationaleListener are instance field initializers, so they are
    // already set when onCreate runs. Results for REQUEST_CODE_PERMISSION come back to
    // permissionListener.
    AndPermission.with(_activity)
        .requestCode(REQUEST_CODE_PERMISSION)
        .permission(PERMISSIONS)
        .callback(permissionListener)
        .rationale(rationaleListener)
        .start();
    // "keepap" is written on every login attempt from the remember-me box, so this restores the
    // last choice; when it is off, both fields are emptied.
    if(ac.getBoolean("keepap")){
      account_cb.setChecked(true);
      account_et.setText(ac.getProperty("account"));
      pwd_et.setText(ac.getProperty("password"));
    }else {
      account_cb.setChecked(false);
      account_et.setText("");
      pwd_et.setText("");
    }
    // Asks separately for the two storage permissions through the platform API, independent of the
    // AndPermission request above.
    checkPermission();
    // Only the password field is watched, so the button state is recalculated when the password
    // changes. For example, account "abc" with password "12345" leaves the button gray and
    // disabled; typing a sixth character enables it and turns it orange.
    pwd_et.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        if(s!=null){
          String account=account_et.getText().toString().trim();
          int psdlength=pwd_et.getText().toString().trim().length();
          if(TextUtils.isEmpty(account)|| psdlength<6){
            login_tv.setEnabled(false);
            login_tv.setBackgroundResource(R.drawable.button_bg_gray);
          }else {
            login_tv.setEnabled(true);
            login_tv.setBackgroundResource(R.drawable.button_orange_bg);
          }
        }

      }
    });
  }

  private void requestPermissionsForM(ArrayList<String> permissions) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      requestPermissions(permissions.toArray(new String[permissions.size()]), 1);
    }
  }
  /**
   * All four views share this handler; a new empty Bundle is built per click and only the two
   * CodeLoginActivity paths fill it.
   */
  @OnClick({R.id.login_tv,R.id.tv_code_login,R.id.iv_eye,R.id.tv_forget})
  public void  click(View view){
    Bundle b = new Bundle();
    switch (view.getId()){
      case R.id.tv_forget://忘记密码
        // Both forgot-password and code-login open CodeLoginActivity; the "type" extra ("2" here,
        // "1" below) is what tells them apart.
        b.putString("type","2");
        UIHelper.jump(_activity, CodeLoginActivity.class,b);
        break;
      case R.id.tv_code_login:
        b.putString("type","1");
        UIHelper.jump(_activity, CodeLoginActivity.class,b);
        break;
      case R.id.iv_eye://密码可见
        // Switching the transformation method between the masking one and
        // HideReturnsTransformationMethod is what hides or shows the typed characters.
        if(isSee){
          pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
          iv_eye.setImageResource(R.mipmap.icon_eyes);
          isSee=false;
        }else {
          pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
          iv_eye.setImageResource(R.mipmap.icon_eyes);
          isSee=true;
        }
        break;
      case R.id.login_tv://登陆
        account=account_et.getText().toString().trim();
        password=pwd_et.getText().toString().trim();
        // Both inputs are trimmed first, and the method returns on an empty value before anything
        // is saved or sent.
        if(TextUtils.isEmpty(account)){
          UIHelper.showToast("请输入账号..");
          return;
        }else if(TextUtils.isEmpty(password)){
          UIHelper.showToast("请输入密码..");
          return;
        }
        ac.setProperty("account", account);
        // The account is always stored, but the password only when remember-me is checked;
        // otherwise null is stored for it.
        ac.setProperty("password", account_cb.isChecked() ? password : null);
        ac.setBoolean("keepap", account_cb.isChecked());
        UserBean.UserData userData = new UserBean.UserData();
        userData.setUserName(account);
        // The server receives the MD5 hash of the trimmed password, never the typed text.
        userData.setPassword(MD5Util.string2MD5(password));
        userData.setType("0");
        // Passing this as the callback makes the result arrive in onApiSuccess or onApiFailure
        // below.
        ac.api.login(userData,this);
        break;
    }

  }

  @Override
  public void onApiSuccess(Result success, String methodName) {
    super.onApiSuccess(success, methodName);
    // Only the "login" method is handled here; other results go through the base class only. The
    // cast assumes a login result is always a UserBean.
    if("login".equals(methodName)){
      UserBean userBean = (UserBean) success;
      ac.saveUserInfo(userBean);
      UIHelper.showToast("登录成功");
      UIHelper.jump(_activity, MainActivity.class);
      // finish removes this screen, so pressing back in MainActivity does not return to login.
      finish();
    }
  }

  @Override
  public void onApiFailure(String failureType, String code, String error) {
    super.onApiFailure(failureType, code, error);
    // The toast shows the code argument, not the error text.
    UIHelper.showToast(code);
  }

  private void loginAsyncAck() {
    LoginDto dto = new LoginDto();
    dto.setDeviceId(ac.getProperty("account"));
  }

  private void loginAsync(LoginDto dto) {
    showLoginWaitDialog("登录中", false);
  }

  // 卸载APP
  public void uninstallApp() {
    String packageStr = "com.p20.location";
    // ACTION_DELETE expects data in the form "package:<name>" and shows the system uninstall
    // prompt for that package.
    Uri packageUri = Uri.parse("package:" + packageStr);
    // This action will prompt the user to uninstall the application specified
    // in the intent.
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_DELETE);
    intent.setData(packageUri);
    startActivity(intent);
  }

  /**
   * 请求SDK权限默认设置
   */
  private static final int REQUEST_CODE_SETTING    = 300;
  /**
   * 请求SDK版本权限默认设置
   */
  private static final int REQUEST_CODE_PERMISSION = 100;

  /**
   * 获取读写SD卡权限，并初始化路径。
   */
  private void checkPermission() {
    // Runtime permission checks exist only from API 23; below that the method only logs.
    if (Build.VERSION.SDK_INT >= 23) {
      int REQUEST_EXTERNAL_STORAGE = 300;
      String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

      int permissionWrite = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      int permissionRead = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

      if (permissionWrite == PackageManager.PERMISSION_GRANTED && permissionRead == PackageManager.PERMISSION_GRANTED) {
        // When both storage permissions are held, it creates a "mobile_wallpaper" directory under
        // external storage and logs the outcome.
        File rootDir = new File(Environment.getExternalStorageDirectory(), "mobile_wallpaper");
        if (rootDir.mkdirs()) {
          KLog.i("devtag", "permission -------------> " + rootDir.getAbsolutePath());
        } else {
          KLog.i("devtag", "permission -------------fail to make file ");
        }
      } else {
        // Request code 300 is used for this platform request; no AndPermission listener is
        // attached to it.
        requestPermissions(PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
      }
    } else {
      KLog.i("devtag", "------------- Build.VERSION.SDK_INT < 23 ------------");
    }
  }

  /**
   * Passed to AndPermission in onCreate; denied entries from this list are what onFailed logs.
   */
  static final String[] PERMISSIONS = new String[]{
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.RECORD_AUDIO,//获取音频权限
      Manifest.permission.CAMERA,//获取相机权限
      Manifest.permission.ACCESS_COARSE_LOCATION,//获取位置权限（模糊位置）
  };

  private PermissionListener permissionListener = new PermissionListener() {
    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
      if (requestCode == REQUEST_CODE_PERMISSION) {
        KLog.e("###权限获取成功");
        AppContext.getInstance().startLocation();
        login_tv.setEnabled(true);

      }
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
      if (requestCode == REQUEST_CODE_PERMISSION) {
        KLog.e("###权限获取失败");
        // Logs each denied permission before telling the user they are required.
        for (int i = 0; i < deniedPermissions.size(); i++) {
          KLog.e("###==" + deniedPermissions.get(i).toString());
        }

        UIHelper.showToast("您必须授权才能使用");
        // 用户否勾选了不再提示并且拒绝了权限，才提示用户去设置界面打开。
        if (AndPermission.hasAlwaysDeniedPermission(_activity, deniedPermissions))
          AndPermission.defaultSettingDialog(_activity, REQUEST_CODE_SETTING).show();
      }
    }
  };
  private RationaleListener rationaleListener = new RationaleListener() {
    @Override
    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
      AlertDialog.newBuilder(_activity)
          .setTitle(R.string.title_dialog)
          .setMessage(R.string.message_permission_failed)
          .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.cancel();
              rationale.resume();
            }
          })
          .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.cancel();
              rationale.cancel();
            }
          }).show();

    }
  };

  Runnable logRen = new Runnable() {
                    @Override
                    public void run() {
                      loginTime++;
                      showLogOutTime("请稍等..." + loginTime);
                      if (loginTime >= 120) {
                        UIHelper.showToast("请求响应超时");
                        loginTime = 0;
                        logHandler.removeCallbacks(logRen);
                        hideWaitDialog();
                        return;
                      }

                      if (loginTime - oldTime >= 3) {
                        loginAsyncAck();
                      }
                      logHandler.postDelayed(logRen, 1000);
                    }
                  };

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops any pending logRen post so it cannot run after the activity is destroyed.
    if (logHandler != null) {
      logHandler.removeCallbacks(logRen);
    }
  }
}
