/*
 * Covers the two ways the chat side ends a login: the same account logging in on another device,
 * and the account being removed. In both cases AuthProvider's login is cleared and MainActivity is
 * started with a flag extra. The relaunched MainActivity then shows a dialog fragment tagged
 * login_end, and the tests check its text.
 */
package com.nd.hy.android.edu.study.commune.view.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commune.chat.module.ChatHelper;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;
import com.nd.hy.android.edu.study.commune.view.home.sub.chat.ChatTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatPlugeTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void loginElsewhereEndsThisLoginWithADialog() throws Exception {
        AppTestSupport.login("student1", "123456");
        assertTrue(AuthProvider.INSTANCE.isLogin());

        // the same account logs in on another device
        ChatTestSupport.deviceLogin("student1");
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] next = new Intent[1];
        // Polling getNextStartedActivity takes each started intent off the queue. Intents without
        // the conflict extra are passed over until the flagged one arrives or twenty seconds pass.
        AppTestSupport.waitFor("MainActivity with the conflict", () -> {
            next[0] = shadowOf(app).getNextStartedActivity();
            return next[0] != null && next[0].getBooleanExtra("conflict", false);
        });
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(AuthProvider.INSTANCE.isLogin());
        assertFalse(ChatHelper.getInstance().isLoggedIn());

        MainActivity main = AppTestSupport.launch(next[0]);
        // Gives the relaunched activity time to add its dialog before the lookup by tag below.
        AppTestSupport.settle(100);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("login_end");
        assertTrue(AppTestSupport.visibleText(dialog.getDialog().getWindow().getDecorView()).contains(main.getString(R.string.connect_conflict)));
    }

    @Test
    public void removedAccountEndsTheLoginWithItsOwnDialogLeadingToLogin() throws Exception {
        AppTestSupport.login("student1", "123456");
        // the replacement server never removes an account, so the chat SDK's notice is given as it would come
        ChatHelper.getInstance().getmChatInterface().onCurrentAccountRemoved();
        // The intent is read at once with no wait, so this relies on the callback starting the
        // activity before it returns.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("account_removed", false));
        assertFalse(AuthProvider.INSTANCE.isLogin());

        MainActivity main = AppTestSupport.launch(next);
        AppTestSupport.settle(100);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("login_end");
        String text = AppTestSupport.visibleText(dialog.getDialog().getWindow().getDecorView());
        assertTrue(text, text.contains(main.getString(R.string.em_user_remove)));
        // The dialog's only button has to lead to the login screen, which is checked by the
        // started intent's class name.
        dialog.getDialog().findViewById(R.id.btn).performClick();
        assertEquals("com.nd.hy.android.edu.study.commune.view.login.LoginActivity",
                AppTestSupport.nextStarted(main).getComponent().getClassName());
    }
}
