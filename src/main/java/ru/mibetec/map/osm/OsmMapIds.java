package ru.mibetec.map.osm;

// View resource ids of the OSM map module.
public abstract class OsmMapIds {

    /**
     * The container view id, separate from the map view id below.
     */
    public static int mapContainer = 2131362214;

    /**
     * Same value as GoogleMapIds.mapView.
     */
    public static int mapView = 2131362776;
}
