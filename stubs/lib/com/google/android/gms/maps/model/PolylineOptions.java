/*
 * Stand-in for PolylineOptions of the Google Maps Android API (com.google.android.gms.maps.model),
 * which is not available to this build. Keeps the line's points in order; width and colour are taken
 * and not kept, as nothing is drawn.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

    private final List<LatLng> points = new ArrayList<LatLng>();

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
        return this;
    }

    public PolylineOptions color(int lineColor) {
        return this;
    }

    /**
     * The line's points, in order (a copy).
     */
    public List<LatLng> getPoints() {
        return new ArrayList<LatLng>(points);
    }
}
