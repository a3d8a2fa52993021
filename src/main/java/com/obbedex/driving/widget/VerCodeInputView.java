/*
 * Draws a numeric EditText as six boxes with one digit each, in place of the normal text drawing,
 * and reports the code once the sixth digit is entered.
 */
package com.obbedex.driving.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input for the 6-digit SMS code, drawn as one box per digit. OnCompleteListener gets the code as
 * soon as all boxes are filled.
 */
public class VerCodeInputView extends EditText {
    private static final int COUNT = 6;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCompleteListener onCompleteListener;

    public VerCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter drops typed or pasted digits beyond six, so the length never exceeds COUNT.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        setCursorVisible(false);
        // With no background, no underline is drawn beneath the boxes.
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2);
        boxPaint.setColor(0xFF999999);
        textPaint.setColor(0xFF333333);
        // The digit size is read once from the view's text size at construction; a later
        // setTextSize does not change it.
        textPaint.setTextSize(getTextSize());
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        // Fires on every change that leaves six digits, so deleting one digit and retyping it
        // calls the listener again.
        if (text.length() == COUNT && onCompleteListener != null) {
            onCompleteListener.onComplete(text.toString());
        }
    }

    /**
     * super.onDraw is not called, so the EditText's own text is never drawn; only these boxes and
     * digits appear.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Each box gets a sixth of the width: with a width of 600 px, w is 100 and box 0 spans x 8
        // to 92, inset 8 px on each side.
        float w = getWidth() / (float) COUNT;
        // ascent is negative, so this centres the digits vertically: height 100, ascent -30 and
        // descent 8 give (100 + 30 - 8) / 2 = 61.
        float baseline = (getHeight() - textPaint.ascent() - textPaint.descent()) / 2;
        String code = getText().toString();
        for (int i = 0; i < COUNT; i++) {
            // Top and bottom are inset 2 px so the 2 px stroke stays inside the view.
            canvas.drawRect(i * w + 8, 2, (i + 1) * w - 8, getHeight() - 2, boxPaint);
            if (i < code.length()) {
                canvas.drawText(code.substring(i, i + 1), i * w + w / 2, baseline, textPaint);
            }
        }
    }

    public interface OnCompleteListener {
        void onComplete(String code);
    }
}
