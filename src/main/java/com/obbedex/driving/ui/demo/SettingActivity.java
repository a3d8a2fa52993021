/*
 * Builds the settings screen. It binds the views, shows the app version, and turns the two links
 * in the agreement line into clickable spans. Clicks on the menu rows go through one switch that
 * opens other screens, sends a logout request, or shows a confirmation dialog before closing the
 * account. Both network calls report back through onApiSuccess and onApiFailure, keyed by the api
 * name. On success the stored user info is cleared and the screen finishes.
 */
package com.obbedex.driving.ui.demo;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseActivity;
import com.obbedex.driving.base.Result;
import com.obbedex.driving.ui.AboutActivity;
import com.obbedex.driving.ui.AgreeActivity;
import com.obbedex.driving.ui.BackContentActivity;
import com.obbedex.driving.ui.CodeLoginActivity;
import com.obbedex.driving.utils.DialogHelp;
import com.obbedex.driving.utils.TDevice;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.TopBarView;
import com.socks.library.KLog;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.tv_about)
    TextView tv_about;
    @BindView(R.id.tv_agree)
    TextView tv_agree;
    @BindView(R.id.tv_out)
    TextView tv_out;
    @BindView(R.id.tv_reback)
    TextView tv_reback;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_agre)
    TextView tv_agre;
    @BindView(R.id.tv_distory)
    TextView tv_distory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView because the fields are looked up in the inflated
        // layout; topbar and tv_version would still be null otherwise.
        ButterKnife.bind(this);
        topbar
                .setTitle("设置")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        tv_version.setText("V" + TDevice.getVersionName());

        // The spans built by setTextLink only receive touch events through a movement method, so
        // without this the links would not react.
        tv_agre.setMovementMethod(LinkMovementMethod.getInstance());//设置文本链接跳转
        tv_agre.setText(setTextLink("阅读<a href='隐私政策'>《隐私政策》</a>及<a href='用户协议'>《用户协议》</a>条款"));
    }

    /**
     * 设置文本中的可点击链接
     */
    public SpannableStringBuilder setTextLink(String html) {
        // HTML is parsed only on API 24 and above. On older versions htmlSpan stays null, the
        // instanceof check below fails, and the raw markup string is returned as plain text with
        // its tags. An empty string also skips parsing and reaches that return.
        if (!TextUtils.isEmpty(html)) {
            Spanned htmlSpan = null;
            if (Build.VERSION.SDK_INT >= 24) {
                htmlSpan = Html.fromHtml(html,
                        Html.FROM_HTML_MODE_COMPACT
                                | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV
                                | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
                                | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST
                                | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH);
            }
            // Link rewriting happens only when the parsed result is a SpannableStringBuilder. Any
            // other Spanned type is dropped, and the raw string is returned instead.
            if (htmlSpan instanceof SpannableStringBuilder) {
                SpannableStringBuilder spannableString = (SpannableStringBuilder) htmlSpan;
                int length = spannableString.length();
                Object[] spans = spannableString.getSpans(0, length, URLSpan.class);
                if (spans != null && spans.length != 0) {
                    for (Object span : spans) {
                        // Start and end are read before the span is removed, because a removed
                        // span no longer reports its position; the replacement span covers the
                        // same range.
                        int start = spannableString.getSpanStart(span);
                        int end = spannableString.getSpanEnd(span);
                        if (span instanceof URLSpan) {
                            String url = ((URLSpan) span).getURL();
                            //防止链接不能点击
                            spannableString.removeSpan(span);
                            // Every link opens AgreeActivity whatever its href, and the href is
                            // only logged. So in the line set in onCreate, both the privacy policy
                            // link and the user agreement link lead to the same screen.
                            spannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    KLog.i("###弹窗点击=" + url);
                                    UIHelper.jump(_activity, AgreeActivity.class);
                                }
                            }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                return spannableString;
            }
        }
        return new SpannableStringBuilder(html);
    }

    @OnClick({R.id.tv_account, R.id.tv_agree, R.id.tv_about, R.id.tv_out, R.id.tv_reback, R.id.tv_distory})
    public void click(View view) {
        // A bundle is created on every click, but only the account row fills it: it passes type
        // "3" to CodeLoginActivity.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_about://关于我们
                UIHelper.jump(_activity, AboutActivity.class);
                break;
            case R.id.tv_agree://用户协议
                UIHelper.jump(_activity, AgreeActivity.class);
                break;
            case R.id.tv_account://账号与安全
                bundle.putString("type", "3");
                UIHelper.jump(_activity, CodeLoginActivity.class, bundle);

                break;
            case R.id.tv_out:
                // The wait dialog stays up until onApiSuccess hides it. This activity is passed as
                // the callback, so the reply arrives under the api name "logout".
                showWaitDialog();
                ac.api.logout(new Result(), this);
                break;
            case R.id.tv_reback://意见反馈
                UIHelper.jump(_activity, BackContentActivity.class);
                break;
            case R.id.tv_distory://注销账号

                // The account is closed only after the user confirms in the dialog. Its success is
                // handled in onApiSuccess under the name "closeAccount".
                DialogHelp.getConfirmDialog(_activity, "注销账号无法使用应用，确定要注销账号吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        distoryAccount();
                    }

                }).show();
                break;
        }
    }

    private void distoryAccount() {
        ac.api.closeAccount(this);
    }

    @Override
    public void onApiSuccess(Result result, String apiName) {
        super.onApiSuccess(result, apiName);
        hideWaitDialog();
        // Branches on the api name, so a success for any other request only hides the dialog. Both
        // branches clear the stored user info before finishing the screen.
        if ("logout".equals(apiName)) {
            KLog.i("###退出登录=" + result.code);
            ac.cleanUserInfo();
            finish();
        } else if ("closeAccount".equals(apiName)) {
            UIHelper.showToast("注销成功");
            ac.cleanUserInfo();
            finish();
        }
    }

    @Override
    public void onApiFailure(String code, String message, String apiName) {
        super.onApiFailure(code, message, apiName);
        // Failures of both requests are passed to ac with the server code and message; this class
        // adds no per-request handling.
        ac.handleErrorCode(_activity, code, message);
    }
}
