/*
 * Article list for the NOTICE, BRIEFING and TRAIN types: it adds no header, loads local and remote
 * data through the base class, and restarts from page one on pull-to-refresh.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.Article;

/**
 * 　普通的资讯 如通知消息, 分部快报，最新培训
 */
public class CommonArticleFragment extends BaseArticleFragment
{

    @Override
    public void initHeadView()
    {

    }

    public static CommonArticleFragment newInstance()
    {
        CommonArticleFragment newestArticleFragment = new CommonArticleFragment();
        return newestArticleFragment;
    }

    @Override
    public void initLocalData()
    {
        initLocalAllArticleData();
    }

    @Override
    public void remoteData()
    {
        remoteArticleData();
    }

    @Override
    public void onRefresh()
    {
        mPageIndex = 1;
        remoteArticleData();
    }


}
