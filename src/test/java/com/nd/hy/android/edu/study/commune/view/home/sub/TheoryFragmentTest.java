/*
 * Exercises the theory tab, the fragment tagged "tab0", against the test server's article store.
 * The first test adds 25 articles with classid "34" and walks the four pages of the tab's article
 * pager. These are the newest list with its picture carousel, the notice list that loads a second
 * page on scroll, and two one-row lists. The second test clears the articles to get the empty
 * text, stops the server to get the load-fail text, then restarts it and taps that text to reload.
 * The helpers reach into the pager's page fragments and the header/footer adapter of each page's
 * RecyclerView.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.home.HomeSteps;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TheoryFragmentTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    /**
     * Builds one article as the server stores it, with the id sent as a string and the title
     * repeated as a paragraph body. The two-digit time field is id % 28 + 1, which keeps it within
     * 01..28: id 100 gives 17, and id 112 wraps to 01.
     */
    private static Map<String, Object> article(int id, String classId, String title) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", String.valueOf(id));
        a.put("classid", classId);
        a.put("title", title);
        a.put("newstext", "<p>" + title + "</p>");
        a.put("newstime", String.format("2026-07-%02d 08:00:00", id % 28 + 1));
        return a;
    }

    private TheoryFragment theory(MainActivity main) {
        return (TheoryFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
    }

    private View page(MainActivity main, int position) {
        // Asks the pager adapter for the fragment at that position and returns its view, so the
        // test can query each list directly.
        return theory(main).mArticlePagerAdapter.getItem(position).getView();
    }

    private static RecyclerViewHeaderFooterAdapter rows(View page) {
        return (RecyclerViewHeaderFooterAdapter) ((RecyclerView) page.findViewById(R.id.rv_atr_list)).getAdapter();
    }

    /** A short tap, as the carousel tells it from a swipe. */
    private static void tap(View view) {
        // A down event and an up event at the same point, 50 ms apart, with nothing in between, so
        // the carousel sees no movement.
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 20, 20, 0));
    }

    @Test
    public void theoryTabShowsItsFourListsAndPagesOn() throws Exception {
        // 25 articles, ids 100 to 124, all with classid "34".
        for (int i = 0; i < 25; i++) {
            server.get().add("articles", article(100 + i, "34", "通知第" + (i + 1) + "号"));
        }
        MainActivity main = HomeSteps.startAsGuest();

        // the newest page: the picture carousel, the entry header and every class of article
        View newest = page(main, 0);
        // The newest page is ready only when it holds 20 rows and its empty text is blank.
        AppTestSupport.waitFor("the newest articles", () -> rows(newest).getIntermediaryItemCount() == 20
                && HomeSteps.emptyText(newest).isEmpty());
        assertTrue(HomeSteps.shows(main, "我的项目"));
        // the carousel rolls on while the clock moves: wait for its page of this picture
        AppTestSupport.waitFor("the picture's title", () -> AppTestSupport.visibleText(newest.findViewById(R.id.tv_tittle)).contains("直播课堂现场"));
        // The tap is made only after the carousel shows the expected title, so it opens that
        // picture's article and no other.
        tap(newest.findViewById(R.id.vp_recommend));
        android.app.Activity picture = AppTestSupport.launch(AppTestSupport.nextStarted(main));
        HomeSteps.untilShown(picture, "直播课堂现场");
        assertTrue(HomeSteps.shows(picture, picture.getString(R.string.pic_article)));
        // Finishes the picture activity so that later taps go to the main screen.
        picture.finish();

        // the notice page shows its first 20 rows, and the next page once scrolled to its end
        HomeSteps.tapText(main, "通知");
        View notices = page(main, 1);
        AppTestSupport.waitFor("the first page of notices", () -> rows(notices).getIntermediaryItemCount() == 20);
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.rv_atr_list);
        // Scrolling to the last adapter position reaches the list's end; that is what should load
        // the next page, raising the count from 20 to 26.
        list.smoothScrollToPosition(rows(notices).getItemCount() - 1);
        AppTestSupport.waitFor("the second page", () -> rows(notices).getIntermediaryItemCount() == 26);

        HomeSteps.tapText(main, "简报");
        HomeSteps.untilShown(main, "培训简报（第一期）");
        // The brief page is expected to hold exactly one row.
        assertEquals(1, rows(page(main, 2)).getIntermediaryItemCount());
        HomeSteps.tapText(main, "培训");
        AppTestSupport.waitFor("the training page", () -> rows(page(main, 3)).getIntermediaryItemCount() == 1);
    }

    @Test
    public void articleListShowsEmptyAndRetryViews() throws Exception {
        server.get().clear("articles");
        MainActivity main = HomeSteps.startAsGuest();
        // With the article store empty, the newest page shows "暂无新闻" as its empty text.
        AppTestSupport.waitFor("the empty view", () -> "暂无新闻".equals(HomeSteps.emptyText(page(main, 0))));

        // With the server stopped, a fresh guest start fails to load. The retry text is matched
        // with startsWith because only its load_fail prefix is fixed.
        AppTestSupport.stopServer();
        MainActivity offline = HomeSteps.startAsGuest();
        View newest = page(offline, 0);
        AppTestSupport.waitFor("the retry view", () -> HomeSteps.emptyText(newest).startsWith(offline.getString(R.string.load_fail)));

        AppTestSupport.startServer();
        // The server is back, so tapping the empty text retries the load; the reloaded page is
        // expected to hold 5 rows and a blank empty text.
        newest.findViewById(R.id.tv_empty).performClick();
        AppTestSupport.waitFor("the reloaded articles", () -> rows(newest).getIntermediaryItemCount() == 5
                && HomeSteps.emptyText(newest).isEmpty());
    }
}
