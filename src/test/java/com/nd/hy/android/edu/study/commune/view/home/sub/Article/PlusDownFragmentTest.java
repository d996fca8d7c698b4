package com.nd.hy.android.edu.study.commune.view.home.sub.Article;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commune.data.model.ArticleDetail;
import com.nd.hy.android.commune.data.model.CommonArticle;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlusDownFragmentTest {

    /**
     * The app drops a click that comes within 500 ms of the one before (FastClickUtils keeps the
     * time in a static field), so no test starts or ends right after another's last click.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.settle(600);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.settle(600);
        AppTestSupport.stopServer();
    }

    private static DownloadTask taskOf(String path) {
        return new Select().from(DownloadTask.class).where("description = ?", path).executeSingle();
    }

    /** The attachment row showing the text, once the delayed work due (the loader's reload) has run. */
    private static View rowWithText(View view, String text) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return findRow(view, text);
    }

    private static View findRow(View view, String text) {
        if (view instanceof ViewGroup && AppTestSupport.visibleText(view).contains(text) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRow(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void attachmentOfAnArticleDownloadsToItsPath() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int total = main.getDataLayer().getArticleService().getCommonArticles(34, 1, 20).toBlocking().first();
        List<CommonArticle> notices = new Select().from(CommonArticle.class).where("classType = ?", 34).execute();
        assertEquals(total, notices.size());
        assertEquals("关于开展2026年教师全员培训的通知", notices.get(0).getTitle());

        Bundle args = new Bundle();
        args.putSerializable("common_article", notices.get(0));
        ContainerActivity.start(main, MenuFragmentTag.ArticleDetailFragment, args);
        final ContainerActivity detail = AppTestSupport.launch(Shadows.shadowOf(main).getNextStartedActivity());
        AppTestSupport.waitFor("the attachment row", () -> rowWithText(detail.findViewById(R.id.ll_relation), "学习指南.txt") != null);
        rowWithText(detail.findViewById(R.id.ll_relation), "学习指南.txt").performClick();

        final ContainerActivity down = AppTestSupport.launch(Shadows.shadowOf(detail).getNextStartedActivity());
        final TextView start = (TextView) down.findViewById(R.id.bt_start);
        assertTrue(AppTestSupport.visibleText(down.getWindow().getDecorView()).contains("学习指南.txt"));
        start.performClick();
        AppTestSupport.waitFor("the finished download", () -> "选择应用打开".contentEquals(start.getText()));

        String path = "http://127.0.0.1:" + AppTestSupport.PORT + "/files/guide.txt";
        DownloadTask task = taskOf(path);
        assertEquals(DownloadStatus.STATUS_COMPLETED, task.getStatus());
        File file = new File(task.getResources().get(0).getLocalPath());
        assertEquals(new File(DownloadManager.getInstance().getRootDownloadDirectory(), "学习指南_1.txt"), file);
        assertArrayEquals(Files.readAllBytes(new File("stubs/stubserver/files/guide.txt").toPath()), Files.readAllBytes(file.toPath()));
        assertFalse(new File(file.getPath() + ".download").exists());
    }

    private static ContainerActivity openDownload(String path, String fileName) throws Exception {
        ArticleDetail.FileInfo info = new ObjectMapper().readValue("{\"id\":\"7\",\"filename\":\"" + fileName
                + "\",\"filesize\":\"65536\",\"path\":\"" + path + "\"}", ArticleDetail.FileInfo.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putSerializable("article_fileinfo", info);
        ContainerActivity.start(main, MenuFragmentTag.PlusDownFragment, args);
        return AppTestSupport.launch(Shadows.shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pausedDownloadStopsAndGoesOnFromWhereItStopped() throws Exception {
        // A file server on loopback: a whole request gets the first quarter of the file, then the
        // rest once released; a range request gets the rest at once.
        final byte[] data = new byte[64 * 1024];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i % 251);
        }
        final CountDownLatch release = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/big.bin", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            try (OutputStream out = exchange.getResponseBody()) {
                if (range != null) {
                    int from = Integer.parseInt(range.replaceAll("\\D", ""));
                    exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
                    exchange.sendResponseHeaders(206, data.length - from);
                    out.write(data, from, data.length - from);
                    return;
                }
                exchange.sendResponseHeaders(200, data.length);
                out.write(data, 0, 16 * 1024);
                out.flush();
                release.await(10, TimeUnit.SECONDS);
                out.write(data, 16 * 1024, 48 * 1024);
            } catch (Exception e) {
                // the client went away
            }
        });
        slow.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        slow.start();
        try {
            String path = "http://127.0.0.1:" + slow.getAddress().getPort() + "/big.bin";
            ContainerActivity down = openDownload(path, "big.bin");
            down.findViewById(R.id.bt_start).performClick();
            AppTestSupport.waitFor("the download running", () -> taskOf(path) != null
                    && taskOf(path).getStatus() == DownloadStatus.STATUS_DOWNLOADING && taskOf(path).getProgress() == 25);
            AppTestSupport.settle(600);
            down.findViewById(R.id.iv_operation).performClick();
            AppTestSupport.waitFor("the download paused", () -> taskOf(path).getStatus() == DownloadStatus.STATUS_PAUSE);

            release.countDown();
            AppTestSupport.settle(500);
            assertEquals(DownloadStatus.STATUS_PAUSE, taskOf(path).getStatus());
            assertEquals(25, taskOf(path).getProgress());
            File file = new File(DownloadManager.getInstance().getRootDownloadDirectory(), "big_7.bin");
            assertFalse(file.exists());
            assertTrue(new File(file.getPath() + ".download").exists());

            AppTestSupport.settle(600);
            down.findViewById(R.id.iv_operation).performClick();
            final TextView start = (TextView) down.findViewById(R.id.bt_start);
            AppTestSupport.waitFor("the finished download", () -> "选择应用打开".contentEquals(start.getText()));
            assertEquals(DownloadStatus.STATUS_COMPLETED, taskOf(path).getStatus());
            assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        } finally {
            slow.stop(0);
        }
    }

    @Test
    public void missingFileEndsInTheErrorState() throws Exception {
        String path = "http://127.0.0.1:" + AppTestSupport.PORT + "/files/missing.pdf";
        ContainerActivity down = openDownload(path, "missing.pdf");
        down.findViewById(R.id.bt_start).performClick();
        AppTestSupport.waitFor("the failed download", () -> taskOf(path) != null && taskOf(path).getStatus() == DownloadStatus.STATUS_ERROR);
        AppTestSupport.settle(200);
        assertEquals(View.VISIBLE, down.findViewById(R.id.rl_all_progress).getVisibility());
        assertEquals(View.VISIBLE, down.findViewById(R.id.iv_operation).getVisibility());
        // The operation icon offers a restart (level 0), not a pause (level 1) as while running.
        assertEquals(0, ((android.widget.ImageView) down.findViewById(R.id.iv_operation)).getDrawable().getLevel());
        assertFalse(new File(DownloadManager.getInstance().getRootDownloadDirectory(), "missing_7.pdf").exists());
    }

    private static void network(boolean connected) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void downloadWaitsForTheNetworkAndStartsOverWhenItsFileIsGone() throws Exception {
        String path = "http://127.0.0.1:" + AppTestSupport.PORT + "/files/guide.txt";
        network(false);
        ContainerActivity down = openDownload(path, "guide.txt");
        final TextView start = (TextView) down.findViewById(R.id.bt_start);
        start.performClick();
        AppTestSupport.waitFor("the wait for the network", () -> taskOf(path) != null
                && taskOf(path).getStatus() == DownloadStatus.STATUS_PAUSE_FOR_NETWORK);

        network(true);
        AppTestSupport.waitFor("the finished download", () -> "选择应用打开".contentEquals(start.getText()));
        File file = new File(taskOf(path).getResources().get(0).getLocalPath());
        assertTrue(file.exists());

        // A finished task whose file was removed is dropped when its screen opens again.
        assertTrue(file.delete());
        ContainerActivity again = openDownload(path, "guide.txt");
        AppTestSupport.waitFor("the dropped task", () -> taskOf(path) == null);
        AppTestSupport.settle(100);
        assertEquals("开始下载", ((TextView) again.findViewById(R.id.bt_start)).getText().toString());
    }
}
