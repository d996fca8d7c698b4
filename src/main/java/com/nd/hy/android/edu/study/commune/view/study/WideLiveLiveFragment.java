/*
 * Shows four live-class lists in a ViewPager with a sliding tab strip, plus back and search
 * buttons in the header. Four FirstLiveFragment instances are created along with this fragment.
 * The adapter gives them types 1 to 4 and titles from the live_title array. A search started from
 * the header comes back through onActivityResult, which passes the key to each child and refreshes
 * it, and onDestroyView clears the key again. A split view is shown on every page except the
 * first.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.content.Intent;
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
import com.nd.hy.android.edu.study.commune.view.study.firstlive.FirstLiveFragment;
import com.nd.hy.android.edu.study.commune.view.study.firstlive.SearchActivity;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 大直播页面
 */
public class WideLiveLiveFragment extends AbsSubFragment implements
    View.OnClickListener {

  /**
   * TAG
   */
  public static final String TAG = "TheoryFragment";

  /**
   * 目录类型
   */
  public static final int CATALOG_TYPE_LOADER_ID = genLoaderId();


  CatalogType mCatalogType;


  public static WideLiveLiveFragment newInstance() {
	return new WideLiveLiveFragment();
  }

  @Override
  public CharSequence getTitle() {
	return "直播课堂";
  }

  @Override
  public void onClick(View v) {
	// Both header buttons ignore a click counted as a fast repeat.
	if (!FastClickUtils.isFastDoubleClick()) {
	  switch (v.getId()) {
		case R.id.tv_header_right:

		  Intent it = new Intent(getActivity(), SearchActivity.class);
		  // Request code 1 matches the check in onActivityResult.
		  startActivityForResult(it, 1);

		  break;
		case R.id.tv_header_left:
		  // 后退
		  if (getActivity() != null) {
			getActivity().finish();
		  }
		  break;
		default:
		  break;
	  }
	}
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Only result code 2 with data counts as a search. The key from the searchkey extra is first
	// set on all four children, and then each child refreshes.
	if (requestCode == 1 && resultCode == 2 && data != null) {
	  String searchKey = data.getStringExtra("searchkey");
	  if (f1 != null) {
		f1.setSearchValue(searchKey);
	  }
	  if (f2 != null) {
		f2.setSearchValue(searchKey);
	  }
	  if (f3 != null) {
		f3.setSearchValue(searchKey);
	  }
	  if (f4 != null) {
		f4.setSearchValue(searchKey);
	  }
	  if (f1 != null) {
		f1.searchRefresh();
	  }
	  if (f2 != null) {
		f2.searchRefresh();
	  }
	  if (f3 != null) {
		f3.searchRefresh();
	  }
	  if (f4 != null) {
		f4.searchRefresh();
	  }
	}

  }


  @Override
  protected int getLayoutId() {
	return R.layout.firstpage_live_viewpagerinner;
  }

  @Override
  protected void afterCreate(Bundle savedInstanceState) {
	// getPageTitle indexes tbs, so it must be filled before initView sets up the pager and tabs.
	// It needs at least four entries, one per page.
	tbs = this.getResources().getStringArray(R.array.live_title);
	initHeader();
	initView();
  }

  String[] tbs;

  private void initHeader() {
	if (mFrgHeader != null) {
	  mFrgHeader.setCenterText("直播课堂");
	  mFrgHeader.bindLeftView(R.drawable.ic_header_back, null, this);
	  mFrgHeader.bindRightView(R.drawable.live_search, null, this);
	}
  }

  @InjectView(R.id.frg_header)
  SimpleHeader mFrgHeader;

  /**
   * sl_tab
   */
  @InjectView(R.id.sl_tab)
  SlidingTabLayout mSlTab;

  /**
   * 页面展示
   */
  @InjectView(R.id.main_vp)
  ViewPager mMainVp;

  ArticlePagerAdapter mArticlePagerAdapter;

  @InjectView(R.id.split)
  View mSplit;

  protected void initView() {
	mArticlePagerAdapter = new ArticlePagerAdapter(
		getChildFragmentManager());
	mMainVp.setAdapter(mArticlePagerAdapter);
	// With four pages, a limit of 3 keeps every child fragment alive from any selected page, so
	// none is destroyed when switching tabs.
	mMainVp.setOffscreenPageLimit(3);
	mSlTab.setViewPager(mMainVp);
	// Page 0 is shown at start, so the split starts hidden, matching onPageSelected.
	mSplit.setVisibility(View.GONE);
	mMainVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	  @Override
	  public void onPageScrolled(int i, float v, int i1) {

	  }

	  @Override
	  public void onPageSelected(int i) {
		if (i == 0) {
		  mSplit.setVisibility(View.GONE);
		} else {
		  mSplit.setVisibility(View.VISIBLE);
		}
	  }

	  @Override
	  public void onPageScrollStateChanged(int i) {

	  }
	});
  }

  /**
   * Created once with this fragment object. The adapter returns these same instances, and
   * onActivityResult and onDestroyView reach them directly.
   */
  FirstLiveFragment f1 = new FirstLiveFragment();
  FirstLiveFragment f2 = new FirstLiveFragment();
  FirstLiveFragment f3 = new FirstLiveFragment();
  FirstLiveFragment f4 = new FirstLiveFragment();

  @Override
  public void onDestroyView() {
	super.onDestroyView();
	ButterKnife.reset(this);
	// Clears the search key on each child, so the children no longer hold the last search.
	if (f1 != null) {
	  f1.setSearchValue("");
	}
	if (f2 != null) {
	  f2.setSearchValue("");
	}
	if (f3 != null) {
	  f3.setSearchValue("");
	}
	if (f4 != null) {
	  f4.setSearchValue("");
	}


  }

  /**
   * Serves f1 to f4 in that order after setting their types to 1 to 4. getCount is fixed at 4 to
   * match the list.
   */
  class ArticlePagerAdapter extends FragmentStatePagerAdapter {

	List<TabClassify> tabList;
	List<BaseFragment> mContainerFragments = new ArrayList<>();

	public ArticlePagerAdapter(FragmentManager fm) {
	  super(fm);
	  if (f1 != null) {
		f1.setType(1);
	  }
	  if (f2 != null) {
		f2.setType(2);
	  }
	  if (f3 != null) {
		f3.setType(3);
	  }
	  if (f4 != null) {
		f4.setType(4);
	  }

	  mContainerFragments.add(f1);
	  mContainerFragments.add(f2);
	  mContainerFragments.add(f3);
	  mContainerFragments.add(f4);

	}

	@Override
	public Fragment getItem(int position) {
	  return mContainerFragments.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
	  // POSITION_NONE makes the pager treat every item as changed when notifyDataSetChanged runs,
	  // so it rebuilds the pages.
	  return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
	  return tbs[position];
	}

	@Override
	public int getCount() {
	  return 4;
	}
  }


}
