package com.nd.hy.android.edu.study.commune.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import com.nd.hy.android.edu.study.commune.view.home.sub.TheoryFragment;
import com.nd.hy.android.edu.study.commune.view.talk.TalkFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void splashOpensMainAsGuestAndTabsSwitch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = AppTestSupport.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = AppTestSupport.launch(next);
        Fragment theory = main.getSupportFragmentManager().findFragmentByTag("tab0");
        assertTrue(theory instanceof TheoryFragment);
        assertTrue(theory.isVisible());

        main.findViewById(R.id.tv_tab_talk).performClick();
        AppTestSupport.settle(200);
        Fragment talk = main.getSupportFragmentManager().findFragmentByTag("tab3");
        assertTrue(talk instanceof TalkFragment);
        assertTrue(talk.isVisible());
        assertFalse(theory.isVisible());
        assertTrue(main.findViewById(R.id.tv_tab_talk).isSelected());
    }

    @Test
    public void splashKeepsALoggedInUserOnTheNextStart() throws Exception {
        AppTestSupport.login("student1", "123456");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = AppTestSupport.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AuthProvider.INSTANCE.isLogin());
        assertEquals("student1", AuthProvider.INSTANCE.getUserName());

        // without a chat session the splash ends the app's login too
        ChatHelper.getInstance().logout(true, null);
        AppTestSupport.waitFor("chat logout", () -> !ChatHelper.getInstance().isLoggedIn());
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestSupport.nextStarted(splash);
        assertFalse(AuthProvider.INSTANCE.isLogin());
    }

    @Test
    public void chatNotificationOpensThatChatThroughSplashAndMain() throws Exception {
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("chatType", 1).putExtra("userId", "student2");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, notification).setup().get();
        MainActivity main = AppTestSupport.launch(AppTestSupport.nextStarted(splash));
        Intent chat = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(1, chat.getIntExtra("chatType", 0));
        assertEquals("student2", chat.getStringExtra("userId"));
    }

    @Test
    public void containerShowsTheTaggedFragmentWithItsArguments() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_menu_plan).performClick();
        Intent started = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        ContainerActivity container = AppTestSupport.launch(started);
        Fragment shown = container.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertEquals("NoticeAndPlanFragment", shown.getClass().getSimpleName());
        assertEquals(container.getString(R.string.mine_plan),
                ((com.nd.hy.android.commons.ui.SimpleHeader) shown.getView().findViewById(R.id.frg_header)).getCenterView().getText().toString());

        Bundle args = new Bundle();
        args.putInt("notice_or_plan_tpye", 0);
        ContainerActivity.start(main, MenuFragmentTag.NoticeAndPlanFragment, args);
        container = AppTestSupport.launch(org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());
        shown = container.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertEquals(container.getString(R.string.mine_notice),
                ((com.nd.hy.android.commons.ui.SimpleHeader) shown.getView().findViewById(R.id.frg_header)).getCenterView().getText().toString());
    }
}
