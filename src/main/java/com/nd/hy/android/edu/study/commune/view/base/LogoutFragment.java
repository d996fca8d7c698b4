/*
 * Fragment-side logout that chains the chat SDK logout, the server logout and local cleanup,
 * ending on the login screen. Chat callbacks hop onto the UI thread with runOnUiThread before
 * touching views or starting the server call. Subclasses supply the loading view.
 */
package com.nd.hy.android.edu.study.commune.view.base;

import android.content.Intent;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commune.chat.module.ChatHelper;
import com.nd.hy.android.commune.data.cache.HasDownloadTaskCache;
import com.nd.hy.android.commune.data.cache.NeedRefreshDataCache;
import com.nd.hy.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.hy.android.commune.data.model.LoginResult;
import com.nd.hy.android.edu.study.commune.view.drm.util.DataSet;
import com.nd.hy.android.edu.study.commune.view.login.LoginActivity;
import com.nd.hy.android.edu.study.commune.view.study.DownloadController;

import rx.functions.Action1;

public abstract class LogoutFragment extends BaseFragment{
    /**
     * Steps run in order: pause downloads, log out of chat, log out on the server, then clear
     * local state. If chat logout errors, none of the later steps run; the loading view is hidden
     * and a toast is shown.
     */
    protected void logout() {
        DownloadController.pauseAllTasks();
        showLoading();

        ChatHelper.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both outcomes clear local state and reset the chat helper; only success
                        // also removes the push alias and tags.
                        bindLifecycle(getDataLayer().getUserService().userLogout()).subscribe(new Action1<LoginResult>() {
                            @Override
                            public void call(LoginResult loginResult) {
                                AliasDelete();
                                TagsDelete();
                                cleanUserCache();
                                ChatHelper.getInstance().reset();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                cleanUserCache();
                                ChatHelper.getInstance().reset();
                            }
                        });
                    }});
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // Shown when the chat logout fails; the user stays logged in and no cache
                        // is cleared.
                        Toast.makeText(getActivity(), "unbind devicetokens failed", Toast.LENGTH_SHORT).show();
                    }});
            }
        });
    }

    private void AliasDelete(){
        // Sequence number 0 is passed to JPush for both the alias and the tag calls.
        JPushInterface.deleteAlias(getActivity(), 0);
    }

    private void TagsDelete(){
        JPushInterface.cleanTags(getActivity(), 0);
    }
    /**
     * Local teardown, in order: hide loading, post a sticky event, broadcast the download-stop
     * action, save then clean DataSet, clear the login cache, mark data for refresh, reset the
     * download flag and go to LoginActivity.
     */
    private void cleanUserCache() {
        hideLoading();
        EventBus.postEventSticky("logout_cleat_hidemsg");

        getActivity().sendBroadcast(new Intent("demo.stop.service.download"));

        // saveData runs before clean, so whatever DataSet holds is written out before it is
        // emptied.
        DataSet.saveData();
        DataSet.clean();

        UserLoginCacheWrapper.INSTANCE.cleanLoginUserCache();
        NeedRefreshDataCache.save(true);
        HasDownloadTaskCache.setFlag(false);
        // Navigates to LoginActivity, with thenFinish() set on the same navigation.
        nav().to(LoginActivity.class).thenFinish().go();
    }

    protected abstract void hideLoading();

    protected abstract void showLoading();
}
