/*
 * Feeds a ViewPager with one CategoryCourseFragment per category id, titled from a matching list
 * of names. The page count comes from the id list, so the title list must be at least as long.
 */
package com.nd.hy.android.edu.study.commune.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nd.hy.android.edu.study.commune.view.study.CategoryCourseFragment;

import java.util.List;

/**
 * 课程按分类列表 ViewPager 适配器
 */
public class CourseSelectionAdapter extends FragmentStatePagerAdapter {

    private List<Long> mCategoryIdList;    // tab分类ids
    private List<String> titleTabs;        //分类名
    /**
     * The same list is passed to every page's fragment.
     */
    private List<Long> syllabusResIdList;

    public CourseSelectionAdapter(FragmentManager fm, List<Long> categoryIdList,
                                  List<String> titleTabs, List<Long> syllabusResIdList) {
        super(fm);
        mCategoryIdList = categoryIdList;
        this.titleTabs = titleTabs;
        this.syllabusResIdList = syllabusResIdList;
    }

    /**
     * 返回 POSITION_NONE，使 notifyDataSetChanged 之后 ViewPager 重新创建页面
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Swaps all three lists but does not notify the pager. Callers must call notifyDataSetChanged
     * afterwards, and that call rebuilds every page because getItemPosition returns POSITION_NONE.
     */
    public void setCategoryData(List<String> titleTabs, List<Long> strings, List<Long> syllabusResIdList) {
        this.titleTabs = titleTabs;
        this.mCategoryIdList = strings;
        this.syllabusResIdList = syllabusResIdList;
    }

    @Override
    public Fragment getItem(int i) {
        // Builds a new fragment each time the pager asks. The fragment gets the category id at
        // this position plus the shared resource id list.
        return CategoryCourseFragment.newInstance(mCategoryIdList.get(i), syllabusResIdList);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleTabs.get(position);
    }

    @Override
    public int getCount() {
        return mCategoryIdList.size();
    }


}
