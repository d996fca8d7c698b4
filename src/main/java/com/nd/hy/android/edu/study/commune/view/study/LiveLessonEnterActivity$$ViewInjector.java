/*
 * Binds the activity's view fields to views found in a source, and clears them again. inject looks
 * up each id through the finder's required lookup, which takes a description naming the field, and
 * casts the result to the field's declared type. reset sets the same twenty-five fields back to
 * null. The fields are package-private in the activity, which is what lets this class assign them
 * directly.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.study.firstlive.view.GSImplChatView;
import com.nd.hy.android.edu.study.commune.view.study.firstlive.view.GSImplQaView;
import com.nd.hy.android.edu.study.commune.view.study.firstlive.view.VideoDetailChangeView;

public class LiveLessonEnterActivity$$ViewInjector {


    /**
     * source is passed unchanged to every lookup, and each lookup is a required one. A view whose
     * class does not match the cast throws ClassCastException when the activity is set up. The
     * order of lookups has no effect on the result.
     */
    public static void inject(ButterKnife.Finder finder, final LiveLessonEnterActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.doc_show_imageid, "field 'doc_show_image'");
        target.doc_show_image = (ImageView) view;
        // rootLayoutView and split_idView are declared as plain View, so they take the result
        // without a cast.
        view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayoutView'");
        target.rootLayoutView = view;
        view = finder.findRequiredView(source, R.id.doc_background, "field 'doc_relaLayout'");
        target.doc_relaLayout = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.video_default_id, "field 'video_default_imageView'");
        target.video_default_imageView = (ImageView) view;
        view = finder.findRequiredView(source, R.id.mydoc, "field 'docView'");
        target.docView = (GSDocViewGx) view;
        view = finder.findRequiredView(source, R.id.time_textview, "field 'timeTextView'");
        target.timeTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.split_id, "field 'split_idView'");
        target.split_idView = view;
        // Same lookup-and-cast as the other fields, done in one expression.
        target.mFrgHeader = (SimpleHeader) finder.findRequiredView(source, R.id.live_enter_header, "field 'mFrgHeader'");
        view = finder.findRequiredView(source, R.id.nodata_wait, "field 'noDataAndWaitView'");
        target.noDataAndWaitView = view;
        target.videoLayoutView = (RelativeLayout) finder.findRequiredView(source, R.id.video_control_layout, "field 'videoLayoutView'");
        view = finder.findRequiredView(source, R.id.imvideoview, "field 'videoView'");
        target.videoView = (GSVideoView) view;
        view = finder.findRequiredView(source, R.id.doc_allScreen_image, "field 'docBiggerView'");
        target.docBiggerView = (ImageView) view;
        view = finder.findRequiredView(source, R.id.video_allScreen, "field 'videoBiggerView'");
        target.videoBiggerView = (ImageView) view;
        view = finder.findRequiredView(source, R.id.video_audio, "field 'video_audioView'");
        target.video_audioView = (ImageView) view;
        view = finder.findRequiredView(source, R.id.live_audio_ex_id, "field 'audioView'");
        target.audioView = (ImageView) view;
        view = finder.findRequiredView(source, R.id.video_hand, "field 'video_handView'");
        target.video_handView = (ImageView) view;
        view = finder.findRequiredView(source, R.id.videolayout, "field 'videoLayout'");
        target.videoLayout = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.doc_chat_ask_view_layout, "field 'docChatAskViewLayout'");
        target.docChatAskViewLayout = (RelativeLayout) view;
        // The three tab headers share the VideoDetailChangeView type; the activity switches their
        // highlight state when a tab is chosen.
        view = finder.findRequiredView(source, R.id.doc,"field 'docLayoutView'");
        target.docLayoutView = (VideoDetailChangeView) view;
        view = finder.findRequiredView(source, R.id.chat, "field 'chatLayoutView'");
        target.chatLayoutView = (VideoDetailChangeView) view;
        view = finder.findRequiredView(source, R.id.askanswer, "field 'askAndAnswerLayoutView'");
        target.askAndAnswerLayoutView = (VideoDetailChangeView) view;
        // realDocView is the container around the document view and is typed as a RelativeLayout,
        // not as the document view itself.
        view = finder.findRequiredView(source, R.id.imiGlDocView, "field 'realDocView'");
        target.realDocView = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.impchatview, "field 'realChatView'");
        target.realChatView = (GSImplChatView) view;
        view = finder.findRequiredView(source, R.id.impqaview, "field 'realAskAndAnswerView'");
        target.realAskAndAnswerView = (GSImplQaView) view;
        view = finder.findRequiredView(source, R.id.title_tab_hor, "field 'tabLayout'");
        target.tabLayout = (LinearLayout) view;
    }

    /**
     * Nulls every field that inject set. Activity code that dereferences these fields without a
     * null check would throw if it ran after reset.
     */
    public static void reset(LiveLessonEnterActivity target) {


        target.doc_show_image = null;
        target.rootLayoutView = null;
        target.doc_relaLayout = null;
        target.video_default_imageView = null;
        target.docView = null;
        target.timeTextView = null;
        target.split_idView = null;
        target.mFrgHeader = null;
        target.noDataAndWaitView = null;
        target.videoLayoutView = null;
        target.videoView = null;
        target.docBiggerView = null;
        target.videoBiggerView = null;
        target.video_audioView = null;
        target.audioView = null;
        target.video_handView = null;
        target.videoLayout = null;
        target.docChatAskViewLayout = null;
        target.docLayoutView = null;
        target.chatLayoutView = null;
        target.askAndAnswerLayoutView = null;
        target.realDocView = null;
        target.realChatView = null;
        target.realAskAndAnswerView = null;
        target.tabLayout = null;

    }
}
