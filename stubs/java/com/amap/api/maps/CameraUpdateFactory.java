/* Stand-in for AMap 3D map SDK's CameraUpdateFactory (the served jar cannot run here and is left
 * out of the build): a plain stand-in making the camera moves the app asks for. */
package com.amap.api.maps;

import com.amap.api.maps.CameraUpdate.Kind;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(Kind.TARGET, target, 0f, null, 0, 0, 0, 0);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(Kind.TARGET_ZOOM, target, zoom, null, 0, 0, 0, 0);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(Kind.ZOOM, null, zoom, null, 0, 0, 0, 0);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(Kind.BOUNDS, null, 0f, bounds, padding, padding, padding, padding);
    }

    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int paddingLeft, int paddingRight,
                                                   int paddingTop, int paddingBottom) {
        return new CameraUpdate(Kind.BOUNDS, null, 0f, bounds, paddingLeft, paddingRight, paddingTop, paddingBottom);
    }
}
