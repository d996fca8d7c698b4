/*
 * Binds study-center course rows. Each row shows a cover image loaded from a URI, the course
 * title, and a progress bar and percent text taken from the same progress string. It also shows a
 * detail line in which the formatted duration is colored ahead of the teacher name. Row taps reach
 * the click listener only if it was set before the holder was built. Long presses are always
 * consumed, and they are forwarded to the long-click listener when one is set at that moment.
 */
package com.nd.hy.android.edu.study.commune.view.adapter.intermediary;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.commune.data.model.StudyCenterForMobile;
import com.nd.hy.android.commune.data.utils.CourseTimeUtils;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemLongClickListener;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.List;

public class LessonIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<LessonIntermediary.LessonViewHolder> {

    private List<StudyCenterForMobile> dataList;
    private Context                    mContext;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemClickListener onItemClickListener;
    
    /**
     * Swaps the reference only; nothing here refreshes the list view.
     */
    public void setDataList(List<StudyCenterForMobile> dataList){
        this.dataList = dataList;
    }
    
    public LessonIntermediary(Context context , List<StudyCenterForMobile> dataList ){
        this.mContext = context;
        this.dataList = dataList;
    }
    
    /**
     * Can be set at any time, because the holder checks this field on every long press.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener){
        this.onItemLongClickListener = onItemLongClickListener;
    }
    
    /**
     * Must be set before holders are created, since LessonViewHolder reads it once in its
     * constructor.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    
    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public LessonViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
        // Uses the constructor's Context; a null parent means the layout_* attributes on the XML
        // root are dropped.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_course , null);
        return new LessonViewHolder(view);
    }

    @Override
    public void populateViewHolder(LessonViewHolder lessonViewHolder, int position) {
        
        StudyCenterForMobile studyInfo = dataList.get(position);
        lessonViewHolder.mIvImage.setImageURI(Uri.parse(studyInfo.getCoursePhoto()));
        lessonViewHolder.mTvCourseName.setText(studyInfo.getCourseTitle());
        // The progress string is parsed to an int for the bar, and a non-numeric value throws
        // NumberFormatException here. The percent text below uses the raw string instead.
        lessonViewHolder.mProgressbar.setProgress(Integer.valueOf(studyInfo.getStudyProgress()));
        lessonViewHolder.mTvPercent.setText(String.format(mContext.getString(R.string.study_progress) , studyInfo.getStudyProgress()));
        
        // 格式化课程总时长
        String courseLength = "";
        String courseTimeTmp = CourseTimeUtils.fomatTime2Minute(studyInfo.getContentLength());
        courseLength += courseTimeTmp;
        
        // The duration string fills the template's first argument and the teacher name the second.
        String courseInfo = String.format(mContext.getString(R.string.course_length_teacher_name), courseLength,studyInfo.getTeacherName());
        //设置时长部分的颜色
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(courseInfo);
        // Colors characters 0 up to courseLength.length(), e.g. "45min" colors indices 0–4, so it
        // covers the duration only while the template starts with it. SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at either edge uncolored.
        stringBuilder.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.color_primary)), 0, courseLength.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        lessonViewHolder.mTvCourseDetail.setText(stringBuilder);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows are not exposed through getItem; any index gives null.
        return null;
    }
    
    class LessonViewHolder extends RecyclerView.ViewHolder{

        @InjectView(R.id.tv_course_name) TextView           mTvCourseName;

        @InjectView(R.id.progressbar) ProgressBar           mProgressbar;

        @InjectView(R.id.tv_percent) TextView               mTvPercent;

        @InjectView(R.id.rl_progress) RelativeLayout        mRlProgress;

        @InjectView(R.id.tv_course_detail) TextView         mTvCourseDetail;

        @InjectView(R.id.iv_image)  SimpleDraweeView        mIvImage;

        public LessonViewHolder(View itemView) {
            super(itemView);
            
            ButterKnife.inject(this , itemView);
            if(onItemClickListener!=null){
                itemView.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                });
            }
            // Returning true consumes every long press, so no click fires after it, even when no
            // long-click listener is set.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(onItemLongClickListener!=null){
                        onItemLongClickListener.onLongClick(v,getAdapterPosition());
                    }
                    return true;
                }
            });
        }
        
    }
}
