/*
 * Shows a frameless, full-screen dialog that offers album, camera and cancel choices for a
 * portrait picture, and hands picking and cropping to a PortraitModify helper. afterCreate first
 * restores any saved photo and crop URIs, then builds the helper with them, and only then attaches
 * the click listeners, so the helper exists before any click or result. Album and camera clicks
 * request runtime permissions and open the matching menu only when those are granted. When a crop
 * succeeds, the new URI is posted on the event bus under "changePhoto" and the dialog closes
 * shortly after.
 */
package com.nd.hy.android.edu.study.commune.view.home;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.InjectView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseDialogFragment;
import com.nd.hy.android.edu.study.commune.view.util.PortraitModify;
import com.tbruyelle.rxpermissions.RxPermissions;

public class PickAblumDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    @InjectView(R.id.tv_from_album)
    TextView tvFromAlbum;
    @InjectView(R.id.tv_from_camera)
    TextView tvFromCamera;
    @InjectView(R.id.tv_cancel)
    TextView tvCancel;


    private PortraitModify mModifier;
    private Uri                mPhotoUri = null;
    private Uri                mCropUri  = null;



    public static PickAblumDialogFragment newInstance() {
        PickAblumDialogFragment fragment = new PickAblumDialogFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pick_ablum;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME removes the dialog frame, and onStart then stretches the window to the
        // display size.
        setStyle(STYLE_NO_FRAME, R.style.Transparent_full_screen);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, and sizing is skipped
        // then; otherwise width and height become the full display size in pixels.
        if (getDialog() != null) {
            WindowManager wm = getActivity().getWindowManager();
            Display display = wm.getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = display.getWidth();
            lp.height = display.getHeight();
            dialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * Reads back the strings written by onSaveInstanceState. A missing or empty entry leaves that
     * field null, so PortraitModify is built without that URI.
     */
    protected void setSavedData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String uriString = savedInstanceState.getString("photoUri");
            if (!TextUtils.isEmpty(uriString)) {
                mPhotoUri = Uri.parse(uriString);
            }
            uriString = savedInstanceState.getString("cropUri");
            if (!TextUtils.isEmpty(uriString)) {
                mCropUri = Uri.parse(uriString);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The URIs are read again from the helper, which may hold newer values than the ones it
        // was built with; a null URI is not stored at all.
        mPhotoUri = mModifier.getPhotoUri();
        if (mPhotoUri != null) {
            outState.putString("photoUri", mPhotoUri.toString());
        }
        mCropUri = mModifier.getCropUri();
        if (mCropUri != null) {
            outState.putString("cropUri", mCropUri.toString());
        }
    }


    @Override
    protected void afterCreate(Bundle bundle) {

        // Order matters here: the restored URIs must be in the fields before initData passes them
        // to PortraitModify.
        setSavedData(bundle);
        initData();

        bindListener();
    }


    public void initData() {
        mModifier = new PortraitModify(this, mOnCropImageSucessListener, mPhotoUri, mCropUri);
    }

    public void bindListener() {
        tvCancel.setOnClickListener(this);
        tvFromAlbum.setOnClickListener(this);
        tvFromCamera.setOnClickListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped here, so the helper only sees RESULT_OK results.
        if (resultCode == Activity.RESULT_OK) {
            mModifier.myOnActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_from_album:
                checkStoragePermissions();
                break;
            case R.id.tv_from_camera:
                checkCameraAndStoragePermissions();
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkCameraAndStoragePermissions() {
        // With more than one permission, the subscriber gets true only when every requested
        // permission is granted; a refusal does nothing and leaves the dialog open.
        RxPermissions.getInstance(getContext())
                     .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                     .subscribe(granted -> {
                         if (granted) {
                             // 已经获取权限
                             mModifier.openImageCaptureMenu();
                         }
                     });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkStoragePermissions() {
        // Picking from the album needs only storage read access, so the camera permission is not
        // requested on this path.
        RxPermissions.getInstance(getContext())
                     .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                     .subscribe(granted -> {
                         if (granted) {
                             // 已经获取权限
                             mModifier.openPhotoLibraryMenu();
                         }
                     });
    }

    /**
     * PortraitModify calls this with the cropped image's URI once cropping finishes.
     */
    private PortraitModify.OnCropImageSucessListener mOnCropImageSucessListener = new PortraitModify.OnCropImageSucessListener() {

        @Override
        public void succeedCropImage(Uri myUriStr) {
            EventBus.postEvent("changePhoto", myUriStr);
            //改变图片
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 100);
        }
    };


    @Override
    public void onDestroy() {
        // The helper's temporary camera file is deleted before teardown. After super.onDestroy,
        // the avatar bitmap is recycled unless it already was, and then a garbage collection is
        // requested.
        mModifier.deleTempCameraFile();
        super.onDestroy();
        // 释放位图资源
        Bitmap bAvatar = mModifier.getAvatar();
        if (bAvatar != null && !bAvatar.isRecycled()) {
            bAvatar.recycle();
        }
        System.gc();
    }

}
