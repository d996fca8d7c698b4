/*
 * Checks that MediaProgressUtil keeps saved video positions per video and per user. It runs under
 * a plain Application, so the app's own application class does not start.
 */
package com.nd.hy.android.edu.study.commune.view.drm.play;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediaProgressUtilTest {

    @Test
    public void progressIsKeptPerUserAndVideo() {
        Context context = RuntimeEnvironment.getApplication();
        // -1 comes back where nothing was saved, both before the save and for a different user or
        // video.
        assertEquals(-1, MediaProgressUtil.getVideoProgress("v1", "u1", context));
        MediaProgressUtil.saveVideoProgress("v1", "u1", 4200, context);
        assertEquals(4200, MediaProgressUtil.getVideoProgress("v1", "u1", context));
        assertEquals(-1, MediaProgressUtil.getVideoProgress("v1", "u2", context));
        assertEquals(-1, MediaProgressUtil.getVideoProgress("v2", "u1", context));
    }
}
