/*
 * Stand-in for SupportMapFragment of the Google Maps Android API (com.google.android.gms.maps),
 * which is not available to this build. It is a plain support Fragment that layouts can hold
 * (<fragment android:name="com.google.android.gms.maps.SupportMapFragment" .../>). Its view is an
 * empty grey area: no tiles, no network, no Play services. Each fragment owns one stand-in
 * GoogleMap, which records what the app draws; getMapAsync posts the hand-over of that map to the
 * main thread, so the callback runs after the caller's current work, as with the real map.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

    /** Colour of the empty map area. */
    private static final int EMPTY_MAP_COLOR = 0xFFE5E3DF;

    private final GoogleMap map = new GoogleMap();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(EMPTY_MAP_COLOR);
        return view;
    }

    /**
     * Hands this fragment's map to the callback on the main thread. Every call gets the same map.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
