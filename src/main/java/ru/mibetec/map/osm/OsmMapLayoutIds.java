package ru.mibetec.map.osm;

// Layout resource ids of the OSM map module.
public abstract class OsmMapLayoutIds {

    /**
     * A layout id, a different kind of resource from the view ids in OsmMapIds.
     */
    public static int mapLayout = 2131558815;
}
