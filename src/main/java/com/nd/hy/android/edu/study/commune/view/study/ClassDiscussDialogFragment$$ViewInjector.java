/*
 * Binds the seven view fields of ClassDiscussDialogFragment to views looked up by resource id in a
 * given source, and clears them again. The inject method must run before the fragment reads these
 * fields. The reset method sets every one of them back to null.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class ClassDiscussDialogFragment$$ViewInjector
{
    /**
     * Each lookup uses findRequiredView with a description naming the field, so a missing id fails
     * here instead of leaving a null field. Each cast relies on the layout using the matching
     * widget class.
     */
    public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.study.ClassDiscussDialogFragment target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.et_quiz_content, "field 'mEtContent'");
        target.mEtContent = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_quiz_title, "field 'mEtTitle'");
        target.mEtTitle = (EditText) view;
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
     * Clears the same seven fields that inject assigns, so any field added to inject needs a
     * matching line here.
     */
    public static void reset(com.nd.hy.android.edu.study.commune.view.study.ClassDiscussDialogFragment target)
    {
        target.mEtContent = null;
        target.mEtTitle = null;
        target.mTvLengthTips = null;
        target.mTvCancel = null;
        target.mTvSend = null;
        target.mPbSending = null;
        target.tvCenter = null;
    }
}
