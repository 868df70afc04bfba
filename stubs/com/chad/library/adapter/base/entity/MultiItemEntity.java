// Stand-in for BaseRecyclerViewAdapterHelper v2's com.chad.library.adapter.base.entity.MultiItemEntity
// (v2 is not served here; the served v3 has another API).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
