/*
 * Shows the details of one live course. The course DTO and an optional circle id arrive in the
 * launching Intent, and a GET request fetches the full detail. The hasVideo flag of the passed DTO
 * then picks one of two layouts, which is added into changeView: a single page, or a two-tab pager
 * with an intro page and a list of on-demand videos. The enter-class button asks the server for
 * live access and opens LiveLessonEnterActivity. Tapping a video opens MediaPlayActivity, which
 * first records a statistic when a circle id is set. Both requests share one AsyncHttpClient and
 * the id and circleId fields, while mRlEmpty, mPbEmptyLoader and mTvEmpty report the loading,
 * empty and failure states.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.CourseContentForMobileDTO;
import com.nd.hy.android.commune.data.model.EnterLiveDto;
import com.nd.hy.android.commune.data.model.LiveCourseShowDTO;
import com.nd.hy.android.commune.data.protocol.ApiUrl;
import com.nd.hy.android.commune.data.utils.StringUtil;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseActivity;
import com.nd.hy.android.edu.study.commune.view.drm.play.MediaPlayActivity;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.HttpTool;
import com.nd.hy.android.edu.study.commune.view.util.UITOOL;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import rx.functions.Action1;

/**
 * 直播课程详情页面
 */
public class LiveCourseDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Created once in afterCreate with a 20-second timeout. The detail request and the enter-class
     * request both use it.
     */
    private AsyncHttpClient client;
    @InjectView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @InjectView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;
    private Context context;

    @InjectView(R.id.live_detail_header)
    SimpleHeader mFrgHeader;

    @InjectView(R.id.change_view_id)
    LinearLayout changeView;

    /**
     * Live course id taken from the passed DTO. When it is -1, enterWatchVideo leaves out the
     * liveCourseId parameter.
     */
    private long id = -1;
    /**
     * Copied from the Intent's DTO, not from the server response. True selects the two-tab layout
     * with the courseware list.
     */
    private boolean hasVideo;
    private LiveCourseShowDTO dto;
    /**
     * Circle id from the Intent extra, -1 when absent. When set, it is sent with both requests and
     * passed on to the live lesson screen, and it makes video playback call courseStatics first.
     */
    private long circleId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.live_course_detail_layout;
    }

    /**
     * The order matters. getTranData must fill id and circleId, and the client and context must
     * exist, before remoteData sends the request and its callbacks build views and Intents from
     * context.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        if(client==null){
            client = new AsyncHttpClient();
            client.setTimeout(20000);
        }
        context = this;
        getTranData();
        initHeader();
        remoteData();
    }

    /**
     * Requires a LiveCourseShowDTO extra: without one, dto is null and dto.isHasVideo() throws. A
     * missing circleId extra falls back to -1.
     */
    private void getTranData() {
        circleId = getIntent().getLongExtra("circleId",-1);
        dto = (LiveCourseShowDTO) getIntent().getSerializableExtra("LiveCourseShowDTO");
        hasVideo = dto.isHasVideo();
        id = dto.getID();
    }

    /**
     * The activity is the click listener for both the status text, which is used for retry, and
     * the header's back view, so their clicks reach onClick.
     */
    private void initHeader() {
        if(mTvEmpty != null){
            mTvEmpty.setOnClickListener(this);
        }
        if(mFrgHeader != null){
            mFrgHeader.setCenterText(getString(R.string.course_detail));
            mFrgHeader.bindLeftView(R.drawable.ic_header_back,null,this);
        }

    }


    /**
     * Shows the loading state, then requests the detail with liveCourseId, and circleId when it is
     * set. The request authenticates through a Cookie built from the cached login token. A null
     * parse result shows the no-data text, and any exception while parsing or building the views
     * shows the retry text.
     */
    private void remoteData() {
        showLoading();
        String masuss = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();
        RequestParams params = new RequestParams();
        //设置要传输的参数值
        params.put("liveCourseId",id);
        if(circleId!=-1) {
            params.put("circleId", circleId);
        }

        client.addHeader("Cookie", "MASUSS="+masuss);
        client.addHeader("User-Agent","ableskyapp,android");
        client.addHeader("Referer", "http://app.example/login.do");
        client.get(ApiUrl.getLiveDetail, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody);
                    Log.i("吃吃吃好好吃", result);
                    // This local dto shadows the field. The field keeps the Intent's copy, while
                    // the layouts are built from the server's copy.
                    LiveCourseShowDTO dto = HttpTool.getLiveDetail(result);
                    if (dto != null) {
                        // hasVideo comes from the Intent's DTO, so the server response does not
                        // decide which layout is built.
                        if(hasVideo){//带有课件的布局
                            List<CourseContentForMobileDTO> list = HttpTool.getLiveDetailonDemandVideo(result);
                            loadTwoView(dto,list);
                        }else{//不带课件的布局
                            loadOneViewData(dto);
                        }
                        // Runs only after the layout has been added. If building it throws, the
                        // catch shows the retry text instead.
                        hideLoading();
                    } else {
                        showNoData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    netWrong();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Every failure ends with the retry text, so a tap on mTvEmpty then calls
                // remoteData again.
                netWrong();
                if (error instanceof BizException) {
                    BizException exception = (BizException) error;
                    if (exception.getCode() == 0 && mTvEmpty != null) {
                        mTvEmpty.setText(R.string.load_fail_and_retry);
                        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                    }
                }
            }
        });
    }

    /**
     * Builds the single-page layout for a course without courseware and appends it to changeView.
     * contentLength is divided by 60 with integer division, so 5430 is shown as 90 minutes and the
     * remainder of 30 is dropped.
     */
    private void loadOneViewData(LiveCourseShowDTO dto) {
        String imageURL = dto.getCoursePhotoPath();
        String title = dto.getTitle();
        dto.getEndTime();
        dto.getStartTime();

        long contentLength = dto.getContentLength();
        long newtime = contentLength/60;
        String courseDescription = dto.getCourseDescription();
        String teacherURL = dto.getTeacherPhotoURL();
        String teacherName = dto.getTeacherName();
        String lec = dto.getLectureDescription();

        View inflate = getLayoutInflater().inflate(R.layout.live_detail_one, null, false);

        TextView learntextView = (TextView)inflate.findViewById(R.id.learb_id);
        // The title is stored in the tag so that onClick can pass it to enterWatchVideo without
        // needing the DTO.
        learntextView.setTag(title);
        dto.getNewCourseStatus();
        String operationState = dto.getNewOperationState();
        // Only this exact operation-state text enables the button and gives it the primary color.
        // Any other state, including null, leaves the button gray and disabled, but the state is
        // still shown as its label.
        if("进入课堂".equals(operationState)){
            learntextView.setBackgroundColor(getResources().getColor(R.color.header_primary));
            learntextView.setEnabled(true);
        }else{
            learntextView.setBackgroundColor(getResources().getColor(R.color.gray_b2));
            learntextView.setEnabled(false);
        }
        learntextView.setText(operationState);
        ImageView imageView = (ImageView)inflate.findViewById(R.id.iv_image);
        TextView titleTextView = (TextView)inflate.findViewById(R.id.titleTextViewId);
        TextView termofvalidityIdTextView = (TextView)inflate.findViewById(R.id.termofvalidityId);
        TextView course_timeTextView = (TextView)inflate.findViewById(R.id.course_time);
        TextView course_des_idTextView = (TextView)inflate.findViewById(R.id.course_des_id);
        SimpleDraweeView live_user = (SimpleDraweeView)inflate.findViewById(R.id.live_user);
        TextView live_usernameTextView = (TextView)inflate.findViewById(R.id.live_username);
        TextView live_useerdesTextView = (TextView)inflate.findViewById(R.id.live_userdes);

        titleTextView.setText(title);
        termofvalidityIdTextView.setText("上课时间:\t"+ dto.getCourseTime());
        course_timeTextView.setText("课时:\t"+newtime+"分钟");
        course_des_idTextView.setText(courseDescription);
        Uri parse = Uri.parse(teacherURL);
        live_user.setImageURI(parse);

        // The cast requires the image's parent in this layout to be a LinearLayout. The cover
        // image spans the full screen width and one third of the height, so a 1080 by 1920 screen
        // gives 1080 by 640. FIT_XY stretches the picture to that box whatever its aspect ratio.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = UITOOL.getScreenWidth(context);
        layoutParams.height = UITOOL.getScreenHeight(context)/3;
        imageView.setLayoutParams(layoutParams);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageLoader.displayImage(imageURL, imageView, getDisplayOptions());

        live_usernameTextView.setText(teacherName);
        live_useerdesTextView.setText(lec);
        learntextView.setOnClickListener(this);

        // If changeView is absent, the built page is never shown.
        if(changeView!=null)
        changeView.addView(inflate);
    }

    /**
     * RGB_565 uses two bytes per pixel instead of four, which halves bitmap memory but drops
     * alpha. The default background is shown for an empty or failing URL, and images are cached
     * both in memory and on disk. A new options object is built on each call.
     */
    private com.nostra13.universalimageloader.core.DisplayImageOptions getDisplayOptions() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.bg_default_common)
                .showImageOnFail(R.drawable.bg_default_common)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        return options;
    }


    /**
     * Builds the courseware layout: the same cover image on top, then a ViewPager with two pages,
     * the intro at index 0 and the video list at index 1. The pager is bound to a
     * SlidingTabLayout, which takes its tab titles from the adapter's getPageTitle.
     */
    private void loadTwoView(LiveCourseShowDTO dto,List<CourseContentForMobileDTO> list) {
        final String imageURL = dto.getCoursePhotoPath();
        final View inflate = getLayoutInflater().inflate(R.layout.live_detail_two, null, false);
        ImageView imageView = (ImageView)inflate.findViewById(R.id.ivtwo_image);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = UITOOL.getScreenWidth(context);
        layoutParams.height = UITOOL.getScreenHeight(context)/3;
        imageView.setLayoutParams(layoutParams);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageLoader.displayImage(imageURL, imageView, getDisplayOptions());


                SlidingTabLayout mSlTab = (SlidingTabLayout) inflate.findViewById(R.id.tab_course_study);
                ViewPager mMainVp = (ViewPager)inflate.findViewById(R.id.live_main_vp);
                inflate.findViewById(R.id.split);
                final List<View> viewList = new ArrayList<>();

                View inflate2 = getLayoutInflater().inflate(R.layout.live_course_left, null, false);
                initLeftViewData(dto,inflate2);
                View inflate1 = getLayoutInflater().inflate(R.layout.live_course_right,null,false);
                initRightViewData(list,inflate1);
                // The add order must match tabs in ViewPagerAdapter: the left page first for the
                // intro title, the right page second for the courseware title.
                viewList.add(inflate2);
                viewList.add(inflate1);
                ViewPagerAdapter adapter = new ViewPagerAdapter(viewList);
                mMainVp.setAdapter(adapter);
                // With only two pages, this limit keeps both attached, so switching tabs never
                // destroys a page and adds it back.
                mMainVp.setOffscreenPageLimit(2);
                mSlTab.setViewPager(mMainVp);


        if(changeView !=null)
        changeView.addView(inflate);
    }

    /**
     * Fills the intro page the same way loadOneViewData fills the single page, with the same
     * minutes arithmetic. The button id here is learb_id_two, which onClick also handles, and no
     * cover is set because loadTwoView shows it above the pager.
     */
    private void initLeftViewData(LiveCourseShowDTO dto,View inflate) {

        String title = dto.getTitle();
        dto.getEndTime();
        dto.getStartTime();
        long contentLength = dto.getContentLength();
        long newtime = contentLength/60;
        String courseDescription = dto.getCourseDescription();
        String teacherURL = dto.getTeacherPhotoURL();
        String teacherName = dto.getTeacherName();
        String lec = dto.getLectureDescription();

        TextView learntextView = (TextView)inflate.findViewById(R.id.learb_id_two);
        TextView left_course_timeTextView = (TextView)inflate.findViewById(R.id.left_course_time);
        learntextView.setTag(title);
        dto.getNewCourseStatus();
        String operationState = dto.getNewOperationState();
        if("进入课堂".equals(operationState)){
            learntextView.setBackgroundColor(getResources().getColor(R.color.header_primary));
            learntextView.setEnabled(true);
        }else{
            learntextView.setBackgroundColor(getResources().getColor(R.color.gray_b2));
            learntextView.setEnabled(false);
        }

        learntextView.setText(operationState);
        TextView titleTextView = (TextView)inflate.findViewById(R.id.titleTextViewId);
        TextView termofvalidityIdTextView = (TextView)inflate.findViewById(R.id.termofvalidityId);
        TextView course_des_idTextView = (TextView)inflate.findViewById(R.id.course_des_id);
        SimpleDraweeView live_user = (SimpleDraweeView)inflate.findViewById(R.id.live_user);
        TextView live_usernameTextView = (TextView)inflate.findViewById(R.id.live_username);
        TextView live_useerdesTextView = (TextView)inflate.findViewById(R.id.live_userdes);

        titleTextView.setText(title);
        termofvalidityIdTextView.setText("上课时间:\t"+ dto.getCourseTime());
        left_course_timeTextView.setText("课时:\t"+newtime+"分钟");
        course_des_idTextView.setText(courseDescription);
        Uri parse = Uri.parse(teacherURL);
        live_user.setImageURI(parse);

        live_usernameTextView.setText(teacherName);
        live_useerdesTextView.setText(lec);
        learntextView.setOnClickListener(this);
    }

    /**
     * The list is the courseware parsed from the same detail response.
     */
    private void initRightViewData(List<CourseContentForMobileDTO> list,View inflate1) {
        ListView live_list_id = (ListView)inflate1.findViewById(R.id.live_list_id);
        live_list_id.setDivider(null);
        MyLiveBaseAdapter adapter = new MyLiveBaseAdapter(list);
        live_list_id.setAdapter(adapter);
    }

    /**
     * Lists courseware items. getCount calls list.size(), so a null list from the parser throws
     * once the ListView queries the adapter. Item ids are just the positions.
     */
    class MyLiveBaseAdapter extends BaseAdapter{

        List<CourseContentForMobileDTO> list;
        MyLiveBaseAdapter(List<CourseContentForMobileDTO> list){
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, but their child views are looked up again on every bind.
            if(convertView==null){
                convertView = getLayoutInflater().inflate(R.layout.live_right_item_view,null,false);
            }
            CourseContentForMobileDTO result = list.get(position);
            String contentTitle = result.getContentTitle();
            String length = result.getLength();
            TextView title_textviewid = (TextView)convertView.findViewById(R.id.title_textviewid);
            TextView video_time = (TextView)convertView.findViewById(R.id.video_time);
            title_textviewid.setText(contentTitle);
            video_time.setText("时长\t/\t"+length);
            // The row carries its item in the tag and the listener reads it back, so a recycled
            // row plays the item it was last bound to.
            convertView.setTag(result);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseContentForMobileDTO tag = (CourseContentForMobileDTO) v.getTag();
                    ToplayVideo(tag);
                }
            });
            return convertView;
        }
    }

    /**
     * Serves page views that were built in advance. instantiateItem adds the stored view and
     * returns it as the page key, which is why isViewFromObject compares by identity. tabs holds
     * two titles, so getPageTitle works only for lists of at most two views.
     */
    class ViewPagerAdapter extends PagerAdapter {

        String[] tabs = {"课程介绍","课程课件"};
        private List<View> list;

        public ViewPagerAdapter(List<View> list2) {
            this.list = list2;
        }

        @Override
        public int getCount() {
            return list != null && list.size() > 0 ? list.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list.get(position));
            return list.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes any notifyDataSetChanged drop all pages and instantiate them
            // again.
            return POSITION_NONE;
        }
    }

    /**
     * Ignores rapid repeat taps, then shows a message if the item is null or its video id is
     * blank. With a circle id set, it calls courseStatics and opens the player only after that
     * call succeeds; on error nothing is shown or opened. Without a circle id, the player opens at
     * once. courseContentId is passed as a string.
     */
    private void ToplayVideo(final CourseContentForMobileDTO tag) {
        if (!FastClickUtils.isFastDoubleClick()) {
            if (tag == null) {
                showMessage("没有点播数据");
            } else {
                if (StringUtil.isBlank(tag.getCcvid())) {
                    showMessage("视频ID获取失败");
                } else {

                    if (circleId != -1) {
                        bind(getDataLayer().getCourseService()
                                .courseStatics(tag.getCourseId(), tag.getCourseContentId())).subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                Intent intent = new Intent(context, MediaPlayActivity.class);
                                intent.putExtra("videoId", tag.getCcvid());
                                intent.putExtra("title", tag.getContentTitle());
                                intent.putExtra("courseContentId", tag.getCourseContentId()+"");
                                startActivity(intent);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
                    } else {
                        Intent intent = new Intent(context, MediaPlayActivity.class);
                        intent.putExtra("videoId", tag.getCcvid());
                        intent.putExtra("title", tag.getContentTitle());
                        intent.putExtra("courseContentId", tag.getCourseContentId()+"");
                        startActivity(intent);
                    }
                }

            }
        }
    }

    /**
     * One handler serves the back view, both enter-class buttons and the status text. The button
     * tags hold the course title that was stored when the layout was built.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_header_left:
                if(!FastClickUtils.isFastDoubleClick()){
                    finish();
                }
                break;
            case R.id.learb_id_two://进入课堂
                String sid2 = (String)v.getTag();
                enterWatchVideo(sid2);
                break;
            case R.id.tv_empty:
                if(!FastClickUtils.isFastDoubleClick()){
                    // Retries only while the failure text is shown, so taps during loading or on
                    // the no-data text do nothing.
                    if(mTvEmpty.getText().toString().equals(getString(R.string.load_fail_and_retry))){
                        remoteData();
                    }
                }
                break;
            case R.id.learb_id://进入课堂
                String sid = (String)v.getTag();
                enterWatchVideo(sid);
                break;
        }
    }

    /**
     * Asks the server whether the user may enter the live class. Only code 0 with a non-empty
     * attToken and gsNumber opens LiveLessonEnterActivity, passing the whole response DTO, the
     * title and circleId. Each missing value shows its own toast, a nonzero code shows the
     * server's message, and a parse or network failure asks the user to try again.
     */
    private void enterWatchVideo(final String title) {
        if(!FastClickUtils.isFastDoubleClick()){
            String masuss = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();
            RequestParams params = new RequestParams();
            //设置要传输的参数值
            if(id != -1) {
                params.put("liveCourseId", id);
            }
            if(circleId!=-1) {
                params.put("circleId", circleId);
            }
            client.addHeader("Cookie", "MASUSS="+masuss);
            client.addHeader("User-Agent","ableskyapp,android");
            client.addHeader("Referer", "http://app.example/login.do");
            client.get(ApiUrl.enterLive, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        String result = new String(responseBody);
                        EnterLiveDto dto = HttpTool.EnterLive(result);
                        // If HttpTool.EnterLive returns null, this line throws and the catch shows
                        // the retry message.
                        String message = dto.getMessage();
                        int code = dto.getCode();
                        if(code==0){
                            Intent intent = new Intent(context, LiveLessonEnterActivity.class);
                            String attToken = dto.getAttToken();
                            String gsNumber = dto.getGsNumber();
                            if(attToken!=null && !"".equals(attToken)){
                                if(gsNumber!=null && !"".equals(gsNumber)){
                                    intent.putExtra("dto", dto);
                                    intent.putExtra("title", title);
                                    intent.putExtra("circleId",circleId);
                                    startActivity(intent);
                                }else{
                                    UITOOL.showToast(context,"没有直播编号");
                                }
                            }else{
                                UITOOL.showToast(context,"没有直播口令");
                            }
                        }else{
                            UITOOL.showToast(context,message);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessage("进入直播失败点击重新进入");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    showMessage("进入直播失败点击重新进入");
                }
            });
        }
    }

    /**
     * Shows the status area with the waiting text and the spinner, and clears any failure icon
     * that netWrong left.
     */
    private void showLoading() {
        showEmpty();
        if (mTvEmpty != null) {
            mTvEmpty.setText(R.string.wait_for_loading);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Hides the status area 300 ms later, through a Handler bound to the calling thread's Looper.
     * The content view has already been added by then.
     */
    private void hideLoading() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // When mTvEmpty is null, nothing is hidden, even if mRlEmpty exists.
                if(mTvEmpty!=null) {
                    hideEmpty();
                    if (mPbEmptyLoader != null)
                        mPbEmptyLoader.setVisibility(View.GONE);
                }
            }
        }, 300);

    }

    /**
     * Used when the detail parses to null: the spinner is turned off and the no-data text is
     * shown. onClick ignores taps on this text, so no retry is offered.
     */
    private void showNoData() {
        showEmpty();
        if(mPbEmptyLoader!=null)
        mPbEmptyLoader.setVisibility(View.GONE);
        if(mTvEmpty!=null)
        mTvEmpty.setText(R.string.no_data);
    }

    /**
     * Does not call showEmpty. It relies on the status area still being visible from showLoading,
     * which remoteData calls before every request.
     */
    private void netWrong() {
        if(mTvEmpty!=null) {
            mTvEmpty.setText(R.string.load_fail_and_retry);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
        }
        if(mPbEmptyLoader!=null)
        mPbEmptyLoader.setVisibility(View.GONE);
    }

    private void showEmpty() {
        if (mRlEmpty != null)
            mRlEmpty.setVisibility(View.VISIBLE);
    }

    private void hideEmpty() {
        if (mRlEmpty != null)
            mRlEmpty.setVisibility(View.GONE);
    }

}
