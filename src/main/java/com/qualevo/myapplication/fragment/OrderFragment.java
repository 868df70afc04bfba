/*
 * Fragment that implements OnItemChildClickListner with an empty onItemChildClick, so child clicks
 * reported to it do nothing.
 */
package com.qualevo.myapplication.fragment;

import androidx.fragment.app.Fragment;

import com.qualevo.myapplication.interfaces.OnItemChildClickListner;

public class OrderFragment extends Fragment implements OnItemChildClickListner {


    @Override
    public void onItemChildClick(int position, int childPosition) {
    }
}
