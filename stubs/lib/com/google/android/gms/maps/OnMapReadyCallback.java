/*
 * Stand-in for OnMapReadyCallback of the Google Maps Android API (com.google.android.gms.maps),
 * which is not available to this build. SupportMapFragment.getMapAsync calls it with the stand-in
 * GoogleMap.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
