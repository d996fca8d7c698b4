/*
 * Checks that study minutes stored while offline are uploaded once the network comes back. The
 * test logs in through the login screen and reads lesson 13's progress from the course service. It
 * then saves an offline StudyProgress row with the network down, restores the network, and waits
 * until the table is empty before reading the progress again. The replacement server that the
 * Server rule starts supplies both the login and the course data.
 */
package com.nd.hy.android.edu.study.commune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.activeandroid.query.Select;
import com.nd.hy.android.commune.data.model.CourseContent;
import com.nd.hy.android.commune.data.model.StudyProgress;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EduStudyCommuneApplicationTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    /**
     * Sets the shadowed ConnectivityManager's active network to a Wi-Fi info that is either
     * connected or disconnected. It then broadcasts CONNECTIVITY_ACTION so the app's receivers see
     * the change, because setting the info alone sends no broadcast. The short settle lets the
     * main looper deliver it.
     */
    private static void network(boolean connected) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppTestSupport.settle(100);
    }

    private static String progressOfFirstLesson(MainActivity main) {
        // Asks the course service for course 1 and blocks on its first emission. Lesson 13 is the
        // resource the saved row names, and if it is missing the test fails instead of returning
        // null.
        List<CourseContent> lessons = main.getDataLayer().getCourseService().getCourseInfo(1, null).toBlocking().first();
        for (CourseContent lesson : lessons) {
            if (lesson.getCourseContentId() == 13) {
                return lesson.getStudyProgress();
            }
        }
        throw new AssertionError("no lesson 13");
    }

    @Test
    public void progressKeptOfflineGoesUpWhenTheNetworkReturns() throws Exception {
        MainActivity main = (MainActivity) AppTestSupport.login("student1", "123456");
        String before = progressOfFirstLesson(main);

        // Offline the player keeps the minutes studied as a row of their own.
        network(false);
        StudyProgress progress = new StudyProgress();
        progress.setUserName("student1");
        progress.setResourceId(13);
        progress.setOffline(true);
        progress.setStudyMins(5);
        progress.save();

        network(true);
        // The wait ends only when every StudyProgress row is gone, so the progress read below
        // comes after the upload instead of racing it.
        AppTestSupport.waitFor("the upload", () -> new Select().from(StudyProgress.class).execute().isEmpty());
        assertEquals("0", before);
        assertEquals("50", progressOfFirstLesson(main));
        assertTrue(new Select().from(StudyProgress.class).execute().isEmpty());
    }
}
