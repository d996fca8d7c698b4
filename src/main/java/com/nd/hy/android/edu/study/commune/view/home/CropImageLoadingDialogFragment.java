/*
 * A frameless, fade-animated progress dialog whose message is a string resource id passed to
 * newInstance. The id travels in the arguments Bundle, is read back in onCreate and is applied to
 * the injected text view once the view exists. An id of 0 keeps the layout's own text, and touches
 * outside the dialog do not cancel it.
 */
package com.nd.hy.android.edu.study.commune.view.home;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;

import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseDialogFragment;

public class CropImageLoadingDialogFragment extends BaseDialogFragment {

	public static final int FG_DIALOG_CROPING_NOTE = 1;

	public static final int FG_DIALOG_LOADING_NOTE = 2;

	private static final String KEY_STRING        = "keyString";

	@InjectView(R.id.stringValue)
	TextView mStringValue;

	private int mStringId = 0;
    public static CropImageLoadingDialogFragment newInstance(int strID) {

        CropImageLoadingDialogFragment dialog = new CropImageLoadingDialogFragment();
        Bundle args = new Bundle();
        // The id is stored in the arguments rather than in a field, so it survives the fragment
        // being recreated.
        args.putInt(KEY_STRING, strID);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
	protected int getLayoutId() {
		return R.layout.dialog_crop_image_loding;
	}

    @Override
    public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.CustomDlg);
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
		// 0 is the default when no id was passed, and it is not a valid resource id.
		if(mStringId != 0){
			mStringValue.setText(getResources().getString(mStringId));
		}
	}

    @Override
    protected int getAnimStyle() {
        return R.style.DialogWindowAnimFade;
    }

}
