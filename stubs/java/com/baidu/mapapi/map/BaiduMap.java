package com.baidu.mapapi.map;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's BaiduMap, the map a MapView shows: it keeps the overlays, the
 * map type and the map status it is given, and has its MapView drawn again after each change.
 * The status is taken at once, without an animation.
 */
public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final View view;
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;
    private MapStatus mapStatus;

    BaiduMap(View view) {
        this.view = view;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.mapStatus;
        view.invalidate();
    }

    /**
     * Null until a status is given.
     */
    public MapStatus getMapStatus() {
        return mapStatus;
    }

    /**
     * Returns nothing, unlike the SDK, which returns the added Overlay.
     */
    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
        view.invalidate();
    }

    public void addOverlays(List<OverlayOptions> options) {
        overlays.addAll(options);
        view.invalidate();
    }

    /**
     * In the order they were added.
     */
    public List<OverlayOptions> getOverlays() {
        return overlays;
    }

    /**
     * Removes the overlays; the map type and status stay.
     */
    public void clear() {
        overlays.clear();
        view.invalidate();
    }
}
