/*
 * Opens the about page as a guest, through the settings screen of a MainActivity built without
 * logging in, and checks the app name and version it shows. The click helper and openSettings come
 * from SettingFragmentTest, so each tap first waits out the app's fast-click guard.
 */
package com.nd.hy.android.edu.study.commune.view.setting;

import static com.nd.hy.android.edu.study.commune.view.setting.SettingFragmentTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsFragmentTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void aboutShowsTheAppNameAndVersion() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Fragment setting = SettingFragmentTest.openSettings(main);
        click(setting.getView().findViewById(R.id.setting_tv_about_us));
        ContainerActivity container = AppTestSupport.launch(AppTestSupport.nextStarted(setting.getActivity()));
        Fragment shown = container.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(shown instanceof AboutUsFragment);
        View root = shown.getView();
        // The displayed app name is checked against the main_title string resource rather than a
        // literal.
        assertEquals(main.getString(R.string.main_title), ((TextView) root.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("v2.1.0", ((TextView) root.findViewById(R.id.tv_version)).getText().toString());
    }
}
