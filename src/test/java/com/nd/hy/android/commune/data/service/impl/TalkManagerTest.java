/*
 * Publishes a talk through the logged-in main activity's talk service, then fetches the feed in
 * two pages and checks the rows stored in the database after each page.
 */
package com.nd.hy.android.commune.data.service.impl;

import static org.junit.Assert.assertEquals;

import com.activeandroid.query.Select;
import com.nd.hy.android.commune.data.model.TalkListEntry;
import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TalkManagerTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    private static List<TalkListEntry.TalkItem> storedTalks() {
        // Only rows for the logged-in account are counted.
        return new Select().from(TalkListEntry.TalkItem.class).where("userId = ?", "student1").execute();
    }

    @Test
    public void publishedTalkComesBackInThePagedFeed() throws Exception {
        MainActivity main = (MainActivity) AppTestSupport.login("student1", "123456");
        // toBlocking().first() waits until the server has answered.
        main.getDataLayer().getTalkService().writeTalk("今天把第二讲也学完了").toBlocking().first();

        // The first page replaces the stored feed; the next page is stored after it.
        assertEquals(Integer.valueOf(3), main.getDataLayer().getTalkService().getTalkList(0, 2).toBlocking().first());
        // Both calls return 3, while the stored rows grow from 2 to 3: the second page adds only
        // the one remaining talk.
        assertEquals(2, storedTalks().size());
        assertEquals("今天把第二讲也学完了", storedTalks().get(0).getContent());
        assertEquals("student1", storedTalks().get(0).getUserName());
        assertEquals(Integer.valueOf(3), main.getDataLayer().getTalkService().getTalkList(2, 2).toBlocking().first());
        List<TalkListEntry.TalkItem> all = storedTalks();
        assertEquals(3, all.size());
        assertEquals("今天把第二讲也学完了", all.get(0).getContent());
        // The new talk sits first and the earlier one last, so the stored order is the feed's
        // order with the newest at the top.
        assertEquals("今天完成了语文教学设计的第一讲，收获很多！", all.get(2).getContent());
    }
}
