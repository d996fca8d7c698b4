/*
 * Supplies a RecyclerView header/footer adapter with project rows, each showing a cluster's name,
 * its circle name, a date range and per-type progress totals. The adapter calls getViewHolder to
 * inflate the one row layout, whose holder gets its widgets injected at construction. It then
 * calls populateViewHolder, which hands off to bindLiveData to fill those widgets from the list
 * entry at that position. setData swaps the list that both the count and the binding read, and the
 * row matching ProjectDao.getCurrProject is drawn selected. A click on any row goes to the single
 * listener passed in, with that row's ClusterForMobile set as the clicked view's tag.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.project;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nd.hy.android.commune.data.cache.ProjectDao;
import com.nd.hy.android.commune.data.model.ClusterForMobile;
import com.nd.hy.android.commune.data.model.MyCircleStatistic;
import com.nd.hy.android.commune.data.model.MyCircleStatisticInfo;
import com.nd.hy.android.commune.data.utils.StringUtil;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.util.TimeFormat;
import com.nd.hy.android.edu.study.commune.view.widget.MTextView;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProjectListInterMediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<ProjectListInterMediary.SimpleViewHolder> {

    /**
     * One listener serves every row; it learns which project was tapped from the clicked view's
     * tag, not from a position.
     */
    private View.OnClickListener mOnItemClickListener;
    /**
     * Syllabus type values that decide which summary line a statistic joins and which unit follows
     * its count.
     */
    private final String COURSE_TYPE = "course";
    private final String EXAM_TYPE = "exam";
    private final String HOMEWORK_TYPE = "homework";
    private final String DISCUSS_TYPE = "discuss";
    private final String ACTIVITY_TYPE = "activity";
    private final String LIVECOURSE_TYPE = "liveCourse";
    private final String ARTICLE_TYPE = "article";
    private final String JOURNAL_TYPE = "journal";
    /**
     * Used only to resolve the grey text color while binding.
     */
    private FragmentActivity mActivity;

    List<ClusterForMobile> mClusterForMobiles;

    public ProjectListInterMediary(FragmentActivity activity, View.OnClickListener onItemClickListener) {
        mActivity = activity;
        mOnItemClickListener = onItemClickListener;
        mClusterForMobiles = new ArrayList<>();
    }

    /**
     * Keeps the caller's list reference as it is and refreshes nothing, so the adapter must be
     * notified afterwards; a null list makes getItemCount throw.
     */
    public void setData(List<ClusterForMobile> clusterForMobiles) {
        mClusterForMobiles = clusterForMobiles;
    }

    @Override
    public SimpleViewHolder getViewHolder(ViewGroup parent, int type) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_mine_project, parent, false);
        return new SimpleViewHolder(v);
    }

    @Override public void populateViewHolder(SimpleViewHolder viewHolder, int position) {
        bindLiveData(viewHolder, position);
    }

    /**
     * Rows are recycled, so each property touched here (selected state, visibility) is set in both
     * branches. A null entry leaves the previous row's content in place.
     */
    private void bindLiveData(SimpleViewHolder holder, int position) {
        ClusterForMobile clusterForMobile = mClusterForMobiles.get(position);
        if (clusterForMobile != null) {
            ClusterForMobile currProject = ProjectDao.getCurrProject();
            // Only the row whose circle id equals the current project's is selected; with no
            // current project, every row is unselected.
            if (currProject != null && currProject.getCircleId() == clusterForMobile.getCircleId()) {
                holder.mLlProject.setSelected(true);
                holder.mIvOperation.setSelected(true);
            } else {
                holder.mLlProject.setSelected(false);
                holder.mIvOperation.setSelected(false);
            }
            holder.mTvProjectName.setText("项目:" + clusterForMobile.getClusterName());
            holder.mTvValue.setText(clusterForMobile.getCircleName());
            // The range is blanked only when both ends are blank. If just one end is blank, both
            // ends are still formatted and joined with a dash.
            if (StringUtil.isBlank(clusterForMobile.getStart()) && StringUtil.isBlank(clusterForMobile.getEnd())) {
                holder.mTvTimeValue.setText("");
            } else {
                holder.mTvTimeValue.setText(TimeFormat.formatForProject(clusterForMobile.getStart())+"-"+TimeFormat.formatForProject(clusterForMobile.getEnd()));
            }

            //详情部分
            MyCircleStatisticInfo myCircleStatisticInfo = clusterForMobile.getMyCircleStatisticInfo();
            // With no statistics, both summary labels and both values are hidden. Otherwise all
            // four are shown again, since a recycled holder may have hidden them.
            if (myCircleStatisticInfo != null && myCircleStatisticInfo.getStatisticList() != null && myCircleStatisticInfo.getStatisticList().size() > 0) {
                holder.mTvLessonValue.setVisibility(View.VISIBLE);
                holder.mTvLesson.setVisibility(View.VISIBLE);
                holder.mTvActivity.setVisibility(View.VISIBLE);
                holder.mTvActivityValue.setVisibility(View.VISIBLE);

                StringBuffer lessonBufValue = new StringBuffer();
                StringBuffer avtiveyBufValue = new StringBuffer();

                int size = myCircleStatisticInfo.getStatisticList().size();

                // Course and live course count minutes, and exam, homework, discussion and
                // activity count items, all on the lesson line. Article and journal go to the
                // activity line with an article unit. Any other type, including a null one, goes
                // to the activity line with the item unit. Example: a course named Video with used
                // 30 and total 60 appends Video30/60, then the minutes unit and a comma.
                for (MyCircleStatistic myCircleStatistic : myCircleStatisticInfo.getStatisticList()) {
                    if (COURSE_TYPE.equals(myCircleStatistic.getSyllabusType())
                            || LIVECOURSE_TYPE.equals(myCircleStatistic.getSyllabusType())) {
                        lessonBufValue.append(myCircleStatistic.getSyllabusName() + myCircleStatistic.getUsedCount() + "/" + myCircleStatistic.getTotalCount());
                        lessonBufValue.append("分钟,");
                    } else if (EXAM_TYPE.equals(myCircleStatistic.getSyllabusType()) ||
                            HOMEWORK_TYPE.equals(myCircleStatistic.getSyllabusType()) ||
                            DISCUSS_TYPE.equals(myCircleStatistic.getSyllabusType()) ||
                            ACTIVITY_TYPE.equals(myCircleStatistic.getSyllabusType())) {
                        lessonBufValue.append(myCircleStatistic.getSyllabusName() + myCircleStatistic.getUsedCount() + "/" + myCircleStatistic.getTotalCount());
                        lessonBufValue.append("个,");
                    } else if (ARTICLE_TYPE.equals(myCircleStatistic.getSyllabusType()) ||
                            JOURNAL_TYPE.equals(myCircleStatistic.getSyllabusType())) {
                        avtiveyBufValue.append(myCircleStatistic.getSyllabusName() + myCircleStatistic.getUsedCount() + "/" + myCircleStatistic.getTotalCount());
                        avtiveyBufValue.append("篇,");
                    } else {
                        avtiveyBufValue.append(myCircleStatistic.getSyllabusName() + myCircleStatistic.getUsedCount() + "/" + myCircleStatistic.getTotalCount());
                        avtiveyBufValue.append("个,");
                    }
                }

                String lessonValue = lessonBufValue.toString();
                // Every appended entry ends with a comma, so only the last comma is cut. An empty
                // buffer stays empty, and its value view shows nothing.
                if (lessonValue.endsWith(",")) {
                    lessonValue = lessonValue.substring(0, lessonValue.length() - 1);
                }
                holder.mTvLessonValue.setTextColor(mActivity.getResources().getColor(R.color.gray_83));
                holder.mTvLessonValue.setMText(lessonValue);

                String avtiveyValue = avtiveyBufValue.toString();
                if (avtiveyValue.endsWith(",")) {
                    avtiveyValue = avtiveyValue.substring(0, avtiveyValue.length() - 1);
                }
                holder.mTvActivityValue.setTextColor(mActivity.getResources().getColor(R.color.gray_83));
                holder.mTvActivityValue.setMText(avtiveyValue);
            } else {
                holder.mTvLessonValue.setVisibility(View.GONE);
                holder.mTvLesson.setVisibility(View.GONE);
                holder.mTvActivity.setVisibility(View.GONE);
                holder.mTvActivityValue.setVisibility(View.GONE);
            }

            // The tag is set again on every bind, so a recycled row reports its current cluster to
            // the click listener.
            holder.mLlRoot.setOnClickListener(mOnItemClickListener);
            holder.mLlRoot.setTag(clusterForMobile);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mClusterForMobiles.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * The widget fields are package-private so the injector in this package can assign them.
     * ButterKnife.inject fills them in the constructor, before any binding runs.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.iv_operation)
        ImageView           mIvOperation;
        @InjectView(R.id.tv_project_name)
        TextView            mTvProjectName;
        @InjectView(R.id.ll_project)
        LinearLayout        mLlProject;
        @InjectView(R.id.tv_class)
        TextView            mTvClass;
        @InjectView(R.id.tv_value)
        TextView            mTvValue;
        @InjectView(R.id.ll_class)
        LinearLayout        mLlClass;
        @InjectView(R.id.tv_time)
        TextView            mTvTime;
        @InjectView(R.id.tv_time_value)
        TextView            mTvTimeValue;
        @InjectView(R.id.ll_time)
        LinearLayout        mLlTime;
        @InjectView(R.id.tv_lesson)
        TextView            mTvLesson;
        @InjectView(R.id.tv_lesson_value)
        MTextView           mTvLessonValue;
        @InjectView(R.id.tv_activity)
        TextView            mTvActivity;
        @InjectView(R.id.tv_activity_value)
        MTextView           mTvActivityValue;
        @InjectView(R.id.ll_root)
        RelativeLayout      mLlRoot;

        public SimpleViewHolder(View v) {
            super(v);
            ButterKnife.inject(this, v);
        }

    }

}
