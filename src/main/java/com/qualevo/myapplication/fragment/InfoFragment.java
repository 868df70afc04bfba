/*
 * Fragment that shows a pull-to-refresh list with a loading overlay. onCreateView inflates and
 * binds the layout, then starts the spinner at once, and closeLoadingAnimation is the public call
 * that hides it again.
 */
package com.qualevo.myapplication.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualevo.myapplication.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class InfoFragment extends Fragment {


    @BindView(R.id.listview)
    PullToRefreshListView listview;
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    @BindView(R.id.loading_iv)
    ImageView loading_iv;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_info,null);
        // Views must be bound before showLoadingAnimation, which dereferences loading_iv and
        // loading_layout.
        ButterKnife.bind(this,rootView);
        showLoadingAnimation();
        return rootView;
    }

    public void showLoadingAnimation(){

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.runandrun);
        LinearInterpolator interpolator = new LinearInterpolator();
        // Linear interpolation keeps the animation's rate constant through each cycle.
        animation.setInterpolator(interpolator);
        loading_iv.setAnimation(animation);

        // The overlay is made visible after the animation is attached, and closeLoadingAnimation
        // undoes both steps.
        loading_layout.setVisibility(View.VISIBLE);
    }

    public void closeLoadingAnimation(){

        // The animation is cleared and the overlay set GONE, which also frees its space in the
        // layout.
        loading_iv.clearAnimation();
        loading_layout.setVisibility(View.GONE);
    }
}
