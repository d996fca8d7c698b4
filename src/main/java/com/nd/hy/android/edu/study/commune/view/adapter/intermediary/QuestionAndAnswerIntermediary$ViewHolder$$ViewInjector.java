/*
 * Fills the eight view fields of a QuestionAndAnswerIntermediary.ViewHolder from its row view, and
 * clears them again. `inject` looks up each id through the finder, casts to the field's type where
 * one is declared, and assigns the result. `reset` sets the same eight fields back to null. The
 * divider is kept as a plain View, while `rlAnswer` must be a RelativeLayout in the layout, or the
 * cast fails.
 */
package com.nd.hy.android.edu.study.commune.view.adapter.intermediary;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class QuestionAndAnswerIntermediary$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final QuestionAndAnswerIntermediary.ViewHolder target, Object source) {
    View view;
    // `findRequiredView` fails with this field name in its message if the id is missing, so every
    // id here must exist in list_item_question_and_answer.
    view = finder.findRequiredView(source, R.id.view_middle, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.tv_ask_name, "field 'tvAskName'");
    target.tvAskName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_ask_time, "field 'tvAskTime'");
    target.tvAskTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_ask_content, "field 'tvAskContent'");
    target.tvAskContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_answer_name, "field 'tvAnswerName'");
    target.tvAnswerName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_answer_time, "field 'tvAnswerTime'");
    target.tvAnswerTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_answer_content, "field 'tvAnswerContent'");
    target.tvAnswerContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_answer, "field 'rlAnswer'");
    target.rlAnswer = (RelativeLayout) view;
  }

  public static void reset(QuestionAndAnswerIntermediary.ViewHolder target) {
    target.divider = null;
    target.tvAskName = null;
    target.tvAskTime = null;
    target.tvAskContent = null;
    target.tvAnswerName = null;
    target.tvAnswerTime = null;
    target.tvAnswerContent = null;
    target.rlAnswer = null;
  }
}
