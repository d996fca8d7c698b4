/*
 * Covers the "my project" screen. The test switches the current project by tapping it and confirms
 * the stored project through ProjectDao and a toast. It then checks that the notices screen
 * follows the new project. A second test starts with the server down for a user without projects
 * and checks the retry view, then the empty tip after a retry.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nd.hy.android.commune.data.cache.ProjectDao;
import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.home.HomeSteps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineProjectFragmentTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    /** From the app's start: log in, then the entry header's "my project". */
    static Activity openProjects(String user) throws Exception {
        Activity main = AppTestSupport.login(user, "123456");
        HomeSteps.untilShown(main, "我的项目");
        return HomeSteps.open(main, main.findViewById(R.id.my_project_re));
    }

    @Test
    public void switchingProjectSetsTheCurrentOneOthersRead() throws Exception {
        Activity projects = openProjects("student1");
        HomeSteps.untilShown(projects, "信息技术二班");
        assertTrue(HomeSteps.shows(projects, "语文一班"));
        // course and live syllabuses in minutes, learned of required, as their own screens count them
        assertTrue(HomeSteps.shows(projects, "必修课程14/20分钟,选修课程0/20分钟,直播课堂0/60分钟,班级研讨0/2个"));

        HomeSteps.tapText(projects, "信息技术二班");
        // The stored current project is read through ProjectDao; the null check comes first so the
        // condition is false, not an exception, until the switch is saved.
        AppTestSupport.waitFor("the project switched", () -> ProjectDao.getCurrProject() != null
                && ProjectDao.getCurrProject().getCircleId() == 21);
        // The toast's text is read from its view and trimmed, so surrounding whitespace in the
        // layout does not matter.
        assertEquals("切换项目成功", AppTestSupport.visibleText(ShadowToast.getLatestToast().getView()).trim());
        HomeSteps.tapText(projects, "已完成");
        // The finished tab has no projects for this user, so its empty text is expected.
        HomeSteps.untilShown(projects, projects.getString(R.string.no_finish_project));

        // the notices follow the current project
        Activity main = AppTestSupport.launch(new android.content.Intent(projects,
                com.nd.hy.android.edu.study.commune.view.home.MainActivity.class));
        Activity notices = HomeSteps.open(main, main.findViewById(R.id.tv_menu_notice));
        HomeSteps.untilShown(notices, "信息技术班开班通知");
        // The text is split into lines and compared whole, because the new project's notice title
        // contains the other project's title as a substring and a plain contains would wrongly
        // match.
        assertFalse(java.util.Arrays.asList(AppTestSupport.visibleText(notices.getWindow().getDecorView()).split("\n")).contains("开班通知"));
    }

    /** The screen's own empty block (its pages have theirs). */
    private static String empty(MineProjectFragment fragment) {
        // Reads the fragment's own empty container and returns its text only while it is visible,
        // otherwise an empty string; this keeps the empty views of the screen's pages out of the
        // check.
        return fragment.mVgEmptyContainer.getVisibility() == android.view.View.VISIBLE ? fragment.mTvEmpty.getText().toString() : "";
    }

    @Test
    public void failedLoadShowsRetryViewAndNoProjectTheEmptyView() throws Exception {
        // This account has no projects, so once loading succeeds the empty tip is the expected
        // state.
        Activity main = AppTestSupport.login("newuser", "123456");
        HomeSteps.untilShown(main, "我的项目");
        server.get().setDown(true);
        Activity projects = HomeSteps.open(main, main.findViewById(R.id.my_project_re));
        MineProjectFragment fragment = HomeSteps.shown(projects);
        AppTestSupport.waitFor("the retry view", () -> empty(fragment).startsWith(projects.getString(R.string.load_fail)));

        server.get().setDown(false);
        // Clicking the empty text retries the load, which now reaches the server.
        fragment.mTvEmpty.performClick();
        AppTestSupport.waitFor("the empty view", () -> projects.getString(R.string.study_empty_tip).equals(empty(fragment)));
    }
}
