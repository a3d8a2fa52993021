/*
 * Builds a full-window confirmation dialog with a title, a message or a text input, and two action
 * labels, configured through chained setters that each return the dialog. init inflates the layout
 * and caches the views in the constructor, so every setter depends on construction having
 * finished. The context passed in must be an Activity because init casts it. The String message
 * setter runs HTML through setTextLink, turning each link into a tap that opens AgreeActivity. The
 * button setters wrap the caller's listener so the dialog dismisses after it runs, and
 * configContentEt hands the trimmed input to a DialogClickInterface registered with
 * setClicklistener.
 */
package com.obbedex.driving.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obbedex.driving.R;
import com.obbedex.driving.ui.AgreeActivity;
import com.obbedex.driving.utils.UIHelper;
import com.socks.library.KLog;

public class ConfirmLinkDialog extends Dialog implements DialogInterface.OnShowListener {
    private static final int DEFAULT_THEME = R.style.confirm_dialog;
    private TextView title_tv;
    private TextView message_tv;
    private TextView left_action;
    private TextView right_action;
    private EditText content_et;
    /**
     * Receives the trimmed input from configContentEt's right action; while it is null, that
     * action only dismisses the dialog.
     */
    private DialogClickInterface dialogClickInterface;
    private View contentView;
    private View.OnClickListener onClickListener;
    private Context context;
    /**
     * Held as an Activity so link taps built in setTextLink can start AgreeActivity from it.
     */
    private Activity _activity;


    public void setClicklistener(DialogClickInterface clicklistener) {
        this.dialogClickInterface = clicklistener;

    }

    public ConfirmLinkDialog(Context context, boolean cancelAble, OnCancelListener cancelListener) {
        super(context, cancelAble, cancelListener);
        this.init(context);

    }

    public ConfirmLinkDialog(Context context, int theme) {
        super(context, theme);
        this.init(context);

    }

    public ConfirmLinkDialog(Context context) {
        super(context, R.style.confirm_dialog);
        this.init(context);
    }


    private void init(Context context) {
        this.context=context;
        // Throws ClassCastException when the dialog is built from a non-Activity context such as
        // the application context.
        _activity = (Activity) context;
        // Window attributes are changed before setContentView, so the layout goes into a window
        // that is already sized and placed.
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = 17;
        wl.height = -1;
        wl.width = -1;
        window.setAttributes(wl);
        // Touches outside the dialog do not close it; the action labels do.
        this.setCanceledOnTouchOutside(false);
        contentView = View.inflate(context, R.layout.dialog_confirm, null);
        this.setContentView(contentView);
        this.title_tv = (TextView) this.findViewById(R.id.title);
        this.message_tv = (TextView) this.findViewById(R.id.message);
        this.left_action = (TextView) this.findViewById(R.id.left);
        this.right_action = (TextView) this.findViewById(R.id.right);
        content_et = (EditText) this.findViewById(R.id.content_et);
        this.setOnShowListener(this);
    }


    /**
     * Parses the HTML text (API 24+) and replaces its URL spans with clickable spans
     * that open the agreement page.
     */
    public SpannableStringBuilder setTextLink(String html) {
        // Null or empty input skips parsing and goes straight to the fallback at the end.
        if (!TextUtils.isEmpty(html)) {
            Spanned spanned = null;
            // Below API 24 spanned stays null, the instanceof check fails, and the raw string,
            // tags included, comes back as plain text.
            if (Build.VERSION.SDK_INT >= 24) {
                spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
            }

            // Only a SpannableStringBuilder result is edited, because its spans are swapped in
            // place.
            if (spanned instanceof SpannableStringBuilder) {
                SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) spanned;
                int end = spannableStringBuilder.length();
                URLSpan[] urlspans = spannableStringBuilder.getSpans(0, end, URLSpan.class);
                // HTML without anchors keeps its other styling and is returned as parsed.
                if (urlspans == null || urlspans.length == 0) {
                    return spannableStringBuilder;
                }

                // Each anchor's span is removed and a ClickableSpan is placed over the same range;
                // for example <a href="x">terms</a> yields the text terms with the new span on 0
                // to 5. Every link opens AgreeActivity whatever its URL, which is only logged.
                for (Object o : urlspans) {
                    int start = spannableStringBuilder.getSpanStart(o);
                    end = spannableStringBuilder.getSpanEnd(o);
                    if (o instanceof URLSpan) {
                        String url = ((URLSpan) o).getURL();
                        spannableStringBuilder.removeSpan(o);
                        spannableStringBuilder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                KLog.i("###弹窗点击=" + url);
                                UIHelper.jump(_activity, AgreeActivity.class);
                            }
                        }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                }
                return spannableStringBuilder;
            }

        }
        return new SpannableStringBuilder(html);
    }

    public ConfirmLinkDialog setTitleText(String title) {
        this.title_tv.setText(title);
        return this;
    }

    public ConfirmLinkDialog setTitleText(int title) {
        this.title_tv.setText(title);
        return this;
    }


    public ConfirmLinkDialog setMessageText(String message) {

        // Hides the input field so the dialog shows text only; setContentHint does the reverse.
        content_et.setVisibility(View.GONE);
        message_tv.setVisibility(View.VISIBLE);
        // The movement method lets the ClickableSpans from setTextLink respond to taps; without it
        // links render but do nothing.
        message_tv.setMovementMethod(LinkMovementMethod.getInstance());
        message_tv.setText(setTextLink(message));
        return this;
    }

    /**
     * Hides both title and input and sets the text as given, with no link parsing.
     */
    public ConfirmLinkDialog setEndMessageText(String message) {
        content_et.setVisibility(View.GONE);
        title_tv.setVisibility(View.GONE);
        message_tv.setVisibility(View.VISIBLE);
        message_tv.setText(message);
        return this;
    }

    /**
     * Unlike the String version, this leaves visibility and movement method untouched and does no
     * HTML parsing, so it relies on the layout's current state.
     */
    public ConfirmLinkDialog setMessageText(int message) {
        this.message_tv.setText(message);
        return this;
    }

    public ConfirmLinkDialog setContentHint(String hint) {
        content_et.setVisibility(View.VISIBLE);
        message_tv.setVisibility(View.GONE);
        content_et.setHint(hint);
        return this;
    }

    /**
     * The listener must be non-null: the wrapper calls it first, then dismisses, so every left tap
     * closes the dialog.
     */
    public ConfirmLinkDialog setLeft(String left, final View.OnClickListener clickListener) {
        this.left_action.setText(left);
        this.left_action.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clickListener.onClick(view);
                ConfirmLinkDialog.this.dismiss();
            }
        });
        return this;
    }

    public ConfirmLinkDialog setLeft(int left, final View.OnClickListener clickListener) {
        this.left_action.setText(left);
        this.left_action.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clickListener.onClick(view);
                ConfirmLinkDialog.this.dismiss();
            }
        });
        return this;
    }

    /**
     * Same wrapping as setLeft: the caller's listener runs, then the dialog dismisses.
     */
    public ConfirmLinkDialog setRight(String right, final View.OnClickListener clickListener) {
        this.right_action.setText(right);
        this.right_action.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clickListener.onClick(view);
                ConfirmLinkDialog.this.dismiss();
            }
        });
        return this;
    }

    public ConfirmLinkDialog setRight(int right, final View.OnClickListener clickListener) {
        this.right_action.setText(right);
        this.right_action.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clickListener.onClick(view);
                ConfirmLinkDialog.this.dismiss();
            }
        });
        return this;
    }

    /**
     * Sets every part in one chain; both listeners are wrapped by setLeft and setRight, so the
     * dialog dismisses after each.
     */
    public ConfirmLinkDialog config(String title, String message, String left, String right, View.OnClickListener leftOnClickListener, final View.OnClickListener rightOnClickListener) {
        return this.setTitleText(title).setMessageText(message).setLeft(left, leftOnClickListener).setRight(right, rightOnClickListener);
    }

    public ConfirmLinkDialog config(int title, int message, int left, int right, View.OnClickListener leftOnClickListener, final View.OnClickListener rightOnClickListener) {
        return this.setTitleText(title).setMessageText(message).setLeft(left, leftOnClickListener).setRight(right, rightOnClickListener);
    }

    /**
     * The left action gets a fixed label and only dismisses. The right listener is wrapped here
     * and again by setRight, so dismiss is called after it in both wrappers.
     */
    public ConfirmLinkDialog config(String title, String message, String right, final View.OnClickListener rightOnClickListener) {
        return this.setTitleText(title).setMessageText(message).setLeft("取消", new View.OnClickListener() {
            public void onClick(View view) {
                ConfirmLinkDialog.this.dismiss();
            }
        }).setRight(right, new View.OnClickListener() {
            public void onClick(View view) {
                rightOnClickListener.onClick(view);
                ConfirmLinkDialog.this.dismiss();
            }
        });
    }

    /**
     * Same two-action setup as the shorter config, but through setEndMessageText, which hides the
     * title and shows the message without link handling.
     */
    public ConfirmLinkDialog configEnd(String message, String right, View.OnClickListener rightOnClickListener) {
        return this.setEndMessageText(message).setLeft("取消", new View.OnClickListener() {
            public void onClick(View view) {
                ConfirmLinkDialog.this.dismiss();
            }
        }).setRight(right, new View.OnClickListener() {
            public void onClick(View view) {
                rightOnClickListener.onClick(view);
                ConfirmLinkDialog.this.dismiss();
            }
        });

    }

    /**
     * Switches to the input layout; the right action passes the trimmed input to
     * dialogClickInterface if one is set, and setRight's wrapper then dismisses the dialog, even
     * when the text is empty.
     */
    public ConfirmLinkDialog configContentEt(String title, String hint, String right) {
        return this.setTitleText(title).setContentHint(hint).setLeft("取消", new View.OnClickListener() {
            public void onClick(View view) {
                ConfirmLinkDialog.this.dismiss();
            }
        }).setRight(right, new View.OnClickListener() {
            public void onClick(View view) {
                if (dialogClickInterface != null) {
                    dialogClickInterface.cinfirm(content_et.getText().toString().trim());
                }
            }
        });
    }

    public void onShow(DialogInterface dialog) {
    }


    /**
     * Callback for the text typed into configContentEt's input; the value arrives already trimmed.
     */
    public interface DialogClickInterface {
        void cinfirm(String content);

    }
}
