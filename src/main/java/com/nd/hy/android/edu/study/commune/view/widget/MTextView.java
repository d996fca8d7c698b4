/*
 * Replaces TextView's own wrapping for text given to setMText. onMeasure splits the string into
 * mLines by the measured width of each character, and onDraw then draws those lines itself, one
 * line height apart, placed by horizontal gravity. mMText acts as the switch: while it is null,
 * measuring and drawing fall back to plain TextView. onDraw draws whatever mLines the latest
 * onMeasure produced, so the two must run in that order.
 */
package com.nd.hy.android.edu.study.commune.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView for mixed Chinese and Latin text. Text set through setMText wraps character by
 * character, so Latin words and numbers do not leave ragged gaps at the line ends. Lines follow
 * the view's horizontal gravity.
 */
public class MTextView extends TextView {

    /**
     * Null until setMText is first called, and never null after that, because a null argument is
     * stored as an empty string.
     */
    private CharSequence mMText;
    private final List<String> mLines = new ArrayList<>();

    public MTextView(Context context) {
        super(context);
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMText(CharSequence text) {
        mMText = text == null ? "" : text;
        setText(mMText);
        // The number of lines and so the height can change with the text, so a new measure pass is
        // needed, not only a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMText == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        TextPaint paint = getPaint();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        String text = mMText.toString();

        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = (int) Math.ceil(paint.measureText(text)) + horizontalPadding;
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        breakLines(text, width - horizontalPadding, paint);

        // Even empty text reserves one line of height.
        int lineCount = Math.max(mLines.size(), 1);
        int height = getLineHeight() * lineCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    /**
     * Walks the text by code point so surrogate pairs stay whole. Each '\n' closes the current
     * line, so two newlines in a row give an empty line, while a trailing newline adds none. Every
     * other character joins the current line unless it would push the line past maxWidth. A
     * character wider than maxWidth still fits on an empty line, so no line is ever empty because
     * of width.
     */
    private void breakLines(String text, int maxWidth, Paint paint) {
        mLines.clear();
        StringBuilder line = new StringBuilder();
        float lineWidth = 0;
        int i = 0;
        while (i < text.length()) {
            int codePoint = text.codePointAt(i);
            int count = Character.charCount(codePoint);
            String ch = text.substring(i, i + count);
            i += count;
            if (codePoint == '\n') {
                mLines.add(line.toString());
                line.setLength(0);
                lineWidth = 0;
                continue;
            }
            float chWidth = paint.measureText(ch);
            // With maxWidth 80 and a line already 75 px wide, a 10 px character starts a new line
            // because 85 > 80.
            if (line.length() > 0 && lineWidth + chWidth > maxWidth) {
                mLines.add(line.toString());
                line.setLength(0);
                lineWidth = 0;
            }
            line.append(ch);
            lineWidth += chWidth;
        }
        if (line.length() > 0) {
            mLines.add(line.toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMText == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        int lineHeight = getLineHeight();
        // Ascent is negative, so subtracting it puts the tops of the first line's glyphs at the
        // top padding.
        float baseline = getPaddingTop() - paint.getFontMetrics().ascent;
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        // Any horizontal gravity other than centre or right draws each line from the left padding.
        int horizontalGravity = getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (String line : mLines) {
            float x = getPaddingLeft();
            if (horizontalGravity == Gravity.CENTER_HORIZONTAL) {
                x += (available - paint.measureText(line)) / 2;
            } else if (horizontalGravity == Gravity.RIGHT) {
                x += available - paint.measureText(line);
            }
            canvas.drawText(line, x, baseline, paint);
            baseline += lineHeight;
        }
    }
}
