/*
 * Builds a centred image-and-text view to stand in for an empty list and tags it, so getChildView
 * can later tell whether a parent already holds one. Checking getChildView before adding a new
 * empty view keeps a parent from holding two.
 */
package com.qualevo.myapplication.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表无数据时的空布局
 */
public class EmptyLayoutUtils {

    /**
     * 空布局的标记，getChildView 据此判断父布局中是否已有空布局
     */
    private static final String EMPTY_TAG = "empty_layout";

    /**
     * 生成空布局：居中的图片和提示文字。params 为被覆盖列表的布局参数，使空布局占据相同区域
     */
    public static View setEmptyList(Context context, ViewGroup.LayoutParams params, int drawableRes, String text) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setTag(EMPTY_TAG);
        // The view keeps this same LayoutParams object, so it shares the list's params, and
        // changing them on one changes them on the other; they must suit the parent the view is
        // added to.
        layout.setLayoutParams(params);

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(drawableRes);
        layout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#999999"));
        // Sized in sp, so the text follows the user's font-scale setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = StringUtil.dip2px(context, 12);
        layout.addView(textView, textParams);
        return layout;
    }

    /**
     * root 中已有空布局时返回 true
     */
    public static boolean getChildView(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            // Only direct children are checked, with equals on the tag, so an empty view nested
            // deeper, or one tagged with another object, is not found.
            if (EMPTY_TAG.equals(root.getChildAt(i).getTag())) {
                return true;
            }
        }
        return false;
    }
}
