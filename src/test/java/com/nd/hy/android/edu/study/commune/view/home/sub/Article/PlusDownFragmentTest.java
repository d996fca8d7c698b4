/*
 * Drives the attachment download screen opened from a notice article. The first test holds the
 * server's file transfer so the download stays half done, then pauses, resumes, opens the finished
 * file and deletes it. At each step it checks the button text, the iv_operation drawable level and
 * the task status in DownloadTaskDao. The second test makes the download fail with the server down
 * and restarts it from iv_operation. Tasks are looked up by the path of the fragment's mFileInfo,
 * and tearDown releases any held transfer.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.Article;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.download.dao.DownloadTaskDao;
import com.nd.hy.android.edu.study.commune.view.home.HomeSteps;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PlusDownFragmentTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @After
    public void tearDown() throws Exception {
        // Runs after each test, a failed one included, so no transfer stays held on the server.
        server.get().holdFiles(false);
    }

    private static int level(Activity plus) {
        // The operation icon's drawable level tells the states apart: the waits expect 1 while
        // downloading and 0 when paused or failed.
        return ((ImageView) plus.findViewById(R.id.iv_operation)).getDrawable().getLevel();
    }

    private static String button(Activity plus) {
        return ((TextView) plus.findViewById(R.id.bt_start)).getText().toString();
    }

    private static void tap(Activity plus, int id) throws Exception {
        AppTestSupport.settle(600); // taps closer than 500 ms are dropped
        plus.findViewById(id).performClick();
    }

    private static DownloadStatus resourceStatus(String path) {
        // Reads the first resource of the first task for the path; the task list must not be
        // empty, or get(0) throws.
        return DownloadTaskDao.getTasks(path).get(0).getResources().get(0).getStatus();
    }

    @Test
    public void attachmentDownloadsPausesResumesOpensAndIsDeletedWhenItsFileIsGone() throws Exception {
        Activity detail = ArticleDetailFragmentTest.openNoticeArticle(HomeSteps.startAsGuest());
        HomeSteps.untilShown(detail, "学习指南.txt");
        // Files are held before the screen opens, so the transfer cannot complete and the running
        // state can be seen.
        server.get().holdFiles(true);
        Activity plus = HomeSteps.open(detail, firstAttachment(detail));
        PlusDownFragment fragment = HomeSteps.shown(plus);
        String path = fragment.mFileInfo.getPath();
        assertEquals("开始下载", button(plus));

        // downloading: half the file has come
        tap(plus, R.id.bt_start);
        // Running means the progress block is visible, the icon is at level 1 and the resource is
        // downloading.
        AppTestSupport.waitFor("the download running", () -> plus.findViewById(R.id.rl_all_progress).getVisibility() == View.VISIBLE
                && level(plus) == 1 && resourceStatus(path) == DownloadStatus.STATUS_DOWNLOADING);

        tap(plus, R.id.iv_operation);
        AppTestSupport.waitFor("the download paused", () -> level(plus) == 0
                && DownloadTaskDao.getTasks(path).get(0).getStatus() == DownloadStatus.STATUS_PAUSE);
        server.get().holdFiles(false);
        AppTestSupport.waitFor("the stopped transfer", () -> resourceStatus(path) == DownloadStatus.STATUS_PAUSE);

        tap(plus, R.id.iv_operation);
        // The button switches to its open-with text once the download is complete.
        AppTestSupport.waitFor("the download done", () -> "选择应用打开".equals(button(plus)));
        DownloadTask task = DownloadTaskDao.getTasks(path).get(0);
        assertEquals(DownloadStatus.STATUS_COMPLETED, task.getStatus());
        File file = new File(task.getResources().get(0).getLocalPath());
        // The local file must match the server's source file byte for byte, read from
        // stubs/stubserver relative to the working directory.
        assertArrayEquals(Files.readAllBytes(new File("stubs/stubserver/files/guide.txt").toPath()), Files.readAllBytes(file.toPath()));

        tap(plus, R.id.bt_start);
        // With the download complete, bt_start fires an ACTION_VIEW intent whose data path is the
        // downloaded file.
        Intent open = AppTestSupport.nextStarted(plus);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(file.getAbsolutePath(), open.getData().getPath());

        // the file gone: opening the attachment again drops its task and offers the download anew
        assertTrue(file.delete());
        // Deleting the file and reopening the attachment must drop the task for that path and
        // reset the button to its start text.
        plus.finish();
        Activity again = HomeSteps.open(detail, firstAttachment(detail));
        AppTestSupport.waitFor("the task deleted", () -> DownloadTaskDao.getTasks(path).isEmpty());
        assertEquals("开始下载", button(again));
    }

    @Test
    public void failedDownloadShowsItsErrorAndStartsAgainOnTap() throws Exception {
        Activity detail = ArticleDetailFragmentTest.openNoticeArticle(HomeSteps.startAsGuest());
        HomeSteps.untilShown(detail, "学习指南.txt");
        Activity plus = HomeSteps.open(detail, firstAttachment(detail));
        String path = ((PlusDownFragment) HomeSteps.shown(plus)).mFileInfo.getPath();

        // With the server down, the tap on bt_start creates a task that must end in the error
        // status.
        server.get().setDown(true);
        tap(plus, R.id.bt_start);
        AppTestSupport.waitFor("the failed download", () -> !DownloadTaskDao.getTasks(path).isEmpty()
                && DownloadTaskDao.getTasks(path).get(0).getStatus() == DownloadStatus.STATUS_ERROR);
        // On failure the progress block stays visible, ll_start is hidden, the icon is at level 0
        // and a toast shows down_fail_and_retry.
        AppTestSupport.waitFor("the error shown", () -> plus.findViewById(R.id.rl_all_progress).getVisibility() == View.VISIBLE
                && plus.findViewById(R.id.ll_start).getVisibility() != View.VISIBLE && level(plus) == 0);
        assertTrue(AppTestSupport.visibleText(org.robolectric.shadows.ShadowToast.getLatestToast().getView())
                .contains(plus.getString(R.string.down_fail_and_retry)));

        server.get().setDown(false);
        // With the server back, tapping the operation icon restarts the same task, which must then
        // complete.
        tap(plus, R.id.iv_operation);
        AppTestSupport.waitFor("the download done", () -> "选择应用打开".equals(button(plus)));
    }

    private static View firstAttachment(Activity detail) {
        // The first child of ll_relation is the first attachment row, which HomeSteps.open taps.
        return ((android.view.ViewGroup) detail.findViewById(R.id.ll_relation)).getChildAt(0);
    }
}
