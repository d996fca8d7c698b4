/*
 * Supplies rows of three kinds to a header/footer RecyclerView adapter from a list of
 * StudyMainList items: a pinned section title, a recently studied course card and a lesson
 * progress row. Each item's getType picks the row kind. It selects the layout inflated in
 * getViewHolder and the branch in populateViewHolder, which casts getData to String,
 * StudyCenterForMobile or MyCircleStatistic. Taps on the course card and on the lesson row are
 * posted as named EventBus events. The optional OnItemClickListener is attached to whole rows as
 * each holder is built.
 */
package com.nd.hy.android.edu.study.commune.view.adapter.intermediary;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commune.data.model.MyCircleStatistic;
import com.nd.hy.android.commune.data.model.StudyCenterForMobile;
import com.nd.hy.android.commune.data.model.StudyMainList;
import com.nd.hy.android.commune.data.utils.CourseTimeUtils;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.widget.BasicDraweeView;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.List;

public class StudyMainIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<StudyMainIntermediary.StudyMainViewHolder> {

    //0课程标题，1最近学习,2课时信息
    private static final int[] layoutId = {R.layout.list_item_lesson_title_header, R.layout.list_item_course, R.layout.list_item_lesson};
    private Context mContext;
    /**
     * Held by reference, and setDataList swaps it without triggering any redraw, so the owning
     * adapter has to be refreshed separately.
     */
    private List<StudyMainList> dataList;
    private OnItemClickListener onItemClickListener;

    public StudyMainIntermediary(Context context, List<StudyMainList> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    public void setDataList(List<StudyMainList> dataList) {
        this.dataList = dataList;
    }

    /**
     * Read only when a StudyMainViewHolder is constructed, so a listener set after holders exist
     * is not attached to those rows.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public StudyMainViewHolder getViewHolder(ViewGroup parent, int layoutViewType) {
        // layoutViewType indexes layoutId directly, so only types 0, 1 and 2 are valid; any other
        // value throws ArrayIndexOutOfBoundsException.
        View view = LayoutInflater.from(mContext).inflate(layoutId[layoutViewType], null);
        StudyMainViewHolder holder = new StudyMainViewHolder(view);
        return holder;
    }

    @Override
    public void populateViewHolder(final StudyMainViewHolder holder, int renderItemType) {
        // renderItemType serves as the position in dataList, both to look up the row type and to
        // fetch the item's data; a type with no case leaves the holder unchanged.
        switch (getItemViewType(renderItemType)) {
            case 0: {
                String header = (String) dataList.get(renderItemType).getData();
                holder.tvPinnedHeader.setText(header);
            }
            break;
            case 1: {
                final StudyCenterForMobile recentStudyCenter = (StudyCenterForMobile) dataList.get(renderItemType).getData();
                holder.sdvCourse.setImageURI(Uri.parse(recentStudyCenter.getCoursePhoto()));
                holder.tvCourseName.setText(recentStudyCenter.getCourseTitle());
                holder.pbCourse.setProgress(Integer.valueOf(recentStudyCenter.getStudyProgress()));
                holder.tvPercent.setText(String.format(AppContextUtil.getString(R.string.study_progress),recentStudyCenter.getStudyProgress()));
                String length = "" + CourseTimeUtils.fomatTime2Minute(recentStudyCenter.getContentLength());
                String textString = String.format(AppContextUtil.getString(R.string.course_length_teacher_name), length, recentStudyCenter.getTeacherName());
                SpannableStringBuilder builder = new SpannableStringBuilder(textString);

                ForegroundColorSpan timeSpan = new ForegroundColorSpan(AppContextUtil.getColor(R.color.color_primary));
                // Colors only the first length.length() characters, for example characters 0 to 2
                // for a length of "45"; the highlight covers the minutes only when
                // course_length_teacher_name starts with that value.
                builder.setSpan(timeSpan, 0, length.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvCourseDetail.setText(builder);
                holder.llCourse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks that FastClickUtils reports as a fast double click are dropped,
                        // so one tap posts clickRecentlyStudy once; the event carries no data.
                        if (!FastClickUtils.isFastDoubleClick()) {
                            EventBus.postEvent("clickRecentlyStudy");
                        }
                    }
                });
            }
            break;
            case 2: {
                final MyCircleStatistic myCircleStatistic = (MyCircleStatistic) dataList.get(renderItemType).getData();

                holder.tvLessonName.setText(myCircleStatistic.getSyllabusName());
                String timeLearned = myCircleStatistic.getUsedCount() + "";
                String timeTotal = myCircleStatistic.getTotalCount() + "";
                String timeString = String.format(AppContextUtil.getString(R.string.lesson_learned_time), timeLearned, timeTotal);
                SpannableStringBuilder timeStringBuilder = new SpannableStringBuilder(timeString);

                ForegroundColorSpan timeLearnedSpan = new ForegroundColorSpan(AppContextUtil.getColor(R.color.color_primary));
                // Highlights the learned count plus two more characters of the formatted text; a
                // used count of 12 gives "12" and a span from 0 to 4.
                timeStringBuilder.setSpan(timeLearnedSpan, 0, timeLearned.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvTimeLearned.setText(timeStringBuilder);
                holder.rlLesson.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the course card, this click has no double-click filter, and it
                        // sends the row's MyCircleStatistic with the event.
                        EventBus.postEvent("clickLesson", myCircleStatistic);
                    }
                });

            }
            break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The StudyMainList type value is both the layoutId index and the populateViewHolder case.
        return ((StudyMainList) getItem(position)).getType();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    class StudyMainViewHolder extends RecyclerView.ViewHolder {

        //课程标题
        @InjectView(R.id.tv_study_main_pinned_header)
        @Optional
        TextView tvPinnedHeader;

        //最近学习课程
        @InjectView(R.id.ll_content)
        @Optional
        LinearLayout llCourse;
        @InjectView(R.id.iv_image)
        @Optional
        BasicDraweeView sdvCourse;
        @InjectView(R.id.tv_course_name)
        @Optional
        TextView tvCourseName;
        @InjectView(R.id.progressbar)
        @Optional
        ProgressBar pbCourse;
        @InjectView(R.id.tv_percent)
        @Optional
        TextView tvPercent;
        @InjectView(R.id.tv_course_detail)
        @Optional
        TextView tvCourseDetail;

        //课时信息
        @InjectView(R.id.tv_lesson_name)
        @Optional
        TextView tvLessonName;
        @InjectView(R.id.tv_time_learned)
        @Optional
        TextView tvTimeLearned;
        @InjectView(R.id.rl_lesson)
        @Optional
        RelativeLayout rlLesson;


        public StudyMainViewHolder(View viewItem) {
            super(viewItem);
            // Binds the annotated fields before anything reads them. As an inner class, the holder
            // then reads the outer onItemClickListener and reports each click with
            // getAdapterPosition taken at click time.
            ButterKnife.inject(this, viewItem);
            if (onItemClickListener != null) {
                viewItem.setOnClickListener(v -> {
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                });
            }
        }

    }
}
