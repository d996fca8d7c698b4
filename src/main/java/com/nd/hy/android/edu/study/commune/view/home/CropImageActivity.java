/*
 * Lets the user crop a picture into an avatar. The caller passes a Uri string in the "mCropUri"
 * extra. LoadPictureTask decodes a downsampled bitmap off the main thread, rotates it by its EXIF
 * angle and shows it in CutAvatarView. Pressing save runs ProcessCropImageTask, which clips the
 * view, scales the result to the avatar size, writes it to storage and returns the new Uri string
 * under the same "mCropUri" key with RESULT_OK. Each task shows its own loading dialog while it
 * runs.
 */
package com.nd.hy.android.edu.study.commune.view.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseActivity;
import com.nd.hy.android.edu.study.commune.view.util.BitmapToolkit;
import com.nd.hy.android.edu.study.commune.view.util.PhotoUtil;
import com.nd.hy.android.edu.study.commune.view.util.PortraitModify;
import com.nd.hy.android.edu.study.commune.view.util.ViewUtil;
import com.nd.hy.android.edu.study.commune.view.widget.CutAvatarView;

import java.io.File;
import java.io.InputStream;

public class CropImageActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Each instance of this activity has its own two dialog objects.
	 */
	private CropImageLoadingDialogFragment mCropImageLoading = CropImageLoadingDialogFragment.newInstance(R.string.mine_pic_croping);
	/**
	 * Both dialogs are built once per activity and reused. The tags ending in "1" and "2" in
	 * showCorping and showLoading keep them apart in the fragment manager.
	 */
	private CropImageLoadingDialogFragment mLoadImageLoading = CropImageLoadingDialogFragment.newInstance(R.string.mine_pic_loading);

	private CutAvatarView mCropView;
	private Bitmap mPrimaryBitmap = null;

	private Uri mOriginalUri;

	/**
	 * The longest side, in pixels, that decodeUriAsBitmap aims for when it chooses a sample size.
	 */
	final int IMAGE_MAX_SIZE = 720;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_portrait_crop;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState){
		bindView();
	}

	private void bindView() {
		mCropView = (CutAvatarView) findViewById(R.id.src_img);
		// Without a source Uri there is nothing to crop, so the activity closes before any button
		// is wired up.
		if (getIntent() == null || !getIntent().hasExtra("mCropUri")) {
			showMessage("portrait_no_picture");
			finish();
			return;
		}
		mOriginalUri = Uri.parse(getIntent().getStringExtra("mCropUri"));

		mBtnSave = (Button) findViewById(R.id.btn_crop_save);
		mBtnSave.setOnClickListener(this);
		mBtnCancle = (Button) findViewById(R.id.btn_crop_cancle);
		mBtnCancle.setOnClickListener(this);

		// Loading starts only after the buttons are bound. The task's result decides whether the
		// activity stays open.
		new LoadPictureTask().execute();
	}

	private void showCorping() {
		try {
			// Any exception from showing the dialog is swallowed, so a failure here does not stop
			// the task that called it.
			ViewUtil.safeShowDialogFragment(getSupportFragmentManager(), new ViewUtil.IDialogBuilder<CropImageLoadingDialogFragment>() {

				@Override
				public CropImageLoadingDialogFragment build() {
					return mCropImageLoading;
				}
			}, CropImageLoadingDialogFragment.class.getSimpleName() + "1");
		} catch (Exception e) {}
	}

	private void showLoading() {
		try {
			ViewUtil.safeShowDialogFragment(getSupportFragmentManager(), new ViewUtil.IDialogBuilder<CropImageLoadingDialogFragment>() {

				@Override
				public CropImageLoadingDialogFragment build() {
					return mLoadImageLoading;
				}
			}, CropImageLoadingDialogFragment.class.getSimpleName() + "2");
		} catch (Exception e) {}
	}

	private void hideCorping() {
		try {
			if (mCropImageLoading != null) {
				mCropImageLoading.dismiss();
			}
		} catch (Exception e) {}
	}

	private void hideLoading() {
		try {
			// hideLoading is called from both onSuccess and onFinally, and any error from dismiss
			// is caught here.
			if (mLoadImageLoading != null) {
				mLoadImageLoading.dismiss();
			}
		} catch (Exception e) {}
	}

	private boolean isCroping = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_crop_cancle:
				finish();
				break;
			case R.id.btn_crop_save:
				// A new crop task starts only when none exists yet or the previous one has cleared
				// isCroping, so taps while isCroping is true are ignored.
				if (mProcessCropImageTask == null || !isCroping) {
					mProcessCropImageTask = new ProcessCropImageTask();
					mProcessCropImageTask.execute();
				}
				break;
		}
	}

	private boolean isSavePhoto = false;
	private SafeAsyncTask mProcessCropImageTask;

	private Uri uri;

	private Button mBtnSave;

	private Button mBtnCancle;

	private int mStatusBarHeight = 0;
	private Bitmap decodeUriAsBitmap(Uri uri) {

		Bitmap bitmap = null;
		try {
			InputStream in = this.getContentResolver().openInputStream(uri);

			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// This first pass reads only the image dimensions and allocates no pixels.
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, o);
			// The bounds pass consumes the stream, so it is reopened for the real decode.
			in.close();

			int scale = 1;
			if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
				// Picks the power of two nearest to longest side / 720. For a 3000x2000 image,
				// log(720/3000)/log(0.5) ≈ 2.06, which rounds to 2, giving scale 4 and a 750x500
				// result. For a 1000-pixel longest side the value is ≈ 0.47, which rounds to 0, so
				// scale stays 1.
				scale = (int) Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			// With inSampleSize 4, the decoder keeps every fourth pixel in each direction.
			o2.inSampleSize = scale;
			in = this.getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in, null, o2);
			in.close();
		} catch (Exception e) {
			// Any failure, including a Uri that cannot be opened, leaves bitmap null, which
			// LoadPictureTask reports as -1.
			Ln.e(e);
		}
		return bitmap;
	}

	private void getBarHeight() {
		Rect frame = new Rect();
		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		mStatusBarHeight = frame.top;

	}

	private Bitmap rotateBitmap(Bitmap bitmap, int degree) {
		if (degree != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degree);
			Bitmap tempBmp = null;
			try {
				tempBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				bitmap.recycle();
				bitmap = tempBmp;
			} catch (OutOfMemoryError e) {
			}
		}
		return bitmap;
	}

	private int getDegree(String filename) {
		int result = 0;
		int orientation = 0;
		try {
			ExifInterface exifinterface = new ExifInterface(filename);
			orientation = exifinterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

		} catch (Exception e) {
		}
		switch (orientation) {
			case ExifInterface.ORIENTATION_NORMAL:
			case ExifInterface.ORIENTATION_UNDEFINED:
				result = 0;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				result = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				result = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				result = 270;
				break;
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the decoded source bitmap when the activity is destroyed. The isRecycled check
		// avoids recycling it a second time.
		if (mPrimaryBitmap != null && !mPrimaryBitmap.isRecycled()) {
			mPrimaryBitmap.recycle();
			mPrimaryBitmap = null;
		}
	}

	private class LoadPictureTask extends SafeAsyncTask<Integer> {
		@Override
		public Integer call() throws Exception {
			// Runs on the background thread and writes the shared mPrimaryBitmap field, which
			// onSuccess and onDestroy read later.
			mPrimaryBitmap = decodeUriAsBitmap(mOriginalUri);
			if (mPrimaryBitmap != null) {
				// Reading the EXIF angle needs a real file path. When the Uri maps to no existing
				// file, the bitmap is kept as decoded.
				File crop_camera_file = new File(PhotoUtil.getImgLocalPathByUri(CropImageActivity.this, mOriginalUri));
				if (crop_camera_file != null && crop_camera_file.exists()) {
					int degree = 0;
					if (crop_camera_file != null) {
						degree = BitmapToolkit.getDegree(crop_camera_file.getAbsolutePath());
					}
					if (degree > 0) {
						mPrimaryBitmap = BitmapToolkit.rotateBitmap(mPrimaryBitmap, degree);
					}
				}
				// 0 means a bitmap is ready and -1 means decoding failed. onSuccess branches on
				// this value.
				return 0;
			}
			return -1;
		}

		@Override
		protected void onPreExecute() throws Exception {
			showLoading();
		}

		@Override
		protected void onSuccess(Integer result) throws Exception {
			hideLoading();
			if (result == 0) {
				mCropView.setImageBitmap(mPrimaryBitmap);
			} else {
				showMessage(R.string.mine_pic_load_fail);
				finish();
			}
		}

		@Override
		protected void onException(Exception e) throws RuntimeException {
			hideLoading();
			showMessage(R.string.mine_pic_load_fail);
			// After the failure message is shown, finishing is delayed by 200 ms.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					finish();
				}
			}, 200L);
		}

		@Override
		protected void onFinally() throws RuntimeException {
			// Hides the loading dialog again. Repeated calls are tolerated because hideLoading
			// catches dismiss errors.
			hideLoading();
		}
	};

	private class ProcessCropImageTask extends SafeAsyncTask<Integer> {
		@Override
		public Integer call() throws Exception {
			// clip(false) returns the cropped area or null. A null result is reported as -1, which
			// shows the crop-fail message.
			Bitmap finalBmp = mCropView.clip(false);
			if (finalBmp == null) {
				return -1;
			}
			// If either side already equals SIZE_FOR_MY_AVATAR, the clipped bitmap is used as is.
			// Otherwise it is zoomed to a SIZE_FOR_MY_AVATAR square and the unscaled bitmap is
			// freed.
			if (finalBmp.getHeight() == PortraitModify.SIZE_FOR_MY_AVATAR || finalBmp.getWidth() == PortraitModify.SIZE_FOR_MY_AVATAR) {

			} else {
				Bitmap bakBit = PhotoUtil.zoomBitmap(finalBmp, PortraitModify.SIZE_FOR_MY_AVATAR, PortraitModify.SIZE_FOR_MY_AVATAR);
				finalBmp.recycle();
				finalBmp = bakBit;
			}
			// The saved image's Uri goes into the uri field, which onSuccess later puts into the
			// result Intent.
			uri = PhotoUtil.insertImageToSD(getApplication(), finalBmp);
			Ln.d("crop_uri:" + uri);
			// The bitmap is freed once it has been written, and only the stored file's Uri is
			// passed back.
			if (finalBmp != null && !finalBmp.isRecycled()) {
				finalBmp.recycle();
			}
			return 0;
		}

		@Override
		protected void onPreExecute() throws Exception {
			super.onPreExecute();
			// Set before the dialog shows, so onClick ignores further save taps while this task
			// runs.
			isCroping = true;
			showCorping();
		}


		@Override
		protected void onSuccess(final Integer result) throws Exception {
			hideCorping();
			super.onSuccess(result);
			if (result == 0) {
				// The result is delivered 200 ms later and then the activity finishes. The caller
				// reads the new Uri from "mCropUri".
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						Intent intent = new Intent();
						intent.putExtra("mCropUri", uri.toString());
						setResult(RESULT_OK, intent);
						finish();
					}
				}, 200L);
			} else {
				showMessage(R.string.mine_pic_crop_fail);

			}
		}

		@Override
		protected void onException(Exception e) throws RuntimeException {
			super.onException(e);
			// Cleared here and in onFinally so the user can press save again after a failure.
			isCroping = false;
			hideCorping();
			showMessage(R.string.mine_pic_crop_fail);
		}

		@Override
		protected void onFinally() throws RuntimeException {
			super.onFinally();
			isCroping = false;
		}
	}
}
