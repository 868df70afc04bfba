/*
 * Draws one line of text and scrolls it right to left by lowering textX on a 30 ms frame loop
 * posted to the view. The rolling flag gates the loop: continueRoll posts a frame only when the
 * view is stopped, and stopRoll clears the flag and drops the pending frame. setContent swaps the
 * text and may restart it at the right edge. It then requests a new measure, because the measured
 * width follows the text.
 */
package com.qualevo.myapplication.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 单行滚动公告：文字从右向左循环滚动。setContent 设置文字并开始滚动，stopRoll 暂停，continueRoll 从暂停处继续
 */
public class MarqueeView extends View {

    /** 读取布局中的 android:textSize、android:textColor（按属性 id 升序） */
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor};
    /** 每帧间隔（毫秒） */
    private static final int FRAME_DELAY = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 每帧移动的距离（px） */
    private final float speed;
    private String content = "";
    /** 文字左端相对控件左边的位置 */
    private float textX;
    private boolean rolling;
    /** 为 true 时每次 setContent 都从控件右端开始滚动，否则从当前位置继续 */
    private boolean resetLocation;

    private final Runnable rollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!rolling) {
                return;
            }
            textX -= speed;
            // 文字完全移出左边后，从右端重新进入
            if (textX < -paint.measureText(content)) {
                // Restarts the text just past the right edge. For example, with a width of 1080
                // and text 400 px wide, textX runs from 1080 down past -400, then jumps back to
                // 1080.
                textX = getWidth();
            }
            invalidate();
            // The runnable reposts itself, so the loop runs until rolling turns false or the
            // callback is removed.
            postDelayed(this, FRAME_DELAY);
        }
    };

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view moves one density unit per frame; at density 2 that is 2 px every 30 ms, about
        // 67 px per second.
        speed = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // Index 0 is textSize and index 1 is textColor, matching ATTRS; missing attributes fall
        // back to 14sp and #333333.
        paint.setTextSize(a.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));
        paint.setColor(a.getColor(1, Color.parseColor("#333333")));
        a.recycle();
    }

    /**
     * 设置滚动文字并开始滚动
     */
    public void setContent(String text) {
        content = text == null ? "" : text;
        // Without a reset the new text continues from the old position; textX starts at 0, so by
        // default the first text begins at the left edge.
        if (resetLocation) {
            textX = getWidth();
        }
        // The measured width comes from the text, so a new string needs a new measure pass.
        requestLayout();
        continueRoll();
    }

    public void setResetLocation(boolean reset) {
        resetLocation = reset;
    }

    /**
     * 从当前位置继续滚动
     */
    public void continueRoll() {
        if (!rolling) {
            rolling = true;
            // Posting only on the stopped-to-rolling change keeps at most one frame runnable
            // queued.
            postDelayed(rollRunnable, FRAME_DELAY);
        }
    }

    /**
     * 暂停滚动，文字停在当前位置
     */
    public void stopRoll() {
        rolling = false;
        removeCallbacks(rollRunnable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so descent - ascent is the full line height before padding.
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        int textWidth = (int) Math.ceil(paint.measureText(content)) + getPaddingLeft() + getPaddingRight();
        // resolveSize uses the spec size under EXACTLY and caps the text size under AT_MOST.
        setMeasuredDimension(resolveSize(textWidth, widthMeasureSpec), resolveSize(textHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // 文字在控件中垂直居中
        float baseline = (getHeight() - fm.descent - fm.ascent) / 2f;
        canvas.drawText(content, textX, baseline, paint);
    }
}
