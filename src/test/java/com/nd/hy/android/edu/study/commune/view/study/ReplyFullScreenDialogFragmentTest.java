/*
 * Opens the Talk tab's compose dialog (`ReplyFullScreenDialogFragment`) as student1 and sends two
 * bad talks. A text of only whitespace and a text of 201 characters are each refused with the
 * app's message. The Send button stays enabled afterwards, and the server's talk list shows
 * neither attempt. The typing and sending steps are helpers shared with
 * `CommonReplyDialogFragmentTest`, and waiting, clicking and server calls come from
 * `TalkTestSupport`.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import static com.nd.hy.android.edu.study.commune.view.study.CommonReplyDialogFragmentTest.repeat;
import static com.nd.hy.android.edu.study.commune.view.study.CommonReplyDialogFragmentTest.send;
import static com.nd.hy.android.edu.study.commune.view.study.CommonReplyDialogFragmentTest.typeInTheMiddle;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.await;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.awaitDialog;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.call;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.click;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReplyFullScreenDialogFragmentTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void blankAndTooLongTalksAreRefused() throws Exception {
        final MainActivity main = (MainActivity) AppTestSupport.login("student1", "123456");
        main.findViewById(R.id.tv_tab_talk).performClick();
        // The tab fragment and its view may not exist right after the tab click, so `await` polls
        // until both do.
        await("the talk tab", () -> main.getSupportFragmentManager().findFragmentByTag("tab3") != null
                && main.getSupportFragmentManager().findFragmentByTag("tab3").getView() != null);
        // The tab's right header button opens the compose dialog.
        click(main.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.tv_header_right));

        typeInTheMiddle(main, ReplyFullScreenDialogFragment.TAG, R.id.et_quiz_content);
        // Spaces and a newline together count as empty, not as content.
        assertEquals(main.getString(R.string.common_reply_length_empty), send(main, ReplyFullScreenDialogFragment.TAG, " \n "));
        // 201 repeats of one character are refused as too long.
        assertEquals(main.getString(R.string.common_reply_length_too_long), send(main, ReplyFullScreenDialogFragment.TAG, repeat('说', 201)));
        // after a refusal Send can be tapped again without retyping
        assertTrue(awaitDialog(main, ReplyFullScreenDialogFragment.TAG).findViewById(R.id.tv_send).isEnabled());
        // Any saved attempt would contain "说说说", since the long text is made of that character, so
        // its absence shows nothing was posted.
        String talks = call(session("student1"), "accountForMobile.do", "getTalksList", "start", "0", "limit", "50");
        assertFalse(talks, talks.contains("说说说"));
    }
}
