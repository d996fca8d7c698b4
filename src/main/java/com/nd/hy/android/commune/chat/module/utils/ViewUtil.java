/*
 * Small view helpers: Fresco loading with downsampling, visible window height, float-to-text
 * formatting, dp conversion, and adding a DialogFragment by tag only when it is not already
 * visible. The dialog helpers take an IDialogBuilder, so a new dialog is built only when none can
 * be reused. The delayed variant runs the sleeping variant on a SafeAsyncTask.
 */
package com.nd.hy.android.commune.chat.module.utils;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Window;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.SafeAsyncTask;

/**
 * 视图工具类
 *
 */
public class ViewUtil {
    /**
     * 快速加载fresco
     * @param uri
     * @param iv
     * @param width
     * @param height
     */
    public static void fastLoadFresco(Uri uri, SimpleDraweeView iv, int width, int height) {
        // ResizeOptions asks the pipeline to decode the image down to about width by height, which
        // saves memory for large sources.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        PipelineDraweeControllerBuilder builder =
                Fresco.newDraweeControllerBuilder();

        DraweeController oldController =
                iv.getController();

        // Passing the current controller lets the builder reuse it instead of allocating a new one
        // for each load.
        PipelineDraweeController controller =
                (PipelineDraweeController) builder.setOldController(oldController).setImageRequest(request).build();
        iv.setController(controller);
    }

    /**
     * 获取实际显示高度
     * @param window
     * @return
     */
    public static int getRealDisplayHeight(Window window) {
        Rect rect = new Rect();
        // The visible frame excludes areas covered by system windows such as the status bar or the
        // soft keyboard, so the height shrinks while the keyboard is up.
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }

    public static String getFloatString(float f) {
        int n = (int) f;
        // Whole numbers print without a decimal point, so 3.0f gives "3". Other values are rounded
        // to one decimal: 2.46f gives Math.round(24.6)=25, and 25/10.0 gives "2.5".
        if (f == n) {
            return String.valueOf(n);
        } else {
            return String.valueOf((Math.round(f * 10)) / 10.0);
        }
    }

    public static String getFloatString2(float f) {
        int n = (int) f;
        if (f == n) {
            return String.valueOf(n);
        } else {
            // Same as getFloatString but with two decimals: 2.456f gives Math.round(245.6)=246,
            // then "2.46".
            return String.valueOf((Math.round(f * 100)) / 100.0);
        }
    }



    /**
     * 安全地显示DialogFragment
     *
     * @param manager
     * @param builder
     * @param tag
     */
    public static <T extends DialogFragment>void safeShowDialogFragment(FragmentManager manager,final IDialogBuilder<T> builder, String tag) {
        // A dialog found under the tag is reused unless it is visible, in which case nothing
        // happens. If it is already added, it is dismissed and a fresh one is built. A found but
        // unattached dialog is added again as it is.
        T builderDialog = (T) manager.findFragmentByTag(tag);
        if (builderDialog == null) {
            builderDialog = builder.build();
        } else {
            if (builderDialog.isVisible()) {
                return;
            }
        }
        if (builderDialog.isAdded()) {
            builderDialog.dismiss();
            builderDialog = builder.build();
        }
        try {
            FragmentTransaction ftA = manager.beginTransaction();
            ftA.add(builderDialog, tag);
            // Allowing state loss keeps the commit from throwing after the activity has saved its
            // state; any other failure is logged.
            ftA.commitAllowingStateLoss();
        }catch (Exception e) {
            Ln.e(e);
        }
    }
    /**
     * 安全地显示DialogFragment
     *
     * @param manager
     * @param builder
     * @param tag
     */
    public static synchronized <T extends DialogFragment> void safeShowDialogFragmentDelayed(final FragmentManager manager, final IDialogBuilder<T> builder, final String tag) {
        new SafeAsyncTask<Void>() {
            @Override
            public Void call() throws Exception {
                ViewUtil.safeShowDialogFragmentSleep(manager, builder, tag);
                return null;
            }
        }.execute();
    }

    /**
     * 安全地显示DialogFragment
     *
     * @param manager
     * @param builder
     * @param tag
     */
    public static synchronized <T extends DialogFragment>void safeShowDialogFragmentSleep(FragmentManager manager,final IDialogBuilder<T> builder, String tag) {
        T builderDialog = (T) manager.findFragmentByTag(tag);
        if (builderDialog == null) {
            builderDialog = builder.build();
        } else {
            if (builderDialog.isVisible()) {
                return;
            }
        }
        if (builderDialog.isAdded()) {
            builderDialog.dismiss();
            builderDialog = builder.build();
        }
        try {
            FragmentTransaction ftA = manager.beginTransaction();
            ftA.add(builderDialog, tag);
            ftA.commitAllowingStateLoss();
        }catch (Exception e) {
            Ln.e(e);
        }
        try {
            // The method is static synchronized, so this pause holds the ViewUtil class lock.
            // Back-to-back calls, such as those started by safeShowDialogFragmentDelayed,
            // therefore run one after another at least 500 ms apart.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new dialog on demand; called when the tag has no dialog or the one found must be
     * replaced.
     */
    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }
    /**
     * dip转px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dpToPx(Context context, float dpValue) {
        // Scales by screen density and truncates: 3 dp at density 1.5 gives 4.5, which returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}
