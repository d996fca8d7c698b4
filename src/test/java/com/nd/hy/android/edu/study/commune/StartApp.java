package com.nd.hy.android.edu.study.commune;

import android.app.Activity;
import android.content.Intent;

import com.nd.hy.android.edu.study.commune.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): runs the app in its host, Robolectric, with the replacement server up,
 * launches SplashActivity, follows it to the screen it opens, and writes that screen's picture to
 * target/start-screen.png and its visible text to the output. Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTestSupport.startServer();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
            Intent next = AppTestSupport.nextStarted(splash);
            Activity screen = AppTestSupport.launch(next);
            AppTestSupport.settle(5000);
            File png = new File("target/start-screen.png");
            AppTestSupport.screenshot(screen, png);
            System.out.println("Screen: " + screen.getClass().getName());
            System.out.println("Screenshot: " + png.getAbsolutePath());
            System.out.println("Visible text:\n" + AppTestSupport.visibleText(screen.getWindow().getDecorView()));
        } finally {
            AppTestSupport.stopServer();
        }
    }
}
