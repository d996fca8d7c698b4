/*
 * Shows the signed-in user's profile from the local store and lets the user replace the avatar. A
 * changePhoto event carries the picked image URI. The image is previewed at once, a progress
 * dialog opens, and the file is uploaded through the user service. A non-empty returned photo id
 * is saved into the local user and becomes mAvatar, while an empty id or an error restores the
 * previous mAvatar image and shows a message in the dialog. Either way the local file is deleted
 * and the dialog closes shortly after. Taps on the photo open the album picker only when no upload
 * is in progress.
 */
package com.nd.hy.android.edu.study.commune.view.home;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.model.User;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.dao.UserDao;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.PhotoUtil;
import com.nd.hy.android.edu.study.commune.view.util.ToastUtils;
import com.nd.hy.android.edu.study.commune.view.util.ViewUtil;

import java.io.File;

import rx.functions.Action1;

public class PersonalInfoFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.simple_header)
    SimpleHeader simpleHeader;
    @InjectView(R.id.rl_photo)
    RelativeLayout mRlPhoto;
    @InjectView(R.id.tv_phone_number)
    TextView mTvPhoneNumber;
    @InjectView(R.id.tv_work_unit)
    TextView mTvWorkUnit;
    @InjectView(R.id.tv_user_name)
    TextView mTvUserName;
    @InjectView(R.id.tv_screen_name)
    TextView mTvScreenName;
    @InjectView(R.id.iv_user)
    SimpleDraweeView mIvUser;

    private ImageUploadingDialogFragment mImageUploading;
    private PickAblumDialogFragment mPickAblumDialogFragment;
    /**
     * True from the start of an upload until its callback runs; onClick refuses to open the picker
     * while it is set.
     */
    private boolean mUploadIngUserLogo = false;
    private boolean mUpdatIngUserLogo = false;
    /**
     * Last confirmed avatar URL or photo id, shown again when an upload fails.
     */
    private String mAvatar;
    private User user;


    public static PersonalInfoFragment newInstance() {
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_info;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initHeader();
        bindListener();
        initView();
    }

    /**
     * 接收保存个人信息成功事件
     */
    @ReceiveEvents(name = "save_user_info_success")
    private void saveUserInfoSuccess() {
        EventBus.clearStickyEvents("save_user_info_success");
    }

    private void initHeader() {
        simpleHeader.setCenterText(R.string.mine_personal_info);
        simpleHeader.bindLeftView(R.drawable.ic_header_back, null, this);
    }

    /**
     * Reads the current user once from UserDao; with no user every field keeps its layout default.
     */
    private void initView() {
        user = UserDao.getCurUser();
        if (user != null) {
            mAvatar = user.getAccountPhotoUrl();
            showUserImage(user.getAccountPhotoUrl());
            mTvUserName.setText(user.getUsername());
            mTvScreenName.setText(user.getScreenName());
            mTvPhoneNumber.setText(user.getMobile());
            mTvWorkUnit.setText(user.getWorkUnit());
        }
    }

    private void bindListener() {
        mRlPhoto.setOnClickListener(this);
        mIvUser.setOnClickListener(this);
    }

    private void showUserImage(String url) {
        // A null URL clears the image rather than passing null to Uri.parse.
        mIvUser.setImageURI(url == null ? null : Uri.parse(url));
    }

    /**
     * 上传图像
     */
    @ReceiveEvents(name = {"changePhoto"})
    private void changeUserAvatar(String event, final Uri newFilePath) {
        mUploadIngUserLogo = true;
        mUpdatIngUserLogo = true;
        if (newFilePath != null) {
            mIvUser.setImageURI(newFilePath);
        }
        showUploading();
        // Resolves the URI to a local path for the upload; the same path is later deleted in
        // onUploadFinally.
        final String filePath = PhotoUtil.getImgLocalPathByUri(getActivity(), newFilePath);
        bindLifecycle(getDataLayer().getUserService().updateAvatar(filePath)).subscribe(
                new Action1<String>() {
                    @Override
                    public void call(String accountPhotoId) {
                        // An empty photo id counts as failure: the dialog shows the failure text
                        // and the preview falls back to mAvatar.
                        if (!TextUtils.isEmpty(accountPhotoId)) {
                            updateAvatarSuccess(accountPhotoId);
                        } else {
                            mUpdatIngUserLogo = false;
                            mImageUploading.setValueAndGone(R.string.mine_pic_fail);
                            showUserImage(mAvatar);
                        }
                        mUploadIngUserLogo = false;
                        onUploadFinally(filePath);
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mUploadIngUserLogo = false;
                        mUpdatIngUserLogo = false;
                        mImageUploading.setValueAndGone(throwable.getMessage());
                        showUserImage(mAvatar);
                        onUploadFinally(filePath);
                    }
                });
    }

    private void showUploading() {
        // Reuses a dialog already attached under the same tag and shows it only if it is not
        // added, so a second show is skipped while it is attached.
        mImageUploading = (ImageUploadingDialogFragment) getFragmentManager().findFragmentByTag(ImageUploadingDialogFragment.TAG);
        if (mImageUploading == null) {
            mImageUploading = ImageUploadingDialogFragment.newInstance(R.string.mine_pic_uploading);
        }
        if (!mImageUploading.isAdded()) {
            mImageUploading.show(getFragmentManager(), ImageUploadingDialogFragment.TAG);
        }
    }

    /**
     * 改变成功后更新用户头像
     */
    private void updateAvatarSuccess(String accountPhotoId) {
        // Returns early when the stored user already has this id; otherwise the record is saved
        // only if it belongs to the account in AuthProvider, and the screen switches to the new id
        // either way.
        User user = UserDao.getCurUser();
        if (user != null && accountPhotoId.equals(user.getAccountPhotoUrl())) {
            return;
        }
        if (user != null && user.getUsername().equals(String.valueOf(AuthProvider.INSTANCE.getUserName()))) {
            user.setAccountPhotoUrl(accountPhotoId);
            user.save();
        }
        mAvatar = accountPhotoId;
        showUserImage(mAvatar);
    }


    protected void onUploadFinally(String filePath) {
        File myAvatarFile = null;
        // An empty path skips the delete; the file is removed after both success and failure.
        if (!TextUtils.isEmpty(filePath)) {
            myAvatarFile = new File(filePath);
        }

        if (myAvatarFile != null && myAvatarFile.exists()) {
            myAvatarFile.delete();
        }

        // After 800 ms the dialog closes and its text goes back to the uploading message, so the
        // next upload that reuses this instance starts with the right text.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mImageUploading.dismiss();
                mImageUploading.setValueAndVisibility(R.string.mine_pic_uploading);
            }
        }, 800);
    }


    @Override
    public void onClick(View v) {
        if (!FastClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tv_header_left:
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    break;

                case R.id.rl_photo:
                case R.id.iv_user:
                    // Both the photo row and the avatar open the picker; one instance of it is
                    // kept and reused across taps.
                    if (mUploadIngUserLogo) {
                        ToastUtils.toast(R.string.mine_file_uploading);
                    } else {
                        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<PickAblumDialogFragment>() {
                            @Override
                            public PickAblumDialogFragment build() {
                                if (mPickAblumDialogFragment == null) {
                                    mPickAblumDialogFragment = PickAblumDialogFragment.newInstance();
                                }
                                return mPickAblumDialogFragment;
                            }
                        }, PickAblumDialogFragment.class.getName());
                    }

                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields through the injector's reset.
        ButterKnife.reset(this);
    }

}
