/*
 * Backs an expandable list of download tasks grouped by course, with an edit mode for
 * multi-selection. setData takes a map from course group to its tasks and derives the group order
 * from the map's key iteration, so the order is whatever the HashMap yields. Selection lives in
 * mIsSelectMap, keyed by task. selectAll and cleanSelected rebuild it for every child,
 * onCheckedChange toggles one task, and getSelectedList reads back the tasks marked true. Every
 * change to data, selection or edit mode calls notifyDataSetChanged. The child view holder then
 * renders each task's progress and status, and swaps the icon for a check mark while editing.
 */
package com.nd.hy.android.edu.study.commune.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commune.data.model.DownloadGroupItem;
import com.nd.hy.android.commune.data.model.DownloadInfo;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.setting.DownloadingStatusImgLevel;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * <p>下载管理器，课程与资源关系适配器</p>
 */

public class DownloadListAdapter extends BaseExpandableListAdapter implements DownloadingStatusImgLevel {

    /**
     * Group order used for positions. It is rebuilt from mItemListHashMap's keys on each setData,
     * and is null when no data is set.
     */
    protected List<DownloadGroupItem> mGroupItemList;
    protected HashMap<DownloadGroupItem, List<DownloadInfo>> mItemListHashMap;
    private Context mContext;
    protected LayoutInflater mInflater;

    /**
     * True while in multi-select mode. Set only through setEditStatus, which also redraws the
     * list.
     */
    private boolean mIsEditting;

    /**
     * 选择集合
     */
    protected HashMap<DownloadInfo, Boolean> mIsSelectMap;
    private Activity mActivity;

    /**
     * Collects the tasks whose flag is true, in the map's iteration order. A new list is returned
     * on each call, so changing it does not affect the selection.
     */
    public ArrayList<DownloadInfo> getSelectedList() {
        ArrayList<DownloadInfo> checkedDownloadTasks = new ArrayList<>();
        for (DownloadInfo downloadInfo : mIsSelectMap.keySet()) {
            if (mIsSelectMap.get(downloadInfo)) {
                checkedDownloadTasks.add(downloadInfo);
            }
        }
        return checkedDownloadTasks;
    }

    public Integer getSelectedCount() {
        return getSelectedList().size();
    }

    public DownloadListAdapter(Activity activity) {
        super();
        this.mActivity = activity;
        mContext = activity.getApplicationContext();
        mInflater = LayoutInflater.from(activity);
        mIsSelectMap = new HashMap<>();
    }

    /**
     * A null map clears the list: the group count becomes 0 and children report 0.
     */
    public void setData(HashMap<DownloadGroupItem, List<DownloadInfo>> dataHashMap) {
        mItemListHashMap = dataHashMap;
        if (mItemListHashMap == null) {
            mGroupItemList = null;
        } else {
            mGroupItemList = new ArrayList<>();
            for (DownloadGroupItem downloadGroupItem : dataHashMap.keySet()) {
                mGroupItemList.add(downloadGroupItem);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroupItemList == null ? 0 : mGroupItemList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        int count = 0;

        // Each link in the chain can be null before data arrives, and every case yields a count of
        // 0.
        if (mItemListHashMap != null
                && mGroupItemList != null
                && mGroupItemList.get(groupPosition) != null
                && mItemListHashMap.get(mGroupItemList.get(groupPosition)) != null) {
            count = mItemListHashMap.get(mGroupItemList.get(groupPosition)).size();
        }

        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        Object group = null;
        // Positions at or past the end return null and log an error instead of throwing.
        if (mGroupItemList != null && mGroupItemList.size() > groupPosition) {
            group = mGroupItemList.get(groupPosition);
        } else {
            Ln.e("getGroup return null");
        }
        return group;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        DownloadGroupItem downloadGroupItem = (DownloadGroupItem) getGroup(groupPosition);
        List<DownloadInfo> downloadInfos = null;
        if (downloadGroupItem != null && mItemListHashMap != null) {
            downloadInfos = mItemListHashMap.get(downloadGroupItem);
        }
        Object child = null;
        if (downloadInfos != null) {
            child = downloadInfos.get(childPosition);

        } else {
            Ln.e("getChild return null");
        }
        return child;
    }

    /**
     * Ids are just positions, which is why hasStableIds below reports false.
     */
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
        return false;
    }

    public void selectAll() {
        changeAllStatus(true);
        notifyDataSetChanged();
    }

    public void cleanSelected() {
        changeAllStatus(false);
        notifyDataSetChanged();
    }

    public HashMap<DownloadInfo, Boolean> getmIsSelectMap() {
        return mIsSelectMap;
    }

    /**
     * Drops the currently selected tasks from the selection map only. The data lists are left
     * unchanged and the list is not redrawn.
     */
    public void deleteSelect() {
        ArrayList<DownloadInfo> checkedDownloadInfos = getSelectedList();
        if (checkedDownloadInfos.size() != 0) {
            for (DownloadInfo downloadInfo : checkedDownloadInfos) {
                mIsSelectMap.remove(downloadInfo);
            }
        }
    }

    /**
     * 设置所有条目的选择状态
     */
    public synchronized void changeAllStatus(boolean isAllSelected) {
        mIsSelectMap.clear();
        if (getGroupCount() > 0) {
            Set<DownloadGroupItem> downloadGroupItemSet = mItemListHashMap.keySet();
            for (DownloadGroupItem downloadGroupItem : downloadGroupItemSet) {
                List<DownloadInfo> downloadInfos = mItemListHashMap.get(downloadGroupItem);
                for (DownloadInfo downloadInfo : downloadInfos) {
                    mIsSelectMap.put(downloadInfo, isAllSelected);
                }
            }
        }
    }

    /**
     * 条目的选择状态改变
     */
    public void onCheckedChange(DownloadInfo downloadTaskInfo) {
        // A task with no entry has never been toggled, so its first toggle selects it. After that,
        // each call flips the flag, for example true to false to true.
        if (mIsSelectMap.get(downloadTaskInfo) == null) {
            mIsSelectMap.put(downloadTaskInfo, true);
        } else {
            mIsSelectMap.put(downloadTaskInfo, !mIsSelectMap.get(downloadTaskInfo));
        }

        notifyDataSetChanged();
    }

    @Override
    public View getGroupView(
            int groupPosition,
            boolean isExpanded,
            View convertView,
            ViewGroup parent) {

        GroupViewHolder holder = null;
        // A recycled view is reused only when its tag passes this check. Otherwise a new group row
        // is inflated and tagged with a fresh holder.
        if (convertView != null && convertView.getTag() instanceof DownloadGroupItem) {
            holder = (GroupViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.downloader_expandablelist_group, null, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.populateView((DownloadGroupItem) getGroup(groupPosition));
        ((ExpandableListView) parent).expandGroup(groupPosition);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        DownloadViewHolder downloadViewHolder = null;
        // Inflates a new row only when there is nothing to recycle or the recycled view's tag is
        // not a download holder.
        if (convertView == null || !(convertView.getTag() instanceof DownloadViewHolder)) {
            convertView = mInflater.inflate(R.layout.list_item_download_manager, null);
            downloadViewHolder = new DownloadViewHolder();
            downloadViewHolder.onBindView(convertView);
            convertView.setTag(downloadViewHolder);
        } else {
            downloadViewHolder = (DownloadViewHolder) convertView.getTag();
        }
        DownloadInfo downloadTaskInfo = (DownloadInfo) getChild(groupPosition, childPosition);
        downloadViewHolder.populateView(downloadTaskInfo);
        return convertView;
    }

    /**
     * Holds one task row's views, found once in onBindView, and redraws them from a DownloadInfo.
     */
    class DownloadViewHolder {
        /**
         * 左侧 图标
         */
        ImageView mIvOperation;

        /**
         * 标题
         */
        TextView mTvTitle;

        /**
         * 大小下载进度
         */
        TextView mTvSize;

        /**
         * 显示状态
         */
        TextView mTvExtraInfo;

        /**
         * bar
         */
        ProgressBar mProgressBar;

        public void onBindView(View convertView) {
            mIvOperation = getViewWithoutButterKnife(convertView, R.id.iv_operation);
            mTvTitle = getViewWithoutButterKnife(convertView, R.id.tv_title);
            mTvSize = getViewWithoutButterKnife( convertView, R.id.tv_size);
            mTvExtraInfo = getViewWithoutButterKnife(convertView, R.id.tv_extra_info);
            mProgressBar = getViewWithoutButterKnife(convertView, R.id.progress);
        }

        /**
         * Sets the defaults first (icon, status text and progress bar visible, size hidden when
         * the total is 0), then lets each status branch override them. A null task leaves the
         * row's old content and only logs.
         */
        void populateView(DownloadInfo downloadTaskInfo) {
            if (downloadTaskInfo == null) {
                Ln.e("downloadTaskInfo is null");
                return;
            }

            mTvTitle.setText(downloadTaskInfo.getTitle());
            mTvTitle.setTag(downloadTaskInfo);
            mIvOperation.setVisibility(View.VISIBLE);
            mTvExtraInfo.setVisibility(View.VISIBLE);
            if (downloadTaskInfo.getSize() == 0) {
                mTvSize.setVisibility(View.GONE);
            } else {
                mTvSize.setVisibility(View.VISIBLE);
            }
            // The format string receives two formatted sizes, downloaded then total, for example a
            // 5 MB file half done gives values like 2.5 MB and 5.0 MB.
            mTvSize.setText(String.format(AppContextUtil.getString(R.string.download_current_size),
                    Formatter.formatFileSize(AppContextUtil.getContext(), downloadTaskInfo.getDownsize()),
                    Formatter.formatFileSize(AppContextUtil.getContext(), downloadTaskInfo.getSize())));
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(downloadTaskInfo.getProgress());
            // A finished task shows only its total size in the status text and hides the icon, the
            // progress text and the bar.
            if (downloadTaskInfo.getStatus() == 400) {
                /*
                 * finish
				 */
                mIvOperation.setVisibility(View.GONE);
                mTvSize.setVisibility(View.GONE);
                if (downloadTaskInfo.getSize() == 0) {
                    mTvExtraInfo.setVisibility(View.GONE);
                } else {
                    mTvExtraInfo.setVisibility(View.VISIBLE);
                }
                mTvExtraInfo.setText(Formatter.formatFileSize(AppContextUtil.getContext(), downloadTaskInfo.getSize()));
                mProgressBar.setVisibility(View.GONE);

            } else if (downloadTaskInfo.getStatus() == 300) {
                // paused
                mIvOperation.setImageLevel(1);
                mTvExtraInfo.setText(AppContextUtil.getString(R.string.pause));
            } else if (downloadTaskInfo.getStatus() == 200) {
                // downloading
                mIvOperation.setImageLevel(0);
                mTvExtraInfo.setText(AppContextUtil.getString(R.string.downloading));
            } else if (downloadTaskInfo.getStatus() == 100) {
                // waiting
                mIvOperation.setImageLevel(3);
                mTvExtraInfo.setText(AppContextUtil.getString(R.string.wait_for_download));
            } else {
                // failed
                mIvOperation.setImageLevel(2);
                mTvExtraInfo.setText("下载出错");
            }
            // In edit mode the icon is forced visible and its level replaced, so even finished
            // tasks show a selection mark.
            if (isEditing()) {
                mIvOperation.setVisibility(View.VISIBLE);
                // 4: selected, 5: unselected
                mIvOperation.setImageLevel(
                        getItemSelectedStatusById(downloadTaskInfo) ?
                                4 :
                                5);
            }

        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    protected class GroupViewHolder {

        /**
         * 左侧标题
         */
        TextView tvTitle;

        public GroupViewHolder(View convertView) {
            tvTitle = (TextView) convertView.findViewById(R.id.tv_group_title);
        }

        /**
         * 设置数据
         */
        public void populateView(DownloadGroupItem downloadGroupItem) {

            if (downloadGroupItem != null) {
                String title = downloadGroupItem.getCourseTitle();
                tvTitle.setText(title);
            }
        }
    }

    /**
     * Finds a view by id and casts it to whatever type the caller assigns it to. A
     * ClassCastException caught here is logged and rethrown.
     */
    protected final <E extends View> E getViewWithoutButterKnife(View view, int id) {
        try {
            return (E) view.findViewById(id);
        } catch (ClassCastException ex) {
            Log.e("GET_VIEW", "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }

    public boolean isEditing() {
        return mIsEditting;
    }

    public void setEditStatus(boolean isEditing) {
        mIsEditting = isEditing;
        notifyDataSetChanged();
    }

    /**
     * A task with no entry counts as not selected.
     */
    public boolean getItemSelectedStatusById(DownloadInfo downloadTaskInfo) {
        return mIsSelectMap.get(downloadTaskInfo) == null ? false : mIsSelectMap.get(downloadTaskInfo);
    }
}
