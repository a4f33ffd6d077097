package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's MapView, which renders map tiles with native code: a plain
 * View that owns a BaiduMap and draws a light background with the map's polylines and markers on
 * it, in a simple flat projection around the map status's centre (256 pixels for the whole world
 * at zoom 0, doubling with each zoom level). Nothing is drawn but the background until a status
 * is given. No tiles, scale bar or zoom buttons.
 */
public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * No scale bar is drawn either way.
     */
    public void showScaleControl(boolean show) {
    }

    /**
     * No zoom buttons are drawn either way.
     */
    public void showZoomControls(boolean show) {
    }

    /**
     * Nothing runs in the background here, so the lifecycle calls have nothing to pause, resume
     * or free.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFEEEBE3);
        MapStatus status = map.getMapStatus();
        if (status == null) {
            return;
        }
        // A degree is 256/360 ≈ 0.71 px at zoom 0, and about 728 px at zoom 10.
        double scale = 256 * Math.pow(2, status.zoom) / 360;
        for (OverlayOptions overlay : map.getOverlays()) {
            if (overlay instanceof PolylineOptions) {
                PolylineOptions line = (PolylineOptions) overlay;
                Path path = new Path();
                for (LatLng point : line.getPoints()) {
                    float x = x(point, status, scale);
                    float y = y(point, status, scale);
                    if (path.isEmpty()) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(line.getColor());
                paint.setStrokeWidth(line.getWidth());
                // Dashes are three widths long with two-width gaps: width 4 gives 12 px on and 8
                // px off.
                paint.setPathEffect(line.isDottedLine() ? new DashPathEffect(new float[]{line.getWidth() * 3, line.getWidth() * 2}, 0) : null);
                canvas.drawPath(path, paint);
            } else if (overlay instanceof MarkerOptions) {
                MarkerOptions marker = (MarkerOptions) overlay;
                Bitmap icon = marker.getIcon().getBitmap();
                canvas.drawBitmap(icon, x(marker.getPosition(), status, scale) - icon.getWidth() / 2f,
                        y(marker.getPosition(), status, scale) - icon.getHeight(), null);
            }
        }
    }

    private float x(LatLng point, MapStatus status, double scale) {
        return (float) (getWidth() / 2f + (point.longitude - status.target.longitude) * scale);
    }

    private float y(LatLng point, MapStatus status, double scale) {
        return (float) (getHeight() / 2f - (point.latitude - status.target.latitude) * scale);
    }
}
