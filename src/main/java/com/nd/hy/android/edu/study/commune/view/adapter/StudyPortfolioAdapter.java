/*
 * Supplies an expandable list where each StudyPortfolioItem becomes one group header plus exactly
 * one child row holding its whole summary. GroupHolder shows the syllabus name and sets the arrow
 * and divider from the expansion state; ChildHolder fills totals, weight and score and then
 * rebuilds a table of resource rows inside llContent. The item's syllabus type, read through
 * StudyPortfolioTypeHelper, picks the unit suffix and which of four tables is built: none, course
 * rows with chapter titles, live rows, or work rows. Both holders are kept as view tags, so
 * recycled rows are refilled rather than re-inflated.
 */
package com.nd.hy.android.edu.study.commune.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nd.hy.android.commons.view.adapter.ViewHolder;
import com.nd.hy.android.commune.data.model.ResourceSimpleItem;
import com.nd.hy.android.commune.data.model.StudyPortfolioItem;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.home.StudyPortfolioTypeHelper;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.List;

public class StudyPortfolioAdapter extends BaseExpandableListAdapter {

    /**
     * Backing list; it may be null, which the count methods treat as empty. A group position
     * indexes straight into it.
     */
    private List<StudyPortfolioItem> mDatas;


    public StudyPortfolioAdapter(List<StudyPortfolioItem> data) {
        this.mDatas = data;
    }

    /**
     * Only swaps the list reference; nothing here asks the list to redraw, so the caller does that
     * after changing data.
     */
    public void setDatas(List<StudyPortfolioItem> datas) {
        this.mDatas = datas;
    }

    @Override
    public int getGroupCount() {
        return mDatas==null?0:mDatas.size();
    }

    /**
     * The child count does not depend on groupPosition: any group has one child as soon as the
     * list holds an item, and none when it is null or empty.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // each group shows its whole item in a single child view
        return mDatas==null||mDatas.isEmpty()?0:1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDatas.get(groupPosition);
    }

    /**
     * The child has no model of its own and returns the same item as its group, whatever
     * childPosition is.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDatas.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // A row is inflated only when there is nothing to recycle; its holder is bound once and
        // kept as the view's tag, so a recycled row gets it back from getTag without new lookups.
        // The child row below follows the same pattern.
        if (convertView == null) {
            convertView = LayoutInflater.from(AppContextUtil.getContext()).inflate(R.layout.list_item_study_portfolio_group, null);
            holder = new GroupHolder();
            holder.onBindView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Out-of-range positions leave the row as it was instead of indexing past the list.
        if (groupPosition<getGroupCount()) {
            holder.populateView(mDatas.get(groupPosition).getSyllabusName(), isExpanded);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(AppContextUtil.getContext()).inflate(R.layout.list_item_study_portfolio_child, null);
            holder = new ChildHolder();
            holder.onBindView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        if (groupPosition<getGroupCount()) {
            holder.populateView(mDatas.get(groupPosition));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Caches the header widgets of one group row; the adapter fills it through the (String,
     * boolean) overload, not the interface's position-based populateView.
     */
    class GroupHolder implements ViewHolder<String> {

        @InjectView(R.id.view_divider)
        View divider;
        @InjectView(R.id.tv_group)
        TextView tvGroup;
        @InjectView(R.id.iv_arrow)
        ImageView ivArrow;

        @Override
        public void onBindView(View convertView) {
            ButterKnife.inject(this, convertView);
        }

        @Override
        public void populateView(int position, String data) {

        }

        /**
         * Expanded groups show the up arrow and hide the divider; collapsed ones show the down
         * arrow with the divider. Both branches set both widgets because a recycled row may carry
         * the other state.
         */
        public void populateView(String name, boolean isExpanded) {
            tvGroup.setText(name);
            if (isExpanded) {
                ivArrow.setImageResource(R.drawable.ic_study_portfolio_arrow_up);
                divider.setVisibility(View.GONE);
            } else {
                ivArrow.setImageResource(R.drawable.ic_study_portfolio_arrow_down);
                divider.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Caches the widgets of the child row; the adapter fills it through
     * populateView(StudyPortfolioItem), which resets every field on each call because the row may
     * be recycled from another item.
     */
    class ChildHolder implements ViewHolder<String> {

        @InjectView(R.id.tv_total)
        TextView tvTotal;
        @InjectView(R.id.tv_complete)
        TextView tvComplete;
        @InjectView(R.id.tv_weight)
        TextView tvWeight;
        @InjectView(R.id.tv_score)
        TextView tvScore;
        @InjectView(R.id.ll_work)
        LinearLayout llWork;
        @InjectView(R.id.ll_course)
        LinearLayout llCourse;
        @InjectView(R.id.ll_content)
        LinearLayout llContent;
        @InjectView(R.id.view_white)
        View viewWhite;

        @InjectView(R.id.tv_complete_str)
        TextView tvCompleteStr;
        @InjectView(R.id.tv_course_str)
        TextView tvCourseStr;
        @InjectView(R.id.tv_course_length_str)
        TextView tvCourseLengthStr;
        @InjectView(R.id.tv_work_str)
        TextView tvWorkStr;


        @Override
        public void onBindView(View convertView) {
            ButterKnife.inject(this, convertView);
        }

        @Override
        public void populateView(int position, String data) {
        }


        /**
         * The syllabus type decides the unit suffix added to every count and length, so a total of
         * 12 shows as 12 followed by that unit, and which of four resource tables is built in
         * llContent.
         */
        public void populateView(StudyPortfolioItem studyPortfolioItem) {
            String type = studyPortfolioItem.getSyllabusType();
            String unit = StudyPortfolioTypeHelper.getUnitByType(type);

            tvTotal.setText(studyPortfolioItem.getTotalCount() + unit);
            // For offline items the second figure is not the completed count but a fixed full mark
            // of 100, with a matching label.
            if (StudyPortfolioTypeHelper.isOffline(type)) {
                tvCompleteStr.setText("满分");
                tvComplete.setText("100分");
            } else{
                tvCompleteStr.setText("已完成");
                tvComplete.setText(studyPortfolioItem.getCompleteCount() + unit);
            }
            // Appending "" turns the weight into text, so the CharSequence form of setText is used
            // even if the getter returns a number.
            tvWeight.setText(studyPortfolioItem.getWeight() + "");
            tvScore.setText(studyPortfolioItem.getAssessmentScore());

            LayoutInflater inflater = LayoutInflater.from(AppContextUtil.getContext());
            // Table rows are built fresh on each call; clearing first keeps rows from the item
            // this recycled view showed before from piling up.
            llContent.removeAllViews();

            //判断是否为培训活动
            if (StudyPortfolioTypeHelper.isTrainingActivity(type)) {
                // Training activities get no table: both headers and the empty placeholder are
                // hidden, and llContent stays empty after the clear above.
                llCourse.setVisibility(View.GONE);
                llWork.setVisibility(View.GONE);
                viewWhite.setVisibility(View.GONE);
            } else if (StudyPortfolioTypeHelper.isCourse(type)) {
                llWork.setVisibility(View.GONE);
                llCourse.setVisibility(View.VISIBLE);

                tvCourseStr.setText("课程名称");
                tvCourseLengthStr.setText("课程时长");

                // getResourceSimpleList() and its item list must be non-null here; the same holds
                // in the live and work branches.
                List<ResourceSimpleItem> resourceSimpleItems = studyPortfolioItem.getResourceSimpleList().getResourceSimpleItems();
                int size = resourceSimpleItems.size();
                if (size == 0) {
                    // The same placeholder rule is used in all three table branches: viewWhite is
                    // visible only when the list has no rows.
                    viewWhite.setVisibility(View.VISIBLE);
                } else{
                    viewWhite.setVisibility(View.GONE);
                }

                // Each row's two dividers depend on the next row: for a list title, course,
                // course, title, course, the title row and first course row show view_dl, the
                // second course row hides view_dl and shows view_bottom because a title follows,
                // and the final row hides both. Both include layouts must therefore contain
                // view_dl and view_bottom.
                for (int i = 0; i<size; i++){
                    ResourceSimpleItem resourceSimpleItem = resourceSimpleItems.get(i);

                    View view = null;
                    //判断是否为章节标题
                    if (resourceSimpleItem.getType().equals("remark")){
                        view = inflater.inflate(R.layout.include_study_portfolio_course_title, null);
                        TextView textView = (TextView) view.findViewById(R.id.tv_name);
                        textView.setText(resourceSimpleItem.getTitle());
                    }else{
                        view = inflater.inflate(R.layout.include_study_portfolio_course_item, null);
                        TextView tvCourseName = (TextView) view.findViewById(R.id.tv_course_name);
                        tvCourseName.setText(resourceSimpleItem.getTitle());
                        TextView tvCourseLength = (TextView) view.findViewById(R.id.tv_course_length);
                        tvCourseLength.setText(resourceSimpleItem.getResourceLength() + unit);
                        TextView tvCourseLearned = (TextView) view.findViewById(R.id.tv_course_learned);
                        tvCourseLearned.setText(resourceSimpleItem.getCompleteLength() + unit);
                    }

                    //最后一项，隐藏两条分隔线
                    if (i==size-1){
                        view.findViewById(R.id.view_dl).setVisibility(View.GONE);
                        view.findViewById(R.id.view_bottom).setVisibility(View.GONE);
                    } else{
                        //判断上下是否为同章节内的课程
                        if (resourceSimpleItems.get(i + 1).getType().equals("remark")){
                            view.findViewById(R.id.view_dl).setVisibility(View.GONE);
                            view.findViewById(R.id.view_bottom).setVisibility(View.VISIBLE);
                        } else{
                            view.findViewById(R.id.view_dl).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.view_bottom).setVisibility(View.GONE);
                        }
                    }

                    llContent.addView(view);
                }

            } else if (StudyPortfolioTypeHelper.isLiveCourse(type)) {
                // Live courses use the same table as courses but never have chapter titles: every
                // row is a course item, rows are separated by view_dl only, and view_bottom stays
                // hidden.
                llWork.setVisibility(View.GONE);
                llCourse.setVisibility(View.VISIBLE);

                tvCourseStr.setText("直播名称");
                tvCourseLengthStr.setText("直播时长");

                List<ResourceSimpleItem> resourceSimpleItems = studyPortfolioItem.getResourceSimpleList().getResourceSimpleItems();
                int size = resourceSimpleItems.size();
                if (size == 0) {
                    viewWhite.setVisibility(View.VISIBLE);
                } else{
                    viewWhite.setVisibility(View.GONE);
                }

                for (int i = 0; i<size; i++){
                    ResourceSimpleItem resourceSimpleItem = resourceSimpleItems.get(i);
                    View view = inflater.inflate(R.layout.include_study_portfolio_course_item, null);
                    TextView tvCourseName = (TextView) view.findViewById(R.id.tv_course_name);
                    tvCourseName.setText(resourceSimpleItem.getTitle());
                    TextView tvCourseLength = (TextView) view.findViewById(R.id.tv_course_length);
                    tvCourseLength.setText(resourceSimpleItem.getResourceLength() + unit);
                    TextView tvCourseLearned = (TextView) view.findViewById(R.id.tv_course_learned);
                    tvCourseLearned.setText(resourceSimpleItem.getCompleteLength() + unit);

                    if (i==size-1){
                        view.findViewById(R.id.view_dl).setVisibility(View.GONE);
                        view.findViewById(R.id.view_bottom).setVisibility(View.GONE);
                    } else{
                        view.findViewById(R.id.view_dl).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.view_bottom).setVisibility(View.GONE);
                    }

                    llContent.addView(view);
                }
            } else {
                // Every type not matched above is shown as a work table whose header text comes
                // from transferTitleName.
                llWork.setVisibility(View.VISIBLE);
                llCourse.setVisibility(View.GONE);

                tvWorkStr.setText(StudyPortfolioTypeHelper.transferTitleName(type));

                List<ResourceSimpleItem> resourceSimpleItems = studyPortfolioItem.getResourceSimpleList().getResourceSimpleItems();
                int size = resourceSimpleItems.size();
                if (size == 0) {
                    viewWhite.setVisibility(View.VISIBLE);
                } else{
                    viewWhite.setVisibility(View.GONE);
                }

                for (int i = 0; i<size; i++){
                    ResourceSimpleItem resourceSimpleItem = resourceSimpleItems.get(i);
                    // Work rows have a single divider, view_dl, hidden on the last row only.
                    View view = inflater.inflate(R.layout.include_study_portfolio_work_item, null);
                    TextView tvWorkName = (TextView) view.findViewById(R.id.tv_work_name);
                    tvWorkName.setText(resourceSimpleItem.getTitle());
                    TextView tvWorkState = (TextView) view.findViewById(R.id.tv_work_state);
                    tvWorkState.setText(transferWorkState(resourceSimpleItem.getStatus()));
                    TextView tvWorkValuate = (TextView) view.findViewById(R.id.tv_work_valuate);
                    tvWorkValuate.setText(resourceSimpleItem.getScore() + "");
                    TextView tvWorkScore = (TextView) view.findViewById(R.id.tv_work_score);
                    tvWorkScore.setText(resourceSimpleItem.getAssessmentScore());

                    if (i==size-1){
                        view.findViewById(R.id.view_dl).setVisibility(View.GONE);
                    } else{
                        view.findViewById(R.id.view_dl).setVisibility(View.VISIBLE);
                    }

                    llContent.addView(view);
                }
            }
        }

        /**
         * Maps the three known status codes to their display labels and anything else to an
         * unknown label, e.g. scored gives 已评分. A null state throws, because equals is called on
         * it.
         */
        private String transferWorkState(String state) {
            if (state.equals("unsubmit")) {
                return "未提交";
            } else if (state.equals("unscore")) {
                return "未评分";
            } else if (state.equals("scored")) {
                return "已评分";
            }
            return "未知";
        }

    }
}
