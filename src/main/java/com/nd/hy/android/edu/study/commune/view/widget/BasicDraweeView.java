/*
 * Fresco image view that builds a hierarchy with a progress drawable and a placeholder and keeps
 * it in its own DraweeHolder. It loads images from a URL string through a pipeline controller that
 * reuses the holder's previous controller. A flag set through setDrawShadow makes onDraw paint a
 * translucent color over the image.
 */
package com.nd.hy.android.edu.study.commune.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.edu.study.commune.R;

public class BasicDraweeView extends SimpleDraweeView {

    /**
     * Created only outside edit mode; getDraweeController reads its controller, so loading depends
     * on it existing.
     */
    public DraweeHolder<GenericDraweeHierarchy> mDraweeHolder;

    private boolean isDrawShadow;

    private Context context;

    public BasicDraweeView(Context context) {
        super(context);
        initBaseInfo(context);
    }

    public BasicDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBaseInfo(context);
    }

    public BasicDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBaseInfo(context);
    }

    private void initBaseInfo(Context context) {
        this.context = context;
        // The layout editor preview skips the Fresco hierarchy, so mDraweeHolder stays null there.
        if (!isInEditMode()) {
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(this.getResources())
                    .setProgressBarImage(getResources().getDrawable(R.drawable.ic_common_progress))
                    .setPlaceholderImage(getResources().getDrawable(R.drawable.bg_default_common))  // 設置站位圖
                    .build();
            mDraweeHolder = DraweeHolder.create(hierarchy, getContext());
        }
    }

    public void loadImageUri(String url) {
        PipelineDraweeController pipelineDraweeController = getDraweeController(url);


        setController(pipelineDraweeController);
    }

    /**
     * Uri.parse turns the string into a Uri without checking it. The old controller is handed to
     * Fresco so it can be reused, and animated images start playing on their own.
     */
    public PipelineDraweeController getDraweeController(String url) {
        PipelineDraweeController pipelineDraweeController = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setOldController(mDraweeHolder.getController())
                .setAutoPlayAnimations(true)
                .build();

        return pipelineDraweeController;
    }

    public void setDrawShadow(boolean drawShadow) {
        isDrawShadow = drawShadow;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The overlay color is drawn after the image so it sits on top of it.
        super.onDraw(canvas);
        if (isDrawShadow)
            canvas.drawColor(context.getResources().getColor(R.color.gray_83_tran_60));
    }
}
