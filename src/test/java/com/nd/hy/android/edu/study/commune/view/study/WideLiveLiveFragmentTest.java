/*
 * Tests the live hub opened from the theory page. It holds `FirstLiveFragment` tabs as children of
 * the fragment in `fl_container`, told apart by `getType`. The first test checks which lectures
 * each tab lists, then searches through `SearchActivity`, whose result is handed back to the hub
 * by hand. After that it checks the detail intent that the hub starts. The second test checks that
 * a guest who taps the live entry gets a login dialog and no new screen.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.nd.hy.android.commune.data.model.LiveCourseShowDTO;
import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;
import com.nd.hy.android.edu.study.commune.view.study.firstlive.FirstLiveFragment;
import com.nd.hy.android.edu.study.commune.view.study.firstlive.SearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = LiveSteps.TALL_SCREEN)
public class WideLiveLiveFragmentTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    /** The tab of the hub with the given type (1 all, 2 under way, 3 not started, 4 finished). */
    private static FirstLiveFragment tab(Activity hub, int type) {
        // The tabs are child fragments of the hub fragment in `fl_container`, so they are searched
        // there by type; a missing type fails the test.
        Fragment wide = ((FragmentActivity) hub).getSupportFragmentManager().findFragmentById(R.id.fl_container);
        for (Fragment f : wide.getChildFragmentManager().getFragments()) {
            if (f instanceof FirstLiveFragment && ((FirstLiveFragment) f).getType() == type) {
                return (FirstLiveFragment) f;
            }
        }
        throw new AssertionError("no tab of type " + type);
    }

    private static String shown(Activity hub, int type) {
        return AppTestSupport.visibleText(tab(hub, type).getView());
    }

    @Test
    public void hubTabsListOpenCoursesBySearchAndOpenTheDetail() throws Exception {
        Activity hub = LiveSteps.hub("student1");
        LiveSteps.waitForText(tab(hub, 1).getView(), "班主任工作经验交流");
        LiveSteps.waitForText(tab(hub, 4).getView(), "新课标解读（回放）");
        // The not-started tab shows the no-data text, and the all tab below also leaves out the
        // not-started lecture.
        LiveSteps.waitForText(tab(hub, 3).getView(), hub.getString(R.string.no_course_data));
        String all = shown(hub, 1);
        assertTrue(all, all.contains("新课标解读（回放）") && all.contains("阅读教学直播课堂"));
        assertFalse(all, all.contains("期末复习专题讲座"));
        String underway = shown(hub, 2);
        assertTrue(underway, underway.contains("阅读教学直播课堂") && underway.contains("班主任工作经验交流"));
        assertFalse(underway, underway.contains("新课标解读（回放）"));
        assertFalse(shown(hub, 4).contains("阅读教学直播课堂"));

        AppTestSupport.settle(LiveSteps.CLICK_GAP);
        hub.findViewById(R.id.tv_header_right).performClick();
        Intent searchIntent = AppTestSupport.nextStarted(hub);
        SearchActivity search = AppTestSupport.launch(searchIntent);
        // With an empty search field the confirm button does not close the search screen.
        search.findViewById(R.id.tv_header_right).performClick();
        assertFalse(search.isFinishing());
        ((EditText) search.findViewById(R.id.search_editText)).setText(" 阅读 ");
        AppTestSupport.settle(LiveSteps.CLICK_GAP);
        search.findViewById(R.id.tv_header_right).performClick();
        assertTrue(search.isFinishing());
        // Robolectric does not return results by itself, so the search screen's result code and
        // intent are handed to the hub's `onActivityResult` for the intent that started it.
        shadowOf(hub).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        // After the search the finished tab is empty, because the finished lecture's title lacks
        // the keyword.
        LiveSteps.waitForText(tab(hub, 4).getView(), hub.getString(R.string.no_course_data));
        // The tabs reload after the result, so the test polls until the other lecture under way
        // drops out of the all tab.
        AppTestSupport.waitFor("the search result", () -> !shown(hub, 1).contains("班主任工作经验交流"));
        assertTrue(shown(hub, 1).contains("阅读教学直播课堂"));

        AppTestSupport.settle(LiveSteps.CLICK_GAP);
        LiveSteps.clickText(hub, "阅读教学直播课堂");
        Intent detail = AppTestSupport.nextStarted(hub);
        assertEquals(LiveCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Unlike the syllabus list, the hub sends no `circleId`, only the lecture's DTO.
        assertFalse(detail.hasExtra("circleId"));
        assertEquals(2L, ((LiveCourseShowDTO) detail.getSerializableExtra("LiveCourseShowDTO")).getID());
    }

    @Test
    public void guestIsAskedToLogInBeforeTheHub() throws Exception {
        // `MainActivity` is built directly without a login, so the user is a guest.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        LiveSteps.clickText(main, main.getString(R.string.live_class));
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        assertTrue(AppTestSupport.visibleText(login.getWindow().getDecorView()).contains(main.getString(R.string.visitor_login_msg)));
        // The login dialog replaces the hub: no activity was started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
