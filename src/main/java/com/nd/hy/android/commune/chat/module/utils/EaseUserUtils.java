/*
 * Fills chat avatar and name views for a user name. Cached profiles come from the EaseUI user
 * profile provider. When a profile has no fetched nick yet, the views first get the default avatar
 * and the raw name. getUsetAvatar then loads the user from UserManager in the background, writes
 * the photo and screen name back into the profile object, updates the views and posts
 * "refresh_contact_by_nick". setUserAvatarAndNick and the SimpleDraweeView form of setUserAvatar
 * do nothing unless AuthProvider reports a login.
 */
package com.nd.hy.android.commune.chat.module.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.commune.chat.module.R;
import com.nd.hy.android.commune.chat.module.controller.EaseUI;
import com.nd.hy.android.commune.chat.module.domain.EaseUser;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.model.SimpleUser;
import com.nd.hy.android.commune.data.model.User;
import com.nd.hy.android.commune.data.service.impl.UserManager;
import com.nd.hy.android.commune.data.utils.StringUtil;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

public class EaseUserUtils {

    /**
     * Read once, when the class is first loaded; every lookup goes through this captured provider.
     */
    static EaseUI.EaseUserProfileProvider userProvider = EaseUI.getInstance().getUserProfileProvider();

    /**
     * 根据user id获取用户信息
     *
     * @param username
     * @return
     */
    public static EaseUser getUserInfo(String username) {
        // Returns null when no provider was registered, so every caller must handle a null user.
        if (userProvider != null)
            return userProvider.getUser(username);

        return null;
    }

    /**
     * 仅尝试把头像解析为资源id，不加载图片
     *
     * @param context
     * @param username
     * @param imageView
     */
    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        EaseUser user = getUserInfo(username);
        if (user != null && user.getAvatar() != null) {
            try {
                Integer.parseInt(user.getAvatar());
            } catch (Exception e) {
            }
        }
    }

    public static SimpleUser getCurUser(String userName) {
        // The criteria supplies the where clause and bound parameters matching userName;
        // executeSingle returns the first matching SimpleUser or null.
        ProviderCriteria findCriteria = new ProviderCriteria("userName", userName);
        return new Select().from(SimpleUser.class)
                .where(findCriteria.getWhereClause(), (Object[]) findCriteria.getWhereParams())
                .executeSingle();
    }

    /**
     * 跟新聊天窗口的 头像和昵称
     *
     * @param context
     * @param username
     * @param imageView
     * @param textView
     */
    public static void setUserAvatarAndNick(Context context, String username, SimpleDraweeView imageView, TextView textView) {
        // When not logged in, both views are left unchanged.
        boolean login = AuthProvider.INSTANCE.isLogin();
        if (login) {
        EaseUser user = getUserInfo(username);
        // When isGetNick is true, no remote request is made. A blank avatar leaves the image as it
        // was, and a blank nick falls back to the stored username.
        if (user != null && user.isGetNick()) {
            //如果nick获取成功，则使用nick覆盖掉username
                if (!StringUtil.isBlank(user.getAvatar())) {
                    imageView.setImageURI(Uri.parse(user.getAvatar()));
                }
                if (!StringUtil.isBlank(user.getNick())) {
                    textView.setText(user.getNick());
                } else {
                    textView.setText(user.getUsername());
                }
        } else {
                // The placeholder avatar and the raw user name are shown at once, so the row is
                // filled even if the background fetch fails or never returns.
                FrescoUtils.loadResPic(context, imageView, R.drawable.ease_default_avatar);
                textView.setText(username);
            if (user != null && user.getUsername() != null) {
                    try {
                        // Starts an asynchronous load whose result later replaces the placeholder;
                        // errors thrown while starting it are only logged.
                        getUsetAvatar(context, user, imageView, textView);
                    } catch (Exception e) {
                        Ln.e(e);
                    }
            } else {
                    textView.setText(username);
                    FrescoUtils.loadResPic(context, imageView, R.drawable.ease_default_avatar);
                }
            }
        }
    }

    /**
     * 刷新聊天列表的头像，没有昵称的时候去获取
     *
     * @param context
     * @param username
     * @param imageView
     */
    public static void setUserAvatar(Context context, String username, SimpleDraweeView imageView) {
        boolean login = AuthProvider.INSTANCE.isLogin();
        if (login) {
            EaseUser user = getUserInfo(username);
            if (user != null && user.isGetNick()) {
                if (!StringUtil.isBlank(user.getAvatar())) {
                    imageView.setImageURI(Uri.parse(user.getAvatar()));
                }
            } else {
                FrescoUtils.loadResPic(context, imageView, R.drawable.ease_default_avatar);
                if (user != null && user.getUsername() != null) {
                    try {
                        // No text view is passed, so the background result updates only the
                        // avatar.
                        getUsetAvatar(context, user, imageView, null);
                    } catch (Exception e) {
                        Ln.e(e);
                    }
                } else {
                    FrescoUtils.loadResPic(context, imageView, R.drawable.ease_default_avatar);
                }
            }
        }
    }

    /**
     * 获取用户的 头像和昵称
     *
     * @param context
     * @param user
     * @param imageView
     * @param textView
     */
    public static void getUsetAvatar(final Context context, final EaseUser user, final SimpleDraweeView imageView, final TextView textView) {
        new SafeAsyncTask<User>() {
            @Override
            public User call() throws Exception {
                User temp = null;
                try {
                    UserManager userManager = new UserManager();
                    // Any failure here is logged and becomes a null result, which onSuccess
                    // ignores.
                    temp = userManager.getUserInfoNoObservable(user.getUsername(), null, null);
                } catch (Exception e) {
                    Ln.e(e);
                }
                return temp;
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {

            }

            @Override
            protected void onSuccess(final User suser) throws Exception {
                // A null image view also skips the text update and the event, so callers must pass
                // one.
                if (suser != null && imageView != null) {
                    // Writes into the same EaseUser object the caller got from the provider, so
                    // later reads of that object see the fetched photo and name.
                    user.setAvatar(suser.getAccountPhotoUrl());
                    user.setNick(suser.getScreenName());
                    if (!StringUtil.isBlank(suser.getAccountPhotoUrl())) {
                        imageView.setImageURI(Uri.parse(suser.getAccountPhotoUrl()));
                    }
                    if (textView != null) {
                        if (!StringUtil.isBlank(user.getNick())) {
                            textView.setText(user.getNick());
                        } else {
                            textView.setText(user.getUsername());
                        }
                    }

                    // Posted after each successful fetch, so receivers of
                    // "refresh_contact_by_nick" learn that a profile changed.
                    EventBus.postEvent("refresh_contact_by_nick");
                }
            }
        }.execute();
    }

    /**
     * @param username
     * @param textView
     */
    public static void setUserNick(String username, TextView textView) {
        if (textView != null) {
            EaseUser user = getUserInfo(username);
            // Falls back to the user name only when the nick is null; an empty nick is shown as it
            // is.
            if (user != null && user.getNick() != null) {
                textView.setText(user.getNick());
            } else {
                textView.setText(username);
            }
        }
    }

}
