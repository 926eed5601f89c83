/*
 * Stand-in for MarkerOptions of the Google Maps Android API (com.google.android.gms.maps.model),
 * which is not available to this build. Keeps the marker's position; icon, anchor and
 * rotation are taken and not kept, as nothing is drawn.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng position;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor iconDescriptor) {
        return this;
    }

    /**
     * The point of the icon placed on the position, as fractions of its width (u) and height (v).
     */
    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    /**
     * Clockwise rotation of the icon in degrees.
     */
    public MarkerOptions rotation(float degrees) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
