/*
 * Login screen tests against the fake server rule. One test shows that a wrong password is refused
 * with a toast, leaves the user logged out and opens nothing, while the right one starts
 * MainActivity and records the account in AuthProvider. The other shows that an unknown account
 * and an unreachable server give different messages.
 */
package com.nd.hy.android.commune.data.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;
import com.nd.hy.android.edu.study.commune.view.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void loginTakesTheRightPasswordOnly() throws Exception {
        // setup runs create, start and resume, and visible attaches the window so that clicks
        // reach the views.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        ((CustomEditText) login.findViewById(R.id.cet_login_idcard)).setText("student2");
        ((CustomEditText) login.findViewById(R.id.cet_login_password)).setText("654321");
        login.findViewById(R.id.btn_login_login).performClick();
        // Waits for any toast, since the refusal arrives asynchronously.
        AppTestSupport.waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("用户名或密码错误"));
        // No started activity means the screen did not move on.
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
        assertFalse(AuthProvider.INSTANCE.isLogin());

        // Waits 600 ms before the second attempt, as tryLogin also does.
        AppTestSupport.settle(600);
        ((CustomEditText) login.findViewById(R.id.cet_login_password)).setText("123456");
        login.findViewById(R.id.btn_login_login).performClick();
        // The right password starts MainActivity.
        assertEquals(MainActivity.class.getName(), AppTestSupport.nextStarted(login).getComponent().getClassName());
        assertTrue(AuthProvider.INSTANCE.isLogin());
        assertEquals("student2", AuthProvider.INSTANCE.getUserName());
    }

    private static void tryLogin(LoginActivity login, String account, String password) throws Exception {
        AppTestSupport.settle(600);
        // Clearing the toasts makes the wait below see only this attempt's toast, not an earlier
        // one.
        ShadowToast.reset();
        ((CustomEditText) login.findViewById(R.id.cet_login_idcard)).setText(account);
        ((CustomEditText) login.findViewById(R.id.cet_login_password)).setText(password);
        login.findViewById(R.id.btn_login_login).performClick();
        AppTestSupport.waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void refusedLoginSaysWhetherTheAccountOrTheNetworkFailed() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        tryLogin(login, "nobody", "123456");
        // An unknown account gets the no-such-user message.
        assertEquals(login.getString(R.string.username_not_exist), ShadowToast.getTextOfLatestToast());

        // With the server gone, valid credentials give the network-error message instead.
        AppTestSupport.stopServer();
        tryLogin(login, "student1", "123456");
        assertEquals(login.getString(R.string.net_err_hint), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
        assertFalse(AuthProvider.INSTANCE.isLogin());
    }
}
