/*
 * A flow layout that places children left to right and wraps to a new row when the next child
 * would exceed the available width. onMeasure splits the visible children into rows and stores
 * each row and its tallest height in lists and heights. onLayout then reads those two lists, so
 * each layout pass uses the rows from the most recent measure. Margins count toward each child's
 * footprint.
 */
package com.qualevo.myapplication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义分类标签ViewGroup
 */

public class AutoLinearLayout extends ViewGroup {

    /**
     * Rows of children from the last onMeasure; index i here matches index i in heights.
     */
    private List<List<View>> lists = new ArrayList<List<View>>();
    private List<Integer> heights = new ArrayList<Integer>();

    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Gives XML children MarginLayoutParams, so the casts in onMeasure and onLayout succeed.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Cleared because onMeasure can run several times before a layout pass.
        lists.clear();
        heights.clear();
        View child;
        MarginLayoutParams params;
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = 0;
        int childHeight = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int groupHeight = 0;
        int childCount = getChildCount();
        List<View> list = new ArrayList<View>();
        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            params = (MarginLayoutParams) child.getLayoutParams();
            childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            childHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            // Example: with width 300 and children 120, 120 and 100 wide including margins, the
            // first two share one row (240). The third starts a second row, because 240 + 100 =
            // 340 exceeds 300.
            if (lineWidth + childWidth <= sizeWidth) {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
                list.add(child);
            } else {
                groupHeight += lineHeight;
                heights.add(lineHeight);
                lists.add(list);
                list = new ArrayList<View>();
                lineWidth = childWidth;
                lineHeight = childHeight;
                list.add(child);
            }
        }
        // 最后一行（最后的子View可能为GONE）
        if (!list.isEmpty()) {
            groupHeight += lineHeight;
            lists.add(list);
            heights.add(lineHeight);
        }
        // Width always takes the spec size. Height takes the spec size only when it is exact, and
        // otherwise the sum of the row heights.
        if (modeHeight == MeasureSpec.EXACTLY) {
            setMeasuredDimension(sizeWidth, sizeHeight);
        } else {
            setMeasuredDimension(sizeWidth, groupHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int l1 = 0;
        int t1 = 0;
        View tmp;
        MarginLayoutParams params;
        int length = lists.size();
        for (int i = 0; i < length; i++) {
            List<View> views = lists.get(i);
            int childHeight = heights.get(i);
            int l2 = 0;
            int t2 = 0;
            for (int j = 0; j < views.size(); j++) {
                tmp = views.get(j);
                params = (MarginLayoutParams) tmp.getLayoutParams();
                // Each row starts at the left edge, below the previous row, and each child is
                // offset by its own left and top margins.
                l2 = l1 + params.leftMargin;
                t2 = t1 + params.topMargin;
                tmp.layout(l2, t2, l2 + tmp.getMeasuredWidth(), t2 + tmp.getMeasuredHeight());
                l1 += params.leftMargin + tmp.getMeasuredWidth() + params.rightMargin;
            }
            l1 = 0;
            // Each row moves down by its tallest child's height, margins included.
            t1 += childHeight;
        }
    }
}
