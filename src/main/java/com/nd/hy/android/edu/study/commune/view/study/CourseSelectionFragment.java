/*
 * Lets the user pick which courses of a syllabus in a circle to take, and saves that choice. On
 * creation it fetches the category map for circleId and syllabusId, then builds a catalog list and
 * a ViewPager of course pages with a tab strip. Course pages report toggles through
 * UPDATE_SELECT_TIME_AND_SIZE, which updates the selected time and the shared list of resource
 * ids. The catalog dialog reports a choice through catalog_type_changed, which rebuilds the tabs.
 * Confirm joins the ids and posts them, first warning when the selected time is below the
 * requirement.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.flyco.tablayout.SlidingTabLayout;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.CatalogType;
import com.nd.hy.android.commune.data.model.CategoryInfo;
import com.nd.hy.android.commune.data.model.CategoryMap;
import com.nd.hy.android.commune.data.model.CircleCourse;
import com.nd.hy.android.commune.data.utils.CourseTimeUtils;
import com.nd.hy.android.commune.data.utils.DisplayUtil;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.adapter.CourseSelectionAdapter;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.callback.IOnClickListener;
import com.nd.hy.android.edu.study.commune.view.catalogtype.CatalogTypeDialogFrag;
import com.nd.hy.android.edu.study.commune.view.catalogtype.CatalogTypeProvider;
import com.nd.hy.android.edu.study.commune.view.dialog.CommonDialogFragment;
import com.nd.hy.android.edu.study.commune.view.util.ViewUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Description ：课程选择
 */
public class CourseSelectionFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.frg_header)
    SimpleHeader         mFrgHeader;
    @InjectView(R.id.sl_tab)
    SlidingTabLayout     mSlTab;
    @InjectView(R.id.main_vp)
    ViewPager            mMainVp;
    @InjectView(R.id.rl_course_selection_info)
    RelativeLayout       mRlCourseSelectInfo;
    @InjectView(R.id.tv_confirm)
    TextView             mTvConfirm;          //  确认
    @InjectView(R.id.vg_empty_container)
    RelativeLayout       mRlEmpty;           //暂无课程显示
    @InjectView(R.id.tv_empty)
    TextView             mTvEmpty;
    @InjectView(R.id.pb_empty_loader)
    ProgressBar          mPbEmptyLoader;
    @InjectView(R.id.tv_course_time)
    TextView             mTvCourseTime;
    @InjectView(R.id.pb_loading)
    CircularProgressBar  mPbLoading;

    /**
     * Both ids are restored under these keys and are sent with the category fetch and with the
     * save call.
     */
    @Restore("circleId")
    private long circleId;
    @Restore("syllabusId")
    private long         syllabusId;
    private CourseSelectionAdapter mCourseSelectionAdapter;
    private CategoryMap mCategoryMap;
    /**
     * The server's list replaces this one after the first load and is handed to the adapter. From
     * then on, course toggle events keep it in step with the user's choices.
     */
    private List<Long>       syllabusResIdList    = new ArrayList<>();
    private List<Long>       mCategoryIdList = new ArrayList<>(); //选课分类id的集合
    private List<String>     mTitleTabList = new ArrayList<>();   //选课分类标题的集合
    private List<CatalogType> catalogTypeList = new ArrayList<>();
    /**
     * Held in seconds, while courseRequireTime is in minutes. That is why updateCourseFontInfo
     * divides this value by 60 and saveResourceSelection multiplies the requirement by 60.
     */
    private int              selectCourseTime       = 0;      //当前课程选择的时长
    private int              courseRequireTime      = 0;       //  课程要求时长
    /**
     * Starts at 0, the all-courses classifyId, so choosing all courses before any other entry
     * changes nothing.
     */
    private int              curSelectIndex;                   //  当前全部课程弹窗上的选中项
    /**
     * ClassifyId of the all-courses catalog entry; the category at index i gets classifyId i+1.
     */
    private static final int ALL_COURSE = 0;


    public static CourseSelectionFragment newInstance() {
        return new CourseSelectionFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_selection;
    }

    /**
     * Header and view setup run before the fetch, so the tab lists already hold the all-courses
     * entry when initAdapter builds the adapter.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initHeader();
        initView();
        remoteData();
    }

    /**
     * 选课弹窗中的取消和选中监听事件
     *
     * @param circleCourse 课程对象
     */
    @ReceiveEvents(name = "UPDATE_SELECT_TIME_AND_SIZE")
    private void updateSelectTimeAndSize(CircleCourse circleCourse) {
        // Course lengths are converted to seconds. Selecting adds the time and appends the id;
        // deselecting subtracts the time and removes the id by value, because Long.valueOf makes
        // remove take an Object rather than an index.
        if (circleCourse.isSelected()) {
            selectCourseTime += CourseTimeUtils.formatTime2Second(circleCourse.getContentLength());
            syllabusResIdList.add(Long.valueOf(circleCourse.getSyllabusResourceId()));
        } else {
            selectCourseTime -= CourseTimeUtils.formatTime2Second(circleCourse.getContentLength());
            if (syllabusResIdList.contains(circleCourse.getSyllabusResourceId())) {
                syllabusResIdList.remove(Long.valueOf(circleCourse.getSyllabusResourceId()));
            }
        }
        updateCourseFontInfo();
    }


    /**
     * 刷新选课信息的UI显示
     */
    private void updateCourseFontInfo() {
        // Example: 5400 seconds selected and a 120-minute requirement give timeStr "90" and
        // requirementTime "120".
        String timeStr = String.valueOf(selectCourseTime / 60);
        String requirementTime = String.valueOf(courseRequireTime);
        String courseTimeInfo = String.format(getString(R.string.select_time_and_require_time), timeStr, requirementTime);
        SpannableStringBuilder builder = new SpannableStringBuilder(courseTimeInfo);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(AppContextUtil.getColor(R.color.color_primary));
        // Both spans start at fixed offsets tied to the format string. With "90" and "120", the
        // first colours characters 3 to 5 and the second colours 14 to 17.
        builder.setSpan(blueSpan, 3, timeStr.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan timeDurSpan = new ForegroundColorSpan(AppContextUtil.getColor(R.color.color_primary));
        builder.setSpan(timeDurSpan, 12 + timeStr.length(), 12 + requirementTime.length() + timeStr.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvCourseTime.setText(builder);

        // Confirm is enabled only while at least one resource id is selected, and its label shows
        // how many.
        if (syllabusResIdList != null && syllabusResIdList.size() > 0) {
            mTvConfirm.setText(String.format(getString(R.string.course_select_confirm), syllabusResIdList.size()));
            mTvConfirm.setEnabled(true);
        } else {
            mTvConfirm.setText(String.format(getString(R.string.course_select_confirm), 0));
            mTvConfirm.setEnabled(false);
        }
        // The info bar only becomes visible here, that is after a successful load or a course
        // toggle.
        mRlCourseSelectInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing until a category map has loaded. It rebuilds catalogTypeList from scratch:
     * entry 0 is all courses and category i gets classifyId i+1. onCategoryStatusItemClick later
     * maps that id back to list indexes.
     */
    private void initAdapter() {
        if (mCategoryMap != null) {
            List<CategoryInfo> tempCategoryInfoList = mCategoryMap.getCategoryInfoList();
            if (tempCategoryInfoList != null && tempCategoryInfoList.size() > 0) {
                catalogTypeList.clear();
                CatalogType catalogType = new CatalogType();
                catalogType.setClassifyId(0);
                catalogType.setTitle(getString(R.string.all_course));
                catalogTypeList.add(catalogType);
                for (int i = 0; i < tempCategoryInfoList.size(); i++) {
                    CatalogType tempCatalogType = new CatalogType();
                    tempCatalogType.setClassifyId(i + ALL_COURSE + 1);
                    tempCatalogType.setTitle(tempCategoryInfoList.get(i).getCategoryName());
                    catalogTypeList.add(tempCatalogType);
                }
            }
            // At this point the tab lists hold only the all-courses entry seeded by initView. The
            // adapter is also given the selected-id list from the server.
            mCourseSelectionAdapter = new CourseSelectionAdapter(getChildFragmentManager(), mCategoryIdList, mTitleTabList, syllabusResIdList);
            mMainVp.setAdapter(mCourseSelectionAdapter);
            mSlTab.setViewPager(mMainVp);
            // Tab padding is 5 dp converted to pixels for the current display.
            mSlTab.setTabPadding(DisplayUtil.dip2px(getActivity(), 5));
        }
    }

    /**
     * 初始化头部
     */
    private void initHeader() {
        mFrgHeader.setCenterText(getString(R.string.select_course_area));
        // Both header buttons route to onClick, which tells them apart by the tv_header_left and
        // tv_header_right ids.
        mFrgHeader.bindLeftView(R.drawable.ic_header_back, null, this);
        mFrgHeader.bindRightView(R.drawable.bg_more_selector, null, this);
    }

    protected void initView() {
        // Seeds the tab lists and catalog list with one all-courses entry (id 0) and makes it the
        // provider's current catalog. This lets the pager and the dialog work before any data
        // arrives.
        mCategoryIdList.add(0L);
        mTitleTabList.add(getString(R.string.all_course));
        CatalogType catalogType = new CatalogType();
        catalogType.setClassifyId(0);
        catalogType.setTitle(getString(R.string.all_course));
        catalogTypeList.add(catalogType);
        CatalogTypeProvider.INSTANCE.update(catalogTypeList.get(0));
        mTvConfirm.setOnClickListener(this);
        mTvEmpty.setOnClickListener(this);
    }

    private void remoteData() {
        // Switches the empty view to its loading text and spinner. hideLoading, called in both
        // callbacks, replaces that with the no-data text.
        showLoading();

        bindLifecycle(getDataLayer().getCourseService().getSelectionCourseCategoryList(circleId, syllabusId)).subscribe(new Action1<CategoryMap>() {
            @Override
            public void call(CategoryMap categoryMap) {
                hideLoading();
                // A null or empty category list leaves the empty view showing the no-data text,
                // with the info bar still hidden.
                if (categoryMap != null && categoryMap.getCategoryInfoList() != null && categoryMap.getCategoryInfoList().size() > 0) {
                    mCategoryMap = categoryMap;
                    syllabusResIdList = mCategoryMap.getSyllabusResIdList(); //先找出选择课程列表集合
                    initAdapter();
                    syllabusResIdList = mCategoryMap.getSyllabusResIdList(); //再找出选择课程列表集合俩次赋值原因:该集合在initAdapter方法中有用到
                    // The saved total course length replaces the running time, so later toggles
                    // adjust from the server's saved state.
                    selectCourseTime = CourseTimeUtils.formatTime2Second(mCategoryMap.getTotalCourseLength());
                    courseRequireTime = mCategoryMap.getAssessmentRequire();
                    hideEmpty();
                    updateCourseFontInfo();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoading();
                // Only a BizException with code 0 turns the empty text into the retry prompt. That
                // is the only state in which tapping the text reloads.
                if (throwable instanceof BizException && ((BizException) throwable).getCode() == 0) {
                    mTvEmpty.setText(R.string.load_fail_and_retry);
                    mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                }
                showMessage(throwable.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_header_right://切换弹窗
            showDialog();
            break;
        case R.id.tv_empty: //重新加载
            // Matching on the displayed text means the loading and no-data states never start
            // another fetch.
            if (mTvEmpty.getText().toString().equals(getString(R.string.load_fail_and_retry))) {
                remoteData();
            }
            break;
        case R.id.tv_confirm: //保存
            saveResourceSelection();
            break;

        case R.id.tv_header_left:
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
            break;
        }
    }


    /**
     * 选择完课程后点击确认
     */
    private void saveResourceSelection() {
        // Compares seconds with the requirement times 60. Example: 5400 seconds against 120
        // minutes (7200 seconds) falls short and opens the dialog; its left button still saves,
        // while the right one only closes it.
        if (selectCourseTime < courseRequireTime * 60) {
            ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder() {
                @Override
                public DialogFragment build() {
                    CommonDialogFragment commonDialogFragment = CommonDialogFragment.newInstance(getString(R.string.select_course_time_not_enough), getString(R.string.btn_confirm),
                            getString(R.string.cancel));
                    commonDialogFragment.setOnClickListener(new IOnClickListener() {
                        @Override
                        public void onLeftBtnCallBack() {
                            saveSyllabusIdList();

                        }

                        @Override
                        public void onRightBtnCallBack() {
                        }
                    });
                    return commonDialogFragment;
                }
            }, CommonDialogFragment.class.getSimpleName());
        } else {
            saveSyllabusIdList();
        }
    }

    private void saveSyllabusIdList() {
        // Joins ids with commas and no trailing comma: [11, 12, 13] becomes "11,12,13", and an
        // empty list sends an empty string.
        StringBuffer syllabusIdsBuffer = new StringBuffer();
        if (null != syllabusResIdList && syllabusResIdList.size() > 0) {
            for (int i = 0; i < syllabusResIdList.size(); i++) {
                syllabusIdsBuffer.append(syllabusResIdList.get(i));
                if (i != syllabusResIdList.size() - 1) {
                    syllabusIdsBuffer.append(",");
                }
            }
        }
        mPbLoading.setVisibility(View.VISIBLE);

        bindLifecycle(getDataLayer().getCourseService().saveResourceSelection(circleId, syllabusId, syllabusIdsBuffer.toString())).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                mPbLoading.setVisibility(View.GONE);
                // Posts the sticky UPDATE_COURSE_LIST event to signal that the selection changed,
                // then closes the hosting activity.
                EventBus.postEventSticky("UPDATE_COURSE_LIST");
                getActivity().finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mPbLoading.setVisibility(View.GONE);
                showMessage(throwable.getMessage());
            }
        });
    }

    /**
     * 选择分类显示弹窗
     */
    private void showDialog() {
        // The dialog receives catalogTypeList. onCategoryStatusItemClick reads the chosen entry
        // from CatalogTypeProvider when catalog_type_changed arrives.
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder() {
            @Override
            public DialogFragment build() {

                return CatalogTypeDialogFrag.newInstance(catalogTypeList);
            }
        }, CatalogTypeDialogFrag.class.getSimpleName());
    }

    /**
     * 全部课程弹窗点中item后的回调事件
     */
    @ReceiveEvents(name = "catalog_type_changed")
    private void onCategoryStatusItemClick() {
        //根据id判断
        if (curSelectIndex != CatalogTypeProvider.INSTANCE.getCurrCatalogId()) {
            curSelectIndex = CatalogTypeProvider.INSTANCE.getCurrCatalogId();
            mMainVp.setCurrentItem(0); //当点击全部课程后,切换的时候,viewpager前多余fragment不销毁,需要强制切换展示第一个fragment,导致点击状态重置为0
            // The classifyId doubles as an index into catalogTypeList, and minus one as an index
            // into the category list. For example, classifyId 2 shows catalogTypeList[2]'s title
            // and uses category 1.
            int position = CatalogTypeProvider.INSTANCE.getCurrCatalogType().getClassifyId();
            //title变换
            mFrgHeader.getCenterView().setText((catalogTypeList.get(position)).getTitle());
            if (position == ALL_COURSE) { //显示“全部课程”只需要显示全部课程,不需要所有二级分类
                // Clears and refills the tab lists with a single all-courses entry, then notifies
                // the adapter and the tab strip. The strip is hidden because there is only one
                // tab.
                mCategoryIdList.clear();
                mTitleTabList.clear();
                mCategoryIdList.add(0L);
                mTitleTabList.add(getString(R.string.all_course)); //设置的tab为“全部课程”的内容
                mCourseSelectionAdapter.notifyDataSetChanged();
                mSlTab.notifyDataSetChanged();
                mSlTab.setVisibility(View.GONE);
            } else {
                int categoryCourseIndex = position - 1;
                if (mCategoryMap != null && mCategoryMap.getCategoryInfoList() != null && mCategoryMap.getCategoryInfoList().size() > 0) {
                    CategoryInfo pCategoryInfo = mCategoryMap.getCategoryInfoList().get(categoryCourseIndex);
                    List<CategoryInfo> childCategoryInfoList = pCategoryInfo.getChildCategoryInfoList();
                    mCategoryIdList.clear();
                    mTitleTabList.clear();
                    if (childCategoryInfoList != null && childCategoryInfoList.size() > 1) { //有多个二级分类的话
                        //将一级分类作为全部,然后加上二级分类
                        mCategoryIdList.add(pCategoryInfo.getCategoryId());
                        mTitleTabList.add(getString(R.string.category_all_course)); //一级分类下的”全部课程“
                        for (CategoryInfo categoryInfo : childCategoryInfoList) {
                            mCategoryIdList.add(categoryInfo.getCategoryId());
                            mTitleTabList.add(categoryInfo.getCategoryName());
                        }
                        mSlTab.setVisibility(View.VISIBLE);
                    } else { //只有一个二级分类的话,直接用这个二级分类
                        mCategoryIdList.add(pCategoryInfo.getCategoryId());
                        mTitleTabList.add(getString(R.string.category_all_course)); //一级分类下的”全部课程“
                        mSlTab.setVisibility(View.GONE);
                    }
                    // Unlike the all-courses branch, this passes the new lists to the adapter and
                    // reattaches it to the pager, keeping up to 3 pages offscreen on each side.
                    mCourseSelectionAdapter.setCategoryData(mTitleTabList, mCategoryIdList, syllabusResIdList);
                    mMainVp.setAdapter(mCourseSelectionAdapter);
                    mMainVp.setOffscreenPageLimit(3);
                    mSlTab.notifyDataSetChanged();
                }
            }
        }

    }

    private void showLoading() {
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
    }

    /**
     * Always resets the text to the no-data message first. The error callback may then replace it
     * with the retry prompt.
     */
    private void hideLoading() {
        setEmptyView();
        mPbEmptyLoader.setVisibility(View.GONE);
    }

    private void setEmptyView() {
        mTvEmpty.setText(R.string.no_course_data);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_course_data, 0, 0);
    }

    /**
     * Hides the whole empty container; it is called only after a load that returned categories.
     */
    private void hideEmpty() {
        mRlEmpty.setVisibility(View.GONE);
    }
}
