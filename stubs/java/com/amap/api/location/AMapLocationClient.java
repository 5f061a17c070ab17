/*
 * Stand-in for com.amap.api.location.AMapLocationClient (AMap location SDK). Only the type is
 * needed by the start (FPBaseApplication's field); the center area adds the members it calls.
 */
package com.amap.api.location;

public class AMapLocationClient {
}
