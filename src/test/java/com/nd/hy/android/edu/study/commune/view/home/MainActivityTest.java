/*
 * Drives the app's launch flow and main screen under Robolectric, with the server that the
 * AppTestSupport.Server rule provides for each test. Each test builds the splash or main activity
 * directly, reads the intent that activity started, and launches that intent through
 * AppTestSupport to follow the app screen by screen. The tests cover the guest start and tab
 * switching, keeping or ending a stored login depending on the chat session, a chat notification
 * passed from splash to main to chat, recreation, the login and project gates of the menu, and the
 * fragment and header a ContainerActivity shows for given arguments. Login and chat state are read
 * straight from the AuthProvider and ChatHelper singletons.
 */
package com.nd.hy.android.edu.study.commune.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.commune.chat.module.ChatHelper;
import com.nd.hy.android.commune.chat.module.ui.ChatActivity;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.SplashActivity;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.dialog.MyConfirmDialog;
import com.nd.hy.android.edu.study.commune.view.home.sub.TheoryFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.project.MineProjectFragment;
import com.nd.hy.android.edu.study.commune.view.talk.TalkFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit applies the rule around every test method, so each test runs against the server it
     * provides.
     */
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void splashOpensMainAsGuestAndTabsSwitch() throws Exception {
        // setup() runs create, start and resume, so the splash has already started its next screen
        // when get() returns.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The intent the splash started must name MainActivity, and the splash must be finishing,
        // so it hands over to main and leaves the back stack.
        Intent next = AppTestSupport.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = AppTestSupport.launch(next);
        // Tab fragments are found by the tag "tab" plus the tab index: tab0 is the theory tab and
        // tab3 the talk tab, as the instanceof checks confirm.
        Fragment theory = main.getSupportFragmentManager().findFragmentByTag("tab0");
        assertTrue(theory instanceof TheoryFragment);
        assertTrue(theory.isVisible());

        main.findViewById(R.id.tv_tab_talk).performClick();
        // Gives the click's tab switch 200 ms to take effect before visibility is read.
        AppTestSupport.settle(200);
        Fragment talk = main.getSupportFragmentManager().findFragmentByTag("tab3");
        assertTrue(talk instanceof TalkFragment);
        assertTrue(talk.isVisible());
        // The old tab must no longer be visible, so only one tab shows at a time.
        assertFalse(theory.isVisible());
        assertTrue(main.findViewById(R.id.tv_tab_talk).isSelected());
    }

    @Test
    public void splashKeepsALoggedInUserOnTheNextStart() throws Exception {
        // A guest start also lands on MainActivity, so the AuthProvider state, not the target
        // screen, is what tells this start from a guest start.
        AppTestSupport.login("student1", "123456");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = AppTestSupport.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AuthProvider.INSTANCE.isLogin());
        assertEquals("student1", AuthProvider.INSTANCE.getUserName());

        // without a chat session the splash ends the app's login too
        ChatHelper.getInstance().logout(true, null);
        // The chat logout completes asynchronously, so the test waits for isLoggedIn to turn false
        // before running the splash again.
        AppTestSupport.waitFor("chat logout", () -> !ChatHelper.getInstance().isLoggedIn());
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The started intent is read only to let the splash finish its start; its target is not
        // checked here.
        AppTestSupport.nextStarted(splash);
        assertFalse(AuthProvider.INSTANCE.isLogin());
    }

    @Test
    public void chatNotificationOpensThatChatThroughSplashAndMain() throws Exception {
        // chatType and userId ride on the splash intent as a notification would carry them, and
        // the same two values must reach the ChatActivity intent.
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("chatType", 1).putExtra("userId", "student2");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, notification).setup().get();
        MainActivity main = AppTestSupport.launch(AppTestSupport.nextStarted(splash));
        // Main starts the chat by itself once launched, so main's own next started activity is the
        // chat.
        Intent chat = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(1, chat.getIntExtra("chatType", 0));
        assertEquals("student2", chat.getStringExtra("userId"));
    }

    @Test
    public void recreatedMainShowsOneTabAndDoesNotReopenTheChat() throws Exception {
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("chatType", 1).putExtra("userId", "student2");
        // Building MainActivity directly with the extras skips the splash, and the chat opens on
        // this first creation.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, notice).setup();
        assertEquals(ChatActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        controller.get().findViewById(R.id.tv_tab_talk).performClick();
        AppTestSupport.settle(200);

        // recreate() destroys and rebuilds the activity with saved state, as a configuration
        // change would. The asserts then require that the chat is not started again, and that tab0
        // is visible once more even though tab3 was selected before.
        MainActivity main = controller.recreate().get();
        AppTestSupport.settle(200);
        assertNull(org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0").isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("tab3").isVisible());
    }

    @Test
    public void menuAsksAGuestToLogInAndNoticesForAProjectFirst() throws Exception {
        // A main activity with no login: the personal menu entry must show the confirm dialog and
        // start no activity.
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        guest.findViewById(R.id.tv_menu_personal).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MyConfirmDialog && dialog.isShowing());
        assertNull(org.robolectric.Shadows.shadowOf(guest).getNextStartedActivity());

        // After login, with no current project, the plan entry shows the toast and opens the
        // project list. HomeSteps.shown reads the fragment in fl_container of the launched
        // container.
        Activity main = AppTestSupport.login("student1", "123456");
        main.findViewById(R.id.tv_menu_plan).performClick();
        assertEquals("请先选择项目", ShadowToast.getTextOfLatestToast());
        assertTrue(HomeSteps.shown(AppTestSupport.launch(AppTestSupport.nextStarted(main))) instanceof MineProjectFragment);
    }

    @Test
    public void containerShowsTheTaggedFragmentWithItsArguments() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle args = new Bundle();
        // Value 1 must produce the mine_plan header title; further down, value 0 must produce the
        // mine_notice title.
        args.putInt("notice_or_plan_tpye", 1);
        // start records an intent on main, read back from main's shadow; launching it creates the
        // container that shows the tagged fragment.
        ContainerActivity.start(main, MenuFragmentTag.NoticeAndPlanFragment, args);
        ContainerActivity container = AppTestSupport.launch(org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());
        Fragment shown = container.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertEquals("NoticeAndPlanFragment", shown.getClass().getSimpleName());
        assertEquals(container.getString(R.string.mine_plan),
                ((com.nd.hy.android.commons.ui.SimpleHeader) shown.getView().findViewById(R.id.frg_header)).getCenterView().getText().toString());

        // A fresh Bundle keeps the second start apart from the arguments given to the first
        // container.
        args = new Bundle();
        args.putInt("notice_or_plan_tpye", 0);
        ContainerActivity.start(main, MenuFragmentTag.NoticeAndPlanFragment, args);
        container = AppTestSupport.launch(org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());
        shown = container.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertEquals(container.getString(R.string.mine_notice),
                ((com.nd.hy.android.commons.ui.SimpleHeader) shown.getView().findViewById(R.id.frg_header)).getCenterView().getText().toString());
    }
}
