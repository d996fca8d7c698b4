/*
 * A tab-style header that shows one of three labels (文档, 聊天, 问答) in either a normal look (black
 * text, underline view gone) or a selected look (header_primary text, underline view visible). Its
 * two child views are looked up once in onFinishInflate. So the layout must contain
 * course_textView_id and change_view_id, and the setters may only be called after inflation has
 * finished.
 */
package com.nd.hy.android.edu.study.commune.view.study.firstlive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.edu.study.commune.R;

/**
 * 直播详情选择（文档、聊天、问答的显示方式切换）
 *
 */
public class VideoDetailChangeView extends RelativeLayout {
    private Context context;
    private TextView textView;
    private View change_line_view;

    public VideoDetailChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only once inflation is complete, so they are found here rather than
        // in the constructor; until then textView and change_line_view are null and any setter
        // would throw a NullPointerException.
        textView= (TextView) findViewById(R.id.course_textView_id);
        change_line_view=findViewById(R.id.change_view_id);
    }

    /**
     * Each Normal/Clicked pair sets the label text as well as the style, so one instance of this
     * view can be used for any of the three tabs.
     */
    public void setDocNormal(){
        textView.setText("文档");
        textView.setTextColor(getResources().getColor(R.color.black));
        change_line_view.setVisibility(View.GONE);
    }
    public void setDocClicked(){
        textView.setText("文档");
        textView.setTextColor(getResources().getColor(R.color.header_primary));
        change_line_view.setVisibility(View.VISIBLE);
    }
    public void setChatNormal(){
        textView.setText("聊天");
        textView.setTextColor(getResources().getColor(R.color.black));
        change_line_view.setVisibility(View.GONE);
    }
    public void setChatClicked(){
        textView.setText("聊天");
        textView.setTextColor(getResources().getColor(R.color.header_primary));
        change_line_view.setVisibility(View.VISIBLE);
    }
    public void setAskAndAnswerNormal(){
        textView.setText("问答");
        textView.setTextColor(getResources().getColor(R.color.black));
        change_line_view.setVisibility(View.GONE);
    }
    public void setAskAndAnswerClicked(){
        textView.setText("问答");
        textView.setTextColor(getResources().getColor(R.color.header_primary));
        change_line_view.setVisibility(View.VISIBLE);
    }
}
