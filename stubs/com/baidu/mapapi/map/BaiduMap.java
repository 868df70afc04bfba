// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.BaiduMap (not served here): holds the map status
// of a MapView; a new status reaches the status-change listener (start, change, finish) with the
// new centre, from code (animateMapStatus) or from a drag on the view.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    private final MapView view;
    private MapStatus status = new MapStatus(new LatLng(45.7785, 126.6230), 12.0f);
    private OnMapStatusChangeListener listener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // the stand-in draws no location layer
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        MapStatus next = new MapStatus(update.status.target != null ? update.status.target : status.target, update.status.zoom);
        changeStart(next, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
        change(next);
        changeFinish();
    }

    void changeStart(MapStatus next, int reason) {
        status = next;
        if (listener != null) {
            listener.onMapStatusChangeStart(status);
            listener.onMapStatusChangeStart(status, reason);
        }
    }

    void change(MapStatus next) {
        status = next;
        view.invalidate();
        if (listener != null) {
            listener.onMapStatusChange(status);
        }
    }

    void changeFinish() {
        if (listener != null) {
            listener.onMapStatusChangeFinish(status);
        }
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
