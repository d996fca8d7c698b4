/*
 * Binds six view fields of ReplyFullScreenDialogFragment to views found by id in an inflated
 * layout, and clears those fields again.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class ReplyFullScreenDialogFragment$$ViewInjector {
  /**
   * Looks up each id in source through the finder and casts the result to the field's declared
   * widget type. findRequiredView fails with a message built from the given field description when
   * a view is missing. A view of another class under that id fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.study.ReplyFullScreenDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_quiz_content, "field 'mEtContent'");
    target.mEtContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_reply_count, "field 'mTvLengthTips'");
    target.mTvLengthTips = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel'");
    target.mTvCancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend'");
    target.mTvSend = (TextView) view;
    view = finder.findRequiredView(source, R.id.pb_sending, "field 'mPbSending'");
    target.mPbSending = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = (TextView) view;
  }

  /**
   * Nulls every field that inject sets, so the fragment keeps no references to views after they go
   * away. This method must cover the same fields as inject.
   */
  public static void reset(com.nd.hy.android.edu.study.commune.view.study.ReplyFullScreenDialogFragment target) {
    target.mEtContent = null;
    target.mTvLengthTips = null;
    target.mTvCancel = null;
    target.mTvSend = null;
    target.mPbSending = null;
    target.tvCenter = null;
  }
}
