/*
 * Stand-in for BitmapDescriptor of the Google Maps Android API (com.google.android.gms.maps.model),
 * which is not available to this build. It only remembers the drawable resource id it was made
 * from (getResourceId); no bitmap is loaded.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
