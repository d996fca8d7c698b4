/*
 * Drives one VideoView from source choice to study upload. afterCreate picks a local file or a
 * localhost DRM URL and wires the listeners. onPrepared seeks to the stored position and starts
 * playback, while a one-second tick, posted in onResume, adds to playedMillis only while the view
 * is playing. onPause stops the tick, stores the position unless the end was reached, and uploads
 * once when the activity is finishing. playedMillis and finished survive recreation through the
 * saved-state bundle, and uploaded blocks a second upload within one instance.
 */
package com.nd.hy.android.edu.study.commune.view.drm.play;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.model.StudyProgress;
import com.nd.hy.android.edu.study.commune.EduStudyCommuneApplication;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseActivity;
import com.nd.hy.android.edu.study.commune.view.drm.util.MediaUtil;
import com.nd.hy.android.edu.study.commune.view.study.StudyProgressUploadTask;

/**
 * Plays one lesson video: the downloaded title.pcm file when "isLocalPlay" is set, otherwise the
 * video "videoId" streamed through the DRM server port. The position is kept per user and video
 * with MediaProgressUtil, and on leaving the study record is uploaded with
 * StudyProgressUploadTask (offline record with minutes for local play, online record with the
 * finished flag otherwise).
 */
public class MediaPlayActivity extends BaseActivity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Both the tick interval and the amount added per counted tick, so playedMillis grows in steps
     * of 1000; 95 playing seconds give 95000.
     */
    private static final long TICK = 1000;
    /**
     * Bundle keys written in onSaveInstanceState and read back in afterCreate.
     */
    private static final String KEY_PLAYED_MILLIS = "played_millis";
    private static final String KEY_FINISHED = "finished";

    private VideoView mVideoView;
    private ProgressBar mPbLoading;
    private TextView mTvTitle;

    private String videoId;
    private String title;
    private boolean isLocalPlay;
    private String courseContentId;
    private String userName;

    /**
     * Set in onPrepared; onPause stores a position and pauses only after this, so a pause while
     * still loading leaves the stored position untouched.
     */
    private boolean prepared;
    /**
     * Set by onCompletion; it becomes the upload's finish flag and stops onPause from overwriting
     * the position reset to 0.
     */
    private boolean finished;
    /**
     * Makes uploadStudyProgress act at most once per activity instance.
     */
    private boolean uploaded;
    /**
     * Time the video was actually playing, counted in whole ticks.
     */
    private long playedMillis;

    private final Handler tickHandler = new Handler();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Time paused by the controller adds nothing, since only ticks that find the view
            // playing are counted.
            if (mVideoView.isPlaying()) {
                playedMillis += TICK;
            }
            // Reposts itself, so the tick repeats every second until onPause or onDestroy removes
            // it.
            tickHandler.postDelayed(this, TICK);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_play;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mVideoView = (VideoView) findViewById(R.id.vv_media_play);
        mPbLoading = (ProgressBar) findViewById(R.id.pb_media_loading);
        mTvTitle = (TextView) findViewById(R.id.tv_media_title);

        videoId = getIntent().getStringExtra("videoId");
        title = getIntent().getStringExtra("title");
        isLocalPlay = getIntent().getBooleanExtra("isLocalPlay", false);
        courseContentId = getIntent().getStringExtra("courseContentId");
        // Paired with videoId as the key of the stored position, so two users on one device resume
        // separately.
        userName = AuthProvider.INSTANCE.getUserName();
        if (savedInstanceState != null) {
            // Recreated (e.g. rotated): the study time of this visit continues.
            playedMillis = savedInstanceState.getLong(KEY_PLAYED_MILLIS);
            finished = savedInstanceState.getBoolean(KEY_FINISHED);
        }

        // the title extra is also the file key, "title(contentId)": the screen shows the title alone
        mTvTitle.setText(title.replaceFirst("\\(\\d+\\)$", ""));
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);

        if (isLocalPlay) {
            // Callers pass isLocalPlay only after MediaUtil.isFileExist has found the file.
            mVideoView.setVideoPath(MediaUtil.getFile(title, ".pcm").getAbsolutePath());
        } else {
            // The DRM server listens on localhost; the id is URL-encoded so it forms one path
            // segment.
            int port = ((EduStudyCommuneApplication) getApplication()).getDrmServerPort();
            mVideoView.setVideoURI(Uri.parse("http://127.0.0.1:" + port + "/video/" + Uri.encode(videoId)));
        }
        // The spinner stays until onPrepared or onError hides it.
        mPbLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mPbLoading.setVisibility(View.GONE);
        // The position is in milliseconds as returned by getCurrentPosition; 0, stored after a
        // completed play, means no seek.
        int position = MediaProgressUtil.getVideoProgress(videoId, userName, this);
        if (position > 0) {
            mVideoView.seekTo(position);
        }
        mVideoView.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        finished = true;
        // Played to the end: the next play starts from the beginning.
        MediaProgressUtil.saveVideoProgress(videoId, userName, 0, this);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mPbLoading.setVisibility(View.GONE);
        showMessage(R.string.media_play_error);
        // Returning true marks the error as handled, so the player does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted with a delay, so the first count happens one second after resuming.
        tickHandler.postDelayed(tick, TICK);
    }

    @Override
    protected void onPause() {
        super.onPause();
        tickHandler.removeCallbacks(tick);
        if (prepared) {
            if (!finished) {
                MediaProgressUtil.saveVideoProgress(videoId, userName, mVideoView.getCurrentPosition(), this);
            }
            mVideoView.pause();
        }
        // isFinishing is false for rotation or going to the background, so only a final exit
        // uploads.
        if (isFinishing()) {
            uploadStudyProgress();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(KEY_PLAYED_MILLIS, playedMillis);
        outState.putBoolean(KEY_FINISHED, finished);
    }

    @Override
    protected void onDestroy() {
        tickHandler.removeCallbacks(tick);
        // Releases the player before the activity goes away.
        mVideoView.stopPlayback();
        super.onDestroy();
    }

    private void uploadStudyProgress() {
        if (uploaded) {
            return;
        }
        uploaded = true;
        StudyProgress studyProgress = new StudyProgress();
        // courseContentId is sent as the numeric resource id.
        studyProgress.setResourceId(Long.parseLong(courseContentId));
        studyProgress.setOffline(isLocalPlay);
        // Rounds up to whole minutes: 61000 ms gives 61000/60000.0 = 1.02, so 2; 1000 ms gives 1;
        // 0 ms gives 0.
        studyProgress.setStudyMins((int) Math.ceil(playedMillis / 60000.0));
        studyProgress.setFinish(finished);
        studyProgress.setUserName(userName);
        new StudyProgressUploadTask(studyProgress).execute();
    }
}
