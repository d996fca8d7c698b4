package com.nd.hy.android.commons.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar with a left view (tv_header_left), a centred title (tv_header_center) and a right
 * view (tv_header_right). The side views show once they are bound.
 */
public class SimpleHeader extends RelativeLayout {

    private TextView mLeftView;
    private TextView mCenterView;
    private TextView mRightView;

    public SimpleHeader(Context context) {
        this(context, null);
    }

    public SimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_simple_header, this, true);
        mLeftView = (TextView) findViewById(R.id.tv_header_left);
        mCenterView = (TextView) findViewById(R.id.tv_header_center);
        mRightView = (TextView) findViewById(R.id.tv_header_right);
        if (getBackground() == null) {
            setBackgroundResource(R.color.color_primary);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    getResources().getDimensionPixelSize(R.dimen.header_height), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCenterText(int resId) {
        mCenterView.setText(resId);
    }

    public void setCenterText(CharSequence text) {
        mCenterView.setText(text);
    }

    public TextView getCenterView() {
        return mCenterView;
    }

    public View getRightView() {
        return mRightView;
    }

    /**
     * Shows the left view with the drawable (0 for none) before the text (null for none).
     */
    public void bindLeftView(int drawableId, String text, OnClickListener listener) {
        bind(mLeftView, drawableId, text, listener);
    }

    /**
     * Shows the right view with the drawable (0 for none) before the text (null for none).
     */
    public void bindRightView(int drawableId, String text, OnClickListener listener) {
        bind(mRightView, drawableId, text, listener);
    }

    private static void bind(TextView view, int drawableId, String text, OnClickListener listener) {
        view.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        view.setText(text);
        view.setOnClickListener(listener);
        view.setVisibility(VISIBLE);
    }
}
