/*
 * Tests the download manager against the app's own DownloadService, which the test creates and
 * feeds by hand. setUp registers its binder for bindService, and runStartedServices delivers each
 * start request that the app queued. Each test first queues a lecture from a course catalogue on a
 * simulated Wi-Fi network, then works the manager. The three tests play a finished lecture offline
 * and delete it, resume a download that failed while the server was down, and pause and resume one
 * held open by a stalled server. Progress is read from DataSet's record under the lecture's title.
 */
package com.nd.hy.android.edu.study.commune.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ExpandableListView;

import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.drm.download.DownloadService;
import com.nd.hy.android.edu.study.commune.view.drm.play.MediaPlayActivity;
import com.nd.hy.android.edu.study.commune.view.drm.util.DataSet;
import com.nd.hy.android.edu.study.commune.view.study.CourseStudyActivity;
import com.nd.hy.android.edu.study.commune.view.study.LearningFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest {

    private ServiceController<DownloadService> service;

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Before
    public void setUp() {
        // Robolectric neither creates started services nor connects bound ones: the test runs the
        // app's DownloadService and hands its binder to the screens that bind it.
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(DownloadService.class).create();
        // From here on, binding by component name returns this service's binder, so screens that
        // bind DownloadService talk to the instance the test drives.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.get().onBind(null));
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    private DownloadService.DownloadBinder binder() {
        // Asks the service for its binder again to read the live download status; the test uses it
        // only to confirm that a download is running.
        return (DownloadService.DownloadBinder) service.get().onBind(null);
    }

    /** Runs the start requests the app sent to the download service. */
    private void runStartedServices() {
        Intent started;
        // Loops until the queue of started services is empty, handing each intent to the service
        // with flags 0 and start id 1. Requests sent while an earlier one is handled are picked up
        // by the same loop.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            service.withIntent(started).startCommand(0, 1);
        }
    }

    private static View viewInRow(Activity activity, String text, int id) {
        View row = LearningFlow.text(activity, text);
        // Climbs from the text's view to the first ancestor that contains the wanted id: the
        // catalogue row that holds both the title and the button.
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    /** Taps a downloaded lecture's row in the manager's grouped list. */
    private static void tapRow(Activity manager, String title) throws Exception {
        ExpandableListView list = (ExpandableListView) manager.findViewById(R.id.elist_download);
        View row = LearningFlow.text(manager, title);
        // Climbs to the view that is a direct child of the list, because getPositionForView and
        // performItemClick work with the list's own item views.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        AppTestSupport.settle(600);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    @Test
    public void downloadedLectureIsListedByCoursePlaysOfflineAndIsDeleted() throws Exception {
        CourseStudyActivity study = LearningFlow.openCourse("必修课程", "教育心理学导论");
        LearningFlow.network(ConnectivityManager.TYPE_WIFI);
        AppTestSupport.settle(600);
        viewInRow(study, "第二讲 认知发展", R.id.tv_catalog_resource_download).performClick();
        // The toast confirms the lecture was queued; the service runs it only when
        // runStartedServices is called next.
        LearningFlow.await("the lecture queued", () -> "文件已加入下载队列".equals(ShadowToast.getTextOfLatestToast()));
        runStartedServices();
        // The wait names status 400 as finished, and the same value marks every completed download
        // below.
        LearningFlow.await("the download to finish", () -> DataSet.getDownloadInfo("第二讲 认知发展(12)").getStatus() == 400);

        LearningFlow.lastMain.findViewById(R.id.tv_menu_download).performClick();
        Activity manager = LearningFlow.next(LearningFlow.lastMain);
        LearningFlow.await("the downloaded lecture under its course",
                () -> LearningFlow.text(manager, "第二讲 认知发展(12)") != null);
        assertNotNull(LearningFlow.text(manager, "教育心理学导论"));

        tapRow(manager, "第二讲 认知发展(12)");
        Intent play = shadowOf(manager).getNextStartedActivity();
        assertEquals(MediaPlayActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getBooleanExtra("isLocalPlay", false));
        ActivityController<MediaPlayActivity> player = Robolectric.buildActivity(MediaPlayActivity.class, play).setup().visible();
        // onPrepared is called directly to start playback, and idling the main looper for seven
        // minutes lets playback time pass before the player is closed.
        player.get().onPrepared(null);
        ShadowLooper.idleMainLooper(7, TimeUnit.MINUTES);
        player.get().finish();
        player.pause().stop().destroy();
        // The study screen's catalogue then reports level 3 for the lecture, which the wait names
        // as the offline study being shown.
        LearningFlow.await("the offline study shown", () -> LearningFlow.catalogueLevel(study, "第二讲 认知发展") == 3);

        // Pressing the header's right button, then the row, then btn_delete and the dialog's
        // confirm removes the lecture from the list and from DataSet.
        manager.findViewById(R.id.tv_header_right).performClick();
        tapRow(manager, "第二讲 认知发展(12)");
        manager.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        LearningFlow.await("the lecture gone from the list", () -> LearningFlow.text(manager, "第二讲 认知发展(12)") == null);
        assertNull(DataSet.getDownloadInfo("第二讲 认知发展(12)"));
    }

    @Test
    public void aDownloadThatFailedResumesFromTheManager() throws Exception {
        CourseStudyActivity study = LearningFlow.openCourse("必修课程", "教育心理学导论");
        LearningFlow.network(ConnectivityManager.TYPE_WIFI);
        // The server is stopped before the tap, so the download fails once the service runs it.
        AppTestSupport.stopServer();
        AppTestSupport.settle(600);
        viewInRow(study, "第三讲 课堂管理", R.id.tv_catalog_resource_download).performClick();
        LearningFlow.await("the lecture queued", () -> DataSet.getDownloadInfo("第三讲 课堂管理(13)") != null);
        runStartedServices();
        LearningFlow.await("the failure shown", () -> "网络异常，请检查".equals(ShadowToast.getTextOfLatestToast()));

        AppTestSupport.startServer();
        // The manager is built directly here, not from the main menu, and still lists the failed
        // lecture.
        Activity manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup().visible().get();
        LearningFlow.await("the failed lecture listed", () -> LearningFlow.text(manager, "第三讲 课堂管理(13)") != null);
        tapRow(manager, "第三讲 课堂管理(13)");
        runStartedServices();
        LearningFlow.await("the download to finish", () -> DataSet.getDownloadInfo("第三讲 课堂管理(13)").getStatus() == 400);
        assertTrue(com.nd.hy.android.edu.study.commune.view.drm.util.MediaUtil.getFile("第三讲 课堂管理(13)", ".pcm").length() > 0);
    }

    @Test
    public void aRunningDownloadIsPausedAndResumedFromTheManager() throws Exception {
        CourseStudyActivity study = LearningFlow.openCourse("必修课程", "教育心理学导论");
        LearningFlow.network(ConnectivityManager.TYPE_WIFI);
        // The server stalls: it takes the video request and sends nothing, so the download stays running.
        AppTestSupport.stopServer();
        // The acceptor thread adds to this list while the test thread checks and iterates it, so a
        // copy-on-write list avoids concurrent modification.
        List<Socket> held = new java.util.concurrent.CopyOnWriteArrayList<>();
        ServerSocket stalled = new ServerSocket();
        // Reuse lets the socket bind the port that the stopped server has just released.
        stalled.setReuseAddress(true);
        stalled.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), AppTestSupport.PORT));
        // Accepts connections and keeps each one open without writing, until closing the server
        // socket makes accept throw.
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    held.add(stalled.accept());
                }
            } catch (IOException closed) {
                // the test closed the socket
            }
        });
        acceptor.start();
        try {
            AppTestSupport.settle(600);
            viewInRow(study, "第一讲 学习动机", R.id.tv_catalog_resource_download).performClick();
            LearningFlow.await("the lecture queued", () -> DataSet.getDownloadInfo("第一讲 学习动机(11)") != null);
            runStartedServices();
            // Running requires both a held connection and status 200 from the service, so the
            // transfer is under way when the manager opens.
            LearningFlow.await("the download running", () -> !held.isEmpty() && binder().getDownloadStatus() == 200);

            Activity manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup().visible().get();
            LearningFlow.await("the running lecture listed", () -> LearningFlow.text(manager, "第一讲 学习动机(11)") != null);
            AppTestSupport.settle(1500);
            tapRow(manager, "第一讲 学习动机(11)");
            // Tapping a running lecture pauses it; the wait names status 300 as paused.
            LearningFlow.await("the download paused", () -> DataSet.getDownloadInfo("第一讲 学习动机(11)").getStatus() == 300);

            stalled.close();
            acceptor.join(5000); // the port is free only once the blocked accept has ended
            // The held connections are closed as well, so none stays open into the real server's
            // run.
            for (Socket socket : held) {
                socket.close();
            }
            AppTestSupport.startServer();
            // A second tap on the paused lecture resumes it against the restarted server.
            tapRow(manager, "第一讲 学习动机(11)");
            LearningFlow.await("the download to finish", () -> DataSet.getDownloadInfo("第一讲 学习动机(11)").getStatus() == 400);
        } finally {
            // Closes the port again in case the test failed before the first close; closing a
            // closed ServerSocket has no effect.
            stalled.close();
        }
    }
}
