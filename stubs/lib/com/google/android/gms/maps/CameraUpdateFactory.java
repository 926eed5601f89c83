/*
 * Stand-in for CameraUpdateFactory of the Google Maps Android API (com.google.android.gms.maps),
 * which is not available to this build. Only newLatLngZoom, the one factory the app uses.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /**
     * A camera move to the given point at the given zoom level.
     */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
