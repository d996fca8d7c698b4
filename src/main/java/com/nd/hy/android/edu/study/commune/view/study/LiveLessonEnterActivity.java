/*
 * Joins a live webcast as a viewer through the Gensee Player and shows the video above a tabbed
 * panel for document, chat and Q&A. afterCreate runs initHeader, initVideo and
 * initChatAndAskFragment in that order: initVideo creates the player, builds the nickname and join
 * parameters and calls join, and the next step attaches the document, chat and Q&A views to that
 * player. Player callbacks such as onJoin, onLeave, onReconnecting and the invite and mic notices
 * are moved onto the main thread through runOnUiThread or mHandler. bJoinSuccess gates the
 * audio/video and hand buttons. One shared Timer hides the overlay buttons 4 seconds after a tap.
 * Taps and the back key switch between the portrait layout and full-screen landscape video.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.gensee.callback.IDocCallBack;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVoteCallBack;
import com.gensee.card.Card;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.entity.PingEntity;
import com.gensee.entity.UserInfo;
import com.gensee.net.RtComp;
import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.GSDocView;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;
import com.gensee.player.OnPlayListener;
import com.gensee.player.Player;
import com.gensee.room.RtSdk;
import com.gensee.routine.State;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.vote.VoteGroup;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commune.data.model.EnterLiveDto;
import com.nd.hy.android.commune.data.model.User;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.dao.UserDao;
import com.nd.hy.android.edu.study.commune.view.base.BaseActivity;
import com.nd.hy.android.edu.study.commune.view.study.firstlive.view.CustomDialog;
import com.nd.hy.android.edu.study.commune.view.study.firstlive.view.GSImplChatView;
import com.nd.hy.android.edu.study.commune.view.study.firstlive.view.GSImplQaView;
import com.nd.hy.android.edu.study.commune.view.study.firstlive.view.VideoDetailChangeView;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.UITOOL;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LiveLessonEnterActivity extends BaseActivity implements View.OnClickListener
        , OnPlayListener, View.OnLayoutChangeListener, View.OnTouchListener
        , IVoteCallBack, IDocCallBack {
    /**
     * Set to this in afterCreate before initVideo. It is used for toasts, dialogs, UITOOL
     * measurements and the gesture detector, so it is null until afterCreate runs.
     */
    private Context context;
    @InjectView(R.id.imvideoview)
    GSVideoView videoView;
    @InjectView(R.id.nodata_wait)
    View noDataAndWaitView;
    @InjectView(R.id.live_audio_ex_id)
    ImageView audioView;

    @InjectView(R.id.time_textview)
    TextView timeTextView;

    // Message codes handled by mHandler
    interface HANDlER {
        /**
         * mHandler has cases only for SUCCESSJOIN, SUCCESSLEAVE, CACHING, CACHING_END and
         * RECONNECTING. The three user codes reach its default branch and are dropped.
         */
        int USERINCREASE = 1;
        int USERDECREASE = 2;
        int USERUPDATE = 3;
        int SUCCESSJOIN = 4;
        int SUCCESSLEAVE = 5;
        int CACHING = 6;
        int CACHING_END = 7;
        int RECONNECTING = 8;
    }

    @InjectView(R.id.doc_show_imageid)
    ImageView doc_show_image;
    @InjectView(R.id.root_layout)
    View rootLayoutView;
    @InjectView(R.id.doc_background)
    RelativeLayout doc_relaLayout;
    @InjectView(R.id.video_default_id)
    ImageView video_default_imageView;
    private GestureDetector docDetector;
    /**
     * Both are filled in afterCreate. keyHeight is a third of the screen height, for example 1920
     * / 3 = 640. onLayoutChange treats a change in the root's height larger than keyHeight as the
     * soft keyboard opening or closing.
     */
    private int screenHeight = 0;
    private int keyHeight = 0;
    @InjectView(R.id.mydoc)
    GSDocViewGx docView;
    @InjectView(R.id.split_id)
    View split_idView;
    @InjectView(R.id.live_enter_header)
    SimpleHeader mFrgHeader;

    @InjectView(R.id.video_control_layout)
    RelativeLayout videoLayoutView;
    @InjectView(R.id.video_allScreen)
    ImageView videoBiggerView;
    @InjectView(R.id.video_audio)
    ImageView video_audioView;
    @InjectView(R.id.doc_allScreen_image)
    ImageView docBiggerView;

    @InjectView(R.id.video_hand)
    ImageView video_handView;

    @InjectView(R.id.videolayout)
    RelativeLayout videoLayout;
    @InjectView(R.id.doc_chat_ask_view_layout)
    RelativeLayout docChatAskViewLayout;

    /**
     * ifIsVideo is true while the video stream is shown rather than audio only, and the
     * video_audio button flips it. ifIsHand is true while the hand is raised.
     */
    private boolean ifIsVideo = true;
    private boolean ifIsHand = false;

    @InjectView(R.id.doc)
    VideoDetailChangeView docLayoutView;
    @InjectView(R.id.chat)
    VideoDetailChangeView chatLayoutView;
    @InjectView(R.id.askanswer)
    VideoDetailChangeView askAndAnswerLayoutView;


    /**
     * Created in initVideo before join. Most uses check it for null, but the video_audio click,
     * accept and onMicNotify call it directly, so they rely on initVideo having run.
     */
    private Player mPlayer;

    /**
     * Set true only by mHandler on SUCCESSJOIN, so only on the main thread. It gates the
     * audio/video and hand buttons and what onSaveInstanceState stores.
     */
    private boolean bJoinSuccess = false;

    @InjectView(R.id.imiGlDocView)
            RelativeLayout realDocView;
    @InjectView(R.id.impchatview)
    GSImplChatView realChatView;
    @InjectView(R.id.impqaview)
    GSImplQaView realAskAndAnswerView;
    @InjectView(R.id.title_tab_hor)
    LinearLayout tabLayout;

    /**
     * Created in afterCreate after the player has already joined. Vote and document callbacks are
     * routed to this activity, and a failed rtSdk join only shows a toast.
     */
    RtSdk rtSdk;
    /**
     * Stores the join flag and orientation. After a successful join it also rebuilds the same
     * number, nickname and join password that initVideo used, so onRestoreInstanceState could join
     * with them if no player had been created.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The superclass call comes first so the framework's own view state is saved next to these
        // keys.
        super.onSaveInstanceState(outState);
        outState.putBoolean("LIVE_IF_SUCCESS",bJoinSuccess);
        // Stores whether the screen is in the landscape state reported by UITOOL.isScreenChange,
        // the same test that onConfigurationChanged uses.
        outState.putBoolean("LIVE_IF_ALLSCREEN",UITOOL.isScreenChange(context));
        if(bJoinSuccess) {
            EnterLiveDto dto = (EnterLiveDto) getIntent().getSerializableExtra("dto");
            long circleId = getIntent().getLongExtra("circleId", -1);
            String attToken = "";
            String gsNumber = "";
            if (dto != null) {
                attToken = dto.getAttToken();
                gsNumber = dto.getGsNumber();
            }
            User user = UserDao.getCurUser();
            String userName = "";
            String ScreenName = "";
            if (user != null) {
                userName = user.getUsername();
                ScreenName = user.getScreenName();
            }
            String nickName = "";
            // Same nickname rule as initVideo. Changing one without the other makes a restored
            // join use a different name from the first join.
            if (circleId != -1) {
                nickName = ScreenName + "*" + userName + "*"
                        + circleId;
            } else {
                nickName = ScreenName;
            }
            // These three keys are written only when the join succeeded, so onRestoreInstanceState
            // reads them only when LIVE_IF_SUCCESS is true.
            outState.putString("LIVE_InitParam_Number",gsNumber);
            outState.putString("LIVE_InitParam_NickName",nickName);
            outState.putString("LIVE_InitParam_JoinPwd",attToken);
        }

    }
    /**
     * Runs after afterCreate. The local bJoinSuccess shadows the field and does not set it. The
     * layout for the saved orientation is applied first. The rejoin runs only when the saved join
     * had succeeded and no player exists; because initVideo already created one in afterCreate,
     * this branch is skipped whenever afterCreate has run.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        boolean bJoinSuccess = savedInstanceState.getBoolean("LIVE_IF_SUCCESS");
        boolean bVideoFullScreen = savedInstanceState.getBoolean("LIVE_IF_ALLSCREEN");
        if(bVideoFullScreen) {
            LANDSCAPE_SCREEN();
        } else {
            PORTRAIT_SCREEN();
        }
        if(bJoinSuccess && mPlayer == null) {
            String attToken = savedInstanceState.getString("LIVE_InitParam_JoinPwd");
            String gsNumber = savedInstanceState.getString("LIVE_InitParam_Number");
            String nickName = savedInstanceState.getString("LIVE_InitParam_NickName");
            joinLiveiInit(attToken,gsNumber,nickName);
        }
    }

    /**
     * Supplies the layout that holds every id bound by the view injector.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.livelessonlayout;
    }

    /**
     * The order matters. context must be set before initVideo, which uses it for the video height
     * and the gesture detector. initVideo must run before initChatAndAskFragment, because that
     * method attaches views to mPlayer only when it is non-null. FLAG_KEEP_SCREEN_ON keeps the
     * display awake while this window is shown.
     */
    @Override
    protected void afterCreate(Bundle bundle) {
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        initHeader();
        initVideo();
        initChatAndAskFragment();
        screenHeight = UITOOL.getScreenHeight(context);
        // For example, a 1920-pixel screen gives keyHeight 640.
        keyHeight = screenHeight / 3;
        rtSdk = new RtSdk();
        rtSdk.setVoteCallback(this);
        rtSdk.setDocCallback(this);

        // Only a failed result produces a toast. toastMsg posts to the main thread, so it does not
        // matter which thread delivers this result.
        rtSdk.join(new OnTaskRet() {
            @Override
            public void onTaskRet(boolean ret, int id, String desc) {
                if (!ret) {
                    toastMsg("加入失败");
                }
            }
        });



    }

    /**
     * The title comes from the intent extra "title". The left header view gets this activity as
     * its click listener, and onClick's tv_header_left case opens the leave dialog.
     */
    private void initHeader() {
        String title = getIntent().getStringExtra("title");
        if (mFrgHeader != null) {
            mFrgHeader.setCenterText(title);
            mFrgHeader.bindLeftView(R.drawable.ic_header_back, null, this);
        }
        if (noDataAndWaitView != null) {
            noDataAndWaitView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the nickname, creates the Player and joins with the intent's dto. If the dto is
     * missing, the number and password stay empty strings and join is still attempted.
     */
    private void initVideo() {
        long circleId = getIntent().getLongExtra("circleId", -1);
        User user = UserDao.getCurUser();
        String userName = "";
        String ScreenName = "";
        if (user != null) {
            userName = user.getUsername();
            ScreenName = user.getScreenName();
        }
        String nickName = "";
        // For example, screen name "Ann", username "ann01" and circleId 42 give "Ann*ann01*42".
        // When the "circleId" extra is missing its default is -1, and the nickname is just the
        // screen name.
        if (circleId != -1) {
            nickName = ScreenName + "*" + userName + "*"
                    + circleId;
        } else {
            nickName = ScreenName;
        }
        mPlayer = new Player();
        EnterLiveDto dto = (EnterLiveDto) getIntent().getSerializableExtra("dto");
        String attToken = "";
        String gsNumber = "";
        if (dto != null) {
            attToken = dto.getAttToken();
            gsNumber = dto.getGsNumber();
        }
        Log.i("查看参数", "gsNumber" + gsNumber);
        // The video area gets the height from UITOOL.getVideoScreenHeight and sits below the
        // header. PORTRAIT_SCREEN builds the same parameters to restore this layout.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                UITOOL.getVideoScreenHeight(context));
        layoutParams2.addRule(RelativeLayout.BELOW, R.id.live_enter_header);
        videoLayout.setLayoutParams(layoutParams2);

        // onTouch returns the gesture detector's result, which can be false on a down event.
        // Making the layout clickable keeps the rest of each gesture coming to it, so taps and
        // double taps are recognised.
        videoLayout.setFocusable(true);
        videoLayout.setClickable(true);
        videoLayout.setLongClickable(true);
        videoLayout.setOnTouchListener(this);
        videoBiggerView.setOnClickListener(this);
        video_audioView.setOnClickListener(this);
        video_handView.setOnClickListener(this);

        videodetector = new GestureDetector(context, new MyVideoGesture());
        // The video view is attached before join so the stream has a surface to render into.
        mPlayer.setGSVideoView(videoView);
        joinLiveiInit(attToken,gsNumber,nickName);

    }

    /**
     * Watches the root view's size changes so onLayoutChange can react to the soft keyboard.
     */
    @Override
    protected void onResume() {
        super.onResume();
        rootLayoutView.addOnLayoutChangeListener(this);
    }

    /**
     * Leaves and releases the player, then cancels the pending hide tasks and the timer. Once the
     * timer is cancelled, hiddenDocPanel and hiddenVideoPanel must not run, because scheduling on
     * a cancelled Timer throws IllegalStateException.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
        if (docHiddenTask != null) {
            docHiddenTask.cancel();
            docHiddenTask = null;
        }
        if (videoHiddenTask != null) {
            videoHiddenTask.cancel();
            videoHiddenTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * leave and release run whether the join succeeded, is still pending or failed. The join flag
     * is cleared afterwards.
     */
    private void releasePlayer() {
        if (mPlayer != null) {
            // leave comes before release, so the room is left while the player's resources still
            // exist.
            mPlayer.leave();
            mPlayer.release(this);
            bJoinSuccess = false;
        }


    }

    /**
     * Confirm finishes the activity, and onDestroy then releases the player. Cancel only closes
     * the dialog.
     */
    public void dialogLeave() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("退出直播");
        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create(0).show();
    }


    /**
     * Compares the root view's bottom before and after layout. Example with keyHeight 640: a
     * bottom going from 1800 to 1000 shrinks by 800, so the keyboard is taken as shown and the
     * tabs hide while chat and Q&A fill the panel. Growing back by more than 640 restores the tabs
     * and places chat and Q&A below split_id. Zero bottoms, as on the first layout, and smaller
     * changes are ignored.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0
                && (oldBottom - bottom > keyHeight)) {
            tabLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT);
            // One params instance is given to both views. This works because both views are always
            // meant to take the same size.
            realChatView.setLayoutParams(layoutParams1);
            realAskAndAnswerView.setLayoutParams(layoutParams1);
        } else if (oldBottom != 0 && bottom != 0
                && (bottom - oldBottom > keyHeight)) {
            tabLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT);
            layoutParams1.addRule(RelativeLayout.BELOW, R.id.split_id);
            realChatView.setLayoutParams(layoutParams1);
            realAskAndAnswerView.setLayoutParams(layoutParams1);
        }

    }


    /**
     * hiddenDocflag is true when no hide is pending. A tap while a hide is pending does not
     * reschedule it, so the button hides 4 seconds after the first tap, not the last one.
     */
    private TimerTask docHiddenTask;
    private boolean hiddenDocflag = true;
    private Handler hiddenDocHander;

    /**
     * One timer thread runs both hide tasks. Its tasks run off the main thread, so they only send
     * a message to a Handler that changes the views.
     */
    private Timer timer = new Timer();

    /**
     * The Handler is created once, on the thread of the first call, and bound to that thread's
     * looper. Its message hides the document button and clears the flag so that the next tap can
     * schedule again.
     */
    private void hiddenDocPanel() {
        if (hiddenDocflag) {
            hiddenDocflag = false;
            if (hiddenDocHander == null) {
                hiddenDocHander = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        setDocImageVisibility(View.GONE);
                        hiddenDocflag = true;
                    }

                };
            }
            docHiddenTask = new TimerTask() {
                @Override
                public void run() {
                    hiddenDocHander.sendEmptyMessage(0);
                }
            };
            // The delay is 4000 milliseconds from this call.
            timer.schedule(docHiddenTask, 4000);
        }
    }


    private TimerTask videoHiddenTask;
    private boolean hiddenVideoflag = true;
    private Handler hiddenVideoHander;

    /**
     * Same pattern as hiddenDocPanel for the four video overlay controls. It is called from the
     * video gesture taps, which arrive on the main thread through onTouch.
     */
    private void hiddenVideoPanel() {
        if (hiddenVideoflag) {
            hiddenVideoflag = false;
            if (hiddenVideoHander == null) {
                hiddenVideoHander = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        setVideoImageVisibility(View.GONE);
                        hiddenVideoflag = true;
                    }

                };
            }
            videoHiddenTask = new TimerTask() {
                @Override
                public void run() {
                    hiddenVideoHander.sendEmptyMessage(0);
                }
            };
            timer.schedule(videoHiddenTask, 4000);
        }
    }


    private void setDocImageVisibility(int visibifity) {
        if (docBiggerView != null) {
            docBiggerView.setVisibility(visibifity);
        }
    }

    /**
     * The four controls are shown and hidden together. Hiding them also hides the hand countdown
     * text, although the countdown keeps running.
     */
    private void setVideoImageVisibility(int visibifity) {

        videoBiggerView.setVisibility(visibifity);
        video_audioView.setVisibility(visibifity);
        video_handView.setVisibility(visibifity);
        timeTextView.setVisibility(visibifity);
    }


    /**
     * True while the document panel is expanded over the video area. Only docAllScreen() and
     * docNotAllScreen() change it.
     */
    private boolean docAllScreen = false;

    /**
     * Makes the chat input editable and focused, then wires the document view gestures and the tab
     * and expand clicks. It attaches the three views to the player and opens on the document tab.
     * The player setters run after initVideo has already called join.
     */
    public void initChatAndAskFragment() {
        if (realChatView != null) {
            realChatView.getChatEditText().setEnabled(
                    true);
            realChatView.getChatEditText().setFocusable(
                    true);
            realChatView.getChatEditText()
                    .setFocusableInTouchMode(true);
            realChatView.getChatEditText().requestFocus();
        }
        docView.setBackgroundColor(getResources().getColor(R.color.white));

        // A single tap shows the expand button and schedules its hide. A double tap does the same
        // and also toggles between the expanded and normal document layouts.
        docView.setOnDocViewClickedListener(new GSDocView.OnDocViewEventListener() {
            @Override
            public boolean onDoubleClicked(GSDocView gsDocView) {
                Log.i("进入文档了吗", "onDoubleTap");
                setDocImageVisibility(View.VISIBLE);
                hiddenDocPanel();
                if (docAllScreen) {
                    docNotAllScreen();
                } else {
                    docAllScreen();
                }
                return false;
            }

            @Override
            public boolean onSingleClicked(GSDocView gsDocView) {
                Log.i("进入文档了吗", "onSingleTapConfirmed");
                setDocImageVisibility(View.VISIBLE);
                hiddenDocPanel();
                return false;
            }

            @Override
            public boolean onEndHDirection(GSDocView gsDocView, int i, int i1) {
                return false;
            }
        });

        docLayoutView.setOnClickListener(this);
        chatLayoutView.setOnClickListener(this);
        askAndAnswerLayoutView.setOnClickListener(this);
        docBiggerView.setOnClickListener(this);
        if (mPlayer != null) {
            mPlayer.setGSDocViewGx(docView);
        }
        if (mPlayer != null) {
            mPlayer.setGSChatView(realChatView);
        }
        if (mPlayer != null) {
            mPlayer.setGSQaView(realAskAndAnswerView);
        }
        clickDocTAB();
    }


    /**
     * Hides the video area and the tabs, and stretches the panel container from below the header
     * to fill the parent. realDocView loses its rule to sit below split_id, so the document fills
     * the container. The button switches to the back icon.
     */
    private void docAllScreen() {
        docAllScreen = true;
        docBiggerView.setBackgroundResource(R.drawable.video_back);
        videoView.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        layoutParams1.addRule(RelativeLayout.BELOW, R.id.live_enter_header);
        docChatAskViewLayout.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        realDocView.setLayoutParams(layoutParams2);

    }

    /**
     * Restores the normal layout: the container wraps its content below videolayout and
     * realDocView sits below split_id again.
     */
    private void docNotAllScreen() {
        docAllScreen = false;
        docBiggerView.setBackgroundResource(R.drawable.video_go);
        videoLayout.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(RelativeLayout.BELOW, R.id.videolayout);
        docChatAskViewLayout.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        layoutParams2.addRule(RelativeLayout.BELOW, R.id.split_id);
        realDocView.setLayoutParams(layoutParams2);
    }


    /**
     * Each of the three tab methods leaves exactly one tab highlighted and exactly one panel
     * visible, so any new tab has to update all three views in every method.
     */
    private void clickDocTAB() {

        docLayoutView.setDocClicked();
        chatLayoutView.setChatNormal();
        askAndAnswerLayoutView.setAskAndAnswerNormal();

        realDocView.setVisibility(View.VISIBLE);
        realChatView.setVisibility(View.GONE);
        realAskAndAnswerView.setVisibility(View.GONE);
    }


    private void clickChatTAB() {
        docLayoutView.setDocNormal();
        chatLayoutView.setChatClicked();
        askAndAnswerLayoutView.setAskAndAnswerNormal();

        realDocView.setVisibility(View.GONE);
        realChatView.setVisibility(View.VISIBLE);
        realAskAndAnswerView.setVisibility(View.GONE);
    }


    private void clickAskAnsTAB() {
        docLayoutView.setDocNormal();
        chatLayoutView.setChatNormal();
        askAndAnswerLayoutView.setAskAndAnswerClicked();

        realDocView.setVisibility(View.GONE);
        realChatView.setVisibility(View.GONE);
        realAskAndAnswerView.setVisibility(View.VISIBLE);

    }

    /**
     * Builds webcast join parameters with a fixed domain and the given number, nickname and
     * password. The application context is passed with this activity as the listener, so the
     * results come back through onJoin, onErr and the other callbacks. Nothing is joined when the
     * player is null.
     */
    private void joinLiveiInit(String attToken,String gsNumber,String nickName) {
        Log.i("别名",nickName);
        InitParam initParam = new InitParam();
        initParam.setDomain("webcast.example");
        initParam.setNumber(gsNumber);
        initParam.setNickName(nickName);
        initParam.setServiceType(ServiceType.WEBCAST);
        initParam.setJoinPwd(attToken);
        if(mPlayer!=null) {
            mPlayer.join(getApplicationContext(), initParam, LiveLessonEnterActivity.this);
        }
    }

    /**
     * Every key first hides both soft keyboards. Back in portrait opens the leave dialog and
     * consumes the key. Back in landscape requests portrait and returns false. Any other key goes
     * to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isScreenChange = UITOOL.isScreenChange(context);
        if (realChatView != null) {
            realChatView.hiddenKeyBoard(context);
        }
        if (realAskAndAnswerView != null) {
            realAskAndAnswerView.hiddenKeyBoard(context);
        }

        if (keyCode == KeyEvent.KEYCODE_BACK && !isScreenChange) {

            dialogLeave();

        } else if (keyCode == KeyEvent.KEYCODE_BACK && isScreenChange) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Holds the latest countdown runnable so that onClick can remove it before toggling the hand.
     */
    private Runnable handRun = null;

    /**
     * Lowers the hand on the player, clears the countdown text and resets the icon. It is reached
     * from the button and from the end of the countdown.
     */
    private void handDown() {
        ifIsHand = false;
        if (timeTextView != null) {
            timeTextView.setText("");
        }
        if (video_handView != null) {
            video_handView.setBackgroundResource(R.drawable.live_hand);
        }
        if(mPlayer!=null) {
            mPlayer.handUp(false, null);
        }
    }

    /**
     * Raises the hand on the player and starts a countdown. Each call creates a new runnable with
     * its own counter.
     */
    private void handUp() {
        ifIsHand = true;
        if(mPlayer!=null) {
            mPlayer.handUp(true, null);
        }
        if (video_handView != null) {
            video_handView.setBackgroundResource(R.drawable.live_hand_open);
        }
        // Counts down 60 seconds, then lowers the hand again
        handRun = new Runnable() {
            // The text shows 60, 59 and so on down to 0, one step per second. After 0 is shown the
            // counter reaches -1 and handDown runs, about 60 seconds after the first post.
            private int time = 60;

            @Override
            public void run() {
                if (timeTextView != null) {
                    timeTextView.setText("" + time);
                }
                time--;
                if (time < 0) {
                    handDown();
                } else {
                    if (timeTextView != null) {
                        timeTextView.postDelayed(this, 1000);
                    }
                }
            }
        };
        if (timeTextView != null) {
            timeTextView.post(handRun);
        }
    }


    /**
     * A fast repeated click is dropped before anything else happens. Otherwise both keyboards are
     * hidden and the click is dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        if (realChatView != null) {
            realChatView.hiddenKeyBoard(context);
        }
        if (realAskAndAnswerView != null) {
            realAskAndAnswerView.hiddenKeyBoard(context);
        }
        switch (v.getId()) {
            case R.id.tv_header_left:
                dialogLeave();
                break;
            case R.id.video_allScreen:
                // Only the orientation is requested here. The layout change itself happens in
                // onConfigurationChanged, or in onRestoreInstanceState if the activity is
                // recreated.
                boolean isScreenChange = UITOOL.isScreenChange(context);
                if (isScreenChange) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.video_audio:
                // The audio/video switch does nothing but show a toast until mHandler has recorded
                // a successful join.
                if (!bJoinSuccess) {
                    UITOOL.showToast(context, "未成功加入直播");
                    return;
                }
                if (ifIsVideo) {
                    video_default_imageView.setVisibility(View.GONE);
                    video_audioView.setBackgroundResource(R.drawable.live_video_open);
                    ifIsVideo = false;
                    mPlayer.videoSet(false);
                    videoView.setVisibility(View.GONE);
                    audioView.setVisibility(View.VISIBLE);
                } else {
                    // When switching back to video, the placeholder image shows only if no video
                    // stream has begun yet.
                    if(VideoIFBegin) {
                        video_default_imageView.setVisibility(View.GONE);
                    } else {
                        video_default_imageView.setVisibility(View.VISIBLE);
                    }
                    video_audioView.setBackgroundResource(R.drawable.live_video);
                    ifIsVideo = true;
                    mPlayer.videoSet(true);
                    videoView.setVisibility(View.VISIBLE);
                    audioView.setVisibility(View.GONE);
                }
                break;
            case R.id.video_hand:
                if (!bJoinSuccess) {
                    UITOOL.showToast(context, "未成功加入直播");
                    return;
                }
                if (handRun != null) {
                    video_handView.removeCallbacks(handRun);
                }
                if (ifIsHand) {
                    handDown();
                } else {
                    handUp();
                }
                break;

            case R.id.doc:
                clickDocTAB();
                break;
            case R.id.chat:
                clickChatTAB();
                break;
            case R.id.askanswer:
                clickAskAnsTAB();
                break;

            // Same toggle as a double tap on the document.
            case R.id.doc_allScreen_image:
                if (docAllScreen) {
                    docNotAllScreen();
                } else {
                    docAllScreen();
                }
                break;

        }
    }

    /**
     * Reads the orientation again through UITOOL.isScreenChange and applies the matching layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isChange = UITOOL.isScreenChange(context);
        if (isChange) {
            LANDSCAPE_SCREEN();
        } else {
            PORTRAIT_SCREEN();
        }
    }

    private void LANDSCAPE_SCREEN() {
        // View.INVISIBLE has the value 4, which setSystemUiVisibility reads as
        // SYSTEM_UI_FLAG_FULLSCREEN. PORTRAIT_SCREEN passes View.VISIBLE, which is 0 and clears
        // the flags.
        getWindow().getDecorView().setSystemUiVisibility(View.INVISIBLE);
        realDocView.setVisibility(View.GONE);
        docView.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        docChatAskViewLayout.setVisibility(View.GONE);
        videoBiggerView.setBackgroundResource(R.drawable.video_back);
        // The video area loses its rule to sit below the header, so it fills the whole parent
        // while the document, tabs and panel are gone.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        videoLayout.setLayoutParams(layoutParams1);
    }

    /**
     * Undoes LANDSCAPE_SCREEN and restores the video height and position that initVideo set.
     */
    private void PORTRAIT_SCREEN() {
        getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
        realDocView.setVisibility(View.VISIBLE);
        docView.setVisibility(View.VISIBLE);
        realDocView.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        docChatAskViewLayout.setVisibility(View.VISIBLE);
        videoBiggerView.setBackgroundResource(R.drawable.video_go);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                UITOOL.getVideoScreenHeight(context));
        layoutParams2.addRule(RelativeLayout.BELOW, R.id.live_enter_header);
        videoLayout.setLayoutParams(layoutParams2);
    }

    /**
     * Result 6 means joined, and only then does mHandler set bJoinSuccess. Every other code shows a
     * toast, and every one except 7 installs the "not joined" send handlers. The send buttons are
     * enabled in all cases.
     */
    @Override
    public void onJoin(int result) {
        String msg = null;
        Log.i("查查看", result + "onJoin");
        switch (result) {
            case 10:
                msg = "连接服务器失败";
                break;

            case 8:
                msg = "连接失败";
                break;
            case 12:
                msg = "人数已满";
                break;
            case 11:
                msg = "直播还未开始";
                break;
            case 7:
                msg = "正在加入";
                break;
            case 6:
                msg = "加入成功";
                // The success flag is set through mHandler, so bJoinSuccess is written only on the
                // main thread.
                mHandler.sendEmptyMessage(HANDlER.SUCCESSJOIN);
                break;
            default:
                msg = "加入返回错误" + result;
                break;

        }
        // Both send buttons are enabled after every result, including failures.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                liveChatAskEnable();
            }
        });
        // The success text is recognised by comparing strings, so the success case shows no toast
        // here; mHandler shows its own. Code 7 still joining shows its toast but does not replace
        // the send handlers.
        if (!"加入成功".equals(msg)) {
            toastMsg(msg);
            if (result != 7) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        liveNotBegin();
                    }
                });
            }
        }
    }

    /**
     * Replaces both send buttons' click listeners with ones that show a toast, hide the keyboard
     * and clear the input, so nothing is sent.
     */
    private void liveNotBegin() {
        ImageButton realAskAndAnswerViewButton = realAskAndAnswerView.getSendButton();
        realAskAndAnswerViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                UITOOL.showToast(context, "未成功加入直播");
                realAskAndAnswerView.hiddenKeyBoard(context);
                realAskAndAnswerView.clearEditContent();
            }
        });
        ImageButton realChatViewButton = realChatView.getSendButton();
        realChatViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                UITOOL.showToast(context, "未成功加入直播");
                realChatView.hiddenKeyBoard(context);
                realChatView.clearEditContent();
            }
        });
    }

    /**
     * Enables both send buttons. Only the Q&A view is checked for null.
     */
    private void liveChatAskEnable() {
        if (realAskAndAnswerView != null) {
            ImageButton realAskAndAnswerViewButton = realAskAndAnswerView
                    .getSendButton();
            ImageButton realChatViewButton = realChatView
                    .getSendButton();
            realAskAndAnswerViewButton.setEnabled(true);
            realChatViewButton.setEnabled(true);
        }
    }

    /**
     * Disables both send buttons. It is reached on RECONNECTING.
     */
    private void liveChatAskDisEnable() {
        if (realAskAndAnswerView != null) {
            ImageButton realAskAndAnswerViewButton = realAskAndAnswerView
                    .getSendButton();
            ImageButton realChatViewButton = realChatView
                    .getSendButton();
            realAskAndAnswerViewButton.setEnabled(false);
            realChatViewButton.setEnabled(false);
        }
    }

    /**
     * Maps known codes to a toast text, and any other code shows the raw number. toastMsg posts to
     * the main thread.
     */
    @Override
    public void onErr(int errCode) {
        String msg = null;
        switch (errCode) {
            case -100:
                msg = "域名domain不正确";
                break;
            case 0:
                msg = "编号不存在";
                break;
            case 4:
                msg = "口令错误";
                break;
            case 5:
                msg = "站点登录帐号或登录密码错误";
                break;
            case -101:
                msg = "请求超时，稍后重试";

                break;
            case -103:
                msg = "站点不可用，请联系客服或相关人员";
                break;
            case -104:
                msg = "网络不可用，请检查网络连接正常后再试";

                break;
            case -106:
                msg = "service  错误，请确认是webcast还是training";

                break;
            case -107:
                msg = "initparam参数不全";

                break;
            case -108:
                msg = "第三方认证失败";

                break;
            default:
                msg = "错误：errCode = " + errCode;
                break;
        }
        toastMsg(msg);
    }

    /**
     * A code with a message opens a dialog that finishes the activity when confirmed. Code 2 also
     * sends SUCCESSLEAVE, which opens the separate kick-out dialog. Codes without a message are
     * only logged.
     */
    @Override
    public void onLeave(int leaveCode) {
        Log.i("查查看", leaveCode + "onLeave");
        String msg = null;
        switch (leaveCode) {
            case 1:
                msg = "您已经退出直播间";
                break;
            case 2:
                msg = "您已被踢出直播间";
                mHandler.sendEmptyMessage(HANDlER.SUCCESSLEAVE);
                break;
            case 3:
                msg = "连接超时，您已经退出直播间";
                break;
            case 4:
                msg = "直播已关闭";
                break;

            case 5:
                msg = "您已退出直播间，请检查网络、直播间等状态";
                break;
            case 14:
                msg = "被踢出直播间（相同用户在其他设备上加入）";
                break;

            default:
                break;
        }

        if (null != msg) {
            showErrorMsg(msg, leaveCode);
        }
    }

    /**
     * Built on the main thread. The dialog cannot be dismissed by an outside touch, so the user
     * has to confirm, and confirming finishes the activity.
     */
    private void showErrorMsg(final String sMsg, final int code) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Log.i("是不是我的提示", sMsg + code);
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                builder.setTitle(sMsg);
                builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                CustomDialog dialog = builder.create(1);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

            }
        });

    }

    /**
     * The UserInfo travels as the message's obj, but mHandler has no case for the user codes, so
     * these three callbacks only log.
     */
    @Override
    public void onUserJoin(UserInfo userInfo) {
        Log.i("查查看", userInfo + "onUserJoin");
        mHandler.sendMessage(mHandler.obtainMessage(HANDlER.USERINCREASE,
                userInfo));
    }

    @Override
    public void onUserUpdate(UserInfo userInfo) {
        Log.i("查查看", userInfo + "onUserUpdate");
        mHandler.sendMessage(mHandler.obtainMessage(HANDlER.USERUPDATE,
                userInfo));

    }

    @Override
    public void onUserLeave(UserInfo userInfo) {
        Log.i("查查看", userInfo + "onUserLeave");
        mHandler.sendMessage(mHandler.obtainMessage(HANDlER.USERDECREASE,
                userInfo));
    }

    /**
     * mHandler shows a toast and disables both send buttons.
     */
    @Override
    public void onReconnecting() {
        Log.i("查查看", "onReconnecting");
        mHandler.sendEmptyMessage(HANDlER.RECONNECTING);

    }


    @Override
    public void onCaching(boolean isCaching) {
        Log.i("查查看", isCaching + "onCaching");
        toastMsg(isCaching ? "正在缓冲" : "缓冲完成");
    }

    /**
     * State 0 shows the placeholder background and image over the document area. Any other state
     * hides them. The change is posted to the main thread.
     */
    @Override
    public void onDocSwitch(final int state, String docName) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (state == 0) {
                    Log.i("文档", "文档关闭");
                    doc_relaLayout.setVisibility(View.VISIBLE);
                    doc_show_image.setVisibility(View.VISIBLE);
                } else {
                    Log.i("文档", "文档打开");
                    doc_relaLayout.setVisibility(View.GONE);
                    doc_show_image.setVisibility(View.GONE);

                }

            }
        });


    }

    /**
     * Written by onVideoBegin and onVideoEnd, and read in onClick when switching back from audio
     * only.
     */
    private boolean VideoIFBegin = false;

    @Override
    public void onVideoBegin() {
        Log.i("查查看", "onVideoBegin");
        VideoIFBegin = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                video_default_imageView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onVideoEnd() {
        Log.i("查查看", "onVideoEnd");
        VideoIFBegin = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                video_default_imageView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onAudioLevel(int level) {
        Log.i("查查看", level + "onAudioLevel");
    }

    @Override
    public void onPageSize(int docId, int width, int height) {
        Log.i("文档", docId + "文档分辨率通知" + width + height);
    }

    @Override
    public void onRosterTotal(int total) {
        Log.i("查查看", total + "onRosterTotal");
    }

    /**
     * Shows a toast when the broadcast starts or pauses.
     */
    @Override
    public void onPublish(boolean isPlaying) {
        toastMsg(isPlaying ? "直播（上课）中" : "直播暂停（下课）" );
    }

    @Override
    public void onPublicMsg(long arg0, String msg) {
        Log.i("查查看", arg0 + "onPublicMsg" + msg);
        toastMsg("广播消息" + msg);
    }

    @Override
    public void onSubject(String subject) {
        Log.i("查查看", subject + "onSubject");
    }

    @Override
    public void onLiveText(String name, String text) {
        Log.i("查查看", name + "onLiveText" + text);
    }

    @Override
    public void onRollcall(int seconds) {
        Log.i("查查看", seconds + "onRollcall");
    }

    @Override
    public void onLottery(int id, String key) {
        Log.i("查查看", id + "onLottery" + key);

    }

    @Override
    public void onFileShare(int id, String strComment, String strFileName) {
        Log.i("文档", id + "文件共享通知" + strComment + strFileName);
    }

    @Override
    public void onFileShareDl(int result, String strComment, String strFileName) {
        Log.i("文档", result + "文件共享下载事件" + strComment + strFileName);
    }

    /**
     * Set only when an invitation arrives, and echoed back in every inviteAck sent from
     * onMicNotify.
     */
    private int inviteMediaType;

    /**
     * The dialog must be built on the main thread, so the work is posted there.
     */
    @Override
    public void onInvite(final int mediaType , final boolean bInvite) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                postInvite(mediaType,bInvite);
            }
        });

    }

    /**
     * An invitation opens a dialog that cannot be dismissed by an outside touch: confirm opens the
     * mic and cancel closes it. A withdrawn invitation closes the mic at once and shows a notice.
     * onMicNotify then acknowledges the result.
     */
    private void postInvite(final int invateType,final boolean bInvite) {
        if (bInvite) {
            inviteMediaType = invateType;

            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setTitle("老师邀请你打开");
            builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    accept(true);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    accept(false);
                    dialog.dismiss();
                }
            });
            CustomDialog dialog = builder.create(0);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {

            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setTitle("老师关闭语音");
            builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            accept(false);
            CustomDialog dialog = builder.create(1);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Opened by mHandler on SUCCESSLEAVE. Confirm finishes the activity.
     */
    protected void dialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("踢出直播");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create(1);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Opens or closes the microphone. The outcome is handled in onMicNotify.
     */
    private void accept(boolean accept) {
        Log.i("城西小时", "accept" + accept);
        mPlayer.openMic(this, accept, null);
    }

    /**
     * 1 acknowledges the invitation as accepted. 2 acknowledges it as declined. 3 shows a toast,
     * closes the mic and declines. Any other value is ignored.
     */
    @Override
    public void onMicNotify(int micNotify) {
        switch (micNotify) {

            case 1:
                mPlayer.inviteAck(inviteMediaType,true,null);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        toastMsg("mic已打开");
                    }
                });
                break;
            case 2:
                mPlayer.inviteAck(inviteMediaType,false,null);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        toastMsg("mic已关闭");
                    }
                });
                break;
            case 3:
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        toastMsg("麦克风打开失败，请重试并允许程序打开麦克风");
                    }
                });
                mPlayer.openMic(this, false, null);
                mPlayer.inviteAck(inviteMediaType, false, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onVideoSize(int width, int height, boolean bAudioOnly) {
        Log.i("查查看", width + "onVideoSize" + height + bAudioOnly);
    }

    @Override
    public void onScreenStatus(boolean bBegin) {
        if (bBegin) {
            toastMsg("桌面共享开启");
        } else {
            toastMsg("桌面共享关闭");
        }
    }

    @Override
    public void onModuleFocus(int moduleType) {
        Log.i("查查看", moduleType + "onModuleFocus");

    }

    @Override
    public void onIdcList(List<PingEntity> idcPings) {
        Log.i("查查看", idcPings + "onIdcList");
    }

    /**
     * Created with the default constructor while the activity is constructed, so messages are
     * handled on the main thread. SUCCESSJOIN is the only place bJoinSuccess becomes true.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDlER.SUCCESSJOIN:
                    bJoinSuccess = true;
                    toastMsg("成功加入直播间");
                    break;
                case HANDlER.SUCCESSLEAVE:
                    dialog();
                    break;

                case HANDlER.CACHING:
                    toastMsg("正在缓冲...");
                    break;
                case HANDlER.RECONNECTING:
                    toastMsg("网络不稳定或已经断开");
                    // This already runs on the main thread, where runOnUiThread runs the action
                    // immediately.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            liveChatAskDisEnable();
                        }
                    });
                    break;
                case HANDlER.CACHING_END:
                    toastMsg("缓冲结束...");
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * A null message is ignored. Anything else is posted to the main thread, so any callback can
     * call this.
     */
    private void toastMsg(final String msg) {
        if (msg != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UITOOL.showToast(context, msg);
                }
            });
        }
    }


    /**
     * Created in initVideo and fed every touch on the video area by onTouch.
     */
    private GestureDetector videodetector;

    /**
     * Only a double tap and a confirmed single tap act. Every other gesture falls through to the
     * default behaviour.
     */
    private class MyVideoGesture extends GestureDetector.SimpleOnGestureListener {



        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            return super.onSingleTapUp(e);

        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }


        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            return super.onFling(e1, e2, velocityX, velocityY);

        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);

        }

        @Override
        public boolean onDown(MotionEvent e) {

            return super.onDown(e);

        }

        /**
         * Shows the overlay controls, schedules their hide and requests the opposite orientation.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            setVideoImageVisibility(View.VISIBLE);
            hiddenVideoPanel();
            boolean isScreenChange = UITOOL.isScreenChange(context);
            if (isScreenChange) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            return super.onDoubleTap(e);

        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        /**
         * The detector confirms a single tap only when no second tap follows, so this does not
         * also fire as part of a double tap.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            setVideoImageVisibility(View.VISIBLE);
            hiddenVideoPanel();
            return super.onSingleTapConfirmed(e);
        }


    }

    /**
     * Every touch on the video area is passed to videodetector, and its result is returned.
     */
    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        Log.i("视频视频", "onTouch");
        return videodetector.onTouchEvent(arg1);
    }

    /**
     * The vote and card callbacks below only log.
     */
    @Override
    public void onVoteJoinConfirm(boolean isConfirmed) {
        Log.i("看看哪个回调了", "onVoteJoinConfirm");
    }

    @Override
    public void onVoteAdd(VoteGroup voteGroup) {
        Log.i("看看哪个回调了", "onVoteAdd");
    }

    @Override
    public void onVoteDel(VoteGroup voteGroup) {
        Log.i("看看哪个回调了", "onVoteDel");
    }

    @Override
    public void onVotePublish(VoteGroup voteGroup) {
        Log.i("看看哪个回调了", "onVotePublish");
    }

    @Override
    public void onVotePublishResult(VoteGroup voteGroup) {
        Log.i("看看哪个回调了", "onVotePublishResult");
    }

    @Override
    public void onVoteSubmit(VoteGroup voteGroup) {
        Log.i("看看哪个回调了", "onVoteSubmit");
    }

    @Override
    public void onVoteDeadline(VoteGroup voteGroup) {
        Log.i("看看哪个回调了", "onVoteDeadline");
    }

    @Override
    public void onVotePostUrl(String rest, long code) {
        Log.i("看看哪个回调了", "onVotePostUrl");
    }

    @Override
    public void onCardPublish(Card card) {
        Log.i("看看哪个回调了", "onCardPublish");
    }

    @Override
    public void onCardResultPublish(int id, int times, int[] answers, int[] counts) {
        Log.i("看看哪个回调了", "onCardResultPublish");

    }

    @Override
    public void onCardSubmit(long id, int[] answers) {
        Log.i("看看哪个回调了", "onCardSubmit");
    }

    @Override
    public void onCardEnd() {
        Log.i("看看哪个回调了", "onCardEnd");
    }


    /**
     * The document callbacks below only log. Document display itself is handled through the player
     * and onDocSwitch.
     */
    @Override
    public void onDocJoinConfirm(boolean isConfirmed) {
        Log.i("文档回调", "onDocJoinConfirm");

    }

    @Override
    public void onDocOpened(PduDoc doc) {
        Log.i("文档回调", "onDocOpened");
    }

    @Override
    public void onDocClosed(int docId) {
        Log.i("文档回调", "onDocClosed");
    }

    @Override
    public void onDocGotoPage(int docId, int page, int step) {
        Log.i("文档回调", "onDocGotoPage");
    }

    @Override
    public void onDocGotoAnimation(int docId, int page, int step) {
        Log.i("文档回调", "onDocGotoAnimation");

    }

    @Override
    public void onDocSavedOnServer(int docId, boolean isAnimation, boolean isSuccess) {
        Log.i("文档回调", "onDocSavedOnServer");
    }

    @Override
    public void onDocPageReady(int pageType, PduPage page, byte[] imgBuf) {
        Log.i("文档回调", "onDocPageReady");
    }

    @Override
    public void onDocReceiveAnno(int userId, int docId, AbsAnno anno) {
        Log.i("文档回调", "onDocReceiveAnno");
    }

    @Override
    public void onDocRemoveAnno(int userId, int docId, long annoId) {
        Log.i("文档回调", "onDocRemoveAnno");
    }

    @Override
    public void onDocPageSize(int width, int height) {
        Log.i("文档回调", "onDocPageSize");
    }

    @Override
    public void onDocUploadStatus(int fileType, int errCode) {
        Log.i("文档回调", "onDocUploadStatus");
    }

    /**
     * Only onInited does anything: it passes the given parameter to rtSdk.initWithParam with this
     * object as the callback. The other methods are empty or return null or 0.
     */
    private class MyCallBack implements RtComp.Callback, IRoomCallBack {

        @Override
        public void onInited(String param) {
            rtSdk.initWithParam("", param, this);
        }

        @Override
        public void onInit(boolean b) {

        }

        @Override
        public void onJoin(boolean b) {

        }

        @Override
        public void onErr(int i) {

        }

        @Override
        public void onNetworkReport(byte b) {

        }

        @Override
        public void onNetworkBandwidth(int i, int i1) {

        }

        @Override
        public void onRoomRecord(State state) {

        }

        @Override
        public void onRoomPublish(State state) {

        }

        @Override
        public void OnUpgradeNotify(String s) {

        }

        @Override
        public void onRoomPhoneServiceStatus(boolean b) {

        }

        @Override
        public void onRoomPhoneCallingStatus(String s, int i, int i1) {

        }

        @Override
        public Context onGetContext() {
            return null;
        }

        @Override
        public void onRoomJoin(int i, com.gensee.routine.UserInfo userInfo, boolean b) {

        }

        @Override
        public void onRoomLeave(int i) {

        }

        @Override
        public void onRoomLock(boolean b) {

        }

        @Override
        public void onChatMode(int i) {

        }

        @Override
        public void onRoomUserJoin(com.gensee.routine.UserInfo userInfo) {

        }

        @Override
        public void onRoomUserUpdate(com.gensee.routine.UserInfo userInfo) {

        }

        @Override
        public void onRoomUserLeave(com.gensee.routine.UserInfo userInfo) {

        }

        @Override
        public void onFreeMode(boolean b) {

        }

        @Override
        public void onRoomHandup(long l, String s) {

        }

        @Override
        public void onRoomHanddown(long l) {

        }

        @Override
        public void onRoomRollcall(int i) {

        }

        @Override
        public void onRoomRollcallAck(long l) {

        }

        @Override
        public void onLottery(byte b, String s) {

        }

        @Override
        public void onRoomData(String s, long l) {

        }

        @Override
        public void onRoomBroadcastMsg(String s) {

        }

        @Override
        public void onRoomReconnecting() {

        }

        @Override
        public ServiceType getServiceType() {
            return null;
        }

        @Override
        public String onSettingQuery(String s) {
            return null;
        }

        @Override
        public void onSettingSet(String s, String s1) {

        }

        @Override
        public int onSettingQuery(String s, int i) {
            return 0;
        }

        @Override
        public void onSettingSet(String s, int i) {

        }
    }
}
