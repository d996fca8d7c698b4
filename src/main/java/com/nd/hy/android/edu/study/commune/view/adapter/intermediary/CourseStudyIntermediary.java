/*
 * Binds course content rows for RecyclerViewHeaderFooterAdapter. Each row shows a title, a
 * duration cut to its integer part, a study-progress icon level and a download state. The download
 * state is looked up by a key built from the title and content id. populateViewHolder reads the
 * shared download records in DataSet; for a status-400 entry whose .pcm file is gone, it deletes
 * that entry from DataSet and from DownloaderHelper's map. Download taps are posted on EventBus
 * rather than handled here. Row taps go to the item click listener, which must be set before
 * holders are created.
 */
package com.nd.hy.android.edu.study.commune.view.adapter.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commune.data.model.CourseContent;
import com.nd.hy.android.commune.data.model.DownloadInfo;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.drm.util.DataSet;
import com.nd.hy.android.edu.study.commune.view.drm.util.DownloaderHelper;
import com.nd.hy.android.edu.study.commune.view.drm.util.MediaUtil;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.widget.DownloadProgressBar;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.List;

public class CourseStudyIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<CourseStudyIntermediary.ViewHolder> {

    private Context          context;
    // 是否过期
    private boolean          isOutOfDate;
    private List<CourseContent> mDatas;
    
    private OnItemClickListener onItemClickListener;
    
    /**
     * Keeps the list reference as given, so changes made to that list show up on the next bind.
     */
    public CourseStudyIntermediary(Context context, List<CourseContent> datas, boolean isOutOfDate) {
        this.mDatas= datas;
        this.isOutOfDate = isOutOfDate;
        this.context = context;
    }

    /**
     * Only holders built after this call get the row click handler, because ViewHolder reads the
     * listener once in its constructor.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    
    /**
     * Every row uses the one layout, so a single view type 0 is reported.
     */
    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_* attributes on the XML root are not
        // applied to the row.
        View view = LayoutInflater.from(AppContextUtil.getContext())
                .inflate(R.layout.list_item_study_res, null);
        return new ViewHolder(view);
    }

    @Override
    public void populateViewHolder(final ViewHolder holder, int position) {
        
        final CourseContent courseContent = mDatas.get(position);
        String length = courseContent.getLength();
        if (length != null){
            // split takes a regex, so the dot is escaped. The text keeps the part before the first
            // dot, e.g. "12.50" shows as "12", and a value with no dot shows unchanged.
            String[] str = length.split("\\.");
            if (str[0] != null){
                holder.tvLength.setText(str[0]);
            } else{
                holder.tvLength.setText(length);
            }
        } else {
            holder.tvLength.setText("");
        }
        String courseConetenTitle = courseContent.getContentTitle();
        holder.tvTitle.setText(courseConetenTitle);
        
        // The progress string must parse as an int, or Integer.valueOf throws
        // NumberFormatException during binding.
        int studyProgress = Integer.valueOf(courseContent.getStudyProgress());
        // Icon level 1 is for exactly 0 and level 3 for exactly 100. Level 2 covers everything
        // else, e.g. 45, and also values below 0 or above 100.
        if (studyProgress == 0) {
            holder.ivProgress.setImageLevel(1);
        } else if (100 == studyProgress) {
            holder.ivProgress.setImageLevel(3);
        } else {
            holder.ivProgress.setImageLevel(2);
        }
        
        // A new listener is set on each bind so it captures this row's courseContent; isOutOfDate
        // is read when the tap happens.
        holder.tvDownload.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Taps that FastClickUtils reports as a fast double click post no event.
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (isOutOfDate) {
                    EventBus.postEvent("download_out_of_date");
                } else {
                    EventBus.postEvent("download_image_click", courseContent);
                }
            }
        });
        
        // This key is shared by DataSet, MediaUtil and DownloaderHelper's map. For example, title
        // "Intro" and id 57 give "Intro(57)", and a null title gives "null(57)".
        String downloadId = courseConetenTitle + "(" + courseContent.getCourseContentId() + ")";
        DownloadInfo downloadInfo = DataSet.getDownloadInfo(downloadId);
        // No record for the key: the bar is hidden and the not-yet icon is shown.
        if (downloadInfo == null) {
            holder.pbDownload.setVisibility(View.INVISIBLE);
            holder.tvDownload.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_resource_download_noyet_selector, 0);
        } else {
            // Status 400 shows the finish icon only when the .pcm file exists. Otherwise both
            // records are dropped and the row shows the not-yet icon at once.
            if (downloadInfo.getStatus() == 400) {
                if (MediaUtil.isFileExist(downloadId, ".pcm")) {
                    holder.pbDownload.setVisibility(View.INVISIBLE);
                    holder.tvDownload.setVisibility(View.VISIBLE);
                    
                    holder.tvDownload.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_resource_download_finish, 0);
                } else {
                    DownloaderHelper.mDownloaderHashMap.remove(downloadId);
                    DataSet.removeDownloadInfo(downloadId);
                    holder.pbDownload.setVisibility(View.INVISIBLE);
                    holder.tvDownload.setVisibility(View.VISIBLE);
                    holder.tvDownload.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_resource_download_noyet_selector, 0);
                }
            } else if (downloadInfo.getStatus() == 300
                    || downloadInfo.getStatus() == 100) {
                holder.pbDownload.setVisibility(View.VISIBLE);
                holder.tvDownload.setVisibility(View.VISIBLE);
                holder.pbDownload.setPerCent(downloadInfo.getProgress());
                
                holder.tvDownload.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_resource_download_pause, 0);
            } else if (downloadInfo.getStatus() == 200) {
                holder.pbDownload.setVisibility(View.VISIBLE);
                holder.tvDownload.setVisibility(View.VISIBLE);
                holder.pbDownload.setPerCent(downloadInfo.getProgress());
                
                holder.tvDownload.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_resource_downloading, 0);
            } else {
                // 下载失败
                holder.pbDownload.setVisibility(View.INVISIBLE);
                holder.tvDownload.setVisibility(View.VISIBLE);
                
                holder.tvDownload.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_resource_download_error, 0);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return null == mDatas ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }
    
    /**
     * Only swaps the reference; nothing here tells the RecyclerView to redraw.
     */
    public void setDatas(List<CourseContent> courseContentList){
        this.mDatas = courseContentList;
    }
    
    /**
     * Inner (non-static) class so its constructor can read the enclosing instance's
     * onItemClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        @InjectView(R.id.tv_catalog_title)
        TextView             tvTitle;

        @InjectView(R.id.iv_catalog_progress)
        ImageView            ivProgress;

        @InjectView(R.id.tv_catalog_cost)
        TextView             tvLength;

        @InjectView(R.id.rspb_catalog_resource_progress)
        DownloadProgressBar  pbDownload;

        @InjectView(R.id.tv_catalog_resource_download)
        TextView             tvDownload;
        
        public ViewHolder(View itemView) {
            super(itemView);
            
            // Fills the five annotated fields from itemView; populateViewHolder relies on them
            // being set.
            ButterKnife.inject(this, itemView);
            
            // getAdapterPosition is read at tap time, so the position follows inserts and removals
            // made after binding. It is RecyclerView.NO_POSITION (-1) when the holder no longer
            // has an adapter position.
            if(onItemClickListener!=null){
                itemView.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                });
            }
        }
        
    }
}
