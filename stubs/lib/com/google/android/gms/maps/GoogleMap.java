/*
 * Stand-in for GoogleMap of the Google Maps Android API (com.google.android.gms.maps), which is
 * not available to this build. Nothing is drawn: the map only records what the app asks for. It
 * keeps the markers and polylines added since the last clear(), and the camera position the last
 * animateCamera asked for (moved at once, no animation). Made only by SupportMapFragment.
 * Read back with getMarkers(), getPolylines(), getCameraPosition() and getUiSettings().
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0f, 0f);

    GoogleMap() {
    }

    /**
     * Removes every marker and polyline. The camera and the UI settings stay.
     */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    /**
     * Moves the camera to the update's target and zoom at once; the bearing is kept.
     */
    public void animateCamera(CameraUpdate update) {
        cameraPosition = new CameraPosition(update.target, update.zoom, cameraPosition.bearing);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * The markers added since the last clear(), oldest first (a copy).
     */
    public List<MarkerOptions> getMarkers() {
        return new ArrayList<MarkerOptions>(markers);
    }

    /**
     * The polylines added since the last clear(), oldest first (a copy).
     */
    public List<PolylineOptions> getPolylines() {
        return new ArrayList<PolylineOptions>(polylines);
    }
}
