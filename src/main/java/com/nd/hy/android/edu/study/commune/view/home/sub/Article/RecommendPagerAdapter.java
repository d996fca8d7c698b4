/*
 * Supplies a ViewPager with one pre-inflated image page per recommended article, padded for
 * looping when there are two or more. The constructor and setData build the view list the same
 * way: a copy of the last article in front, then all articles, then a copy of the first. Swiping
 * past either end therefore lands on a page that matches the other end. getCount reports the
 * padded size, and instantiateItem hands out the prebuilt views by position.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.Article;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.commune.data.model.CommonArticle;
import com.nd.hy.android.edu.study.commune.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendPagerAdapter extends PagerAdapter {

    List<CommonArticle> mCommonArticleList;
    Context mContext;
    private List<View> mViews;

    /**
     * Rebuilds the views in place. A null or empty list keeps the old views, but getCount then
     * reports 0. The pager is not notified here.
     */
    public void setData(List<CommonArticle> CommonArticleList) {

        mCommonArticleList = CommonArticleList;

        if (mCommonArticleList != null && !mCommonArticleList.isEmpty()) {
            if (mViews == null) {

                mViews = new ArrayList<>();
            } else {
                mViews.clear();
            }

            // With one article there is nothing to loop, so it gets a single page and no copies.
            if (1 == mCommonArticleList.size()) {

                addView(mCommonArticleList.get(0));
            } else {

                // wrap with the last item in front and the first item at the end for looping
                addView(mCommonArticleList.get(mCommonArticleList.size() - 1));
                for (CommonArticle info : mCommonArticleList) {

                    addView(info);
                }
                addView(mCommonArticleList.get(0));
            }
        }
    }

    public RecommendPagerAdapter(Context context, List<CommonArticle> datas){

        mContext = context;
        mCommonArticleList = datas;

        if (mCommonArticleList != null && !mCommonArticleList.isEmpty()) {
            mViews = new ArrayList<>();

            if (1 == mCommonArticleList.size()){

                addView(mCommonArticleList.get(0));
            } else {

                addView(mCommonArticleList.get(mCommonArticleList.size() - 1));
                for (CommonArticle info : mCommonArticleList) {

                    addView(info);
                }
                addView(mCommonArticleList.get(0));
            }
        }
    }

    @Override
    public int getCount() {
        // Matches the view list: null or empty gives 0, one article gives 1, and n articles give n
        // + 2. For example, 3 articles give 5 pages ordered third, first, second, third, first.
        return mCommonArticleList == null ? 0 : mCommonArticleList.size() == 1 ? 1 : mCommonArticleList.size() == 0 ? 0 : mCommonArticleList.size() + 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // A prebuilt view can still be attached from an earlier position, and a View may have only
        // one parent, so it is detached before being added again; the modulo keeps position inside
        // the list.
        if (mViews.get(position % mViews.size()).getParent() != null) {

            ((ViewPager) mViews.get(position % mViews.size()).getParent()).removeView(mViews.get(position % mViews.size()));
        }

        ((ViewPager) container).addView(mViews.get(position % mViews.size()), 0);

        return mViews.get(position % mViews.size());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {

        // POSITION_NONE makes the pager drop and re-instantiate every page on
        // notifyDataSetChanged, which suits the rebuilt view lists.
        return POSITION_NONE;
    }

    private void addView(CommonArticle commonArticle) {

        // Inflated with no parent because instantiateItem attaches it later. The image is set only
        // when the article has a non-empty picture URL, but the view is added either way, so pages
        // stay aligned with the articles.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_recommend_article, null);

        SimpleDraweeView mIvRecommend = (SimpleDraweeView) itemView.findViewById(R.id.iv_recommend);
        LinearLayout ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);

        Uri uri;
        if (commonArticle != null && !TextUtils.isEmpty(commonArticle.getTitlepic())) {
            uri = Uri.parse(commonArticle.getTitlepic());
            mIvRecommend.setImageURI(uri);
        }

        mViews.add(itemView);
    }
}
