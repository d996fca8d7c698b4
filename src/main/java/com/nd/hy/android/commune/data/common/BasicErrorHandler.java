/*
 * Turns each Retrofit failure into the Throwable the caller receives, choosing by failure kind:
 * network and conversion failures become a BizException with a localized message, and any other
 * kind first tries to read the server's error body. Messages come from string resources through
 * AppContextUtil.
 */
package com.nd.hy.android.commune.data.common;

import android.util.Log;

import com.nd.hy.android.commune.data.R;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.protocol.entry.ErrorEntry;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * 网络请求异常统一处理
 */
public class BasicErrorHandler implements ErrorHandler {
    private static final String TAG = BasicErrorHandler.class.getSimpleName();

    @Override
    public Throwable handleError(RetrofitError err) {
        switch (err.getKind()) {
            case NETWORK:
                // The kind stays NETWORK, so callers can tell connectivity problems apart from
                // server replies.
                return new BizException(RetrofitError.Kind.NETWORK, AppContextUtil.getString(R.string.net_err_hint));
            case CONVERSION:
                // A conversion failure is relabelled HTTP for exactly 500, 404 or 400. For
                // example, a 404 whose body failed to parse yields the 404 resource text.
                switch (err.getResponse().getStatus()) {
                    case 500:
                        return new BizException(RetrofitError.Kind.HTTP, AppContextUtil.getString(R.string.net_err_5xx));
                    case 404:
                        return new BizException(RetrofitError.Kind.HTTP, AppContextUtil.getString(R.string.net_err_404));
                    case 400:
                        return new BizException(RetrofitError.Kind.HTTP, AppContextUtil.getString(R.string.net_err_4xx));
                    default:
                        Log.e(TAG, err.getMessage());
                        return new BizException(RetrofitError.Kind.CONVERSION, AppContextUtil.getString(R.string.net_err_hint));
                }
            default:
                ErrorEntry errorEntry = null;
                try {
                    // Any other kind, such as HTTP, lands here. A body that parses as ErrorEntry
                    // is returned as is. Otherwise the raw Retrofit message is wrapped.
                    errorEntry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (errorEntry != null) {
                    return errorEntry;
                }

                return new BizException(err.getMessage());
        }
    }
}
