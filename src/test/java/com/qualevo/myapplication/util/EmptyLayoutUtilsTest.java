/*
 * Checks EmptyLayoutUtils.getChildView against the children of one RelativeLayout. It gives false
 * while the root holds only a plain list view, true once a view built by setEmptyList has been
 * added, and false again after that view is removed.
 */
package com.qualevo.myapplication.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.RelativeLayout;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Empty lists add the empty view only when getChildView says the root does not hold it yet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmptyLayoutUtilsTest {

    @Test
    public void getChildViewFindsOnlyTheEmptyView() {
        Application context = RuntimeEnvironment.getApplication();
        RelativeLayout root = new RelativeLayout(context);
        View list = new View(context);
        root.addView(list, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // A plain View child is not the kind getChildView looks for, so a root holding only the
        // list gives false.
        assertFalse(EmptyLayoutUtils.getChildView(root));

        // The empty view copies the list's layout params, so it would fill the same area; the test
        // adds it to the root itself.
        View emptyView = EmptyLayoutUtils.setEmptyList(context, list.getLayoutParams(), android.R.drawable.ic_menu_info_details, "您没有订单");
        root.addView(emptyView);
        assertTrue(EmptyLayoutUtils.getChildView(root));

        root.removeView(emptyView);
        assertFalse(EmptyLayoutUtils.getChildView(root));
    }
}
