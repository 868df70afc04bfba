/*
 * Fills MineIntegralActivity's annotated view fields from a source view and routes clicks on the
 * back icon to onFinish, then reverses both in unbind. The back icon is the only view kept in
 * view7f09012a, because it alone carries a listener that unbind must remove. unbind clears the
 * target before anything else, so calling it a second time throws IllegalStateException.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MineIntegralActivity_ViewBinding implements Unbinder {
    private MineIntegralActivity target;

    /**
     * The back icon, kept so unbind can detach its click listener.
     */
    private View view7f09012a;

    @UiThread
    public MineIntegralActivity_ViewBinding(MineIntegralActivity target) {
        // The search starts at the window decor view, so ids anywhere in the activity's layout are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineIntegralActivity_ViewBinding(final MineIntegralActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with the quoted description if the id is absent or the view has
        // another type.
        target.integral_root_rl = Utils.findRequiredViewAsType(source, R.id.integral_root_rl, "field 'integral_root_rl'", RelativeLayout.class);
        // Fetched untyped once so the same view serves as the header_back_iv field and as the
        // click source.
        view = Utils.findRequiredView(source, R.id.header_back_iv, "field 'header_back_iv' and method 'onFinish'");
        target.header_back_iv = Utils.castView(view, R.id.header_back_iv, "field 'header_back_iv'", ImageView.class);
        view7f09012a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view p0 is passed on, to match onFinish(View).
                target.onFinish(p0);
            }
        });
        target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
        target.integral_rg = Utils.findRequiredViewAsType(source, R.id.integral_rg, "field 'integral_rg'", RadioGroup.class);
        target.integral_get_rb = Utils.findRequiredViewAsType(source, R.id.integral_get_rb, "field 'integral_get_rb'", RadioButton.class);
        target.integral_use_rb = Utils.findRequiredViewAsType(source, R.id.integral_use_rb, "field 'integral_use_rb'", RadioButton.class);
        target.integral_list_prlv = Utils.findRequiredViewAsType(source, R.id.integral_list_prlv, "field 'integral_list_prlv'", PullToRefreshListView.class);
        target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", RelativeLayout.class);
        target.loading_iv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'loading_iv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy keeps the activity reachable for the nulling below.
        MineIntegralActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes a repeat call fail at the check above.
        this.target = null;

        target.integral_root_rl = null;
        target.header_back_iv = null;
        target.header_title_tv = null;
        target.integral_rg = null;
        target.integral_get_rb = null;
        target.integral_use_rb = null;
        target.integral_list_prlv = null;
        target.loading_layout = null;
        target.loading_iv = null;

        // Removing the listener drops the back icon's hold on the anonymous listener, which
        // captures the activity.
        view7f09012a.setOnClickListener(null);
        view7f09012a = null;
    }
}
