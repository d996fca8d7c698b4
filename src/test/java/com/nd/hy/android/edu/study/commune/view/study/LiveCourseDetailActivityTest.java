/*
 * Drives a student from the Learning tab's live list into the details of two lectures, against the
 * server that the `AppTestSupport.Server` rule provides. The finished lecture's detail shows a
 * disabled state button, and its courseware tab starts `MediaPlayActivity` with the chosen video's
 * ids and title. The lecture under way starts `LiveLessonEnterActivity` with the server's room
 * credentials. Finally the list is refreshed through its fragment to check that the server counted
 * the entry. Each step takes the started intent with `nextStarted` and launches it with
 * `AppTestSupport.launch` only when the next screen is needed.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commune.data.model.EnterLiveDto;
import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.drm.play.MediaPlayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = LiveSteps.TALL_SCREEN)
public class LiveCourseDetailActivityTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets its own server rule and
     * its own data.
     */
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void detailPlaysCoursewareAndEntersTheLiveRoom() throws Exception {
        // Picking circle 11's project here is what makes 11 the `circleId` that the room intent
        // carries later.
        Activity main = LiveSteps.learningWithProject("student1");
        LiveSteps.clickText(main, "直播课堂");
        Activity lessons = AppTestSupport.launch(AppTestSupport.nextStarted(main));

        // A finished lecture with a recording: introduction and courseware tabs, no way in.
        LiveSteps.clickText(lessons, "新课标解读（回放）");
        Activity replay = AppTestSupport.launch(AppTestSupport.nextStarted(lessons));
        TextView state = LiveSteps.waitForText(replay.getWindow().getDecorView(), "观看录像");
        // The button reads as a recording label yet is disabled, so the replay can only be reached
        // through the courseware tab.
        assertFalse(state.isEnabled());
        LiveSteps.waitForText(replay.getWindow().getDecorView(), "课程介绍");
        // Waiting `CLICK_GAP` before each tap keeps the fast-click guard from dropping a tap that
        // follows the previous one too closely.
        AppTestSupport.settle(LiveSteps.CLICK_GAP);
        LiveSteps.clickText(replay, "课程课件");
        AppTestSupport.settle(LiveSteps.CLICK_GAP);
        LiveSteps.clickText(replay, "回放 下半场");
        Intent play = AppTestSupport.nextStarted(replay);
        assertEquals(MediaPlayActivity.class.getName(), play.getComponent().getClassName());
        // The video id, title and content id come from the courseware item the server returned for
        // the tapped entry.
        assertEquals("lesson6_2", play.getStringExtra("videoId"));
        assertEquals("回放 下半场", play.getStringExtra("title"));
        assertEquals("62", play.getStringExtra("courseContentId"));

        // A lecture under way: the button enters with the room credentials from the server.
        replay.finish();
        AppTestSupport.settle(LiveSteps.CLICK_GAP);
        LiveSteps.clickText(lessons, "阅读教学直播课堂");
        Activity live = AppTestSupport.launch(AppTestSupport.nextStarted(lessons));
        AppTestSupport.settle(LiveSteps.CLICK_GAP);
        LiveSteps.clickText(live, "进入课堂");
        Intent room = AppTestSupport.nextStarted(live);
        assertEquals(LiveLessonEnterActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("阅读教学直播课堂", room.getStringExtra("title"));
        assertEquals(11L, room.getLongExtra("circleId", -1));
        // The room's join data travels as one serialized `EnterLiveDto` extra rather than as
        // separate strings.
        EnterLiveDto dto = (EnterLiveDto) room.getSerializableExtra("dto");
        assertEquals("11110002", dto.getGsNumber());
        assertEquals("att-2", dto.getAttToken());

        // The server now counts the entry: the refreshed list shows the lecture's 90 minutes as done
        // and one student signed up.
        live.finish();
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) ((FragmentActivity) lessons)
                .getSupportFragmentManager().findFragmentById(R.id.fl_container)).onRefresh();
        // Completed minutes were 0 before the entry and now read 90, above the 60 required, so the
        // entry was recorded.
        LiveSteps.waitForText(lessons.getWindow().getDecorView(), "需学习60分钟，您已完成90分钟");
        View row = LiveSteps.waitForText(lessons.getWindow().getDecorView(), "阅读教学直播课堂");
        // The sign-up count is not in the title view, so its parent row's text is polled until the
        // count appears.
        AppTestSupport.waitFor("the sign-up count", () -> AppTestSupport.visibleText((View) row.getParent()).contains("1人已报名"));
    }
}
