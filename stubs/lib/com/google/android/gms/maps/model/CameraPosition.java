/*
 * Stand-in for CameraPosition of the Google Maps Android API (com.google.android.gms.maps.model),
 * which is not available to this build. The stand-in GoogleMap's camera: the point it looks at,
 * the zoom level and the bearing (degrees clockwise from north). No tilt.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.bearing = bearing;
    }
}
