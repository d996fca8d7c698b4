/*
 * Shows the home theory page: a header above a tab strip and a ViewPager of four article lists
 * (newest, notice, briefing, train). afterCreate loads the tab titles into tbs before initView,
 * because the adapter's getPageTitle reads tbs once the tab strip is attached. The pager adapter
 * builds its four BaseArticleFragment pages once in its constructor and returns the same instances
 * from getItem. The SlidingTabLayout follows the pager, and a page listener shows the split line
 * on every page except the first.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.flyco.tablayout.SlidingTabLayout;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commune.data.model.CatalogType;
import com.nd.hy.android.commune.data.model.TabClassify;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.Article.BaseArticleFragment;

import java.util.ArrayList;
import java.util.List;

public class TheoryFragment extends AbsSubFragment {

    public static final String TAG = "TheoryFragment";
    @InjectView(R.id.frg_header)
    SimpleHeader mFrgHeader;
    @InjectView(R.id.sl_tab)
    SlidingTabLayout mSlTab;
    @InjectView(R.id.main_vp)
    ViewPager mMainVp;
    @InjectView(R.id.split)
    View mSplit;

    public static final int CATALOG_TYPE_LOADER_ID = genLoaderId();


    @Override
    public CharSequence getTitle() {
        return getString(R.string.main_menu_theory);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_theory;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // R.array.home_page_tabs needs at least four entries, or getPageTitle throws
        // ArrayIndexOutOfBoundsException for the missing tabs.
        tbs = getResources().getStringArray(R.array.home_page_tabs);
        initHeader();
        initView();
    }

    private void initHeader() {
        mFrgHeader.setCenterText(getString(R.string.main_title));
    }


    CatalogType mCatalogType;


    protected void initView() {
        // The child fragment manager nests the page fragments inside this fragment, so they share
        // its lifecycle.
        mArticlePagerAdapter = new ArticlePagerAdapter(getChildFragmentManager());
        mMainVp.setAdapter(mArticlePagerAdapter);
        // With four pages, a limit of 3 on each side keeps every page alive from any position, so
        // switching tabs does not rebuild lists.
        mMainVp.setOffscreenPageLimit(3);
        // The tab strip reads titles and count from the pager's adapter, so the adapter must be
        // set before this call.
        mSlTab.setViewPager(mMainVp);
        // Page 0 is shown first and the listener fires only on later changes, so the initial state
        // is set here.
        mSplit.setVisibility(View.GONE);

        // The split line is hidden only on the first tab
        mMainVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position == 0) {
                    mSplit.setVisibility(View.GONE);
                } else {
                    mSplit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    String[] tbs;

    ArticlePagerAdapter mArticlePagerAdapter;


    class ArticlePagerAdapter extends FragmentStatePagerAdapter {

        List<TabClassify> tabList;

        /**
         * Filled once in the constructor; getItem indexes into this list, so its four entries must
         * stay in step with getCount.
         */
        List<BaseFragment> mContainerFragments = new ArrayList<>();

        public ArticlePagerAdapter(FragmentManager fm) {
            super(fm);
            mContainerFragments.add(BaseArticleFragment.newInstance(BaseArticleFragment.ArticleType.NEWEST));
            mContainerFragments.add(BaseArticleFragment.newInstance(BaseArticleFragment.ArticleType.NOTICE));
            mContainerFragments.add(BaseArticleFragment.newInstance(BaseArticleFragment.ArticleType.BRIEFING));
            mContainerFragments.add(BaseArticleFragment.newInstance(BaseArticleFragment.ArticleType.TRAIN));
        }

        @Override
        public Fragment getItem(int position) {
            return mContainerFragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE reports every page as changed on notifyDataSetChanged, so the pager
            // removes the pages and asks getItem for them again.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tbs[position];
        }

        @Override
        public int getCount() {
            // The fixed count of 4 must match both mContainerFragments and the length of tbs.
            return 4;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views once the view hierarchy is gone.
        ButterKnife.reset(this);
    }
}
