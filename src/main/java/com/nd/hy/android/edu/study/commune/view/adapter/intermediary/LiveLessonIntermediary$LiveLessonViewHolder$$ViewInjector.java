/*
 * Fills the six view fields of a LiveLessonViewHolder from its row view, and empties them again.
 * `inject` looks up each id through the finder, casts the result to the field's type and stores
 * it. `reset` sets the same six fields back to null.
 */
package com.nd.hy.android.edu.study.commune.view.adapter.intermediary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class LiveLessonIntermediary$LiveLessonViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LiveLessonIntermediary.LiveLessonViewHolder target, Object source) {
    View view;
    // `findRequiredView` fails when the id is absent from the row view, and the text passed here
    // names the field in that error. Each cast that follows fails if the layout puts a different
    // widget type under that id.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.live_status_textViewid, "field 'live_statusTextView'");
    target.live_statusTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.live_title_textView, "field 'live_title_textView'");
    target.live_title_textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_textview, "field 'time_TextView'");
    target.time_TextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.num_textview, "field 'personnum_TextView'");
    target.personnum_TextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.speak_person, "field 'speak_person_TextView'");
    target.speak_person_TextView = (TextView) view;
  }

  public static void reset(LiveLessonIntermediary.LiveLessonViewHolder target) {
    target.mIvImage = null;
    target.live_statusTextView = null;
    target.live_title_textView = null;
    target.time_TextView = null;
    target.personnum_TextView = null;
    target.speak_person_TextView = null;
  }
}
