/*
 * Stores a delivery region's settings (id, name, timezone offset, initial zoom, map centre and
 * bounding box) as a row in the regions table and refreshes it from the server. Data enters
 * through parseJson, either from a region JSON object passed to fromJson or the constructor, or
 * from the REGION_SETTINGS response handled by parseAndSave; parseJson then saves the row.
 * fromJson reuses the stored row with the same regionId when there is one, so repeated loads
 * update a single record.
 */
package com.zenberel.delivery.client.model;

import com.activeandroid.sebbia.annotation.Column;
import com.activeandroid.sebbia.annotation.Table;
import com.activeandroid.sebbia.query.Select;
import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.ui.utils.ParseUtils;
import com.zenberel.utils.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "regions")
public class Region extends UpdatableModel
{
    /**
     * Saving a second object with an existing regionId replaces the earlier row instead of
     * failing.
     */
    @Column(name = "regionId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    long regionId;

    @Column(name = "timezoneOffset")
    long timezoneOffset;

    @Column(name = "name")
    String name;

    @Column(name = "initialZoom")
    int initialZoom;

    @Column(name = "mapCenterLat")
    double mapCenterLat;

    @Column(name = "mapCenterLon")
    double mapCenterLon;

    @Column(name = "bound_north_lat")
    double boundNorthLat;

    @Column(name = "bound_south_lat")
    double boundSouthLat;

    @Column(name = "bound_east_lng")
    double boundEastLng;

    @Column(name = "bound_west_lng")
    double boundWestLng;

    public Region()
    {
        super();
    }

    @Override
    protected long getUpdatePeriod()
    {
        return 0;
    }

    @Override
    protected Request getUpdateRequest()
    {
        // The server is asked for this region only, by passing its current regionId as the
        // region_id parameter.
        return new Request(Method.REGION_SETTINGS, new ArrayList(), "region_id", String.valueOf(regionId));
    }

    @Override
    protected void parseAndSave(Response response) throws JSONException
    {
        // The settings sit under the "region" key of the response; parseJson also saves them.
        parseJson(response.getJson().getJSONObject("region"));
    }

    public static Region fromId(long regionId)
    {
        // Returns null when no stored row has this regionId.
        return new Select().from(Region.class).where("regionId = ?", regionId).executeSingle();
    }

    /**
     * A parse failure is only printed, so the object may come back partly filled and, if region_id
     * itself was missing, unsaved.
     */
    public Region(JSONObject json)
    {
        try
        {
            parseJson(json);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public static Region fromJson(JSONObject json) throws JSONException
    {
        // The id is read as an int here and widened to long for the lookup.
        long tmpId = ParseUtils.objToInt(json.get("region_id"));
        Region tmpRegion = Region.fromId(tmpId);
        if (tmpRegion == null)
        {
            // For a new id the constructor already parses and saves once; the call below then
            // parses and saves again.
            tmpRegion = new Region(json);
        }
        tmpRegion.parseJson(json);
        return tmpRegion;
    }

    private void parseJson(JSONObject regionJson) throws JSONException
    {
        // region_id, region_name and timezone_offset are read with get, which throws JSONException
        // when the key is absent, so these three are required.
        regionId = ParseUtils.objToLong(regionJson.get("region_id"));
        name = ParseUtils.objToStr(regionJson.get("region_name"));
        timezoneOffset = ParseUtils.objToLong(regionJson.get("timezone_offset"));
        // Each optional key is skipped when absent or JSON null, so the field keeps its earlier
        // value, or zero for a fresh object.
        if (!regionJson.isNull("initial_zoom"))
        {
            initialZoom = ParseUtils.objToInt(regionJson.get("initial_zoom"));
        }
        if (!regionJson.isNull("map_center"))
        {
            try
            {
                // map_center is a two-element array read as [latitude, longitude], for example
                // [55.75, 37.61] gives mapCenterLat 55.75 and mapCenterLon 37.61.
                JSONArray mapCenter = ParseUtils.objToJSONArray(regionJson.get("map_center"));
                mapCenterLat = mapCenter.getDouble(0);
                mapCenterLon = mapCenter.getDouble(1);
            }
            catch (Exception e)
            {
                // The error is logged and parsing continues; if only the second element fails,
                // latitude is already updated while longitude keeps its old value.
                e.printStackTrace();
                Log.e("Cannot parse map center", e);
            }
        }
        if (!regionJson.isNull("bound_north_lat"))
        {
            boundNorthLat = ParseUtils.objToDouble(regionJson.get("bound_north_lat"));
        }
        if (!regionJson.isNull("bound_south_lat"))
        {
            boundSouthLat = ParseUtils.objToDouble(regionJson.get("bound_south_lat"));
        }
        if (!regionJson.isNull("bound_west_lng"))
        {
            boundWestLng = ParseUtils.objToDouble(regionJson.get("bound_west_lng"));
        }
        if (!regionJson.isNull("bound_east_lng"))
        {
            boundEastLng = ParseUtils.objToDouble(regionJson.get("bound_east_lng"));
        }
        // Every successful parse ends by writing the row, so callers need not call save
        // themselves.
        save();
    }

    public long getRegionId()
    {
        return regionId;
    }

    public long getTimezoneOffset()
    {
        return timezoneOffset;
    }

    public String getName()
    {
        return name;
    }

    public int getInitialZoom()
    {
        return initialZoom;
    }

    public double getMapCenterLat()
    {
        return mapCenterLat;
    }

    public double getMapCenterLon()
    {
        return mapCenterLon;
    }

    public double getBoundNorthLat()
    {
        return boundNorthLat;
    }

    public double getBoundSouthLat()
    {
        return boundSouthLat;
    }

    public double getBoundWestLng()
    {
        return boundWestLng;
    }

    public double getBoundEastLng()
    {
        return boundEastLng;
    }
}
