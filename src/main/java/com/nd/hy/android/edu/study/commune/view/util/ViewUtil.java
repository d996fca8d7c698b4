/*
 * Static view helpers: Fresco loading at a reduced decode size, dp to pixels, visible window
 * height, float formatting, and adding a DialogFragment by tag. The dialog helpers look the tag up
 * first and do nothing while a dialog with that tag is visible.
 */
package com.nd.hy.android.edu.study.commune.view.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.SafeAsyncTask;

public class ViewUtil {

    public static void fastLoadFresco(Uri uri, SimpleDraweeView mIvImg, int width, int height) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();

        // setOldController lets the view's current controller be reused, and ResizeOptions has the
        // pipeline decode toward width by height rather than full size.
        PipelineDraweeController controller = (PipelineDraweeController)
                Fresco.newDraweeControllerBuilder()
                        .setOldController(mIvImg.getController())
                        .setImageRequest(imageRequest)
                        .build();

        mIvImg.setController(controller);
    }

    public static int dpToPx(Context ctx, float dp) {
        Resources resource = ctx.getResources();
        DisplayMetrics metrics = resource.getDisplayMetrics();
        // The cast truncates: at density 1.5, 10 dp gives 15 px but 1 dp gives 1.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return px;
    }

    /**
     * 获取到真实的显示高度。
     *
     * @param window
     * @return
     */
    public static int getRealDisplayHeight(Window window) {
        Rect rect = new Rect();
        window.getDecorView()
                .getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }

    public static String getFloatString(float f) {
        // Whole values print without a decimal, e.g. 3.0f gives "3"; others round to one decimal,
        // e.g. 2.46f gives round(24.6)=25, then "2.5".
        if (f == (int) f) {
            return String.valueOf((int) f);
        } else {
            return String.valueOf(Math.round(f * 10) / 10.0);
        }
    }

    public static String getFloatString2(float f) {
        // Two decimals: 1.234f gives round(123.4)=123, then "1.23".
        if (f == (int) f) {
            return String.valueOf((int) f);
        } else {
            return String.valueOf(Math.round(f * 100) / 100.0);
        }
    }

    public interface IDialogBuilder<T extends DialogFragment> {
        public T build();
    }

    /**
     * 安全的显示dialog,先移除,再添加
     *
     * @param fm
     * @param builder
     * @param tag
     * @param <T>
     */
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        // A visible fragment with this tag is left alone; one that is added but hidden is
        // dismissed and replaced by a fresh build before being added.
        T dialogFragment = (T) fm.findFragmentByTag(tag);
        if (dialogFragment == null) {
            dialogFragment = builder.build();
        } else if (dialogFragment.isVisible()) {
            return;
        }
        if (dialogFragment.isAdded()) {
            dialogFragment.dismiss();
            dialogFragment = builder.build();
        }
        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialogFragment, tag);
            // commitAllowingStateLoss lets the add through after the host saved its state, where a
            // plain commit would throw.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    //有延时的显示方案
    public static synchronized <T extends DialogFragment> void safeShowDialogFragmentDelayed(final FragmentManager fm, final IDialogBuilder<T> builder, final String tag) {
            SafeAsyncTask task = new SafeAsyncTask<Void>() {
                @Override
                public Void call() throws Exception {
                    safeShowDialogFragmentSleep(fm, builder, tag);
                    return null;
                }
            };
            task.execute();
    }

    //有延时的显示方案
    public static synchronized <T extends DialogFragment> void safeShowDialogFragmentSleep(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        T dialogFragment = (T) fm.findFragmentByTag(tag);
        if (dialogFragment == null) {
            dialogFragment = builder.build();
        } else if (dialogFragment.isVisible()) {
            return;
        }
        if (dialogFragment.isAdded()) {
            dialogFragment.dismiss();
            dialogFragment = builder.build();
        }
        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialogFragment, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }
        try {
            // The class lock is still held while sleeping, so any other synchronized call into
            // ViewUtil waits at least these 500 ms.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


}
