/*
 * Receives clicks on a child item as child and group positions.
 */
package com.qualevo.myapplication.interfaces;

public interface OnItemChildClickListner {

    void onItemChildClick(int childPosition, int groupPosition);

}
