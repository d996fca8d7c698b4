/*
 * Logs in a user with no class, opens the study-card screen from the Learning tab and binds a
 * card, first with a wrong password and then with the right one. After a successful bind, the
 * project chooser lists the card's project. The test also checks the server's access log to ensure
 * the password never appeared as a `cardPwd` query parameter.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCardFragmentTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    /**
     * Fills in the card number and password, then waits 600 ms, the same as the live tests' click
     * gap, before tapping bind. It does not wait for the answer; callers await the toast.
     */
    private static void bind(Activity card, String number, String password) throws Exception {
        ((CustomEditText) card.findViewById(R.id.cet_login_bindcard)).setText(number);
        ((CustomEditText) card.findViewById(R.id.login_bind_cardpassword)).setText(password);
        AppTestSupport.settle(600);
        card.findViewById(R.id.btn_login_useCard).performClick();
    }

    @Test
    public void aStudyCardEnrolsTheUserInItsClass() throws Exception {
        Activity main = LearningFlow.login("newuser").get();
        main.findViewById(R.id.tv_tab_learning).performClick();
        LearningFlow.await("the card button", () -> LearningFlow.text(main, "使用学习卡") != null);
        LearningFlow.click(main, "使用学习卡");
        Activity card = LearningFlow.next(main);

        bind(card, "20260001", "111111");
        // A wrong password gives the refusal toast and leaves the card screen open for another
        // try.
        LearningFlow.await("the refusal", () -> "卡号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(card.isFinishing());

        bind(card, "20260001", "888888");
        // The success toast and the screen finishing are awaited together, since the screen closes
        // after the bind answer.
        LearningFlow.await("the card bound", () -> "学习卡绑定成功".equals(ShadowToast.getTextOfLatestToast()) && card.isFinishing());
        // the card password went in the request body, not in a URL the server logs
        assertFalse(server.get().accessLog().toString().contains("cardPwd="));

        // Reopening the project chooser shows whether the bind enrolled the user.
        LearningFlow.click(main, "选择项目");
        Activity projects = LearningFlow.next(main);
        LearningFlow.await("the card's project", () -> LearningFlow.text(projects, "项目:2026年中小学教师全员培训") != null);
    }
}
