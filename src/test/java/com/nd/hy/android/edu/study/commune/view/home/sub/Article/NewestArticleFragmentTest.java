/*
 * Checks two gates of the home entry header. A guest tapping the project entry gets a confirm
 * dialog and no new screen. A logged-in user with no current project tapping the portfolio entry
 * gets a toast and is sent to the project list instead.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.Article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.dialog.MyConfirmDialog;
import com.nd.hy.android.edu.study.commune.view.home.HomeSteps;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;
import com.nd.hy.android.edu.study.commune.view.home.sub.project.MineProjectFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewestArticleFragmentTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void entryHeaderAsksAGuestToLogInAndThePortfolioForAProjectFirst() throws Exception {
        MainActivity guest = HomeSteps.startAsGuest();
        HomeSteps.untilShown(guest, "我的项目");
        // The dialog must be showing straight after the tap, so ShadowDialog.getLatestDialog is
        // read with no wait.
        guest.findViewById(R.id.my_project_re).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MyConfirmDialog && dialog.isShowing());
        // A null next activity shows that the gate stopped the tap from opening the project
        // screen.
        assertNull(shadowOf(guest).getNextStartedActivity());

        Activity main = AppTestSupport.login("student1", "123456");
        HomeSteps.untilShown(main, "学习档案");
        main.findViewById(R.id.learn_file_re).performClick();
        // The toast is read before the next started activity is launched, so the toast and the
        // redirect both come from this one tap.
        assertEquals("请先选择项目", ShadowToast.getTextOfLatestToast());
        Activity next = AppTestSupport.launch(AppTestSupport.nextStarted(main));
        assertTrue(HomeSteps.shown(next) instanceof MineProjectFragment);
    }
}
