/*
 * A LinearLayout that reserves the system status bar's height, read from the platform dimen
 * resource. With the layout attribute type 0, the default, it measures to exactly that height as a
 * spacer. With type 1 it measures normally but pads its top by that height, so its children sit
 * below the status bar.
 */
package com.qualevo.myapplication.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.qualevo.myapplication.R;

/**
 * 自定义状态栏占位
 */

public class StatusBarHeightView extends LinearLayout {

    private int statusBarHeight;
    private int type;

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs){
        // Returns 0 when the platform has no such resource, which leaves statusBarHeight at 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            if(resourceId > 0){
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            statusBarHeight = 0;
        }
        if(null != attrs){
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            // Reads the first attribute of the StatusBarHeightView styleable, or 0 when it is
            // absent.
            type = typedArray.getInt(0,0);
            typedArray.recycle();
        }

        if(type == 1){
            // Keeps the other three paddings from the XML and replaces only the top one.
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(type == 0){
            // Width follows the parent's spec; height ignores both the spec and any children.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
