/*
 * Binds the sixteen view fields of ChatPersonalInfoFragment to views found by resource id, and
 * clears them again. inject looks up each id in source through the ButterKnife Finder, casts the
 * result to the field's declared type and stores it on the target. reset sets the same fields back
 * to null, so the fragment keeps no view references once its view is gone. The fragment's
 * onDestroyView calls ButterKnife.reset, and the fragment's null checks on these fields depend on
 * that clearing.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;

public class ChatPersonalInfoFragment$$ViewInjector {

    /**
     * source is the object the Finder searches, such as a root view. The one mView local is reused
     * for every lookup. findRequiredView is given a description of each field, which is used to
     * report an id that cannot be found, so inject does not finish with a field left unbound.
     */
    public static void inject(ButterKnife.Finder finder, ChatPersonalInfoFragment target, Object source) {
        View mView;

        // Each view is cast to the field's declared type. A view of an incompatible class in the
        // layout throws ClassCastException here, and fields bound after this point stay unset.
        mView = finder.findRequiredView(source, R.id.simple_header, "field 'mSimpleHeader'");
                target.mSimpleHeader = (SimpleHeader) mView;

        mView = finder.findRequiredView(source, R.id.iv_user, "field 'mIvUser'");
                target.mIvUser = (SimpleDraweeView) mView;

        mView = finder.findRequiredView(source, R.id.rl_photo, "field 'mRlPhoto'");
                target.mRlPhoto = (LinearLayout) mView;

        mView = finder.findRequiredView(source, R.id.tv_screen_name, "field 'mTvScreenName'");
                target.mTvScreenName = (TextView) mView;

        mView = finder.findRequiredView(source, R.id.ll_name, "field 'mLlName'");
                target.mLlName = (LinearLayout) mView;

        mView = finder.findRequiredView(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'");
                target.mTvPhoneNumber = (TextView) mView;

        mView = finder.findRequiredView(source, R.id.ll_phone_number, "field 'mLlPhoneNumber'");
                target.mLlPhoneNumber = (LinearLayout) mView;

        mView = finder.findRequiredView(source, R.id.tv_work_unit, "field 'mTvWorkUnit'");
                target.mTvWorkUnit = (TextView) mView;

        mView = finder.findRequiredView(source, R.id.ll_work_unit, "field 'mLlWorkUnit'");
                target.mLlWorkUnit = (LinearLayout) mView;

        mView = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
                target.mPbEmptyLoader = (CircularProgressBar) mView;

        mView = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
                target.mTvEmpty = (TextView) mView;

        mView = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mVgEmptyContainer'");
                target.mVgEmptyContainer = (RelativeLayout) mView;

        mView = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
                target.mTvUserName = (TextView) mView;

        mView = finder.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd'");
                target.mBtnAdd = (Button) mView;

        mView = finder.findRequiredView(source, R.id.btn_del, "field 'mBtnDel'");
                target.mBtnDel = (Button) mView;

        mView = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend'");
                target.mBtnSend = (Button) mView;

    }

    /**
     * Clears all sixteen fields that inject set. After this, the fragment's guarded helpers
     * (setView, reSetView, showLoading, hideLoading, showErr) find null fields and skip their view
     * updates.
     */
    public static void reset(ChatPersonalInfoFragment target) {

        target.mSimpleHeader = null;

        target.mIvUser = null;

        target.mRlPhoto = null;

        target.mTvScreenName = null;

        target.mLlName = null;

        target.mTvPhoneNumber = null;

        target.mLlPhoneNumber = null;

        target.mTvWorkUnit = null;

        target.mLlWorkUnit = null;

        target.mPbEmptyLoader = null;

        target.mTvEmpty = null;

        target.mVgEmptyContainer = null;

        target.mTvUserName = null;

        target.mBtnAdd = null;

        target.mBtnDel = null;

        target.mBtnSend = null;
    }

}
