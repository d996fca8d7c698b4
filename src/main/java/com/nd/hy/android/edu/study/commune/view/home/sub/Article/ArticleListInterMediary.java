/*
 * Supplies the article rows to RecyclerViewHeaderFooterAdapter: it counts the items, gives each a
 * view type from its class id, creates one holder layout for every type and binds an article's
 * picture, subtitle, title, time and click target. The list starts empty and is replaced wholesale
 * by setData; positions passed in index this list directly.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.Article;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.commune.data.model.CommonArticle;
import com.nd.hy.android.commune.data.utils.StringUtil;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.util.TimeFormat;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

public class ArticleListInterMediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<RecyclerView.ViewHolder> {
    public static final int BRIEFING = 35;
    public static final int NOTICE = 34;//通知公告
    public static final int TRAIN = 37;

    private List<CommonArticle> mCommonArticleList;
    private FragmentActivity mActivity;
    private View.OnClickListener mOnItemClickListener;

    /**
     * onItemClickListener is attached to every row root; ArticleFragment passes itself here.
     */
    public ArticleListInterMediary(FragmentActivity activity, View.OnClickListener onItemClickListener) {
        mActivity = activity;
        mCommonArticleList = new ArrayList<>();
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the given list reference rather than a copy, so later changes to it show up at the
     * next bind or count.
     */
    public void setData(List<CommonArticle> commonArticles) {
        mCommonArticleList = commonArticles;
    }

    /**
     * Ignores viewType: every type gets the list_item_common_article layout and a
     * SimpleViewHolderForNotice.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_common_article, parent, false);
        return new SimpleViewHolderForNotice(view);
    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Holders of other classes are left unbound.
        if (holder instanceof SimpleViewHolderForNotice) {
            bindLiveData((SimpleViewHolderForNotice) holder, position);
        }
    }

    private void bindLiveData(SimpleViewHolderForNotice holder, int position) {
        CommonArticle commonArticle = mCommonArticleList.get(position);
        if (commonArticle != null) {
            // A blank picture URL hides the image; otherwise the string is parsed as a Uri and
            // handed to the drawee view to load.
            if (StringUtil.isBlank(commonArticle.getTitlepic())) {
                holder.mIvImg.setVisibility(View.GONE);
            } else {
                holder.mIvImg.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(commonArticle.getTitlepic());
                holder.mIvImg.setImageURI(uri);
            }
            // Blank subtitles hide their view; others are shown trimmed.
            if (StringUtil.isBlank(commonArticle.getSmalltext())) {
                holder.mTvSubTitle.setVisibility(View.GONE);
            } else {
                holder.mTvSubTitle.setVisibility(View.VISIBLE);
                holder.mTvSubTitle.setText("" + commonArticle.getSmalltext().trim());
            }

            holder.mTvTittle.setText("" + commonArticle.getTitle());
            holder.mTvTime.setText(TimeFormat.formatForCommonArticle(commonArticle.getNewstime()));
            // Listener and tag are set on every bind because holders are recycled; the tag lets
            // the shared listener tell which article a row shows.
            holder.mRlRoot.setOnClickListener(mOnItemClickListener);
            holder.mRlRoot.setTag(commonArticle);

        }
    }

    /**
     * Reads the article's classid as an int, passing NOTICE as the fallback for parseStringToInt.
     */
    @Override
    public int getItemViewType(int position) {
        return StringUtil.parseStringToInt(mCommonArticleList.get(position).getClassid(), NOTICE);
    }

    @Override
    public int getItemCount() {
        return mCommonArticleList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    public static class SimpleViewHolderForNotice extends RecyclerView.ViewHolder {

        @InjectView(R.id.tv_title) TextView mTvTittle;
        @InjectView(R.id.iv_img) SimpleDraweeView mIvImg;
        @InjectView(R.id.tv_time) TextView mTvTime;
        @InjectView(R.id.last_divider) View mLastDivider;
        @InjectView(R.id.ll_root) RelativeLayout mRlRoot;
        @InjectView(R.id.tv_sub_title) TextView mTvSubTitle;

        /**
         * Injecting in the constructor fills the fields once per inflated row, before any bind.
         */
        public SimpleViewHolderForNotice(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

}
