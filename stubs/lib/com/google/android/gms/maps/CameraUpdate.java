/*
 * Stand-in for CameraUpdate of the Google Maps Android API (com.google.android.gms.maps), which
 * is not available to this build. It only carries the target and zoom that CameraUpdateFactory was
 * given, for GoogleMap.animateCamera.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
