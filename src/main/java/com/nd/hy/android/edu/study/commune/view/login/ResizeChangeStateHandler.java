/*
 * Handler that, on any message, smoothly scrolls a ScrollView vertically to a CustomEditText's y
 * coordinate in the window. Both views come from the two-argument constructor; the no-argument
 * constructor leaves them null.
 */
package com.nd.hy.android.edu.study.commune.view.login;

import android.os.Handler;
import android.os.Message;
import android.widget.ScrollView;

import com.nd.hy.android.commons.ui.CustomEditText;

public class ResizeChangeStateHandler extends Handler
{

    private ScrollView mScrollView;
    private CustomEditText mEditText;

    public ResizeChangeStateHandler()
    {
    }

    public ResizeChangeStateHandler(ScrollView mScrollView, CustomEditText mEditText)
    {
        this.mScrollView = mScrollView;
        this.mEditText = mEditText;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        int[] locations = new int[2];
        // The window y coordinate, not the field's offset inside the scroll content, is used
        // directly as the scroll target.
        mEditText.getLocationInWindow(locations);
        //getLocationInWindow获取在当前窗口内的绝对坐标
        mScrollView.smoothScrollTo(0, locations[1]);
    }
}
