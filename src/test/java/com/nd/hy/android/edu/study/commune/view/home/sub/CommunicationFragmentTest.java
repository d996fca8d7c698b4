/*
 * Drives the app under Robolectric, against the test server from AppTestSupport.Server, to check
 * the communication tab in both login states. As a guest, the tab shows the no-login block, the
 * header's right view is invisible, and tapping the login-now text starts LoginActivity. After
 * logging in as student1, the logged-in block shows the three chat tab titles in resource order,
 * and the header's right view opens LocationSearchFragment inside a ContainerActivity. The private
 * helpers tap the bottom tab, wait, and return the view of the fragment tagged "tab2".
 */
package com.nd.hy.android.edu.study.commune.view.home.sub;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.SplashActivity;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.home.sub.chat.ChatTestSupport;
import com.nd.hy.android.edu.study.commune.view.home.sub.chat.LocationSearchFragment;
import com.nd.hy.android.edu.study.commune.view.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommunicationFragmentTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void guestSeesTheLoginBlockAndUserSeesThreeTabsAndSearch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No login has happened yet in this test, so the main screen that the splash starts is
        // expected to show the guest layout.
        Activity main = AppTestSupport.launch(AppTestSupport.nextStarted(splash));
        View page = communication(main);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_no_login).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_login).getVisibility());
        assertEquals(View.INVISIBLE, ((SimpleHeader) page.findViewById(R.id.simple_header)).getRightView().getVisibility());
        ChatTestSupport.pace();
        page.findViewById(R.id.tv_login_now).performClick();
        assertEquals(LoginActivity.class.getName(), AppTestSupport.nextStarted(main).getComponent().getClassName());

        ChatTestSupport.pace();
        // login returns a new main activity, so the page is looked up again; the old view belongs
        // to the activity shown before the login.
        main = AppTestSupport.login("student1", "123456");
        page = communication(main);
        assertEquals(View.GONE, page.findViewById(R.id.ll_no_login).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_login).getVisibility());
        String[] titles = main.getResources().getStringArray(R.array.chat_tabs);
        // The expected string is built with a newline after each title, so three titles give
        // "a\nb\nc\n"; an extra tab or a different order fails the match.
        assertEquals(titles[0] + "\n" + titles[1] + "\n" + titles[2] + "\n", AppTestSupport.visibleText(page.findViewById(R.id.sl_tab)));
        ChatTestSupport.pace();
        ((SimpleHeader) page.findViewById(R.id.simple_header)).getRightView().performClick();
        Intent search = AppTestSupport.nextStarted(main);
        ContainerActivity container = AppTestSupport.launch(search);
        Fragment shown = container.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertEquals(LocationSearchFragment.class, shown.getClass());
    }

    private static View page(Activity main) {
        // "tab2" is the tag under which the main activity's fragment manager holds the
        // communication fragment.
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("tab2").getView();
    }

    private static View communication(Activity main) throws Exception {
        main.findViewById(R.id.tv_tab_communication).performClick();
        // Gives the tab switch 200 ms to run before the fragment is looked up by its tag.
        AppTestSupport.settle(200);
        return page(main);
    }
}
