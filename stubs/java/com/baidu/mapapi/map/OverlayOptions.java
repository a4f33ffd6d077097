package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's OverlayOptions: the common type of what can be put on a
 * BaiduMap (MarkerOptions, PolylineOptions).
 */
public abstract class OverlayOptions {
}
