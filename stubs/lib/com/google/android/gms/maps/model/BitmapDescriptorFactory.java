/*
 * Stand-in for BitmapDescriptorFactory of the Google Maps Android API
 * (com.google.android.gms.maps.model), which is not available to this build. Only fromResource,
 * the one factory the app uses.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /**
     * A marker icon from a drawable resource id.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
