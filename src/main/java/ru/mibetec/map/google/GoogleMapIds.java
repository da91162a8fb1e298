package ru.mibetec.map.google;

// View resource ids of the Google map module.
public abstract class GoogleMapIds {

    /**
     * Holds the same value as OsmMapIds.mapView. The field is not final, so it can be reassigned
     * at runtime.
     */
    public static int mapView = 2131362776;
}
