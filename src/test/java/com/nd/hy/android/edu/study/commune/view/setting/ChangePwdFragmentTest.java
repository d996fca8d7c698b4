/*
 * Walks a logged-in user through changing the password from the settings screen. The header submit
 * button turns on only once both fields hold text. A wrong old password is refused by the server,
 * and a right one logs the user out to the login screen. Logging in again with the new password
 * shows that the server stored it.
 */
package com.nd.hy.android.edu.study.commune.view.setting;

import static com.nd.hy.android.edu.study.commune.view.setting.SettingFragmentTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.View;

import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;
import com.nd.hy.android.edu.study.commune.view.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdFragmentTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void userChangesThePasswordAndIsLoggedOut() throws Exception {
        Activity main = AppTestSupport.login("student1", "123456");
        Fragment setting = SettingFragmentTest.openSettings(main);
        click(setting.getView().findViewById(R.id.setting_tv_change_pwd));
        ContainerActivity container = AppTestSupport.launch(AppTestSupport.nextStarted(setting.getActivity()));
        Fragment shown = container.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(shown instanceof ChangePwdFragment);
        View root = shown.getView();
        View submit = root.findViewById(R.id.tv_header_right);
        // Both password fields start empty, so the header submit is off.
        assertFalse(submit.isEnabled());

        ((CustomEditText) root.findViewById(R.id.cet_old_pwd)).setText("000000");
        ((CustomEditText) root.findViewById(R.id.cet_new_pwd)).setText("654321");
        assertTrue(submit.isEnabled());
        // shown passwords are still text fields, so the keyboard keeps typing into them
        click(root.findViewById(R.id.btn_show_pass));
        // Masking with TYPE_MASK_CLASS keeps only the class bits, so the check holds whatever
        // variation flags the field carries.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((CustomEditText) root.findViewById(R.id.cet_new_pwd)).getEditText().getInputType() & InputType.TYPE_MASK_CLASS);
        // This pause, added to click's own 550, places the submit well after the show-password
        // tap.
        AppTestSupport.settle(550);
        click(submit);
        // The refusal arrives as a toast after a request, and the user stays logged in.
        AppTestSupport.waitFor("the wrong-password message", () -> "原密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(AuthProvider.INSTANCE.isLogin());

        ((CustomEditText) root.findViewById(R.id.cet_old_pwd)).setText("123456");
        click(submit);
        // A correct old password ends the session and makes the container start LoginActivity.
        Intent next = AppTestSupport.nextStarted(container);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AuthProvider.INSTANCE.isLogin());

        // the login click must come after the fast-click guard let go of the last click
        AppTestSupport.settle(550);
        Activity again = AppTestSupport.login("student1", "654321");
        assertEquals(MainActivity.class, again.getClass());
    }
}
