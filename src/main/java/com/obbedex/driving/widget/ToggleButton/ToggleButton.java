package com.obbedex.driving.widget.ToggleButton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * An on/off switch (the home drawer's traffic and night-mode settings).
 */
public class ToggleButton extends Switch {

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
