/*
 * Binds LoginActivity's annotated view fields from a root view and links login_wx_ll to onWxLogin,
 * then undoes all of it in unbind. The one-argument constructor uses the window's decor view as
 * the root. Each lookup throws if the id is missing or the view has the wrong type, and the quoted
 * field name appears in the error. The stored target marks the binding as live, so calling unbind
 * a second time throws.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Kept so that unbind can remove the click listener.
     */
    private View loginWxLlView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.phoneEd = Utils.findRequiredViewAsType(source, R.id.phone_ed, "field 'phoneEd'", EditText.class);
        target.passEd = Utils.findRequiredViewAsType(source, R.id.pass_ed, "field 'passEd'", EditText.class);
        target.rememberPass = Utils.findRequiredViewAsType(source, R.id.remember_pass, "field 'rememberPass'", CheckBox.class);
        target.send_code = Utils.findRequiredViewAsType(source, R.id.send_code, "field 'send_code'", TextView.class);
        target.login_agreement_tv = Utils.findRequiredViewAsType(source, R.id.login_agreement_tv, "field 'login_agreement_tv'", TextView.class);
        target.login_agreement_iv = Utils.findRequiredViewAsType(source, R.id.login_agreement_iv, "field 'login_agreement_iv'", ImageView.class);
        target.login_agreement_ll = Utils.findRequiredViewAsType(source, R.id.login_agreement_ll, "field 'login_agreement_ll'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.login_wx_ll, "method 'onWxLogin'");
        loginWxLlView = view;
        // The debouncing listener ignores a tap that arrives before the previous one is handled,
        // so onWxLogin does not run twice from one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWxLogin();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // Clearing target first makes any later unbind call fail at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneEd = null;
        target.passEd = null;
        target.rememberPass = null;
        target.send_code = null;
        target.login_agreement_tv = null;
        target.login_agreement_iv = null;
        target.login_agreement_ll = null;

        // Removes the listener so the view no longer holds a reference that leads back to the
        // activity.
        loginWxLlView.setOnClickListener(null);
        loginWxLlView = null;
    }
}
