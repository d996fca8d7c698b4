/*
 * Drives a password-recovery screen where the user enters a phone number and an SMS verification
 * code. afterCreate creates one shared HTTP client, sets up the countdown button, and wires the
 * header, the views and the listeners. The send button goes through judgeMobileNum to requestData,
 * which asks the SMS endpoint for a code using a timestamped MD5 token. The next button goes
 * through judge to requestFindSec, which on success passes the returned activeToken and the phone
 * number to updatePasswordActivity. Two boolean flags, updated by text watchers, decide whether
 * the next button is enabled, and onDestroy cancels outstanding requests.
 */
package com.nd.hy.android.edu.study.commune.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.android.commons.util.code.MD5;
import com.nd.hy.android.commune.data.protocol.ApiUrl;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.util.UITOOL;
import com.nd.hy.android.edu.study.commune.view.widget.ResizeLayout;
import com.nd.hy.android.edu.study.commune.view.widget.TimeButton;

import org.apache.http.Header;
import org.json.JSONObject;

public class ForgetPasswordFragment extends BaseFragment implements View.OnClickListener{
	@InjectView(R.id.forget_top)
	View mFrgHeader;
	@InjectView(R.id.Verificationcode_edit)
	CustomEditText mPassword;
	@InjectView(R.id.celephone_edit)
	CustomEditText mAccount;
	@InjectView(R.id.next_button)
	Button mBtnLogin;
	@InjectView(R.id.forget_password)
	ResizeLayout mResizeLayout;
	@InjectView(R.id.forgetPassword_scrollview)
	ScrollView mScrollView;
	@InjectView(R.id.sendbutton)
	TimeButton timeButton;
	/**
	 * Created lazily on the first keyboard-driven shrink and reused after that.
	 */
	private ResizeChangeStateHandler mHandler;
	private View mAccountContentView;
	private View mAccountDeleteView;
	private View mPasswordContentView;
	private View mPasswordDeleteView;
	/**
	 * Shared by both requests; it is built once in afterCreate, then cancelled and nulled in
	 * onDestroy.
	 */
	private AsyncHttpClient client;
	public static ForgetPasswordFragment newInstance() {
		return new ForgetPasswordFragment();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.forget_password_layout;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		if (client == null) {
			client = new AsyncHttpClient();
			// A timeout of 20000 ms is 20 seconds.
			client.setTimeout(20000);
		}
		// The saved state goes to the button before its labels and the 60000 length are
		// configured.
		timeButton.onCreate(savedInstanceState);
		timeButton.setTextAfter("秒后重新获取").setTextBefore("获取验证码").setLenght(60000);
        timeButton.setOnClickListener(this);

		// bindView must run before bindListener, because bindListener casts and attaches listeners
		// to the content views that bindView assigns, and they would still be null otherwise.
		initHeader();
		bindView();
		bindListener();
	}

	private void initHeader() {
		View backView = mFrgHeader.findViewById(R.id.normal_back);
		TextView titleView = (TextView) mFrgHeader.findViewById(R.id.title_text_id);
		titleView.setText("找回密码");
		backView.setOnClickListener(this);
	}

	private void bindView() {
		mBtnLogin.setOnClickListener(this);
		// The content views are the inner EditTexts of each CustomEditText, and the delete views
		// are the iv_cet_icon child inside each one.
		mAccountContentView = mAccount.getEditText();
		mAccountDeleteView = mAccount.findViewById(R.id.iv_cet_icon);
		mPasswordContentView = mPassword.getEditText();
		mPasswordDeleteView = mPassword.findViewById(R.id.iv_cet_icon);
		mAccount.getEditText();
		mPassword.getEditText().setLongClickable(false);
	}

	/**
	 * Each flag is true while its field is non-empty, and the next button is enabled only when
	 * both are true.
	 */
	boolean IsAccount = false;
	boolean IsPassword = false;
	private void bindListener() {
		mPassword.setLongClickable(false);
		mBtnLogin.setOnClickListener(this);
		mResizeLayout.registerResizeListener(mResizeListener);
		// Seeds the flags from any text already present. For example, a filled phone field with an
		// empty code gives IsAccount true and IsPassword false, so the button starts disabled.
		if(!TextUtils.isEmpty(mAccount.getContentText())){
			IsAccount = true;
		}
		if(!TextUtils.isEmpty(mPassword.getContentText())){
			IsPassword = true;
		}
		if (IsAccount && IsPassword) {
			mBtnLogin.setEnabled(true);
		} else {
			mBtnLogin.setEnabled(false);
		}
		// 在editText上设置监听事件，当文本发生变化时调用
		((EditText) mPasswordContentView).addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// 手机号和验证码都不为空时设置按钮可用
				if (s.length() > 0) {
					// Typing enables the button only if the phone flag is already set, while
					// clearing the field disables it at once whatever the other flag is.
					IsPassword = true;
					if (IsAccount == true) {
						mBtnLogin.setEnabled(true);
					}
				} else {
					IsPassword = false;
					mBtnLogin.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		((EditText) mAccountContentView).addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// 如果用户名和密码都不为空则设置登录按钮可用
				if (s.length() > 0) {
					IsAccount = true;
					if (IsPassword==true) {
						mBtnLogin.setEnabled(true);
					}
				} else {
					IsAccount = false;
					mBtnLogin.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// The delete icon shows only while the field is focused and non-empty, and losing focus
		// always hides it.
		mAccountContentView.setOnFocusChangeListener(new  View.OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v,boolean hasFocus) {
				// 如果焦点变化了，则判断焦点在哪里
				if (!hasFocus) {
					// 如果用户名editText没获得焦点，则隐藏红叉
					mAccountDeleteView.setVisibility(View.GONE);
				} else if (!TextUtils.isEmpty(mAccount.getContentText())) {
					mAccountDeleteView.setVisibility(View.VISIBLE);
				}
			}
		});
		mPasswordContentView.setOnFocusChangeListener(new  View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// 如果验证码editText没获得焦点，则隐藏红叉
					mPasswordDeleteView.setVisibility(View.GONE);
				} else if (!TextUtils.isEmpty(mPassword.getContentText())) {
					mPasswordDeleteView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Three views route here: timeButton, the next button and the header's back view.
		switch(v.getId()) {
			case R.id.sendbutton:
				judgeMobileNum(mAccount.getContentText());
				break;
			case R.id.next_button:
				judge();
				break;
			case R.id.normal_back:
				// The host is sent a broadcast with action "1" before it finishes. The countdown
				// is torn down even when no activity is attached.
				if(getActivity() != null) {
					getActivity().sendBroadcast(new Intent("1"));
				    getActivity().finish();
				}
				if(timeButton != null)
					timeButton.onDestroy();
				break;
		}
	}

	private void judge() {
		String tele = mAccount.getEditTextInput();
		String vcode = mPassword.getEditTextInput();
		// Checks run in this order: empty phone, phone format, empty code. The first failure shows
		// a toast and returns without sending anything.
		if(tele == null || "".equals(tele)) {
			UITOOL.showToast(getActivity(), "手机号不能为空");
			return;
		}else if(!UITOOL.isMobile(tele)) {
			UITOOL.showToast(getActivity(), "手机号格式不正确");
			return;
		}else if (vcode == null || "".equals(vcode)) {
			UITOOL.showToast(getActivity(), "验证码不能为空");
			return;
		}
		requestFindSec(tele, vcode);
	}

	private void requestFindSec(final String tele, final String vcode) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("mobile", tele);
		requestParams.put("verifycode", vcode);
		requestParams.put("source", "resetpsd");
		// A GET carrying mobile, verifycode and the fixed source "resetpsd".
		client.get(ApiUrl.Verification_verification_CODE, requestParams, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				try {
					String str = new String(response);
					JSONObject object = new JSONObject(str);
					// Message is read before Code is checked, so a reply without Message falls
					// into the catch even when Code is 0. A reply of
					// {"Message":"","Code":0,"Data":{"map":{"activeToken":"t"}}} starts the next
					// screen with activeToken "t".
					String msg = object.getString("Message");
					int code = object.getInt("Code");
					if(code == 0) {
						JSONObject data = object.getJSONObject("Data");
						JSONObject Object = data.getJSONObject("map");
						String activeToken = Object.getString("activeToken");
						Intent intent = new Intent(getActivity(),updatePasswordActivity.class);
						intent.putExtra("activeToken",activeToken);
						intent.putExtra("tele",tele);
						startActivity(intent);
					}else {
						UITOOL.showToast(getActivity(), msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					UITOOL.showToast(getActivity(), "数据解析失败，请稍后重试");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								   byte[] responseBody, Throwable error) {
				// Reached on network errors and non-success HTTP statuses, independent of the
				// body's Code.
				UITOOL.showToast(getActivity(), "网络异常，请稍后重试");
			}
		});
	}
	
	/**
	 * Applies the same phone checks as judge before building the SMS token.
	 */
	public void judgeMobileNum(String mobileNum) {
		if(mobileNum == null || "".equals(mobileNum)) {
			UITOOL.showToast(getActivity(), "手机号不能为空");
			return;
		}else if(!UITOOL.isMobile(mobileNum)) {
			UITOOL.showToast(getActivity(), "手机号格式不正确");
			return;
		}else {
			// Milliseconds since the epoch as a decimal string; the same string is hashed into the
			// token and sent as "ct".
			String time_stamp = String.valueOf(System.currentTimeMillis());
			String token = MD5.toMd5("YOUR_SMS_TOKEN_SALT"+time_stamp);
			requestData(mobileNum,token,time_stamp);
		}
	}
	
	private void requestData(final String tele, final String token, final String time_stamp) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("mobile", tele);
		requestParams.put("token", token);
		requestParams.put("ct", time_stamp);
		// hasRegister is sent as true alongside the mobile, token and ct parameters.
		requestParams.put("hasRegister", true);
		client.get(ApiUrl.Send_SMS_LOOPJ, requestParams, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				try {
					String str = new String(response);
					JSONObject jsonObject = new JSONObject(str);
					String notice = jsonObject.getString("Message");
					int code = jsonObject.getInt("Code");
					if(code == 0) {
						// On Code 0 the only action is a broadcast with action "0", with no toast;
						// any other code shows the server's Message.
						getActivity().sendBroadcast(new Intent("0"));
					}else {
						UITOOL.showToast(getActivity(), notice);
					}
				} catch (Exception e) {
					e.printStackTrace();
					UITOOL.showToast(getActivity(), "数据解析失败，请稍后重试");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				UITOOL.showToast(getActivity(), "验证码获取失败，请稍后重试");
			}
		});
	}

	private ResizeLayout.OnResizeListener mResizeListener = new ResizeLayout.OnResizeListener() {

		@Override
		public void onResizeDo(int w, int h, int oldw, int oldh) {
			// 当界面尺寸变小时（键盘弹起），去调整ScrollView的位置。
			if (h < oldh) {
				if (mHandler == null) {
					mHandler = new ResizeChangeStateHandler(mScrollView,
							mAccount);
				}
				mHandler.sendEmptyMessage(0);
			}
		}
	};
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Views are unbound after super, then the host is sent a broadcast with action "1" and
		// finished, so destroying this view always ends the activity when one is attached.
		ButterKnife.reset(this);
		if(getActivity() != null) {
			getActivity().sendBroadcast(new Intent("1"));
			getActivity().finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(client != null) {
			// Outstanding SMS and verification requests are cancelled and may be interrupted.
			// Nulling the client makes any later afterCreate build a new one.
			client.cancelAllRequests(true);
		}
		client = null;
	}
}
