/*
 * Drives the login screen end to end against the test server that the AppTestSupport.Server rule
 * runs for each test. One test logs a known account in through AppTestSupport.login and checks
 * that both the app session and the chat session are up. The other submits two bad credential
 * pairs on a single LoginActivity and checks the toast for each, and that nothing was logged in or
 * started.
 */
package com.nd.hy.android.edu.study.commune.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.android.commune.chat.module.ChatHelper;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void userLogsInWithChatAndReachesMain() throws Exception {
        Activity main = AppTestSupport.login("student1", "123456");
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(AuthProvider.INSTANCE.isLogin());
        assertEquals("student1", AuthProvider.INSTANCE.getUserName());
        assertTrue(ChatHelper.getInstance().isLoggedIn());
        // the chat shows one's own screen name, not the account name
        assertEquals("张明", ChatHelper.getInstance().getUserProfileManager().getCurrentUserNick());
    }

    @Test
    public void wrongPasswordOrUnknownAccountShowsTheMessageAndStays() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();

        submit(login, "student1", "654321");
        // The message comes back from a request, so the test waits for the toast instead of
        // asserting right after the click.
        AppTestSupport.waitFor("the wrong-password message", () -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.login_fail_and_retry, "用户名或密码错误"),
                ShadowToast.getTextOfLatestToast());
        // After a failed attempt the login button is enabled again, so a second try can be made on
        // the same screen.
        assertTrue(login.findViewById(R.id.btn_login_login).isEnabled());

        // Clearing the recorded toast makes the next wait see only the answer to the second
        // attempt, not the first message still on record.
        ShadowToast.reset();
        submit(login, "nobody", "123456");
        AppTestSupport.waitFor("the unknown-account message", () -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.username_not_exist), ShadowToast.getTextOfLatestToast());

        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(AuthProvider.INSTANCE.isLogin());
        assertFalse(ChatHelper.getInstance().isLoggedIn());
    }

    private static void submit(LoginActivity login, String account, String password) throws Exception {
        ((CustomEditText) login.findViewById(R.id.cet_login_idcard)).setText(account);
        ((CustomEditText) login.findViewById(R.id.cet_login_password)).setText(password);
        // This pause is longer than the 550 that the other tests' click helpers wait, so the app's
        // fast-click guard has let go before the button is pressed.
        AppTestSupport.settle(600);
        login.findViewById(R.id.btn_login_login).performClick();
    }
}
