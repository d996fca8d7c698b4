/*
 * Circular progress ring with text in its center. onDraw paints a full track and a colored arc
 * whose sweep follows mDrawPerCent. setPerCent only sets the target mPerCent and posts
 * mDrawRunnable, which eases mDrawPerCent toward it every 30ms and invalidates. Styled attributes
 * are read by setTypedArray before initView builds the child text views, so sizes, colors and
 * labels are known first. Two text modes exist, switched by showPercent and
 * onlyShowCurrentProgress: a single percent line with an explain label, or value and label pairs
 * for current and total progress.
 */
package com.nd.hy.android.edu.study.commune.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.edu.study.commune.R;

import java.math.BigDecimal;

/**
 * 可显示进度百分比的圆环（带包边，有阴影），可显示为圆环进度条或者显示百分比圆形进度条
 */
public class DownloadProgressBar extends RelativeLayout {

    /** 内部容器 */
    private LinearLayout percentLayoutView;
    /** 百分比TextView */
    private TextView mTvPerCent;
    /**
     * Container for the value and label mode, shown when showPercent is false.
     */
    private LinearLayout innerTextLayout;
    private TextView txtProgressValue;
    private TextView txtProgressLabel;
    private TextView txtTotalProgressValue;
    private TextView txtTotalProgressLabel;
    private TextView txtProgressExplainLabel;
    /** 显示百分比数据，显示类型 默认为true */
    private boolean showPercent = true;
    /** 仅显示当前进度信息，不显示总数信息 */
    private boolean onlyShowCurrentProgress = true;
    /** 总百分比 */
    private int mPerCent;

    /** 当前绘制的百分比 */
    private int mDrawPerCent;

    /** 百分比字体大小 */
    private float mPerCentTextSize;
    /** 已下载百分比字体大小 */
    private float mProgressValueTextSize;
    /**
     * Text size for the two label views; like mProgressValueTextSize, it is passed to
     * setTextSize(float), which reads it as sp.
     */
    private float mProgressLabelTextSize;
    /** 百分比颜色 */
    private int mPerCentTextColor;
    /** 前景色 */
    private int mFgColor;
    /** 背景色 */
    private int mBgColor;

    private Paint mPaint;

    /**
     * Read as a dimension, then converted again with dpToPx before drawing.
     */
    private float strokeWidth;

    /** 当前下载进度标识 */
    private String mPercentLabel;
    /** 总进度标识 */
    private String mPercentTotalLabel;
    /** 下载百分比字体颜色 */
    private static final int DEFAULT_FG_COLOR = 0xFF3598DB;
    /** 背景颜色 */
    private static final int DEFAULT_BG_COLOR = 0xffd9d9d9;

    /**
     * When true, the percent text counts along with the ring; otherwise it jumps straight to the
     * target.
     */
    private boolean isShowTxtAnim;

    private String mPercentExplainLabel;
    private float mPercentExplainLabelSize;

    public DownloadProgressBar(Context context) {
        this(context, null);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // A ViewGroup skips onDraw by default; clearing this flag lets the ring be painted.
        setWillNotDraw(false);

        final TypedArray types = context.obtainStyledAttributes(attrs,
                R.styleable.DownloadProgressBar);
        // Must precede initView, which reads the sizes, colors and labels set here.
        setTypedArray(types);

        initView(context);
    }

    protected void initView(Context context) {

        RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);

        percentLayoutView = new LinearLayout(context);
        percentLayoutView.setLayoutParams(lp);
        percentLayoutView.setOrientation(LinearLayout.VERTICAL);

        mTvPerCent = new TextView(context);

        LinearLayout.LayoutParams params = getDefaultLayoutParams();

        // This margin of 16 is in raw pixels.
        params.topMargin = 16;
        mTvPerCent.setLayoutParams(params);
        mTvPerCent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPerCentTextSize);
        mTvPerCent.setTextColor(mPerCentTextColor);
        mTvPerCent.setShadowLayer(8, 0, 6, 0x0f000000);
        percentLayoutView.addView(mTvPerCent);

        // Placeholder shown until mDrawRunnable first runs and, in percent mode, writes the real
        // value.
        mTvPerCent.setText("-/-");

        txtProgressExplainLabel = new TextView(context);
        txtProgressExplainLabel.setText(mPercentExplainLabel);
        txtProgressExplainLabel.setTextSize(mPercentExplainLabelSize);
        txtProgressExplainLabel.setTextColor(getResources().getColor(android.R.color.white));
        txtProgressExplainLabel.setLayoutParams(getDefaultLayoutParams());
        percentLayoutView.addView(txtProgressExplainLabel);

        addView(percentLayoutView);


        //添加内容文本信息
        innerTextLayout = new LinearLayout(context);
        // Shares lp with percentLayoutView, so both containers are centered in the same spot; only
        // one is visible at a time.
        innerTextLayout.setLayoutParams(lp);
        innerTextLayout.setOrientation(LinearLayout.VERTICAL);

        txtProgressValue = new TextView(context);
        txtProgressValue.setTextSize(mProgressValueTextSize);
        txtProgressValue.setTextColor(getResources().getColor(android.R.color.white));
        txtProgressValue.setLayoutParams(getDefaultLayoutParams());
        innerTextLayout.addView(txtProgressValue);


        txtProgressLabel = new TextView(context);
        txtProgressLabel.setText(mPercentLabel);
        txtProgressLabel.setTextSize(mProgressLabelTextSize);
        txtProgressLabel.setTextColor(getResources().getColor(android.R.color.white));
        txtProgressLabel.setLayoutParams(getDefaultLayoutParams());
        innerTextLayout.addView(txtProgressLabel);

        txtTotalProgressValue = new TextView(context);
        txtTotalProgressValue.setTextSize(mProgressValueTextSize);
        txtTotalProgressValue.setTextColor(getResources().getColor(android.R.color.white));
        txtTotalProgressValue.setLayoutParams(getDefaultLayoutParams());
        innerTextLayout.addView(txtTotalProgressValue);

        txtTotalProgressLabel = new TextView(context);
        txtTotalProgressLabel.setText(mPercentTotalLabel);
        txtTotalProgressLabel.setTextSize(mProgressLabelTextSize);
        txtTotalProgressLabel.setTextColor(getResources().getColor(android.R.color.white));
        txtTotalProgressLabel.setLayoutParams(getDefaultLayoutParams());

        innerTextLayout.addView(txtTotalProgressLabel);
        addView(innerTextLayout);

        // Initial visibility follows the flags read from attributes; setShowPercent and
        // setOnlyShowCurrentProgress apply the same rules later.
        percentLayoutView.setVisibility(showPercent ? View.VISIBLE : View.GONE);
        innerTextLayout.setVisibility(showPercent ? View.GONE : View.VISIBLE);
        txtTotalProgressValue.setVisibility(onlyShowCurrentProgress ? View.GONE : View.VISIBLE);
        txtTotalProgressLabel.setVisibility(onlyShowCurrentProgress ? View.GONE : View.VISIBLE);
    }

    private void setTypedArray(TypedArray types) {

        mFgColor = types.getColor(R.styleable.DownloadProgressBar_foregroundColor, DEFAULT_FG_COLOR);
        mBgColor = types.getColor(R.styleable.DownloadProgressBar_backgroundColor, DEFAULT_BG_COLOR);
        strokeWidth = types.getDimension(R.styleable.DownloadProgressBar_strokeWidth, 6.0f);
        showPercent = types.getBoolean(R.styleable.DownloadProgressBar_showText, true);

        // The default percent text size is 10sp converted to pixels, matching the COMPLEX_UNIT_PX
        // used in initView.
        mPerCentTextSize = types.getDimension(R.styleable.DownloadProgressBar_progressTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10.0f, getResources().getDisplayMetrics()));
        mProgressValueTextSize = types.getDimension(R.styleable.DownloadProgressBar_progressValueTextSize, 35.0f);
        mProgressLabelTextSize = types.getDimension(R.styleable.DownloadProgressBar_progressLabelTextSize, 11.0f);
        // Percent text takes the foreground color unless its own attribute is set.
        mPerCentTextColor = types.getColor(R.styleable.DownloadProgressBar_progressTextColor,
                mFgColor);
        mPercentLabel = types.getString(R.styleable.DownloadProgressBar_progressLabel);
        mPercentTotalLabel = types.getString(R.styleable.DownloadProgressBar_progressTotalLabel);

        isShowTxtAnim = types.getBoolean(R.styleable.DownloadProgressBar_showTxtAnim, true);

        mPercentExplainLabel = types.getString(R.styleable.DownloadProgressBar_progressExplainLabel);

        mPercentExplainLabelSize = types.getDimension(R.styleable.DownloadProgressBar_progressExplainLabelSize, 12.0f);



        // This posts the runnable before the views exist; the post defers its run until after the
        // constructor, so mTvPerCent exists by then.
        setPerCent(types.getInteger(R.styleable.DownloadProgressBar_percent, 0));
        // Starting the drawn value at the target means the initial percent appears without an
        // easing animation.
        mDrawPerCent = mPerCent;
        // Recycling returns the TypedArray to the system, so it must not be read after this.
        types.recycle();
    }

    private LinearLayout.LayoutParams getDefaultLayoutParams() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    public void setShowPercent(boolean showPercent) {
        this.showPercent = showPercent;
        percentLayoutView.setVisibility(showPercent ? View.VISIBLE : View.GONE);
        innerTextLayout.setVisibility(!showPercent ? View.VISIBLE : View.GONE);
    }

    public void setOnlyShowCurrentProgress(boolean onlyShowCurrentProgress) {
        this.onlyShowCurrentProgress = onlyShowCurrentProgress;

        txtTotalProgressValue.setVisibility(onlyShowCurrentProgress ? View.GONE : View.VISIBLE);
        txtTotalProgressLabel.setVisibility(onlyShowCurrentProgress ? View.GONE : View.VISIBLE);

    }

    public boolean isOnlyShowCurrentProgress() {
        return onlyShowCurrentProgress;
    }

    public boolean isShowPercent() {
        return showPercent;
    }

    /**
     * Only updates text in percent mode; 42 becomes "42%", rendered at twice mPerCentTextSize
     * through the RelativeSizeSpan.
     */
    private void setPerText(int per) {
        if (showPercent) {
            String text = per + "%";
            Spannable spannable = (Spannable) new Spannable.Factory().newSpannable(text);
            spannable.setSpan(new RelativeSizeSpan(2.0f), 0, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvPerCent.setText(spannable);
        }

    }

    public void setPerTextColor(int color) {
        mTvPerCent.setTextColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The Paint is created once on first draw and reused, so shadow and color are reset on
        // every pass.
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setFilterBitmap(true);
        }
        // The ring is drawn before super.onDraw, so child text appears on top of it.
        drawSectorProgressBar(canvas, mPaint);
        super.onDraw(canvas);
    }

    /**
     * 绘制包边扇形
     * 
     * @param canvas
     * @param paint
     */
    private void drawSectorProgressBar(Canvas canvas, Paint paint) {
        // Integer math truncates: 42 percent gives 42 * 360 / 100 = 151 degrees.
        int sweepAngle = mDrawPerCent * 360 / 100;
        
        int w = ResourceUtils.dpToPx(getContext(),strokeWidth);

        // Insetting by the full stroke width w keeps the stroke, which is centered on the oval,
        // w/2 inside each edge.
        RectF rectF = new RectF(w, w, this.getWidth() - w, this.getHeight() - w);
        paint.setStrokeWidth(w);
        // 绘制底部圆弧

        paint.setColor(mBgColor);
        // The reused paint still carries the foreground shadow from the last frame, so it is
        // cleared for the track.
        paint.clearShadowLayer();
        // Starting at -90 puts the arc's origin at twelve o'clock, and positive sweeps run
        // clockwise.
        drawCornerArc(rectF, -90, 360, w >> 1, canvas, paint);

        paint.setColor(mFgColor);
        paint.setShadowLayer(8, 0, 6, 0x0f000000);
        drawCornerArc(rectF, -90, sweepAngle, w >> 1, canvas, paint);

    }
    
    // 绘制圆弧
    private void drawCornerArc(RectF rectF, float startAngle, float sweepAngle,
            int radius, Canvas canvas, Paint paint) {
        // useCenter false draws only the stroked arc, not a wedge to the center.
        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);
    }

    /**
     * True while mDrawRunnable is queued or running.
     */
    private boolean isPlaying = false;

    private final Runnable mDrawRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDrawPerCent < mPerCent) {
                // Each frame moves one eighth of the remaining gap plus one, so steps shrink near
                // the target yet never stall. From 0 toward 80, the drawn values go 11, 20, 28,
                // 35, and so on.
                mDrawPerCent += (((mPerCent - mDrawPerCent) >> 3) + 1);
                if (mDrawPerCent > mPerCent) {
                    mDrawPerCent = mPerCent;
                }
            } else if (mDrawPerCent > mPerCent) {
                // The same easing in reverse when the target drops below the drawn value.
                mDrawPerCent -= (((mDrawPerCent - mPerCent) >> 3) + 1);
                if (mDrawPerCent < mPerCent) {
                    mDrawPerCent = mPerCent;
                }
            }
            setPerText(isShowTxtAnim?mDrawPerCent :mPerCent );

            invalidate();
            // Reposts itself every 30ms until the drawn value reaches the target, then clears
            // isPlaying so the next setPerCent can post again.
            if (mDrawPerCent != mPerCent) {
                int POST_FRAME_MS = 30;
                postDelayed(this, POST_FRAME_MS);
            } else {
                isPlaying = false;
            }
        }
    };

    /**
     * Sets the target percent; the posted runnable eases the drawn percent toward it. The
     * isPlaying flag keeps the runnable from being queued twice.
     */
    public void setPerCent(int per) {
        mPerCent = per;
        if (!isPlaying) {
            isPlaying = true;
            // While already playing, only mPerCent changes, and the running loop picks up the new
            // target on its next frame.
            post(mDrawRunnable);
        }
    }
    

    /**
     * Percent is truncated: 1.5 of 2.0 gives 75. With a total of 0 the percent is 0.
     */
    public void setProgress(float progress,float totalProgress){
    	txtProgressValue.setText(getFloatDec(progress));
    	txtTotalProgressValue.setText(getFloatDec(totalProgress));
        setPerCent(totalProgress == 0 ? 0 : (int) (progress * 100 / totalProgress));
    }

    /**
     * Sets the texts directly without touching mPerCent, so the ring stays where it was; in
     * percent mode, a still running animation overwrites this text on its next frame.
     */
    public void setProgress(float progress, float totalProgress, String valueProgress){
        txtProgressValue.setText(getFloatDec(progress));
        txtTotalProgressValue.setText(getFloatDec(totalProgress));
        mTvPerCent.setText(valueProgress);
    }

    /**
     * Same as the String overload, but keeps the styling spans of the given text.
     */
    public void setProgress(float progress, float totalProgress, Spanned valueProgress){
        txtProgressValue.setText(getFloatDec(progress));
        txtTotalProgressValue.setText(getFloatDec(totalProgress));
        mTvPerCent.setText(valueProgress);
    }

    /**
     * 保留两位小数，整数时不显示小数部分
     * @param f
     * @return
     */
    public static String getFloatDec(float f) {
        // new BigDecimal(float) works on the exact binary value, and setScale rounds half up to
        // two places. 3.14159 becomes 3.14 and prints "3.14", 5.0 prints "5", and 2.5 prints
        // "2.5".
        BigDecimal bigDecimal = new BigDecimal(f);
        float fValue = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        if (isDec(fValue)) {
            return String.valueOf((int)fValue);
        } else {
            return String.valueOf(fValue);
        }
    }

    /**
     * 判断在两位小数精度内是否为整数
     * 
     * @param f
     * @return
     */
    private static boolean isDec(float f) {
        // True when the value has no fractional part within two decimals. The cast binds first, so
        // 5.25 gives 5 * 100 = 500 against 525 and returns false, while 5.0 gives 500 against 500.
        return (int) f * 100 == (int) (f * 100);
    }
}
