/*
 * Checks the article detail screen reached from the home page's notice tab. The web view must
 * receive the article body, and the header and visible text must show the title, author and
 * attachment. After a load failure, a tap on the retry text must load the article once the server
 * is back. openNoticeArticle is also used by PlusDownFragmentTest, which opens attachments from
 * the same page.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.Article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.home.HomeSteps;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailFragmentTest {

    /**
     * The title serves both to wait for the notice list and to tap the row that opens the article.
     */
    static final String NOTICE_TITLE = "关于开展2026年教师全员培训的通知";

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    /** From the app's start: the notice tab, then its article. */
    static Activity openNoticeArticle(MainActivity main) throws Exception {
        // tapText clicks the nearest clickable ancestor of the label, so the tab and the list row
        // are both reached through their text.
        HomeSteps.tapText(main, "通知");
        HomeSteps.untilShown(main, NOTICE_TITLE);
        HomeSteps.tapText(main, NOTICE_TITLE);
        return AppTestSupport.launch(AppTestSupport.nextStarted(main));
    }

    private static String page(Activity detail) {
        WebView web = (WebView) detail.findViewById(R.id.webview);
        // The body is read from the last loadDataWithBaseURL call recorded on the WebView's
        // shadow; returning "" before any such call keeps the waits' contains() checks from
        // hitting null.
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void articleShowsItsTextAndAttachment() throws Exception {
        Activity detail = openNoticeArticle(HomeSteps.startAsGuest());
        assertTrue(HomeSteps.shown(detail) instanceof ArticleDetailFragment);
        AppTestSupport.waitFor("the article text", () -> page(detail).contains("2026年中小学教师全员培训将于9月正式开班"));
        // An empty result means the empty block is hidden, so the article content is what the
        // screen shows.
        AppTestSupport.waitFor("the article shown", () -> HomeSteps.emptyText(detail.getWindow().getDecorView()).isEmpty());
        assertEquals(detail.getString(R.string.notic_article),
                ((SimpleHeader) detail.findViewById(R.id.simple_header)).getCenterView().getText().toString());
        String text = AppTestSupport.visibleText(detail.getWindow().getDecorView());
        assertTrue(text, text.contains(NOTICE_TITLE));
        assertTrue(text, text.contains("作者: 培训办"));
        assertTrue(text, text.contains("学习指南.txt"));
    }

    @Test
    public void failedArticleShowsRetryViewAndLoadsOnRetry() throws Exception {
        MainActivity main = HomeSteps.startAsGuest();
        HomeSteps.tapText(main, "通知");
        HomeSteps.untilShown(main, NOTICE_TITLE);
        // Stopped after the notice list has loaded but before the tap, so only the detail request
        // fails.
        AppTestSupport.stopServer();
        HomeSteps.tapText(main, NOTICE_TITLE);
        Activity detail = AppTestSupport.launch(AppTestSupport.nextStarted(main));
        AppTestSupport.waitFor("the retry view", () -> HomeSteps.emptyText(detail.getWindow().getDecorView())
                .startsWith(detail.getString(R.string.load_fail)));

        AppTestSupport.startServer();
        // The server is running again, so the tap on tv_empty starts a reload that must succeed.
        detail.findViewById(R.id.tv_empty).performClick();
        AppTestSupport.waitFor("the article text", () -> page(detail).contains("2026年中小学教师全员培训将于9月正式开班"));
        AppTestSupport.waitFor("the article shown", () -> HomeSteps.emptyText(detail.getWindow().getDecorView()).isEmpty());
    }
}
