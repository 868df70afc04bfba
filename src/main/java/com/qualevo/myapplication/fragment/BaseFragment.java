/*
 * Inflates the layout a subclass names through getLayoutId, binds its views with ButterKnife, and
 * keeps AppCallBack objects in the MyApplication instance keyed by fragment class. A callback set
 * with setAppCallBack stays registered under the concrete subclass until onDetach removes it.
 */
package com.qualevo.myapplication.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.qualevo.myapplication.MyApplication;
import com.qualevo.myapplication.interfaces.AppCallBack;

public abstract class BaseFragment extends Fragment {
    protected View view;

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root element's layout params are not applied against any
        // container.
        view = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        return view;
    }

    public MyApplication getAppApplication() throws Exception {
        return ((MyApplication) getActivity().getApplication());
    }

    public void setAppCallBack(AppCallBack appCallBack) {
        // Any failure, such as having no activity yet, is swallowed, so the callback is then not
        // registered.
        try {
            getAppApplication().addCallBack(getClass(), appCallBack);
        } catch (Exception e) {
        }
    }

    public AppCallBack getAppCallBack(Class<?> clazz) throws Exception {
        AppCallBack appCallBack = null;
        try {
            // If the lookup throws, null is returned instead.
            appCallBack = getAppApplication().getCallBack(clazz);
        } catch (Exception e) {
        }
        return appCallBack;
    }

    @Override
    public void onDetach() {
        try {
            getAppApplication().removeCallBack(getClass());
        } catch (Exception e) {
        }
        super.onDetach();
    }


}
