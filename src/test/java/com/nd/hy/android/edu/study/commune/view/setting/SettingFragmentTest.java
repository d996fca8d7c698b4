/*
 * Covers the settings screen for a guest and for a logged-in user. The guest test puts a 2048-byte
 * file under the cache directory and clears the cache through a confirm dialog. It also toggles
 * the mobile-download switch. The other test logs out and has a second account log in and see its
 * own profile. The other settings tests import openSettings and click statically.
 */
package com.nd.hy.android.edu.study.commune.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commune.chat.module.ChatHelper;
import com.nd.hy.android.commune.data.cache.AllowMobileNetDownloadCache;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;
import com.nd.hy.android.edu.study.commune.view.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void guestClearsTheCacheAndAllowsMobileDownloads() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // A file in the cache directory gives a non-zero size before clearing, so the size label
        // has something to drop from.
        File cached = new File(main.getCacheDir(), "pictures/cached.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }

        View settings = openSettings(main).getView();
        TextView size = (TextView) settings.findViewById(R.id.setting_tv_cache_size);
        assertNotEquals("0", size.getText().toString());
        // the rows that need a login stay hidden for a guest
        assertEquals(View.GONE, settings.findViewById(R.id.rl_change_pwd).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.setting_tv_logout).getVisibility());

        click(settings.findViewById(R.id.ll_clear_cache));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.setting_clean_cache_dialog_message),
                ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        confirm.findViewById(R.id.btn_confirm).performClick();
        // the waiting dialog stays up while the files are deleted off the main thread
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Deletion runs off the main thread, so the test waits for the size label to read 0
        // instead of asserting at once.
        AppTestSupport.waitFor("the cache cleaned", () -> "0".equals(size.getText().toString()));

        assertFalse(cached.exists());
        // The done message is a toast with a custom view, so its text is read from that view's
        // tv_title and not with getTextOfLatestToast.
        assertEquals(main.getString(R.string.setting_clean_cache_done),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_title)).getText().toString());

        click(settings.findViewById(R.id.ll_clear_cache));
        // With the cache already empty, a second tap gives the no-need message as a plain toast.
        assertEquals(main.getString(R.string.setting_clean_cache_no_need), ShadowToast.getTextOfLatestToast());

        // the switch is on for "WiFi only"; turning it off allows the mobile network, and back
        assertFalse(AllowMobileNetDownloadCache.isChecked());
        // Each tap flips the stored flag, from false to true and back again.
        settings.findViewById(R.id.sh_allowed_mobile).performClick();
        assertTrue(AllowMobileNetDownloadCache.isChecked());
        settings.findViewById(R.id.sh_allowed_mobile).performClick();
        assertFalse(AllowMobileNetDownloadCache.isChecked());
    }

    @Test
    public void userLogsOutAndTheNextUserSeesTheirOwnInfo() throws Exception {
        Activity main = AppTestSupport.login("student1", "123456");
        Fragment setting = openSettings(main);
        ContainerActivity container = (ContainerActivity) setting.getActivity();
        View logout = setting.getView().findViewById(R.id.setting_tv_logout);
        // For a logged-in user the logout and change-password rows are visible, unlike for the
        // guest.
        assertEquals(View.VISIBLE, logout.getVisibility());
        assertEquals(View.VISIBLE, setting.getView().findViewById(R.id.rl_change_pwd).getVisibility());

        click(logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Confirming logout starts LoginActivity, finishes the container and ends both the app
        // session and the chat session.
        Intent next = AppTestSupport.nextStarted(container);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(container.isFinishing());
        assertFalse(AuthProvider.INSTANCE.isLogin());
        assertFalse(ChatHelper.getInstance().isLoggedIn());

        // another user logs in next and sees their own info, not the last user's
        // the login click must come after the fast-click guard let go of the last click
        AppTestSupport.settle(550);
        Activity next2 = AppTestSupport.login("student2", "123456");
        assertEquals("student2", AuthProvider.INSTANCE.getUserName());
        assertTrue(ChatHelper.getInstance().isLoggedIn());
        // The personal page must show the second account's name and screen name from the server,
        // not values left over from student1.
        click(next2.findViewById(R.id.tv_menu_personal));
        ContainerActivity personal = AppTestSupport.launch(shadowOf(next2).getNextStartedActivity());
        View info = personal.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();
        assertEquals("student2", ((TextView) info.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("李华", ((TextView) info.findViewById(R.id.tv_screen_name)).getText().toString());
    }

    /** Opens the settings from MainActivity's menu and returns the fragment shown. */
    static Fragment openSettings(Activity main) throws Exception {
        // click waits out the fast-click guard before the menu tap. The started intent is then
        // built into a ContainerActivity whose container must hold a SettingFragment, or the
        // calling test fails here.
        click(main.findViewById(R.id.tv_menu_setting));
        ContainerActivity container = AppTestSupport.launch(shadowOf(main).getNextStartedActivity());
        Fragment shown = container.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(shown instanceof SettingFragment);
        return shown;
    }

    /** Clicks after the app's fast-click guard has let go of the previous click. */
    static void click(View view) throws Exception {
        AppTestSupport.settle(550);
        view.performClick();
    }
}
