/*
 * Stand-in for PolylineOptions of the Google Maps Android API (com.google.android.gms.maps.model),
 * which is not available to this build. Holds what the app sets on a line (points in order, width
 * in pixels, ARGB colour); the getters read it back. Nothing is drawn.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

    private final List<LatLng> points = new ArrayList<LatLng>();
    private float width = 10f;
    private int color = 0xFF000000;

    public PolylineOptions() {
    }

    /**
     * Appends the points, in order, to the end of the line.
     */
    public PolylineOptions addAll(Iterable<LatLng> newPoints) {
        for (LatLng point : newPoints) {
            points.add(point);
        }
        return this;
    }

    public PolylineOptions width(float lineWidth) {
        width = lineWidth;
        return this;
    }

    public PolylineOptions color(int lineColor) {
        color = lineColor;
        return this;
    }

    /**
     * The line's points, in order (a copy).
     */
    public List<LatLng> getPoints() {
        return new ArrayList<LatLng>(points);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
