/*
 * A full-screen, transparent dialog that shows a message and a progress bar, created through
 * newInstance with a string resource id just like the crop loading dialog. Once it is shown,
 * setValueAndVisibility makes the bar visible with a new message. The two setValueAndGone
 * overloads hide the bar and show a new message, taken either from a resource id or from a plain
 * string.
 */
package com.nd.hy.android.edu.study.commune.view.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseDialogFragment;

public class ImageUploadingDialogFragment extends BaseDialogFragment {

	public static final int FG_DIALOG_CROPING_NOTE = 1;

	public static final int FG_DIALOG_LOADING_NOTE = 2;

	private static final String KEY_STRING        = "keyString";

	public static String TAG = ImageUploadingDialogFragment.class.getSimpleName();

	@InjectView(R.id.stringValue)
	TextView mStringValue;

	@InjectView(R.id.pb_load)
	ProgressBar mProgressBar;

	private int mStringId = 0;
    public static ImageUploadingDialogFragment newInstance(int strID) {

		ImageUploadingDialogFragment dialog = new ImageUploadingDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_STRING, strID);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
	protected int getLayoutId() {
		return R.layout.dialog_crop_image_uploading;
	}

    @Override
    public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Transparent_full_screen);
        Bundle bundle = getArguments();
        if(bundle != null)
        {
            mStringId = bundle.getInt(KEY_STRING);
        }
    }

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		getDialog().setCanceledOnTouchOutside(false);
		initView();
	}

	public void initView(){
		if(mStringId != 0){
			mStringValue.setText(getResources().getString(mStringId));
		}
	}

    @Override
    protected int getAnimStyle() {
        return R.style.DialogWindowAnimFade;
    }

	public void setValueAndVisibility(int value)
	{
		// The views are null before injection and after reset, so each setter checks them first
		// and can be called at any point.
		if(mProgressBar != null){
			mProgressBar.setVisibility(View.VISIBLE);
		}
		// Only positive ids are looked up. For 0 or a negative value, the bar still changes but
		// the current text is kept.
		if(value > 0&& mStringValue != null){
			mStringValue.setText(getResources().getString(value));
		}
	}

	public void setValueAndGone(int value)
	{
		if(mProgressBar != null){
			mProgressBar.setVisibility(View.GONE);
		}
		if(value > 0&& mStringValue != null){
			mStringValue.setText(getResources().getString(value));
		}
	}

	public void setValueAndGone(String value)
	{
		if(mProgressBar != null){
			mProgressBar.setVisibility(View.GONE);
		}
		// The string is shown as given, without the positive-id check that the resource-id
		// overload uses.
		if( mStringValue != null){
			mStringValue.setText(value);
		}
	}
}
