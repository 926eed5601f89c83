/*
 * Stand-in for BitmapDescriptor of the Google Maps Android API (com.google.android.gms.maps.model),
 * which is not available to this build. No bitmap is loaded.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
