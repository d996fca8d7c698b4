/*
 * Runs `LiveLessonEnterActivity` through a Robolectric `ActivityController`, using the room intent
 * that `LiveSteps.enterFromHub` produces by walking through the hub and a lecture's detail. One
 * test joins successfully and works every control: the doc, chat and Q&A panes, audio only, the
 * raised-hand countdown, full screen and the leave dialog. Another uses a lecture whose join the
 * server refuses and checks that the controls stay shut. A third recreates the room in landscape
 * and checks that the back key behaves by orientation. The controller lets the tests call
 * `configurationChange` and `recreate` themselves, after setting the qualifiers for each
 * orientation by hand.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = LiveSteps.TALL_SCREEN)
public class LiveLessonEnterActivityTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    /**
     * `setup()` runs create, start and resume, and `visible()` attaches the window so clicks and
     * visibility checks behave as on screen. The 100 ms settle lets the join answer arrive before
     * the first assertion.
     */
    private static ActivityController<LiveLessonEnterActivity> open(Intent room) throws Exception {
        ActivityController<LiveLessonEnterActivity> controller =
                Robolectric.buildActivity(LiveLessonEnterActivity.class, room).setup().visible();
        AppTestSupport.settle(100);
        return controller;
    }

    /**
     * Waits the click gap before the tap so the fast-click guard lets it through, then waits 100
     * ms for its effect.
     */
    private static void click(View view) throws Exception {
        AppTestSupport.settle(LiveSteps.CLICK_GAP);
        view.performClick();
        AppTestSupport.settle(100);
    }

    /**
     * The input and send ids are looked up inside the given pane, so one helper serves both chat
     * and Q&A. The returned text is the pane's own, so "大家好" sent in chat comes back as "张明：大家好".
     */
    private static String sendAndShow(LiveLessonEnterActivity room, int pane, int input, int send, String text) throws Exception {
        View shown = room.findViewById(pane);
        ((EditText) shown.findViewById(input)).setText(text);
        shown.findViewById(send).performClick();
        AppTestSupport.settle(100);
        return AppTestSupport.visibleText(shown);
    }

    @Test
    public void roomJoinsWithTheServersCredentialsAndLeaves() throws Exception {
        Intent intent = LiveSteps.enterFromHub("student1", "阅读教学直播课堂");
        ActivityController<LiveLessonEnterActivity> controller = open(intent);
        LiveLessonEnterActivity room = controller.get();
        // The latest toast is the join result; a refused join shows the server's message instead.
        assertEquals("成功加入直播间", ShadowToast.getTextOfLatestToast());
        assertTrue(AppTestSupport.visibleText(room.getWindow().getDecorView()).startsWith("阅读教学直播课堂\n"));
        assertEquals(View.VISIBLE, room.findViewById(R.id.imiGlDocView).getVisibility());

        // Chat and Q&A go through the room, which sends them back under the nickname.
        click(room.findViewById(R.id.chat));
        // Opening chat hides the document view, so the three panes show one at a time.
        assertEquals(View.GONE, room.findViewById(R.id.imiGlDocView).getVisibility());
        assertTrue(sendAndShow(room, R.id.impchatview, R.id.et_chat_input, R.id.ib_chat_send, "大家好").contains("张明：大家好"));
        click(room.findViewById(R.id.askanswer));
        assertEquals(View.GONE, room.findViewById(R.id.impchatview).getVisibility());
        assertTrue(sendAndShow(room, R.id.impqaview, R.id.et_qa_input, R.id.ib_qa_send, "作业何时交").contains("张明问：作业何时交"));
        click(room.findViewById(R.id.doc));
        assertEquals(View.VISIBLE, room.findViewById(R.id.imiGlDocView).getVisibility());

        // Audio only and back.
        click(room.findViewById(R.id.video_audio));
        assertEquals(View.GONE, room.findViewById(R.id.imvideoview).getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.live_audio_ex_id).getVisibility());
        click(room.findViewById(R.id.video_audio));
        assertEquals(View.VISIBLE, room.findViewById(R.id.imvideoview).getVisibility());

        // A raised hand counts down 60 seconds and goes down again.
        TextView countdown = (TextView) room.findViewById(R.id.time_textview);
        click(room.findViewById(R.id.video_hand));
        assertEquals("60", countdown.getText().toString());
        // `idleFor` advances the main looper's clock without real waiting. After 30 s the text is
        // "30", and after 31 s more, 61 in all, the countdown has passed zero and is cleared to
        // "".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30", countdown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("", countdown.getText().toString());

        // Full screen turns the phone: the video fills the window, the tabs go away.
        click(room.findViewById(R.id.video_allScreen));
        // Only the requested orientation changes. The test sets "+land" and calls
        // `configurationChange` itself so that the landscape layout is applied.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // In landscape the doc/chat/ask tab area is gone, leaving the video the window.
        assertEquals(View.GONE, room.findViewById(R.id.doc_chat_ask_view_layout).getVisibility());
        click(room.findViewById(R.id.video_allScreen));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(View.VISIBLE, room.findViewById(R.id.doc_chat_ask_view_layout).getVisibility());

        // Leaving asks first.
        click(room.findViewById(R.id.tv_header_left));
        // The header's left button does not finish the room; it shows a dialog, read here as the
        // latest one.
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(AppTestSupport.visibleText(leave.getWindow().getDecorView()).contains("退出直播"));
        LiveSteps.clickText(leave.getWindow().getDecorView(), "确定");
        assertTrue(room.isFinishing());
        // Running the lifecycle down to destroy tears the room down before the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void joinTheRoomRefusesShowsTheMessageAndKeepsTheControlsShut() throws Exception {
        // The server refuses student2's join for this lecture with the message "编号不存在", so no
        // success toast may appear.
        Intent intent = LiveSteps.enterFromHub("student2", "班主任工作经验交流");
        ActivityController<LiveLessonEnterActivity> controller = open(intent);
        LiveLessonEnterActivity room = controller.get();
        assertTrue(ShadowToast.showedToast("编号不存在"));
        assertFalse(ShadowToast.showedToast("成功加入直播间"));

        // With no join, a raised hand gives a toast and starts no countdown.
        click(room.findViewById(R.id.video_hand));
        assertEquals("未成功加入直播", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) room.findViewById(R.id.time_textview)).getText().toString());
        click(room.findViewById(R.id.chat));
        sendAndShow(room, R.id.impchatview, R.id.et_chat_input, R.id.ib_chat_send, "有人吗");
        // The chat send goes through the room, so with no join nothing is added to the message
        // list.
        assertEquals(0, ((ListView) room.findViewById(R.id.lv_chat_msg)).getAdapter().getCount());
        controller.pause().stop().destroy();
    }

    /**
     * Sends only an `ACTION_DOWN` back key. The result is whether the activity reported the key as
     * handled.
     */
    private static boolean back(LiveLessonEnterActivity room) {
        return room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void recreatedRoomJoinsAgainInItsOrientationAndBackFollowsTheOrientation() throws Exception {
        ActivityController<LiveLessonEnterActivity> controller = open(LiveSteps.enterFromHub("student1", "阅读教学直播课堂"));
        click(controller.get().findViewById(R.id.video_allScreen));
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // Clearing toasts makes the next check see only the toast from joining again.
        ShadowToast.reset();

        // Rebuilt (as after the system dropped it): joined again, still full screen.
        controller.recreate();
        AppTestSupport.settle(100);
        // After `recreate`, `controller.get()` returns the new instance, so `room` is fetched only
        // now.
        LiveLessonEnterActivity room = controller.get();
        assertEquals("成功加入直播间", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, room.findViewById(R.id.doc_chat_ask_view_layout).getVisibility());
        click(room.findViewById(R.id.video_hand));
        assertEquals("60", ((TextView) room.findViewById(R.id.time_textview)).getText().toString());

        // Back in full screen turns the phone back without asking.
        Dialog before = ShadowDialog.getLatestDialog();
        // In full screen the back key is not reported as handled, yet it requests portrait and
        // asks nothing.
        assertFalse(back(room));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
        assertSame(before, ShadowDialog.getLatestDialog());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();

        // Back in portrait asks; cancelling stays in the room.
        assertTrue(back(room));
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing());
        LiveSteps.clickText(leave.getWindow().getDecorView(), "取消");
        assertFalse(leave.isShowing());
        assertFalse(room.isFinishing());
        controller.pause().stop().destroy();
    }
}
