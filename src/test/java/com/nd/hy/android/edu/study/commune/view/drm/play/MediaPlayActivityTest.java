/*
 * Tests playing a lecture from the course catalogue. On Wi-Fi the player opens; after it is driven
 * through preparation, ninety seconds of looper time and completion, the catalogue shows the
 * lecture at level 3 instead of 1. On mobile data a notice dialog shows and no activity starts.
 */
package com.nd.hy.android.edu.study.commune.view.drm.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.study.CourseStudyActivity;
import com.nd.hy.android.edu.study.commune.view.study.LearningFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayActivityTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void watchingALectureToTheEndMarksItFinishedInTheCatalogue() throws Exception {
        CourseStudyActivity study = LearningFlow.openCourse("必修课程", "教育心理学导论");
        assertEquals(1, LearningFlow.catalogueLevel(study, "第三讲 课堂管理"));
        LearningFlow.network(ConnectivityManager.TYPE_WIFI);
        LearningFlow.click(study, "第三讲 课堂管理");
        // The catalogue starts the player itself, and its intent carries the lesson's video id.
        Intent play = AppTestSupport.nextStarted(study);
        assertEquals("lesson1_3", play.getStringExtra("videoId"));

        ActivityController<MediaPlayActivity> player = Robolectric.buildActivity(MediaPlayActivity.class, play).setup().visible();
        assertEquals("第三讲 课堂管理", ((TextView) player.get().findViewById(R.id.tv_media_title)).getText().toString());
        // The player callbacks are called directly with a null player. Idling the main looper over
        // 90 seconds of its clock in between runs the player's delayed work.
        player.get().onPrepared(null);
        ShadowLooper.idleMainLooper(90, TimeUnit.SECONDS);
        player.get().onCompletion(null);
        player.get().finish();
        // Walking the controller through pause, stop and destroy ends the player the way leaving
        // it would, before the catalogue is checked.
        player.pause().stop().destroy();

        LearningFlow.await("the lecture shown finished", () -> LearningFlow.catalogueLevel(study, "第三讲 课堂管理") == 3);
    }

    @Test
    public void onMobileDataALectureDoesNotPlay() throws Exception {
        CourseStudyActivity study = LearningFlow.openCourse("必修课程", "教育心理学导论");
        LearningFlow.network(ConnectivityManager.TYPE_MOBILE);
        LearningFlow.click(study, "第三讲 课堂管理");
        LearningFlow.await("the Wi-Fi notice", () -> ShadowDialog.getLatestDialog() != null && LearningFlow.find(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "当前为非WiFi网络，已禁止使用移动网络播放和下载") != null);
        assertNull(shadowOf(study).getNextStartedActivity());
    }
}
