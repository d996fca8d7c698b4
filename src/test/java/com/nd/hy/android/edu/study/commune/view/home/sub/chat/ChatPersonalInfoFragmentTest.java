package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.await;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.awaitRow;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.click;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.clickGuardPassed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatPersonalInfoFragmentTest {

    @Before
    public void setUp() throws Exception {
        clickGuardPassed();
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopServer();
        clickGuardPassed();
    }

    @Test
    public void avatarOfATalkOpensItsAuthorsProfile() throws Exception {
        final MainActivity main = (MainActivity) AppTestSupport.login("student1", "123456");
        main.findViewById(R.id.tv_tab_talk).performClick();
        await("the talk tab", () -> main.getSupportFragmentManager().findFragmentByTag("tab3") != null
                && main.getSupportFragmentManager().findFragmentByTag("tab3").getView() != null);
        RecyclerView talks = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.rv_content);
        click(awaitRow(talks, "下周二晚上有直播课").findViewById(R.id.iv_user_avatar));

        ContainerActivity profile = AppTestSupport.launch(AppTestSupport.nextStarted(main));
        Fragment shown = profile.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(shown instanceof ChatPersonalInfoFragment);
        final TextView screenName = (TextView) profile.findViewById(R.id.tv_screen_name);
        await("the profile", () -> "王老师".equals(screenName.getText().toString()));
        assertEquals("teacher1", ((TextView) profile.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.GONE, profile.findViewById(R.id.vg_empty_container).getVisibility());
        // teacher1 is a buddy of student1: a chat can be started, the buddy removed
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btn_send).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.btn_add).getVisibility());
    }
}
