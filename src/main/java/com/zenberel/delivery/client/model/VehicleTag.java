/*
 * Maps the server's tag labels to constants. VehicleType.fromJson drops any label that fromLabel
 * cannot match, so only labels listed here are kept.
 */
package com.zenberel.delivery.client.model;

/**
 * A property of a vehicle type, by the label the server gives it.
 */
public enum VehicleTag {
    WALK("walk"),
    CAR("car"),
    MOTORBIKE("motorbike"),
    TRUCK("truck"),
    AUTORICKSHAW("autorickshaw"),
    PICKUP("pickup"),
    MINIVAN("minivan"),
    PORTER("porter"),
    VAN("van");

    private final String label;

    VehicleTag(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Case-insensitive; null for an unknown label.
     */
    public static VehicleTag fromLabel(String label) {
        for (VehicleTag tag : values()) {
            // A null label equals no tag here, so it also yields null.
            if (tag.label.equalsIgnoreCase(label)) {
                return tag;
            }
        }
        return null;
    }
}
