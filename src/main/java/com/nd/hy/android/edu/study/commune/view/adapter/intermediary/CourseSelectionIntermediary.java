/*
 * Shows selectable courses as rows of a RecyclerViewHeaderFooterAdapter. Every row uses view type
 * 0. populateViewHolder styles each row by state: required courses are greyed out, shadowed and
 * disabled. Other courses get a coloured duration and a selection icon chosen from the selected
 * and can-be-removed flags. Row clicks go to an OnItemClickListener. That listener has to be set
 * before view holders are created, because each holder captures it once in its constructor.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nd.hy.android.commune.data.model.CircleCourse;
import com.nd.hy.android.commune.data.utils.CourseTimeUtils;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.widget.BasicDraweeView;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.List;

public class CourseSelectionIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<CourseSelectionIntermediary.LessonViewHolder> {

    /**
     * Used for inflating rows and resolving strings and colours.
     */
    private Context mContext;

    private List<CircleCourse> dataList;

    public void setDataList(List<CircleCourse> dataList) {
        this.dataList = dataList;
    }

    /**
     * Read only when a LessonViewHolder is built; setting it later does not reach holders that
     * already exist.
     */
    private OnItemClickListener onItemClickListener;

    public CourseSelectionIntermediary(Context context, List<CircleCourse> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public LessonViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_category_course, null);
        return new LessonViewHolder(view);
    }

    @Override
    public void populateViewHolder(LessonViewHolder holder, int position) {
        CircleCourse circleCourse = dataList.get(position);
        holder.mTvCourseName.setText(circleCourse.getTitle());
        holder.mIvImage.setImageURI(Uri.parse(circleCourse.getCoursePhoto()));
        // Converts the content length to minutes and renders it as text. It is kept separate so
        // its length can size the colour span below.
        String courseLength = "" + CourseTimeUtils.fomatTime2Minute(circleCourse.getContentLength());
        String courseDetailStr = String.format(mContext.getString(R.string.course_length_teacher_name), courseLength, circleCourse.getTeacherName());
        // Required courses get a disabled row, a shadowed image, grey title text, the
        // cannot-select icon and plain detail text.
        if (circleCourse.isRequired()) {
            holder.mRlContent.setEnabled(false);
            holder.mIvImage.setDrawShadow(true);
            holder.mTvCourseName.setTextColor(mContext.getResources().getColor(R.color.gray_83));
            holder.mIvCourseSelection.setImageResource(R.drawable.ic_course_can_not_select);
            holder.mTvCourseDetail.setText(courseDetailStr);
        } else {
            holder.mRlContent.setEnabled(true);
            holder.mIvImage.setDrawShadow(false);
            holder.mTvCourseName.setTextColor(mContext.getResources().getColor(R.color.black));

            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(courseDetailStr);
            // Colours the first courseLength.length() characters of the detail line. For a length
            // of "45", that is the first two characters.
            stringBuilder.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.color_primary)), 0, courseLength.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.mTvCourseDetail.setText(stringBuilder);
            // Selected courses get one of two icons depending on isCanRemoved, and unselected
            // courses get the not-selected icon.
            if (circleCourse.isSelected()) {
                if (circleCourse.isCanRemoved()) {
                    holder.mIvCourseSelection.setImageResource(R.drawable.ic_course_select);
                } else {
                    holder.mIvCourseSelection.setImageResource(R.drawable.ic_course_can_not_move);
                }

            } else {
                holder.mIvCourseSelection.setImageResource(R.drawable.ic_course_not_select);
            }
        }
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    class LessonViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.tv_course_name)
        TextView mTvCourseName;

        @InjectView(R.id.iv_image)
        BasicDraweeView mIvImage;

        @InjectView(R.id.tv_course_detail)
        TextView mTvCourseDetail;

        @InjectView(R.id.iv_course_selection)
        ImageView mIvCourseSelection;

        @InjectView(R.id.ll_content)
        RelativeLayout mRlContent;

        public LessonViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // Registers the click only if a listener exists at construction time.
            // getAdapterPosition is read at click time, so it reflects the row's current position.
            if (onItemClickListener != null) {
                itemView.setOnClickListener((v) -> onItemClickListener.onItemClick(v, getAdapterPosition()));
            }
        }
    }
}
