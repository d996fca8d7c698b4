/*
 * Checks that notices and study plans of the current project open into a detail screen whose web
 * view shows the item's body. It also checks the list's empty view for a project with no plan, and
 * the retry view when the server is down. Project selection happens at login through HomeSteps, so
 * the content depends on which project is passed.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.plan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.home.HomeSteps;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeAndPlanFragmentTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    /**
     * Returns the HTML last loaded with loadDataWithBaseURL, or an empty string before any load,
     * so the contains check inside waitFor never hits a null.
     */
    private static String page(Activity detail) {
        WebView web = (WebView) detail.findViewById(R.id.webview);
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Shared path for one item: wait for the title in the list, tap it, launch the started detail,
     * require a NoticePlanDetailFragment, then wait for the body text in the web view and check
     * that the title is shown too.
     */
    private static void opensDetail(Activity list, String title, String text) throws Exception {
        HomeSteps.untilShown(list, title);
        HomeSteps.tapText(list, title);
        Activity detail = AppTestSupport.launch(AppTestSupport.nextStarted(list));
        assertTrue(HomeSteps.shown(detail) instanceof NoticePlanDetailFragment);
        AppTestSupport.waitFor("the detail of " + title, () -> page(detail).contains(text));
        assertTrue(HomeSteps.shows(detail, title));
    }

    @Test
    public void noticesAndPlansOfTheCurrentProjectOpenTheirDetail() throws Exception {
        MainActivity main = HomeSteps.loginWithProject("student1", "语文一班");
        // The same project is used for both menus, so the notice and the plan must both belong to
        // it.
        opensDetail(HomeSteps.open(main, main.findViewById(R.id.tv_menu_notice)), "开班通知", "欢迎大家参加本次培训");
        opensDetail(HomeSteps.open(main, main.findViewById(R.id.tv_menu_plan)), "第一阶段学习计划", "第1-2周：教育心理学导论");
    }

    @Test
    public void noPlanShowsTheEmptyViewAndAFailedLoadTheRetryView() throws Exception {
        MainActivity main = HomeSteps.loginWithProject("student1", "信息技术二班");
        Activity plans = HomeSteps.open(main, main.findViewById(R.id.tv_menu_plan));
        // This project has no plan on the server, so the list shows its empty text instead of
        // rows.
        AppTestSupport.waitFor("the empty view", () -> "当前项目暂无培训计划".equals(HomeSteps.emptyText(plans.getWindow().getDecorView())));

        // The server is taken down before the notices screen opens, so its first load fails and
        // the retry text appears.
        server.get().setDown(true);
        Activity notices = HomeSteps.open(main, main.findViewById(R.id.tv_menu_notice));
        AppTestSupport.waitFor("the retry view", () -> HomeSteps.emptyText(notices.getWindow().getDecorView())
                .startsWith(notices.getString(R.string.load_fail)));
        server.get().setDown(false);
        // Tapping the empty text is the retry; with the server back up, the notice must load and
        // the empty text must clear.
        notices.findViewById(R.id.tv_empty).performClick();
        HomeSteps.untilShown(notices, "信息技术班开班通知");
        AppTestSupport.waitFor("the list shown", () -> HomeSteps.emptyText(notices.getWindow().getDecorView()).isEmpty());
    }
}
