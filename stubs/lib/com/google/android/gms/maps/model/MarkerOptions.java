/*
 * Stand-in for MarkerOptions of the Google Maps Android API (com.google.android.gms.maps.model),
 * which is not available to this build. Holds what the app sets on a marker (position, icon,
 * anchor, rotation); the getters read it back. Nothing is drawn.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;
    private float rotation;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor iconDescriptor) {
        icon = iconDescriptor;
        return this;
    }

    /**
     * The point of the icon placed on the position, as fractions of its width (u) and height (v).
     */
    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    /**
     * Clockwise rotation of the icon in degrees.
     */
    public MarkerOptions rotation(float degrees) {
        rotation = degrees;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getRotation() {
        return rotation;
    }
}
