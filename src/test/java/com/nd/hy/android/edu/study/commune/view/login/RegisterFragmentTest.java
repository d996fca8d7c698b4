/*
 * Registers a new account through the register fragment, which the login screen's header button
 * opens inside a ContainerActivity. The happy path reads the SMS code back from the test server
 * and finishes the sign-up. It then checks that the server holds the account, that no password
 * parameter appeared in its access log, and that the new account can log in. The second test walks
 * the checks in order: a malformed number, a taken number, a short password and a wrong code. It
 * shows which of them fail on the device and which need the server's reply. The type and click
 * helpers are shared by both tests.
 */
package com.nd.hy.android.edu.study.commune.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;
import com.nd.hy.android.edu.study.commune.view.widget.TimeButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {

    /**
     * The mobile number both tests use for the new account; the second test checks that its
     * rejected attempts leave this number with no account.
     */
    private static final String MOBILE = "13900000009";

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void userRegistersWithTheSmsCodeAndLogsInWithTheNewAccount() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        click(login.findViewById(R.id.tv_header_right));
        // The login header's right button starts the container activity; launch builds that
        // started intent so the register fragment can be reached.
        ContainerActivity container = AppTestSupport.launch(AppTestSupport.nextStarted(login));
        Fragment shown = container.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(shown instanceof RegisterFragment);
        View root = shown.getView();

        type(root, R.id.register_name_edit, "钱多多");
        type(root, R.id.register_celephone_edit, MOBILE);
        TimeButton send = (TimeButton) root.findViewById(R.id.register_sendbutton);
        click(send);
        // Sending the code starts a countdown on the button, which stays disabled while it runs,
        // so the disabled state marks the countdown as started.
        AppTestSupport.waitFor("the countdown", () -> !send.isEnabled());
        assertEquals("60秒后重新获取", send.getText().toString());

        // The code is read from the test server's record for this number, the same code an SMS
        // would carry.
        type(root, R.id.register_verificationcode_edit, server.get().smsCode(MOBILE));
        type(root, R.id.register_password_cardpassword, "abcd");
        click(root.findViewById(R.id.btn_login_register));
        // A successful registration closes the container, so its finishing state is what the test
        // waits for.
        AppTestSupport.waitFor("the registration", container::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.get().hasAccount(MOBILE));
        // the password hash went in the request body, not in a URL the server logs
        assertFalse(server.get().accessLog().toString().contains("password="));

        Activity main = AppTestSupport.login(MOBILE, "abcd");
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(AuthProvider.INSTANCE.isLogin());
        assertEquals(MOBILE, AuthProvider.INSTANCE.getUserName());
    }

    @Test
    public void registrationRejectsABadMobileATakenMobileAWrongCodeAndAShortPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        click(login.findViewById(R.id.tv_header_right));
        ContainerActivity container = AppTestSupport.launch(AppTestSupport.nextStarted(login));
        View root = container.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();
        TimeButton send = (TimeButton) root.findViewById(R.id.register_sendbutton);

        type(root, R.id.register_celephone_edit, "12800000009");
        click(send);
        // There is no wait here because a malformed number is rejected on the device, so the toast
        // is already set when the click returns.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        type(root, R.id.register_celephone_edit, "13800000001");
        click(send);
        // A well-formed but taken number needs the server's reply; afterwards the send button is
        // still enabled because no countdown started.
        AppTestSupport.waitFor("the server's answer", () -> "该手机号已注册".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(send.isEnabled());

        type(root, R.id.register_name_edit, "钱多多");
        type(root, R.id.register_celephone_edit, MOBILE);
        click(send);
        AppTestSupport.waitFor("the countdown", () -> !send.isEnabled());
        // Appending a digit makes the code wrong, and the three-character password is set so that
        // the local length check fires first.
        type(root, R.id.register_verificationcode_edit, server.get().smsCode(MOBILE) + "0");
        type(root, R.id.register_password_cardpassword, "abc");
        click(root.findViewById(R.id.btn_login_register));
        // The short password is caught on the device without any request, so the wrong code has
        // not been sent yet.
        assertEquals("密码至少4位字符", ShadowToast.getTextOfLatestToast());

        type(root, R.id.register_password_cardpassword, "abcd");
        click(root.findViewById(R.id.btn_login_register));
        // With a valid password length the request goes out and the server rejects the code; the
        // screen stays open and no account is created.
        AppTestSupport.waitFor("the server's answer", () -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(container.isFinishing());
        assertFalse(server.get().hasAccount(MOBILE));
    }

    static void type(View root, int id, String text) {
        ((CustomEditText) root.findViewById(id)).setText(text);
    }

    /** Clicks after the app's fast-click guard has let go of the previous click. */
    static void click(View view) throws Exception {
        AppTestSupport.settle(550);
        view.performClick();
    }
}
