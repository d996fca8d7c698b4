package com.nd.hy.android.edu.study.commune.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nd.hy.android.commune.chat.module.ChatHelper;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void userLogsInWithChatAndReachesMain() throws Exception {
        Activity main = AppTestSupport.login("student1", "123456");
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(AuthProvider.INSTANCE.isLogin());
        assertEquals("student1", AuthProvider.INSTANCE.getUserName());
        assertTrue(ChatHelper.getInstance().isLoggedIn());
    }
}
