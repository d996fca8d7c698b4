/*
 * Serves a fixed list of fragments to a view pager and pairs each one with the title at the same
 * index in a string array.
 */
package com.nd.hy.android.edu.study.commune.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.hy.android.edu.study.commune.R;

import java.util.List;

/**
 * Pages of the course study screen: introduction, study (catalogue) and comments. The tab titles
 * come from R.array.course_study_tabs in the same order.
 */
public class CourseStudyPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;
    private final String[] mTitles;

    public CourseStudyPageAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
        mTitles = context.getResources().getStringArray(R.array.course_study_tabs);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end of the array gets an empty title, so a list longer than the
        // array still shows.
        return position < mTitles.length ? mTitles[position] : "";
    }
}
