/*
 * Lets a user pick a portrait from the camera or the gallery, copies the chosen image to a
 * temporary file, and opens CropImageActivity on that copy with a 640 by 640 output size. It then
 * passes the Uri the crop returns to an OnCropImageSucessListener. openImageCaptureMenu or
 * openPhotoLibraryMenu starts the picker through startForResult. The host must hand its
 * onActivityResult calls to myOnActivityResult on this same instance, because photoUri, mCropUri
 * and both File fields carry state from one step to the next. Two constructors instead build an
 * avatar bitmap, report failure through a Handler, and leave it for getAvatar.
 */
package com.nd.hy.android.edu.study.commune.view.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.home.CropImageActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class PortraitModify {
    private static final String TAG = "PortraitModify";

    /**
     * Message code the bitmap constructors send to their Handler when they get no usable image.
     */
    public static final int HANDLER_ERROR = 0;
    public static final int HANDLER_SUCCESS = 1;
    public static final int HANDLER_FAILE = 2;

    /**
     * Request codes passed to startForResult and matched again in myOnActivityResult to tell which
     * step of the pick-then-crop flow a result belongs to.
     */
    public static final int CAMERA_PICKED_WITH_DATA = 1;
    public static final int PHOTO_PICKED_WITH_DATA = 2;
    public static final int CROP_PHOTO_WITH_DATA = 3;


    /**
     * Width and height asked of the crop screen; static and not final, so a change affects every
     * instance.
     */
    public static int SIZE_FOR_MY_AVATAR = 640;
    public static int MAX_SIZE_FOR_SHOWAVATAR = 1920;

    private OnCropImageSucessListener mListener;
    private Activity mContext;
    private Fragment mFragment;
    private Dialog mDialog;
    /**
     * Image the crop starts from, either the camera's output file or the picked gallery file;
     * mCropCameraFile below is its temporary copy.
     */
    private File mOrginCameraFile = null;
    private File mCropCameraFile = null;

    private Bitmap mMyAvatar = null;
    /**
     * Where the camera is told to write its picture, and after a pick the file Uri of the original
     * image.
     */
    private Uri photoUri = null;
    private Uri mCropUri = null;

    private Handler m_handler;
    private Uri mMyAvatarUri = null;

    /**
     * Only the three listener constructors enable the menus and myOnActivityResult, which return
     * at once while mListener or mContext is null.
     */
    public PortraitModify(Activity context, OnCropImageSucessListener listener, Uri photoUri,Uri cropUri) {
        this.mContext = context;
        this.mListener = listener;
        this.photoUri = photoUri;
        this.mCropUri = cropUri;

    }

    public PortraitModify(Fragment fragment, OnCropImageSucessListener listener, Uri photoUri,Uri cropUri) {
        // getActivity is read once here; if the fragment is not attached it yields null, and every
        // later menu call returns without doing anything.
        this.mContext = fragment.getActivity();
        this.mFragment = fragment;
        this.mListener = listener;
        this.photoUri = photoUri;
        this.mCropUri = cropUri;
    }

    public PortraitModify(Activity context, Dialog dialog, OnCropImageSucessListener listener, Uri photoUri,Uri cropUri) {
        this.mContext = context;
        this.mListener = listener;
        this.mDialog = dialog;
        this.photoUri = photoUri;
        this.mCropUri = cropUri;

    }



    public	PortraitModify(Activity context, Uri avatarUri, Uri showAvatarUri,Handler	handler)
    {

        // mContext is set before decoding because decodeUriAsBitmap opens the Uri through
        // mContext's content resolver. mListener is never set, so the menus and myOnActivityResult
        // do nothing on such an instance.
        this.m_handler = handler;
        this.mContext = context;
        // Both Uris must be non-null, though only avatarUri is decoded; a missing Uri or an
        // undecodable image sends HANDLER_ERROR and leaves getAvatar returning null.
        if (avatarUri != null && showAvatarUri != null){
            Bitmap decoded = decodeUriAsBitmap(avatarUri);
            if (decoded != null) {
                mMyAvatar = Bitmap.createBitmap(decoded);
            } else if (m_handler != null) {
                m_handler.sendEmptyMessage(HANDLER_ERROR);
            }
        }
        else{
            if (m_handler != null) {
                m_handler.sendEmptyMessage(HANDLER_ERROR);
            }
        }

    }
    public PortraitModify(Activity context,
                          OnCropImageSucessListener listener, Bitmap myownPortrait,
                          Bitmap myPortraitWithPicture, Handler	handler) {

        this.m_handler = handler;
        // When myownPortrait is null, context and listener stay unset, so besides the
        // HANDLER_ERROR message the instance cannot open any menu.
        if (myownPortrait != null && myownPortrait.getHeight() >= 0){
            this.mContext = context;
            this.mListener = listener;

            this.mMyAvatar = Bitmap.createBitmap(myownPortrait);
        }
        else{
            if (m_handler != null) {
                m_handler.sendEmptyMessage(HANDLER_ERROR);
            }
        }
    }


    /**
     * Deletes only the temporary copy, never the original image, and does nothing when no copy was
     * made.
     */
    public void deleTempCameraFile() {
        if (this.mCropCameraFile != null) {
            Ln.v("PortraitModify", "mCropCameraFile is delete ");
            this.mCropCameraFile.delete();
        }

    }

    private void initHeadImage() {
        this.mMyAvatar = null;
    }
    /**
     * mCropUri must be non-null here; each caller points it at the temporary copy just before.
     */
    private Intent getCropImageIntent(int width, int height) {
        Intent intent = new Intent();
        intent.setClass(this.mContext, CropImageActivity.class);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("mCropUri", this.mCropUri.toString());
        return intent;

    }

    public void myOnActivityResult(int requestCode, int resultCode, Intent data)
    {
        // -1 is Activity.RESULT_OK, so a cancelled or failed picker or crop returns here without
        // deleting the temporary copy.
        if (resultCode != -1)
            return;
        if (mListener == null || mContext == null)
            return;
        switch (requestCode) {
            case CAMERA_PICKED_WITH_DATA:
                if (photoUri == null) {
                    return;
                }
                try {
                    // The copy's path is whatever getTempPath wrote into sbPath, plus a new GUID,
                    // plus the extension of mOrginCameraFile as it stood before this call (e.g.
                    // the .jpg file made by openImageCaptureMenu), since it is reassigned only
                    // afterwards.
                    StringBuilder sbPath = new StringBuilder();
                    String itemId = PhotoUtil.GetGUID();

                    int iReturn = PhotoUtil.getTempPath(sbPath);
                    if ( iReturn == 0) {
                        sbPath.append(itemId).append(".").append(PhotoUtil.getFileExt(mOrginCameraFile));
                        //创建一个文件
                        mCropCameraFile = new File(sbPath.toString());
                    }
                    // If the camera did not write to the requested file, the image is found
                    // through the Uri in the returned intent instead, by reading its MediaStore
                    // DATA column as a file path.
                    mOrginCameraFile = new File(photoUri.getPath());
                    if(!mOrginCameraFile.exists())
                    {
                        //　如果没有找到原有的文件，使用data.getData()
                        if(data.getData()==null)	return;
                        photoUri = data.getData();
                        Cursor cursor = mContext.getContentResolver().query(photoUri, null, null, null, null);
                        try {
                            cursor.moveToFirst();
                            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                            // Without a DATA column there is no path to copy, so the result is
                            // dropped and no crop starts.
                            if(idx<0)	return;
                            String fileSource = cursor.getString(idx);//获取图片文件位置
                            File fileSrc = new File(fileSource);
                            // A failed copy removes any partial copy and stops before the crop.
                            if (!PhotoUtil.CopyFile(fileSrc, mCropCameraFile)) { //拷贝文件到指定目录的路径
                                deleTempCameraFile();
                                return;
                            }
                            this.mCropUri = Uri.fromFile(mCropCameraFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                            deleTempCameraFile();
                            return;
                        }
                        finally
                        {
                            if(cursor!=null)	cursor.close();
                        }
                    }
                    else
                    {
                        // Both branches crop the copy rather than the original, pointing mCropUri
                        // at it before the crop intent is built.
                        if (!PhotoUtil.CopyFile(mOrginCameraFile, mCropCameraFile)) { //拷贝文件到指定目录的路径
                            deleTempCameraFile();
                            return;
                        }
                        this.mCropUri = Uri.fromFile(mCropCameraFile);
					}

                    // photoUri ends as a file Uri of mOrginCameraFile, replacing the content Uri
                    // the fallback branch stored.
                    photoUri = Uri.fromFile(mOrginCameraFile);

                    Intent intent = this.getCropImageIntent(SIZE_FOR_MY_AVATAR, SIZE_FOR_MY_AVATAR);
                    startForResult(intent, CROP_PHOTO_WITH_DATA);

                } catch (Exception e) {
                    // Any failure in this case, such as a null data intent in the fallback,
                    // removes the copy and starts no crop.
                    e.printStackTrace();
                    deleTempCameraFile();
                }
                break;
            case PHOTO_PICKED_WITH_DATA:
                try {

                    // A null data intent throws here and is handled by the catch below; a null Uri
                    // ends the case with no message.
                    photoUri = data.getData();
                    if(photoUri != null) {

                        // The picked Uri is turned into a local path; if no file exists there the
                        // user is asked to pick an image file.
                        String photoPath = PhotoUtil.getImgLocalPathByUri(mContext, photoUri);
                        Ln.v(TAG, "photo path: " + photoPath);
                        mOrginCameraFile = new File(photoPath);
                        if ( mOrginCameraFile.exists() ) {

                            StringBuilder sbPath = new StringBuilder();
                            String itemId = PhotoUtil.GetGUID();

                            int iReturn = PhotoUtil.getTempPath(sbPath);
                            if ( iReturn != 0) {
                                // The non-zero code goes to ToastUtils.toast(int), which reads it
                                // as a string resource id.
                                ToastUtils.toast(iReturn);

                            } else {
                                sbPath.append(itemId).append(".").append(PhotoUtil.getFileExt(mOrginCameraFile));
                                //创建一个文件
                                mCropCameraFile = new File(sbPath.toString());
                                if ( PhotoUtil.CopyFile(mOrginCameraFile, mCropCameraFile)) {
                                    this.mCropUri = Uri.fromFile(mCropCameraFile);
                                    Intent intent = this.getCropImageIntent(SIZE_FOR_MY_AVATAR, SIZE_FOR_MY_AVATAR);
                                    startForResult(intent, CROP_PHOTO_WITH_DATA);
                                }else{
                                    deleTempCameraFile();
                                }
                            }
                        }else{
                            ToastUtils.toast(R.string.mine_pic_please_select_image_file);
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    deleTempCameraFile();
                }
                break;
            case CROP_PHOTO_WITH_DATA:
                try
                {
                    initHeadImage();
                    // The listener fires only when the crop screen returned a mCropUri extra;
                    // without it the case ends silently.
                    if(data.hasExtra("mCropUri"))
                    {
                        mCropUri = Uri.parse(data.getStringExtra("mCropUri"));
                        if(mListener != null)
                            this.mListener.succeedCropImage(mCropUri);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    deleTempCameraFile();
                }
                finally {
                    // The copy is deleted in every outcome of the crop step, after the listener
                    // call returns.
                    deleTempCameraFile();
                }
                break;
            default:
                deleTempCameraFile();
                break;
        }
    }


    /**
     * Decodes the whole stream at full size. Returns null when the Uri cannot be opened or
     * BitmapFactory cannot decode the data. The stream is closed either way, and runtime
     * exceptions propagate.
     */
    public Bitmap decodeUriAsBitmap(Uri uri){
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = mContext.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public Bitmap getAvatar()
    {
        return this.mMyAvatar;
    }

    public void openImageCaptureMenu() {
        if (mListener == null || mContext == null)
            return;

        // The camera flow is refused with a toast unless external storage is mounted.
        String imgPath = Environment.getExternalStorageState();
        if(!imgPath.equals(Environment.MEDIA_MOUNTED))
        {
            ToastUtils.toast(R.string.no_sdcard_found);
            return;
        }
        try
        {

            StringBuilder sbPath = new StringBuilder();
            int iReturn = PhotoUtil.getTempPath(sbPath);
            if ( iReturn != 0) {
                ToastUtils.toast(iReturn);

            } else {
                // A new GUID-named .jpg file becomes the camera's target; the "output" extra
                // (MediaStore.EXTRA_OUTPUT) asks the camera app to write the full picture there,
                // and myOnActivityResult looks for that file first.
                sbPath.append(PhotoUtil.GetGUID()).append(".jpg");
                //创建一个文件
                mOrginCameraFile = new File(sbPath.toString());

                photoUri = Uri.fromFile(mOrginCameraFile);
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra("output", photoUri);
                startForResult(intent, CAMERA_PICKED_WITH_DATA);

            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Starts through the fragment when one was given, else through the activity.
     */
    private void startForResult(Intent intent, int requestCode) {
        // Starting through the fragment routes the result to the fragment's onActivityResult,
        // which must pass it on to myOnActivityResult.
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            mContext.startActivityForResult(intent, requestCode);
        }
    }

    public void openPhotoLibraryMenu() {
        if (mListener == null || mContext == null)
            return;
        String imgPath = Environment.getExternalStorageState();
        if(!imgPath.equals(Environment.MEDIA_MOUNTED))
        {
            ToastUtils.toast( R.string.no_sdcard_found);
            return;
        }else{
            boolean  openSucc = true;
            try {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");
                startForResult(intent, PHOTO_PICKED_WITH_DATA);
            } catch (Exception e) {
                e.printStackTrace();
                openSucc = false;
            }
            if (!openSucc) {
                try {
                    Intent photo_picker_intent = new Intent();
                    photo_picker_intent.setType("image/*");
                    photo_picker_intent.setAction(Intent.ACTION_GET_CONTENT);
                    startForResult(photo_picker_intent, PHOTO_PICKED_WITH_DATA);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public Uri getPhotoUri() {
        return this.photoUri;
    }

    public Uri getCropUri() {
        return this.mCropUri;
    }

    public static interface OnCropImageSucessListener {
        public void succeedCropImage(Uri cropImageUri);
    }

    /**
     * Maps the EXIF orientation to degrees: ROTATE_90 gives 90, ROTATE_180 gives 180, ROTATE_270
     * gives 270; every other value, flips included, and any read failure give 0.
     */
    private int getDegree(String path) {
        int degree = 0;
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;

            }
        } catch (Exception e) {
        }
        return degree;
    }

    /**
     * A degree of 0 returns the same bitmap. Otherwise a filtered, rotated copy is made and the
     * input is recycled, so callers must not use it again; if memory runs out, the input comes
     * back untouched.
     */
    private Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        Bitmap returnBm = null;
        if (degree == 0) {
            return bitmap;
        }

        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            return returnBm;
        } catch (OutOfMemoryError e) {
        }
        if (returnBm == null) {
            returnBm = bitmap;
        }
        return returnBm;
    }
}
