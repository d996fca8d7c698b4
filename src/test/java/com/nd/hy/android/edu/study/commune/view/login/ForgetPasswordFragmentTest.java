/*
 * Covers password reset from the login screen. The user enters a mobile number and requests an SMS
 * code, whose value is read back from the server. The code and a new password are submitted, and
 * the test then logs in with that password. A second test runs the same path with bad input at
 * each step and checks the toast the app shows for each case.
 */
package com.nd.hy.android.edu.study.commune.view.login;

import static com.nd.hy.android.edu.study.commune.view.login.RegisterFragmentTest.click;
import static com.nd.hy.android.edu.study.commune.view.login.RegisterFragmentTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordFragmentTest {

    /**
     * Used both as the number typed in and as the key for reading its SMS code from the server.
     */
    private static final String MOBILE = "13800000002";

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void userResetsAForgottenPasswordAndLogsInWithIt() throws Exception {
        // The login screen is built directly, with no prior login, which is where the
        // forget-password link lives.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        click(login.findViewById(R.id.forget_password));
        ContainerActivity container = AppTestSupport.launch(AppTestSupport.nextStarted(login));
        // The forget-password screen is a ContainerActivity that hosts ForgetPasswordFragment in
        // fl_container; its view is the root used for typing and clicking.
        Fragment shown = container.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(shown instanceof ForgetPasswordFragment);
        View root = shown.getView();

        type(root, R.id.celephone_edit, MOBILE);
        click(root.findViewById(R.id.sendbutton));
        // The code is sent asynchronously, so the test waits until the server has recorded one for
        // this number before reading it.
        AppTestSupport.waitFor("the SMS code", () -> server.get().smsCode(MOBILE) != null);
        type(root, R.id.Verificationcode_edit, server.get().smsCode(MOBILE));
        click(root.findViewById(R.id.next_button));
        Intent next = AppTestSupport.nextStarted(container);
        // The next screen is started with the verified number in the "tele" extra.
        assertEquals(MOBILE, next.getStringExtra("tele"));

        updatePasswordActivity update = AppTestSupport.launch(next);
        type(update.getWindow().getDecorView(), R.id.update_password_login, "abcd12");
        type(update.getWindow().getDecorView(), R.id.update_password_cardpassword, "abcd12");
        click(update.findViewById(R.id.update_password_useCard));
        Intent back = AppTestSupport.nextStarted(update);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // Resetting the password both starts the login screen and finishes the update screen.
        assertTrue(update.isFinishing());
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        // the new password went in the request body, not in a URL the server logs
        assertFalse(server.get().accessLog().toString().contains("newPwd="));

        // A login with the new password must reach MainActivity as the account behind this number.
        Activity main = AppTestSupport.login("student2", "abcd12");
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("student2", AuthProvider.INSTANCE.getUserName());
    }

    @Test
    public void resetRejectsAnUnknownMobileAWrongCodeAndUnequalPasswords() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        click(login.findViewById(R.id.forget_password));
        ContainerActivity container = AppTestSupport.launch(AppTestSupport.nextStarted(login));
        View root = container.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();

        type(root, R.id.celephone_edit, "13900000009");
        click(root.findViewById(R.id.sendbutton));
        // String.valueOf turns a missing toast into the text "null", so the comparison stays false
        // without throwing until the server's answer shows.
        AppTestSupport.waitFor("the server's answer", () -> "该手机号尚未注册".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        type(root, R.id.celephone_edit, MOBILE);
        click(root.findViewById(R.id.sendbutton));
        AppTestSupport.waitFor("the SMS code", () -> server.get().smsCode(MOBILE) != null);
        // Appending a digit makes a wrong code while the right one stays stored for the retry
        // below.
        type(root, R.id.Verificationcode_edit, server.get().smsCode(MOBILE) + "0");
        click(root.findViewById(R.id.next_button));
        AppTestSupport.waitFor("the server's answer", () -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // The correct code is then accepted on the same screen, showing that a wrong attempt does
        // not block it.
        type(root, R.id.Verificationcode_edit, server.get().smsCode(MOBILE));
        click(root.findViewById(R.id.next_button));
        updatePasswordActivity update = AppTestSupport.launch(AppTestSupport.nextStarted(container));
        View form = update.getWindow().getDecorView();
        type(form, R.id.update_password_login, "abcd12");
        // The two passwords differ only in their last character, which must be rejected with the
        // mismatch toast.
        type(form, R.id.update_password_cardpassword, "abcd13");
        click(update.findViewById(R.id.update_password_useCard));
        assertEquals("新密码和确认密码必须相同", ShadowToast.getTextOfLatestToast());
        // Equal passwords of three characters must be rejected with the minimum length toast.
        type(form, R.id.update_password_login, "abc");
        type(form, R.id.update_password_cardpassword, "abc");
        click(update.findViewById(R.id.update_password_useCard));
        assertEquals("密码至少四位字符", ShadowToast.getTextOfLatestToast());
        // After both rejections the update screen must stay open.
        assertFalse(update.isFinishing());
    }
}
