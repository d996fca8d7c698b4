/*
 * Checks the study portfolio screen for a user with a chosen project, reached from the entry
 * header through HomeSteps.loginWithProject. The first test adds a journal syllabus and a scored
 * thread reply to the server data before logging in. It then reads the ExpandableListView's
 * adapter group by group and compares the visible text of each built view, labels and figures in
 * order. The second test clears the syllabuses and stops the server to see the retry text, then
 * the empty text after a retry.
 */
package com.nd.hy.android.edu.study.commune.view.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudyPortfolioFragmentTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void portfolioShowsTheCurrentProjectsSyllabusesAsGroups() throws Exception {
        // Added before login so the portfolio's first load already includes this syllabus.
        java.util.Map<String, Object> journal = new java.util.LinkedHashMap<>();
        journal.put("syllabusId", 105);
        journal.put("circleId", 11);
        journal.put("syllabusName", "研修日志");
        journal.put("syllabusType", "journal");
        journal.put("isRequired", false);
        journal.put("assessmentRequire", 1);
        journal.put("weight", 0);
        server.get().add("syllabuses", journal);
        java.util.Map<String, Object> reply = new java.util.LinkedHashMap<>();
        // A reply by student1 with score 90; the discussion group further down must show it as
        // scored with 90.0.
        reply.put("id", 612);
        reply.put("threadId", 601);
        reply.put("username", "student1");
        reply.put("content", "先分层提问，再小组讨论。");
        reply.put("postTime", "2026-10-11 08:00:00");
        reply.put("score", 90);
        server.get().add("threadReplies", reply);
        MainActivity main = HomeSteps.loginWithProject("student1", "语文一班");
        HomeSteps.untilShown(main, "学习档案");
        Activity portfolio = HomeSteps.open(main, main.findViewById(R.id.learn_file_re));
        assertTrue(HomeSteps.shown(portfolio) instanceof StudyPortfolioFragment);
        HomeSteps.untilShown(portfolio, "我的课堂-必修课程");
        ExpandableListView list = (ExpandableListView) portfolio.findViewById(R.id.listview);
        // Five groups in all, the added journal being the last (group 4).
        AppTestSupport.waitFor("the five syllabuses", () -> list.getExpandableListAdapter().getGroupCount() == 5);
        // Only group 0 is checked as expanded without a tap.
        assertTrue(list.isGroupExpanded(0));
        String text = AppTestSupport.visibleText(portfolio.getWindow().getDecorView());
        assertTrue(text, text.contains("已完成") && text.contains("教育心理学导论"));
        assertTrue(HomeSteps.emptyText(portfolio.getWindow().getDecorView()).isEmpty());
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // the required courses: the syllabus's minutes, 14 of them learned, each figure with its label
        String course = AppTestSupport.visibleText(adapter.getChildView(0, 0, true, null, list));
        assertTrue(course, course.startsWith("要求\n20分钟\n已完成\n14分钟\n权重\n50\n得分\n35.0\n"));
        assertTrue(AppTestSupport.visibleText(adapter.getGroupView(3, false, null, list)).contains("我的课堂-班级研讨"));
        assertTrue(AppTestSupport.visibleText(adapter.getGroupView(4, false, null, list)).contains("研修活动-研修日志"));
        // the discussion group: its figures above the rows, the scored reply with its state and score
        String discuss = AppTestSupport.visibleText(adapter.getChildView(3, 0, true, null, list));
        // The child row of group 3 must carry the completion state, the scored state and the
        // reply's score 90 shown as 90.0.
        assertTrue(discuss, discuss.contains("已完成") && discuss.contains("已评分") && discuss.contains("90.0"));
    }

    @Test
    public void failedLoadShowsTheRetryViewAndNoSyllabusTheEmptyView() throws Exception {
        MainActivity main = HomeSteps.loginWithProject("student1", "信息技术二班");
        // The syllabuses are cleared and the server stopped only after the project is chosen, so
        // the portfolio's first load fails; after the restart the same empty collection yields the
        // no_info text.
        server.get().clear("syllabuses");
        server.get().setDown(true);
        Activity portfolio = HomeSteps.open(main, main.findViewById(R.id.learn_file_re));
        AppTestSupport.waitFor("the retry view", () -> portfolio.getString(R.string.load_fail_and_retry)
                .equals(HomeSteps.emptyText(portfolio.getWindow().getDecorView())));

        server.get().setDown(false);
        // The server is back before the tap on tv_empty, so the retry it starts reaches the
        // emptied syllabus list.
        AppTestSupport.settle(600); // taps closer than 500 ms are dropped
        portfolio.findViewById(R.id.tv_empty).performClick();
        AppTestSupport.waitFor("the empty view", () -> portfolio.getString(R.string.no_info)
                .equals(HomeSteps.emptyText(portfolio.getWindow().getDecorView())));
    }
}
