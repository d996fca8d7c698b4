/*
 * Turns a MenuFragmentTag into a new BaseFragment. One switch picks the class and calls its
 * no-argument newInstance, then the caller's bundle, if any, becomes the fragment's arguments.
 * Nothing is cached, so every call returns a fresh instance, or null when the tag has no case.
 */
package com.nd.hy.android.edu.study.commune.view.base;

import android.os.Bundle;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.edu.study.commune.view.classstudy.ClassDiscussDetailFragment;
import com.nd.hy.android.edu.study.commune.view.classstudy.ClassDiscussFragment;
import com.nd.hy.android.edu.study.commune.view.home.PersonalInfoFragment;
import com.nd.hy.android.edu.study.commune.view.home.QuestionAndAnswerFragment;
import com.nd.hy.android.edu.study.commune.view.home.StudyPortfolioFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.Article.ArticleDetailFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.Article.PlusDownFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.chat.ChatPersonalInfoFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.chat.GroupPersonListFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.chat.LocationGroupPerSearchFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.chat.LocationSearchFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.chat.SearchUserFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.plan.NoticeAndPlanFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.plan.NoticePlanDetailFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.project.MineProjectFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.pushmessage.MessagePushDetailFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.pushmessage.PushMessageListFragment;
import com.nd.hy.android.edu.study.commune.view.login.ForgetPasswordFragment;
import com.nd.hy.android.edu.study.commune.view.login.RegisterFragment;
import com.nd.hy.android.edu.study.commune.view.setting.AboutUsFragment;
import com.nd.hy.android.edu.study.commune.view.setting.ChangePwdFragment;
import com.nd.hy.android.edu.study.commune.view.setting.SettingFragment;
import com.nd.hy.android.edu.study.commune.view.study.CourseSelectionFragment;
import com.nd.hy.android.edu.study.commune.view.study.LessonFragment;
import com.nd.hy.android.edu.study.commune.view.study.LiveLessonFragment;
import com.nd.hy.android.edu.study.commune.view.study.UserCardFragment;
import com.nd.hy.android.edu.study.commune.view.study.WideLiveLiveFragment;
import com.nd.hy.android.edu.study.commune.view.talk.TalkDetailFragment;

/**
 * @desc :模块Fragment生成器
 */
public class ModuleFragmentGenerator {



    /**
    * @decs 获取目标页面
    */
    public static BaseFragment getTargetFragment(MenuFragmentTag MenuFragmentTag, Bundle args) {

        // Stays null when no case matches, which is how the unmatched-tag check below finds it.
        BaseFragment fragment = null;

        // The parameter shares the enum type's name, but the case labels are unqualified enum
        // constants, so they resolve either way. A null tag throws NullPointerException here, as
        // with any switch on an enum.
        switch (MenuFragmentTag) {

            case Class_Discuss:
                fragment = ClassDiscussFragment.newInstance();
                break;

            case CLASSDISCUSSDETAIL:
                fragment =ClassDiscussDetailFragment.newInstance();
                break;

            case message_push_list:
                fragment = PushMessageListFragment.newInstance();
                break;

            case message_push_list_detail:
                fragment = MessagePushDetailFragment.newInstance();
                break;

            case wideLiveLiveFragment:
                fragment = WideLiveLiveFragment.newInstance();
                break;

            // The LiveFragment tag builds LiveLessonFragment, not a class with the tag's name.
            case LiveFragment:
                fragment = LiveLessonFragment.newInstance();
                break;

            case forgetPassword:
                fragment = ForgetPasswordFragment.newInstance();
                break;

            // In the label RegisterFragment is the enum constant; in the body it is the imported
            // fragment class.
            case RegisterFragment:
                fragment = RegisterFragment.newInstance();
                break;

            // useStudyCard builds UserCardFragment.
            case useStudyCard:
                fragment = UserCardFragment.newInstance();
                break;

            case LessonFragment:
                fragment = LessonFragment.newInstance();
                break;

            case ArticleDetailFragment:
                fragment = ArticleDetailFragment.newInstance();
                break;

            case PlusDownFragment:
                fragment = PlusDownFragment.newInstance();
                break;

            case MineProjectFragment:
                fragment = MineProjectFragment.newInstance();
                break;

            case SettingFragment:
                fragment = SettingFragment.newInstance();
                break;

            case ChangePwdFragment:
                fragment = ChangePwdFragment.newInstance();
                break;

            case AboutUsFragment:
                fragment = AboutUsFragment.newInstance();
                break;

            case CourseSelectionFragment:
                fragment = CourseSelectionFragment.newInstance();
                break;
            case PersonalInfoFragment:
                fragment =PersonalInfoFragment.newInstance();
                break;
            // Maps to the same class as the ChatPersonalInfoFragment case further down.
            case OtherPersonalInfoFragment:
                fragment =ChatPersonalInfoFragment.newInstance();
                break;
            case StudyPortfolioFragment:
                fragment = StudyPortfolioFragment.newInstance();
                break;
            case NoticeAndPlanFragment:
                fragment = NoticeAndPlanFragment.newInstance();
                break;
            case NoticePlanDetailFragment:
                fragment = NoticePlanDetailFragment.newInstance();
                break;
            case QuestionAndAnswerFragment:
                fragment = QuestionAndAnswerFragment.newInstance();
                break;
            case TalkDetailFragment:
                fragment = TalkDetailFragment.newInstance();
                break;
            // SearchFragment builds LocationSearchFragment.
            case SearchFragment:
                fragment = LocationSearchFragment.newInstance();
                break;
            case ChatPersonalInfoFragment:
                fragment = ChatPersonalInfoFragment.newInstance();
                break;
            case GroupPersonListFragment:
                fragment = GroupPersonListFragment.newInstance();
                break;
            case LocationGroupPerSearchFragment:
                fragment = LocationGroupPerSearchFragment.newInstance();
                break;
            case SearchUserFragment:
                fragment = SearchUserFragment.newInstance();
                break;

            // Of the 30 tags only LiveLiveFragment reaches here; it falls through with fragment
            // still null.
            default:
                break;
        }

        // Callers must check for null: an unmapped tag logs an error and returns null instead of
        // throwing.
        if (fragment == null) {
            Ln.e("you should define a target fragment for you module");
            return null;
        }

        // A null bundle leaves whatever arguments newInstance set; a non-null one replaces them.
        if (args != null) {
            fragment.setArguments(args);
        }

        // Always a new instance, not yet attached to any FragmentManager.
        return fragment;
    }
}
