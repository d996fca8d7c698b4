/*
 * Builds the row by inflating its layout into itself and keeping the three children found by id,
 * then styles them from XML attributes. Most attributes change a child only when present, so
 * layout defaults survive, but label paddings and the hint are always set. resetDigits swaps the
 * field's key listener while keeping its input type, and applyAttributes calls it after any
 * password type is set.
 */
package com.nd.hy.android.commons.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An input row: an optional label (tv_cet_label), the edit field (et_cet_edit) and a delete icon
 * (iv_cet_icon) that clears the field when clicked. Its owner decides when the icon shows.
 */
public class CustomEditText extends LinearLayout {

    private TextView mLabelView;
    private EditText mEditText;
    private ImageView mDeleteView;

    public CustomEditText(Context context) {
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // attachToRoot is true, so the children become direct children of this row; the ids looked
        // up next must exist in that layout.
        LayoutInflater.from(context).inflate(R.layout.widget_custom_edit, this, true);
        mLabelView = (TextView) findViewById(R.id.tv_cet_label);
        mEditText = (EditText) findViewById(R.id.et_cet_edit);
        mDeleteView = (ImageView) findViewById(R.id.iv_cet_icon);
        mDeleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.setText("");
            }
        });
        // Built from code without attributes, the children keep exactly what the layout gives
        // them.
        if (attrs != null) {
            // applyAttributes recycles this TypedArray, so nothing may read it after the call.
            applyAttributes(context.obtainStyledAttributes(attrs, R.styleable.CustomEditText));
        }
    }

    private void applyAttributes(TypedArray a) {
        CharSequence label = a.getText(R.styleable.CustomEditText_Cet_Text);
        Drawable labelLeft = a.getDrawable(R.styleable.CustomEditText_Cet_ImageLeft);
        Drawable labelRight = a.getDrawable(R.styleable.CustomEditText_Cet_ImageRight);
        // Without text and icons the label keeps the visibility the layout gives it.
        if (label != null || labelLeft != null || labelRight != null) {
            mLabelView.setVisibility(VISIBLE);
            mLabelView.setText(label);
            mLabelView.setCompoundDrawablesWithIntrinsicBounds(labelLeft, null, labelRight, null);
        }
        // This and the label paddings below are set even when their attributes are absent, giving
        // 0 and overriding the layout's values.
        mLabelView.setCompoundDrawablePadding(
                a.getDimensionPixelSize(R.styleable.CustomEditText_Cet_DrawPadding, 0));
        int labelPadding = a.getDimensionPixelSize(R.styleable.CustomEditText_Cet_LabelPadding, 0);
        int labelVerticalPadding = a.getDimensionPixelSize(R.styleable.CustomEditText_Cet_LabelVerticalPadding, 0);
        mLabelView.setPadding(labelPadding, labelVerticalPadding, labelPadding, labelVerticalPadding);
        if (a.hasValue(R.styleable.CustomEditText_Cet_TextViewSize)) {
            // getDimension already converts to pixels, hence the PX unit.
            mLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    a.getDimension(R.styleable.CustomEditText_Cet_TextViewSize, 0));
        }
        if (a.hasValue(R.styleable.CustomEditText_Cet_TextColor)) {
            mLabelView.setTextColor(a.getColor(R.styleable.CustomEditText_Cet_TextColor, 0));
        }

        // Set unconditionally: without the attribute the hint becomes null and any hint from the
        // layout is cleared.
        mEditText.setHint(a.getText(R.styleable.CustomEditText_Cet_TextHint));
        if (a.hasValue(R.styleable.CustomEditText_Cet_EditTextSize)) {
            mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    a.getDimension(R.styleable.CustomEditText_Cet_EditTextSize, 0));
        }
        if (a.hasValue(R.styleable.CustomEditText_Cet_EditTextColor)) {
            mEditText.setTextColor(a.getColor(R.styleable.CustomEditText_Cet_EditTextColor, 0));
        }
        if (a.hasValue(R.styleable.CustomEditText_Cet_HintTextColor)) {
            mEditText.setHintTextColor(a.getColor(R.styleable.CustomEditText_Cet_HintTextColor, 0));
        }
        if (a.getBoolean(R.styleable.CustomEditText_Cet_Password, false)) {
            // Replaces the field's input type; false leaves the layout's type in place.
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Handled after the password type, since resetDigits keeps the current input type and so
        // keeps the field masked.
        String digits = a.getString(R.styleable.CustomEditText_Cet_Digists);
        if (digits != null) {
            resetDigits(digits);
        }

        Drawable delete = a.getDrawable(R.styleable.CustomEditText_Cet_ImageDelete);
        if (delete != null) {
            mDeleteView.setImageDrawable(delete);
        }
        if (a.hasValue(R.styleable.CustomEditText_Cet_BackGround)) {
            setBackgroundDrawable(a.getDrawable(R.styleable.CustomEditText_Cet_BackGround));
        }
        a.recycle();
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * The text in the field, never null.
     */
    public String getContentText() {
        return mEditText.getText().toString();
    }

    /**
     * The text in the field without surrounding white space.
     */
    public String getEditTextInput() {
        return getContentText().trim();
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    /**
     * Limits input to the given characters; null lifts the limit and keeps the input type.
     */
    public void resetDigits(String digits) {
        // Read first because setKeyListener changes the input type to the listener's;
        // setRawInputType then puts this value back without replacing the listener.
        int inputType = mEditText.getInputType();
        if (digits == null) {
            // setInputType also installs a key listener matching the type, which replaces a digits
            // listener set earlier.
            mEditText.setInputType(inputType);
        } else {
            mEditText.setKeyListener(DigitsKeyListener.getInstance(digits));
            mEditText.setRawInputType(inputType);
        }
    }
}
