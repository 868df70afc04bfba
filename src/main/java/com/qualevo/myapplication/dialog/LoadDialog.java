/*
 * Shows a full-screen loading indicator that the user cannot dismiss by back press or outside
 * touch, with an image that spins while the dialog is up. The constructor builds the layout and
 * attaches a dismiss listener. show() starts a linear-interpolated animation and then displays the
 * dialog. Dismissing stops the animation, so show and dismiss calls must stay paired.
 */
package com.qualevo.myapplication.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qualevo.myapplication.R;

public class LoadDialog extends Dialog {
    ImageView loadingIv;
    Context context;

    public LoadDialog(Context context) {
        super(context, R.style.FloatNormalDialogStyle);
        setContentView(R.layout.loading_layout);
        this.context = context;
        RelativeLayout mLoadingRelativeLayout = findViewById(R.id.loading_layout);
        loadingIv = findViewById(R.id.loading_iv);
        mLoadingRelativeLayout.setBackground(null);
        mLoadingRelativeLayout.setVisibility(View.VISIBLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Clearing here pairs with startAnimation in show(), so the image stops animating whenever
        // the dialog goes away.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                loadingIv.clearAnimation();
            }
        });
    }

    @Override
    public void show() {
        // Returning early on a second show() keeps the running animation from being restarted.
        if (isShowing()) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.runandrun);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        loadingIv.startAnimation(animation);
        super.show();
    }
}
