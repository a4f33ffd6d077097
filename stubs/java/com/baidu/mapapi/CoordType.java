package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's CoordType: the coordinate systems the app can name
 * (BD09LL is Baidu's own latitude/longitude).
 */
public enum CoordType {
    BD09LL
}
