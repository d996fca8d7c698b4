/*
 * Connects each of the fragment's nine view fields to the view with the matching id in the source,
 * through the ButterKnife finder, and clears them again. inject must run before the fragment
 * touches any of these fields. reset sets all nine back to null, which is why the fragment's
 * delayed callbacks check a field for null before using it.
 */
package com.nd.hy.android.edu.study.commune.view.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;

//ButterKnife 生成
public class QuestionAndAnswerFragment$$ViewInjector {
	/**
	 * Each lookup is required, so a layout without one of these ids fails here. The quoted text
	 * names the field in ButterKnife's error message.
	 */
	public static void inject(ButterKnife.Finder finder, final QuestionAndAnswerFragment target, Object source) {
	       View view;
        view = finder.findRequiredView(source, R.id.simple_header, "field 'simpleHeader'");
        target.simpleHeader = (SimpleHeader) view;
        view = finder.findRequiredView(source, R.id.srl_content, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.rv_content, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mRlEmpty'");
        target.mRlEmpty = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
        target.mPbEmptyLoader = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
        target.mTvEmpty = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_reply, "field 'rlReply'");
        target.rlReply = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.et_reply, "field 'mEtReply'");
        // The et_reply view is stored through a TextView cast, matching the field's declared type.
        target.mEtReply = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_question_str, "field 'tvTitleStr'");
        target.tvTitleStr = (TextView) view;
        	}
	/**
	 * After this the fragment holds no reference to any of the injected views.
	 */
	public static void reset(QuestionAndAnswerFragment target) {
    		target.simpleHeader = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.mRlEmpty = null;
        target.mPbEmptyLoader = null;
        target.mTvEmpty = null;
        target.rlReply = null;
        target.mEtReply = null;
        target.tvTitleStr = null;
		}
}
