/*
 * Supplies the rows of a header/footer RecyclerView adapter that lists live courses. The adapter
 * asks `getItemCount` for the size, `getViewHolder` for a row inflated from live_item_layout, and
 * `populateViewHolder` to fill that row from the LiveCourseShowDTO at the same position. The list
 * is held by reference: `setDataList` swaps it, and `clearData` empties it in place. The click
 * listener must be set before holders are built, because each holder checks it only once, in its
 * constructor.
 */
package com.nd.hy.android.edu.study.commune.view.adapter.intermediary;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nd.hy.android.commune.data.model.LiveCourseShowDTO;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemLongClickListener;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LiveLessonIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<LiveLessonIntermediary.LiveLessonViewHolder> {
    /**
     * Read by `getItemCount` and `populateViewHolder`. `getItemCount` calls `size()` without a
     * null check, so the list must be non-null whenever the adapter counts rows.
     */
    private List<LiveCourseShowDTO> dataList;
    private Context mContext;
    private ImageLoader imageLoader;

    public void setDataList(List<LiveCourseShowDTO> dataList) {
        this.dataList = dataList;
    }

    public LiveLessonIntermediary(Context context, List<LiveCourseShowDTO> dataList, ImageLoader imageLoader) {
        this.mContext = context;
        this.dataList = dataList;
        this.imageLoader = imageLoader;
    }

    /**
     * Clears the list object itself, so the caller's list from the constructor or `setDataList` is
     * emptied too. A null or already empty list is left untouched.
     */
    public void clearData() {
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
        }
    }

    /**
     * Read at the moment of each long click, so it can be set or replaced at any time.
     */
    private OnItemLongClickListener onItemLongClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Read only in the holder constructor; holders built before this is set get no click handler.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public LiveLessonViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_item_layout, null);
        return new LiveLessonViewHolder(view);
    }

    /**
     * Builds new options on every call. RGB_565 stores 2 bytes per pixel instead of 4. Images are
     * cached in memory and on disk, and an empty URI or a failed load shows bg_default_common.
     */
    private DisplayImageOptions getDisplayOptions() {
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)

                .showImageForEmptyUri(R.drawable.bg_default_common) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.bg_default_common)      //设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)                //设置下载图片后将其缓存到内存中
                .cacheOnDisk(true)                //设置下载的图片是否缓存在SD卡中
                .build();

        return displayImageOptions;
    }

    @Override
    public void populateViewHolder(LiveLessonViewHolder holder, int position) {

        // The position indexes `dataList` directly, so it must lie between 0 and `size() - 1`.
        LiveCourseShowDTO testData = dataList.get(position);
        holder.mIvImage.setAdjustViewBounds(true);
        holder.mIvImage.setScaleType(ImageView.ScaleType.FIT_XY);
        imageLoader.displayImage(testData.getCoursePhotoPath(), holder.mIvImage, getDisplayOptions());
        holder.live_statusTextView.setText(testData.getNewCourseStatus());
        // The status text chooses the badge background. Live and preview share first_live_back,
        // and finished uses dialog_title_finish. Any other status keeps whatever background the
        // reused row had last.
        if ("直播中".equals(testData.getNewCourseStatus())) {
            holder.live_statusTextView.setBackgroundResource(R.drawable.first_live_back);
        } else if ("已结束".equals(testData.getNewCourseStatus())) {
            holder.live_statusTextView.setBackgroundResource(R.drawable.dialog_title_finish);
        } else if ("预告".equals(testData.getNewCourseStatus())) {
            holder.live_statusTextView.setBackgroundResource(R.drawable.first_live_back);
        }
        holder.live_title_textView.setText(testData.getTitle());
        testData.getStartTime();
        testData.getEndTime();
        int joinNum = testData.getStudyNumber();
        // Label, then a tab, then the course time string.
        holder.time_TextView.setText("时间:"+"\t"+testData.getCourseTime());
        // For example, a study number of 25 gives "25人已报名".
        holder.personnum_TextView.setText(joinNum+"人已报名");
        String userName = testData.getTeacherName();
        testData.getCourseNum();
        long liveTime = testData.getContentLength()/60L;

        holder.speak_person_TextView.setText("主讲人:"+"\t"+userName);

    }
    class LiveLessonViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.iv_image)//直播图片
        ImageView mIvImage;
        @InjectView(R.id.live_status_textViewid)//直播状态
        TextView live_statusTextView;
        @InjectView(R.id.live_title_textView)//直播标题
        TextView live_title_textView;
        @InjectView(R.id.time_textview)//直播时间
        TextView time_TextView;
        @InjectView(R.id.num_textview)//报名人数
        TextView personnum_TextView;
        @InjectView(R.id.speak_person)//主讲人
        TextView speak_person_TextView;

        public LiveLessonViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            // `getAdapterPosition` is read at click time, so it reflects the row's current place.
            // It can be `RecyclerView.NO_POSITION` (-1) if the row has left the adapter.
            if (onItemClickListener != null) {
                view.setOnClickListener(v -> {
                    onItemClickListener.onItemClick(v, getAdapterPosition());
                });
            }
            // Returning true consumes the long press even when no listener is set, so no further
            // click handling follows it.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onLongClick(v,
                                getAdapterPosition());
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int i) {
        // Every row uses the single view type 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        return dataList.size();

    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position.
        return null;
    }

}
