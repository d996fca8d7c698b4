/*
 * Tests the push message list reached from the main menu: unread marks on rows, clearing a mark by
 * opening the message, and the empty and retry views. The list screen is held through an
 * ActivityController, so the test can drive it through pause, stop, restart and resume as if the
 * user returned from the detail. Server data is changed between steps with clear and add.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.pushmessage;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.home.HomeSteps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PushMessageListFragmentTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    /** From the app's start: log in, then the menu's "messages". */
    private static ActivityController<ContainerActivity> openMessages(String user) throws Exception {
        Activity main = AppTestSupport.login(user, "123456");
        main.findViewById(R.id.tv_menu_push).performClick();
        return Robolectric.buildActivity(ContainerActivity.class, AppTestSupport.nextStarted(main)).setup().visible();
    }

    /** Whether the row of the message shows the unread mark. */
    private static boolean unread(Activity list, String title) {
        View row = rowOf(list.getWindow().getDecorView(), title);
        return row.findViewById(R.id.iv_status).getVisibility() == View.VISIBLE;
    }

    /**
     * A row is a view with id ll_root whose title text equals the given one exactly; findView's
     * predicate is tried against views under the given root.
     */
    private static View rowOf(View view, String title) {
        return AppTestSupport.findView(view, v -> v.getId() == R.id.ll_root
                && title.equals(((TextView) v.findViewById(R.id.tv_title)).getText().toString()));
    }

    @Test
    public void readMessageIsNoLongerMarkedUnread() throws Exception {
        ActivityController<ContainerActivity> controller = openMessages("student1");
        Activity list = controller.get();
        HomeSteps.untilShown(list, "学习提醒");
        assertTrue(unread(list, "学习提醒"));
        assertTrue(unread(list, "平台升级通知"));

        HomeSteps.tapText(list, "学习提醒");
        Activity detail = AppTestSupport.launch(AppTestSupport.nextStarted(list));
        HomeSteps.untilShown(detail, "您的必修课程学习进度较慢，请合理安排时间。");
        detail.finish();

        // The full lifecycle pass stands for coming back to the list, which is when it is expected
        // to reload and drop the read mark.
        controller.pause().stop().restart().start().resume();
        // The row is checked for null first, because it may be missing while the list reloads.
        AppTestSupport.waitFor("the read mark", () -> rowOf(list.getWindow().getDecorView(), "学习提醒") != null
                && !unread(list, "学习提醒"));
        // Only the opened message loses its mark; the other stays unread.
        assertTrue(unread(list, "平台升级通知"));
    }

    @Test
    public void noMessageShowsTheEmptyViewAndAFailedLoadTheRetryView() throws Exception {
        // Messages are cleared before login, so the first open finds none and shows the empty
        // text.
        server.get().clear("messages");
        Activity empty = openMessages("newuser").get();
        AppTestSupport.waitFor("the empty view", () -> "当前暂无消息".equals(HomeSteps.emptyText(empty.getWindow().getDecorView())));

        // A message is added and then the server is taken down, so the relaunched list fails on
        // its first load even though there is now data to show.
        server.get().add("messages", message());
        server.get().setDown(true);
        // A copy of the first screen's intent relaunches the same list as a new activity.
        Activity list = AppTestSupport.launch(new android.content.Intent(empty.getIntent()));
        AppTestSupport.waitFor("the retry view", () -> HomeSteps.emptyText(list.getWindow().getDecorView())
                .startsWith(list.getString(R.string.load_fail)));
        server.get().setDown(false);
        list.findViewById(R.id.tv_empty).performClick();
        HomeSteps.untilShown(list, "新学期通知");
        AppTestSupport.waitFor("the list shown", () -> HomeSteps.emptyText(list.getWindow().getDecorView()).isEmpty());
        // The newly added message must start unread.
        assertTrue(unread(list, "新学期通知"));
    }

    /**
     * Builds the message record handed to the server's add; a LinkedHashMap keeps the keys in the
     * order they are put.
     */
    private static java.util.Map<String, Object> message() {
        java.util.Map<String, Object> m = new java.util.LinkedHashMap<>();
        m.put("id", 1201);
        m.put("id_org", 1);
        m.put("title", "新学期通知");
        m.put("content", "新学期课程已开放。");
        m.put("scopeType", "all");
        m.put("userName", "teacher1");
        m.put("toUser", "");
        m.put("publishDate", "2026-11-01 10:00:00");
        m.put("isPushToClient", true);
        return m;
    }
}
