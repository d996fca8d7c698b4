/*
 * Tags for the pages opened by tag. Each constant carries a string resource id, and
 * ModuleFragmentGenerator switches on the constant to build the matching fragment. There are 30
 * constants.
 */
package com.nd.hy.android.edu.study.commune.view.base;

import com.nd.hy.android.edu.study.commune.R;

/**
 * @desc : menu标签按钮
 */
public enum MenuFragmentTag {
    message_push_list(R.string.message_push_list),
    message_push_list_detail(R.string.message_push_list_detail),
    forgetPassword(R.string.forget_password),//忘记密码
    RegisterFragment(R.string.register),

    TalkDetailFragment(R.string.talk_detail),//讨论详情
    CLASSDISCUSSDETAIL(R.string.class_discuss_detail),//讨论详情
    QuestionAndAnswerFragment(R.string.question_and_answer),//问答详情
    StudyPortfolioFragment(R.string.study_portfolis),//学习档案
    /**
     * Builds the same ChatPersonalInfoFragment as ChatPersonalInfoFragment, but with its own
     * string.
     */
    OtherPersonalInfoFragment(R.string.personal_detail_info),//他人资料
    PersonalInfoFragment(R.string.mine_personal_info),
    LessonFragment(R.string.my_lesson),
    LiveFragment(R.string.live_lesson), // 直播
    /**
     * ModuleFragmentGenerator has no case for this tag, so asking it for this one returns null.
     */
    LiveLiveFragment(R.string.live_live_lesson), // 直播课程详情
    Class_Discuss(R.string.class_discuss), // 讨论
    wideLiveLiveFragment(R.string.wide_live_live_lesson), // 直播课程详情页
    ArticleDetailFragment(R.string.article_Detail),
    // 选择课程
    CourseSelectionFragment(R.string.select_course_area),
    PlusDownFragment(R.string.article_plus), // 下载详情
    SettingFragment(R.string.main_setting), // 设置
    ChangePwdFragment(R.string.setting_change_pwd), // 更新密码
    AboutUsFragment(R.string.setting_about_us), // 关于我们
    MineProjectFragment(R.string.mine_project), // 我的项目
    useStudyCard(R.string.bind_card), // 绑定学习卡
    NoticeAndPlanFragment(R.string.notcie_paln),//学习计划与公告
    NoticePlanDetailFragment(R.string.notcie_paln_detail),//公告详情
    SearchFragment(R.string.friend_group_search),
    ChatPersonalInfoFragment(R.string.detail_personal_info),
    GroupPersonListFragment(R.string.group_person_list),
    LocationGroupPerSearchFragment(R.string.group_person_list_search),
    SearchUserFragment(R.string.user_search);
    /**
     * Holds a resource id, not text; resolve it with Resources.getString.
     */
    private int strId;

    MenuFragmentTag(int stringId){
        this.strId = stringId;
    }

    /**
     * Returns the id given in the constant's declaration.
     */
    public int getStrId(){
        return strId;
    }
}
