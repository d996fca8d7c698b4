/*
 * Follows a logged-in user from the personal menu entry through choosing, cropping and uploading a
 * new avatar, then downloads the photo URL the server now holds and checks its size and colour.
 * The gallery and crop steps are played on the container's ShadowActivity: the test reads each
 * intent started for a result and feeds back a result intent. The gallery result is a PNG the test
 * wrote in one flat colour. Native graphics mode is set so bitmaps are really drawn and
 * compressed, which lets both the crop view's pixels and the uploaded image be compared with that
 * colour.
 */
package com.nd.hy.android.edu.study.commune.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.dao.UserDao;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalInfoFragmentTest {

    /**
     * The one colour of the test picture; every pixel check compares against it, so the crop and
     * upload path may shift it only by small rounding.
     */
    private static final int PICKED = Color.rgb(30, 120, 200);

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Before
    public void setUp() {
        // Run before each test so the avatar flow finds external storage mounted and the storage
        // read permission granted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void userPicksCropsAndUploadsANewAvatarThatTheServerServes() throws Exception {
        Activity main = AppTestSupport.login("student1", "123456");
        // Taken before the upload so the wait further down can detect the account's photoUrl
        // changing on the server.
        String oldPhoto = (String) server.get().account("student1").get("photoUrl");
        click(main.findViewById(R.id.tv_menu_personal));
        // The personal menu entry opens a ContainerActivity whose fl_container holds
        // PersonalInfoFragment.
        ContainerActivity container = AppTestSupport.launch(shadowOf(main).getNextStartedActivity());
        Fragment personal = container.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(personal instanceof PersonalInfoFragment);
        assertEquals("student1", ((TextView) personal.getView().findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("张明", ((TextView) personal.getView().findViewById(R.id.tv_screen_name)).getText().toString());

        // the avatar opens the album picker, which asks the gallery for a picture
        click(personal.getView().findViewById(R.id.iv_user));
        AppTestSupport.settle(100);
        // The album picker is a dialog fragment tagged with its own class name in the container's
        // fragment manager.
        PickAblumDialogFragment picker = (PickAblumDialogFragment) container.getSupportFragmentManager()
                .findFragmentByTag(PickAblumDialogFragment.class.getName());
        picker.getView().findViewById(R.id.tv_from_album).performClick();
        AppTestSupport.settle(100);
        ShadowActivity shadow = shadowOf(container);
        // getNextStartedActivityForResult takes the pending intent together with its request code,
        // and receiveResult then answers that same request.
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The result carries a file URI of the written picture, in place of the item a gallery
        // would return.
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(writePicture(container))));

        // the picked copy goes to the crop screen, whose result is uploaded
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertNotNull("the crop screen is opened", crop);
        // The crop intent is launched as its own activity so its result can be read from its
        // shadow and handed back by hand.
        CropImageActivity cropScreen = AppTestSupport.launch(crop.intent);
        View cropView = cropScreen.findViewById(R.id.src_img);
        // The picture appears on the crop screen only after delayed steps, so the wait moves the
        // main looper on until the centre pixel of src_img equals PICKED.
        waitWithClock("the picture on the crop screen", () -> centreColor(cropView) == PICKED);
        cropScreen.findViewById(R.id.btn_crop_save).performClick();
        // Saving finishes the crop screen after delayed steps; its result code and intent are then
        // delivered to the container as the crop's result.
        waitWithClock("the crop", cropScreen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());

        // First waits for the server's photoUrl to differ from oldPhoto, then for the local user
        // record to hold that same new URL.
        AppTestSupport.waitFor("the upload", () -> !oldPhoto.equals(server.get().account("student1").get("photoUrl")));
        String newPhoto = (String) server.get().account("student1").get("photoUrl");
        AppTestSupport.waitFor("the saved photo", () -> newPhoto.equals(UserDao.getCurUser().getAccountPhotoUrl()));
        BufferedImage served = ImageIO.read(new ByteArrayInputStream(download(newPhoto)));
        // The served image must be 640x640 whatever the 200x100 source was. Its centre pixel (320,
        // 320) must have red, green and blue each within 7 of PICKED, e.g. a red of 33 against 30
        // differs by 3 and passes.
        assertEquals(640, served.getWidth());
        assertEquals(640, served.getHeight());
        int rgb = served.getRGB(320, 320);
        assertTrue(Math.abs(((rgb >> 16) & 0xff) - Color.red(PICKED)) < 8
                && Math.abs(((rgb >> 8) & 0xff) - Color.green(PICKED)) < 8
                && Math.abs((rgb & 0xff) - Color.blue(PICKED)) < 8);
    }

    /** Waits while letting the main looper's clock move on, for the screens' delayed steps. */
    private static void waitWithClock(String what, Callable<Boolean> condition) throws Exception {
        // idleFor runs the main-looper tasks due within the next 50 ms, so each poll moves the
        // screens' delayed work forward before evaluating the condition.
        AppTestSupport.waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    private static int centreColor(View view) {
        // Draws the view into a bitmap of its own size and reads the middle pixel; a view with
        // zero width or height makes createBitmap throw, so the view must already be laid out.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** A 200x100 PNG in the app's files, as a gallery would hand it over. */
    private static File writePicture(Activity activity) throws Exception {
        // A 200x100 source is not square, so the square 640x640 served size must come from the
        // crop.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PICKED);
        File file = new File(activity.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the file holds exactly PICKED.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static byte[] download(String url) throws Exception {
        // Reads the whole response into memory in 8 KB chunks; the loop ends when read returns -1
        // at the end of the stream.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Clicks after the app's fast-click guard has let go of the previous click. */
    private static void click(View view) throws Exception {
        // 550 ms puts the tap just past the 500 ms window in which the app drops a repeated tap.
        AppTestSupport.settle(550);
        view.performClick();
    }
}
