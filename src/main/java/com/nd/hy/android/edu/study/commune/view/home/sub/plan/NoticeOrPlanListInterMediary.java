/*
 * Supplies RecyclerViewHeaderFooterAdapter with the rows of the notice or plan list. The adapter
 * asks it for the row count, a holder inflated from list_item_notice_or_plan, and row binding.
 * Binding fills each row's title and time, and tags its root with the item for the click listener
 * passed in by the fragment. It holds whatever list setData last gave it and reads positions
 * straight from that list.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.plan;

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

import com.nd.hy.android.commune.data.model.NoticeAndPlan;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知或者计划列表中间件
 */
public class NoticeOrPlanListInterMediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<NoticeOrPlanListInterMediary.SimpleViewHolder> {

    /**
     * Starts as an empty list, so the adapter can count zero rows before the first setData.
     */
    List<NoticeAndPlan> mNoticeAndPlans;
    private FragmentActivity mActivity;
    private View.OnClickListener mOnItemClickListener;

    public NoticeOrPlanListInterMediary(FragmentActivity activity, View.OnClickListener onItemClickListener) {
        mActivity = activity;
        mOnItemClickListener = onItemClickListener;
        mNoticeAndPlans = new ArrayList<NoticeAndPlan>();
    }

    /**
     * 设置需要在RecyclerView中显示的数据列表
     */
    public void setData(List<NoticeAndPlan> NoticeAndPlans) {
        // Keeps the caller's list reference, not a copy. The fragment calls it only with a
        // non-empty list; getItemCount calls size() on it, so it must never be null.
        mNoticeAndPlans = NoticeAndPlans;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; bindLiveData reads rows directly from mNoticeAndPlans
        // instead.
        return null;
    }

    @Override
    public int getItemCount() {
        return mNoticeAndPlans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one layout, so every position reports type 0 and viewType in
        // getViewHolder is unused.
        return 0;
    }

    /**
     * 通知或计划列表需要的ViewHolder
     */
    @Override
    public SimpleViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the row gets the parent's layout params
        // and the RecyclerView adds it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notice_or_plan, parent, false);
        return new SimpleViewHolder(v);
    }

    /**
     * 根据需要，扩展该函数，当RecyclerView发现数据的View发生改变时，进行对应的数据操作
     */
    @Override
    public void populateViewHolder(SimpleViewHolder viewHolder, int position) {
        bindLiveData(viewHolder, position);
    }

    /**
     * 更新View中的数据
     */
    private void bindLiveData(SimpleViewHolder holder, int position) {
        // position indexes the data list directly, so it must lie between 0 and getItemCount() -
        // 1.
        NoticeAndPlan noticeAndPlan = mNoticeAndPlans.get(position);
        if (noticeAndPlan != null) {
            holder.mTvTitle.setText(noticeAndPlan.getTitle());
            holder.mTvTime.setText(noticeAndPlan.getPostTime());
            // The shared listener is the fragment, whose onClick handles R.id.ll_root by reading
            // this tag.
            holder.mLlRoot.setOnClickListener(mOnItemClickListener);
            holder.mLlRoot.setTag(noticeAndPlan);
        }
    }

    /**
     * 自定义的SimpleViewHolder
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.iv_status)
        ImageView mIvStatus;
        @InjectView(R.id.ll_status)
        LinearLayout mLlStatus;
        @InjectView(R.id.tv_title)
        TextView mTvTitle;  //标题
        @InjectView(R.id.tv_time)
        TextView mTvTime;
        @InjectView(R.id.iv_sign)
        ImageView mIvSign;
        @InjectView(R.id.last_divider)
        View mLastDivider;
        @InjectView(R.id.ll_root)
        RelativeLayout mLlRoot;


        /**
         * Binds the row's views into the holder's fields when the holder is created, so
         * bindLiveData can use them at once.
         */
        public SimpleViewHolder(final View v) {
            super(v);
            ButterKnife.inject(this, v);

        }
    }
}
