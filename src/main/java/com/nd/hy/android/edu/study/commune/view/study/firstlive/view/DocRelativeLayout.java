/*
 * A RelativeLayout whose onInterceptTouchEvent returns a switchable flag: while it is true, which
 * is the default, the layout takes every touch event from its children, and setIntercept(false)
 * lets touches reach them.
 */
package com.nd.hy.android.edu.study.commune.view.study.firstlive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 对DocRelativeLayout的一些自定义操作（对DocRelativeLayout的点击事件的拦截事件）
 */
public class DocRelativeLayout extends RelativeLayout {

    private boolean ifIntercept = true;

    public DocRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setIntercept(boolean b){
        this.ifIntercept =b;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return this.ifIntercept;
    }
}
