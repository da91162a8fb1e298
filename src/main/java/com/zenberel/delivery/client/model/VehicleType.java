/*
 * Holds one vehicle type read from the server, together with the tree of its subtypes. fromJson
 * builds a type recursively: each subtype is parsed by the same method and then given its parent's
 * vehicle_type_id, while cargoDimensionsEnabled and sortOrder are set after construction through
 * the private with-setters. Most fields are final, and the three that are not are written only
 * while fromJson runs. Equality and hashing use only the id, so two parsed copies of the same type
 * are equal even if their other fields differ.
 */
package com.zenberel.delivery.client.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A kind of transport the service offers, as the server describes it: its tags, its subtypes (kinds
 * of the same transport to choose between) and where it may be chosen.
 */
public class VehicleType implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long id;
    private final String name;
    private final String title;
    private final String description;
    /**
     * Never null when built by fromJson or empty(); containsTag relies on that.
     */
    private final List<VehicleTag> tags;
    /**
     * Null when the server sent no subtypes array, and an empty list when it sent an empty one.
     */
    private final List<VehicleType> subtypes;
    /**
     * Boxed, so a missing or null value can stay null instead of becoming 0.
     */
    private final Long matchingId;
    private final boolean primary;
    private final boolean availableForHyperlocal;
    private final boolean fallbackCandidate;
    private final boolean selectable;
    private final boolean createOrderAllowed;
    private boolean cargoDimensionsEnabled;
    /**
     * Null for a top-level type; set by the parent's fromJson call.
     */
    private Long parentId;
    private int sortOrder;

    public VehicleType(long id, String name, String title, String description, List<VehicleTag> tags,
                       List<VehicleType> subtypes, Long matchingId, boolean primary, boolean availableForHyperlocal,
                       boolean fallbackCandidate, boolean selectable, boolean createOrderAllowed) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.description = description;
        this.tags = tags;
        this.subtypes = subtypes;
        this.matchingId = matchingId;
        this.primary = primary;
        this.availableForHyperlocal = availableForHyperlocal;
        this.fallbackCandidate = fallbackCandidate;
        this.selectable = selectable;
        this.createOrderAllowed = createOrderAllowed;
    }

    /**
     * Reads the server's vehicle type object. Unknown tags are left out; absent flags are false
     * except is_selectable and is_create_order_allowed, which are true.
     */
    public static VehicleType fromJson(JSONObject json) {
        List<VehicleTag> tags = new ArrayList<>();
        JSONArray tagsJson = json.optJSONArray("tags");
        // A missing tags array leaves the list empty, not null.
        for (int i = 0; tagsJson != null && i < tagsJson.length(); i++) {
            // optString gives an empty string for a missing entry, which matches no label and is
            // skipped.
            VehicleTag tag = VehicleTag.fromLabel(tagsJson.optString(i));
            if (tag != null) {
                tags.add(tag);
            }
        }
        List<VehicleType> subtypes = null;
        JSONArray subtypesJson = json.optJSONArray("subtypes");
        if (subtypesJson != null) {
            subtypes = new ArrayList<>();
            for (int i = 0; i < subtypesJson.length(); i++) {
                VehicleType subtype = fromJson(subtypesJson.optJSONObject(i));
                // The parent's id is read from its own JSON for each subtype; without a
                // vehicle_type_id key it is 0, not null.
                subtype.parentId = json.optLong("vehicle_type_id");
                subtypes.add(subtype);
            }
        }
        // A missing or JSON null title, description or matching id stays null instead of becoming
        // text or 0, and getOverrideName needs a null title to fall back to name. A non-numeric
        // matching id still reads as 0 through optLong.
        return new VehicleType(
                json.optLong("vehicle_type_id"),
                json.optString("name"),
                json.isNull("title") ? null : json.optString("title"),
                json.isNull("description") ? null : json.optString("description"),
                tags,
                subtypes,
                json.isNull("matching_vehicle_type_id") ? null : json.optLong("matching_vehicle_type_id"),
                json.optBoolean("is_primary"),
                json.optBoolean("is_available_for_hyperlocal"),
                json.optBoolean("is_fallback_candidate"),
                json.optBoolean("is_selectable", true),
                json.optBoolean("is_create_order_allowed", true))
                .withCargoDimensionsEnabled(json.optBoolean("is_cargo_dimensions_enabled"))
                .withSortOrder(json.optInt("sort_order"));
    }

    private VehicleType withSortOrder(int order) {
        sortOrder = order;
        return this;
    }

    /**
     * The type this one is a subtype of (null for a top-level type).
     */
    public Long getParentId() {
        return parentId;
    }

    /**
     * Place among the subtypes of the same type, ascending.
     */
    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Whether the order form asks for the cargo's dimensions with this type.
     */
    public boolean isCargoDimensionsEnabled() {
        return cargoDimensionsEnabled;
    }

    private VehicleType withCargoDimensionsEnabled(boolean enabled) {
        cargoDimensionsEnabled = enabled;
        return this;
    }

    /**
     * Whether an order may be created with this type (the order form's name for it).
     */
    public boolean isEnabledForOrder() {
        return createOrderAllowed;
    }

    /**
     * Whether the hyperlocal form offers this type (the order form's name for it).
     */
    public boolean isHyperlocalAvailable() {
        return availableForHyperlocal;
    }

    /**
     * A type with no id (0), no name and no tags, standing for "none found".
     */
    public static VehicleType empty() {
        // All flags are false, including the two that fromJson defaults to true, so isSelectable
        // and isEnabledForOrder report false for this placeholder.
        return new VehicleType(0, "", null, null, Collections.<VehicleTag>emptyList(), null, null,
                false, false, false, false, false);
    }

    /**
     * The name to show: the title when the server gave one, else the name.
     */
    public static String getOverrideName(VehicleType vehicleType) {
        // A title of "Bike" with the name "motorbike" gives "Bike", while a null title gives
        // "motorbike"; an empty title is not null, so it is shown as it is.
        return vehicleType.title != null ? vehicleType.title : vehicleType.name;
    }

    public long getId() {
        return id;
    }

    public long getVehicleId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<VehicleTag> getTags() {
        return tags;
    }

    public boolean containsTag(VehicleTag tag) {
        // Tags are enum constants, so contains matches them by identity.
        return tags.contains(tag);
    }

    public List<VehicleType> getSubtypes() {
        return subtypes;
    }

    public Long getMatchingId() {
        return matchingId;
    }

    public boolean isPrimary() {
        return primary;
    }

    public boolean isAvailableForHyperlocal() {
        return availableForHyperlocal;
    }

    public boolean isFallbackCandidate() {
        return fallbackCandidate;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean getCreateOrderAllowed() {
        return createOrderAllowed;
    }

    @Override
    public boolean equals(Object other) {
        // Only the id counts, so the placeholder from empty() equals any other type whose id is 0.
        return other instanceof VehicleType && ((VehicleType) other).id == id;
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, so equal types share a hash.
        return Long.hashCode(id);
    }
}
