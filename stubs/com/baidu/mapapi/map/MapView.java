// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.MapView (not served here): a renderer, so a
// plain View that draws no tiles, only the centre's coordinates; dragging it moves the centre
// (Web-Mercator scale of the zoom level) and reports the move as a gesture.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(32);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LatLng centre = map.getMapStatus().target;
        canvas.drawText(String.format("%.5f, %.5f", centre.latitude, centre.longitude), 16, getHeight() - 16, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MapStatus status = map.getMapStatus();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                map.changeStart(status, BaiduMap.OnMapStatusChangeListener.REASON_GESTURE);
                return true;
            case MotionEvent.ACTION_MOVE:
                // degrees of longitude per pixel at this zoom; latitude shrinks with cos(latitude)
                double degreesPerPixel = 360.0 / (256.0 * Math.pow(2, status.zoom));
                double dLng = (lastX - event.getX()) * degreesPerPixel;
                double dLat = (event.getY() - lastY) * degreesPerPixel * Math.cos(Math.toRadians(status.target.latitude));
                lastX = event.getX();
                lastY = event.getY();
                map.change(new MapStatus(new LatLng(status.target.latitude + dLat, status.target.longitude + dLng), status.zoom));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                map.changeFinish();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
