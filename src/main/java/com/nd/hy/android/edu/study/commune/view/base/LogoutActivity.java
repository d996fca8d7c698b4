/*
 * Logs the user out from an activity: it pauses downloads, shows loading, asks the server to log
 * out, and on success or on error alike hides loading and clears the cached login. Subclasses
 * decide how loading is shown.
 */
package com.nd.hy.android.edu.study.commune.view.base;

import com.nd.hy.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.hy.android.commune.data.model.LoginResult;
import com.nd.hy.android.edu.study.commune.view.study.DownloadController;

import rx.functions.Action1;

public abstract class LogoutActivity extends BaseActivity{

    public void logout() {
        DownloadController.pauseAllTasks();
        showLoading();
        bind(getDataLayer().getUserService().userLogout()).subscribe(new Action1<LoginResult>() {
            @Override
            public void call(LoginResult loginResult) {
                cleanUserCache();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Failure still clears the cache, so the local logout goes through even when the
                // server call fails.
                cleanUserCache();
            }
        });
    }

    /**
     * Runs on both paths of logout(); it does not navigate anywhere.
     */
    private void cleanUserCache() {
        hideLoading();
        UserLoginCacheWrapper.INSTANCE.cleanLoginUserCache();
    }

    protected abstract void hideLoading();

    protected abstract void showLoading();
}
