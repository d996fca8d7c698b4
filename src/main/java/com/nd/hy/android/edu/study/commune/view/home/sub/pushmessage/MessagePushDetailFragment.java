/*
 * Shows one push message in full by fetching its detail from the server with the message id taken
 * from a restored list model. `afterCreate` creates the HTTP client, sets up the header and the
 * retry listener, then starts the request. While the request runs, a container shows a progress
 * bar and a waiting text. Success fills the title and content and swaps the container for the
 * content area. A null parse result, an exception or a network failure instead turns the text into
 * a load-fail/retry message, and tapping that message sends the request again.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.pushmessage;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.hy.android.commune.data.model.MessagePushListModel;
import com.nd.hy.android.commune.data.protocol.ApiUrl;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.util.HttpTool;

import org.apache.http.Header;

public class MessagePushDetailFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.tv_content)
    TextView mContent;
    @InjectView(R.id.divider)
    View mDivider;
    @InjectView(R.id.rl_content)
    RelativeLayout mRlContent;
    @InjectView(R.id.sl_reply)
    ScrollView mSlReply;
    /**
     * Marked for restore under the key "PUSH_MESSAGE"; `remoteData` reads only its id, so it must
     * be set before `afterCreate` runs.
     */
    @Restore("PUSH_MESSAGE")
    MessagePushListModel messagePushListModel;
    @InjectView(R.id.simple_header)
    SimpleHeader mSimpleHeader;
    @InjectView(R.id.pb_empty_loader)
    CircularProgressBar mPbEmptyLoader;
    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;
    @InjectView(R.id.vg_empty_container)
    RelativeLayout mVgEmptyContainer;
    private AsyncHttpClient client;


    public static MessagePushDetailFragment newInstance() {
        return new MessagePushDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_push_detail_layout;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The null check keeps an existing client, with its 20000 ms (20 s) timeout, if
        // `afterCreate` runs again on the same instance.
        if (client == null) {
            client = new AsyncHttpClient();
            client.setTimeout(20000);
        }
        initHeader();
        bindListener();
        // Must follow client creation above, since `remoteData` uses `client` directly.
        remoteData();

    }

    protected void bindListener() {
        mTvEmpty.setOnClickListener(this);
    }

    private void initHeader() {
        mSimpleHeader.setCenterText("消息详情");
        mSimpleHeader.bindLeftView(R.drawable.ic_header_back, null, this);
    }

    private void remoteData() {
        showLoading();

        // The cached login token is sent as the `MASUSS` cookie so the server can identify the
        // user.
        String masuss = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();

        RequestParams requestParams = new RequestParams();
        requestParams.put("id", messagePushListModel.getId());

        client.addHeader("Cookie", "MASUSS=" + masuss);
        client.addHeader("User-Agent", "exampleapp,android");
        client.addHeader("Referer", "http://app.example/login.do");
        client.get(ApiUrl.getMessagePushListDetail, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Decodes with the platform default charset; a null body throws here and ends
                    // in `showErr` through the catch below.
                    String str = new String(responseBody);
                    MessagePushListModel messagePushListModel = HttpTool.getMessagePushListDetail(str);
                    if (messagePushListModel != null) {
                        String title = messagePushListModel.getTitle() ;
                        // Titles over 54 characters are cut to their first 52 plus "...": a
                        // 60-character title shows as 55 characters, while a 54-character title
                        // shows whole. A null title throws and is caught as a load failure.
                        if(title.length() > 54) {
                           String subTitle =  title.substring(0,52);
                            mTvTitle.setText(subTitle + "...");
                        } else {
                            mTvTitle.setText(title);
                        }
                        mContent.setText(messagePushListModel.getContent());
                        stopLoading();
                    } else {
                        showEmpty();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showErr();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Shows the library's error text, then switches the container to the tappable
                // retry message.
                showMessage(error.getMessage());
                showErr();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A click on the header's left view closes the hosting activity, but only while the
            // fragment is attached.
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.tv_empty:
                // A retry happens only when the text holds the `load_fail` string. While loading,
                // the text is `wait_for_loading`, so taps then are ignored and do not start a
                // second request.
                if (mTvEmpty.getText() != null && mTvEmpty.getText().toString().contains(getString(R.string.load_fail))) {
                    showLoading();
                    remoteData();
                }
                break;
        }
    }

    private void hideEmpty() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mVgEmptyContainer != null) {
                    mVgEmptyContainer.setVisibility(View.GONE);
                    mRlContent.setVisibility(View.VISIBLE);
                }

            }
        }, 500);
    }

    /**
     * Used when the server answer parses to null: the content area is hidden and the container
     * shows the retry message.
     */
    private void showEmpty() {
        mVgEmptyContainer.setVisibility(View.VISIBLE);
        mRlContent.setVisibility(View.GONE);
        showErr();
    }


    /**
     * Returns early when the fragment is detached or its views have been reset, because a network
     * callback can arrive after `onDestroyView`. The text is built as two lines: `load_fail`, then
     * `load_retry` at 80% size, with the fail icon drawn above.
     */
    protected void showErr() {
        if (getActivity() == null || mPbEmptyLoader == null)
            return;
        mPbEmptyLoader.setVisibility(View.INVISIBLE);
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.load_fail));
        ssBuilder.append("\n");
        SpannableString sPanNetworkFail = new SpannableString(getActivity().getResources().getString(R.string.load_retry));
        sPanNetworkFail.setSpan(new RelativeSizeSpan(0.8f), 0, sPanNetworkFail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssBuilder.append(sPanNetworkFail);
        mTvEmpty.setText(ssBuilder);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
    }

    /**
     * Clearing the compound drawables removes the fail icon that `showErr` may have set, so it
     * does not stay beside the waiting text on a retry.
     */
    private void showLoading() {

        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);


    }

    private void stopLoading() {
        mVgEmptyContainer.setVisibility(View.GONE);
        mPbEmptyLoader.setVisibility(View.GONE);
        mRlContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields through the injector's `reset`.
        ButterKnife.reset(this);
    }
}
