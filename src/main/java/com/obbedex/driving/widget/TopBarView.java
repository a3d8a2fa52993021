package com.obbedex.driving.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbedex.driving.R;

/**
 * The screens' own title bar: a left button and text, a centred title, two right texts and a right
 * button. Every part starts hidden and shows once it is set. Mode 3 is a white bar with dark text;
 * any other mode is the orange bar with white text.
 */
public class TopBarView extends RelativeLayout {
    private ImageButton left_ib;
    private TextView left_ib_word;
    private TextView left_tv;
    private TextView title;
    private TextView right_tv;
    private TextView right_tv2;
    private ImageButton right_ib2;
    private TextView right_ib2_word;

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_topbar, this);
        left_ib = (ImageButton) findViewById(R.id.left_ib);
        left_ib_word = (TextView) findViewById(R.id.left_ib_word);
        left_tv = (TextView) findViewById(R.id.left_tv);
        title = (TextView) findViewById(R.id.topbar_title);
        right_tv = (TextView) findViewById(R.id.right_tv);
        right_tv2 = (TextView) findViewById(R.id.right_tv2);
        right_ib2 = (ImageButton) findViewById(R.id.right_ib2);
        right_ib2_word = (TextView) findViewById(R.id.right_ib2_word);
        recovery();
    }

    /**
     * Hides every part, clears the title and goes back to the default mode.
     */
    public TopBarView recovery() {
        left_ib.setVisibility(View.GONE);
        left_ib_word.setVisibility(View.GONE);
        left_tv.setVisibility(View.GONE);
        right_tv.setVisibility(View.GONE);
        right_tv2.setVisibility(View.GONE);
        right_ib2.setVisibility(View.GONE);
        right_ib2_word.setVisibility(View.GONE);
        title.setText("");
        return setMode(0);
    }

    public TopBarView setMode(int mode) {
        int text = getResources().getColor(mode == 3 ? R.color.cl33 : R.color.white);
        setBackgroundColor(getResources().getColor(mode == 3 ? R.color.white : R.color.cl31a));
        title.setTextColor(text);
        left_tv.setTextColor(text);
        right_tv.setTextColor(text);
        right_tv2.setTextColor(text);
        return this;
    }

    public TopBarView setTitle(String text) {
        title.setText(text);
        return this;
    }

    /**
     * The listener is set on the left text as well, which shows the city on the home screen. The
     * word over the button names what it does: the drawer icon opens "我的", any other goes back.
     */
    public void setLeftImageButton(int drawableRes, View.OnClickListener listener) {
        left_ib.setImageResource(drawableRes);
        left_ib.setVisibility(View.VISIBLE);
        left_ib_word.setText(drawableRes == R.mipmap.icon_person_open ? "我的" : "返回");
        left_ib_word.setVisibility(View.VISIBLE);
        left_ib.setOnClickListener(listener);
        left_tv.setOnClickListener(listener);
    }

    public void setLeftText(String text) {
        left_tv.setText(text);
        left_tv.setVisibility(View.VISIBLE);
    }

    public void setRightText(String text, View.OnClickListener listener) {
        right_tv.setText(text);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setOnClickListener(listener);
    }

    public void setRightText2(String text, View.OnClickListener listener) {
        right_tv2.setText(text);
        right_tv2.setVisibility(View.VISIBLE);
        right_tv2.setOnClickListener(listener);
    }

    public void setRight2ImageButton(int drawableRes, View.OnClickListener listener) {
        right_ib2.setImageResource(drawableRes);
        right_ib2.setVisibility(View.VISIBLE);
        right_ib2_word.setVisibility(View.VISIBLE);
        right_ib2.setOnClickListener(listener);
    }

    public TextView getRight_tv() {
        return right_tv;
    }
}
