/*
 * Declares the Moxy view contract for the address-selection screen: map pin, camera, zoom and
 * accuracy, the address form fields, the suggestion list, progress and enablement flags, and
 * delivery of the final result through showAddressSelectionResult. The nested defaults helper
 * nulls optional result arguments according to a bit mask before forwarding to that method.
 */
package com.zenberel.delivery.client.ui.orders.create.address_selection;

import java.util.List;

import moxy.MvpView;

import ru.mibetec.base.utils.GeoLocation;
import ru.mibetec.model.address_suggestion.local.AddressSuggestionsSource;
import ru.mibetec.model.compose_order.AddressSelectionType;

public interface AddressSelectionView extends MvpView {

    void setMapPinState(MapPinState mapPinState);

    void setCameraBearing(float degrees);

    void setMapAccuracy(float metres);

    void setMapZoomLevel(float zoomLevel);

    void hideMapPin();

    void setSaveEnabled(boolean saveEnabled);

    void setMapInteractionEnabled(boolean enabled);

    void showTitle(String title);

    void showSubtitle(String subtitle);

    void showRegionName(String regionName);

    void showDistrict(String district);

    void showPostcode(String postcode);

    void showCountry(String country);

    void showLocationName(String locationName);

    void showCity(String city);

    void showStreetName(String streetName);

    void showHouseNumber(String houseNumber);

    void showAddressLabel(String addressLabel);

    void showEntrance(String entrance);

    void showApartment(String apartment);

    void showFloor(String floor);

    void showComment(String comment);

    void showHint(String hint);

    void showError(String error);

    void clearAddressInput();

    void showAddressNotFound();

    void showAddressForm();

    void animateMapZoom(float zoom, boolean isReloadSuggestionsFallback);

    /**
     * Latitude comes before longitude, and the two are plain doubles, so swapping them compiles
     * but moves the map to the wrong place.
     */
    void moveMapToCoordinates(double lat, double lon, float zoom, boolean withAnimation);

    void showMapZoom(float zoom);

    void hideKeyboard();

    void showMapLoading();

    void setProgressVisible(boolean isVisible);

    void resetMap();

    void setSuggestionsVisible(boolean isSearchResultsVisible);

    /**
     * Raw List, so the element type is not enforced and implementations must cast elements
     * themselves.
     */
    void showSuggestions(List suggestions);

    void showSearchQuery(String query);

    void setFormEnabled(boolean enabled);

    void setNextButtonEnabled(boolean enabled);

    void showSuggestionsList();

    void hideSuggestionsList();

    /**
     * accuracy is a primitive int, so it can never be null, while the String, Boolean and object
     * parameters can each arrive as null.
     */
    void showAddressSelectionResult(
            String addressLine1,
            GeoLocation geoPosition,
            String addressLine2,
            String postcode,
            Boolean isRecentAddress,
            String regionName,
            String streetNumber,
            int accuracy,
            AddressSelectionType type,
            Boolean isConfirmed24House,
            AddressSuggestionsSource suggestionsSource,
            String comment,
            String entrance,
            String apartment
    );

    /**
     * Nested abstract class whose static helper can be called without any implementation of the
     * view.
     */
    abstract class AddressSelectionViewDefaults {

        // Each set bit of defaultsMask replaces the matching argument with its default value (null).
        public static void showAddressSelectionWithDefaults(
                AddressSelectionView object,
                String addressLine1,
                GeoLocation geoPosition,
                String addressLine2,
                String postcode,
                Boolean isRecentAddress,
                String regionName,
                String streetNumber,
                int accuracy,
                AddressSelectionType type,
                Boolean isConfirmed24House,
                AddressSuggestionsSource suggestionsSource,
                String comment,
                String entrance,
                String apartment,
                int defaultsMask,
                Object superCallMarker
        ) {
            // Any non-null marker aborts with UnsupportedOperationException before the view is
            // touched, so callers must pass null.
            if (superCallMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: returnSuccess");
            }
            // Bit 1<<i covers the parameter at index i, but addressLine1 (0x1), accuracy (0x80)
            // and type (0x100) are never substituted and are always forwarded as given; for
            // example defaultsMask 0x6 nulls geoPosition (0x2) and addressLine2 (0x4) and keeps
            // the rest.
            object.showAddressSelectionResult(
                    addressLine1,
                    (defaultsMask & 2) != 0 ? null : geoPosition,
                    (defaultsMask & 4) != 0 ? null : addressLine2,
                    (defaultsMask & 8) != 0 ? null : postcode,
                    (defaultsMask & 0x10) != 0 ? null : isRecentAddress,
                    (defaultsMask & 0x20) != 0 ? null : regionName,
                    (defaultsMask & 0x40) != 0 ? null : streetNumber,
                    accuracy,
                    type,
                    (defaultsMask & 0x200) != 0 ? null : isConfirmed24House,
                    (defaultsMask & 0x400) != 0 ? null : suggestionsSource,
                    (defaultsMask & 0x800) != 0 ? null : comment,
                    (defaultsMask & 0x1000) != 0 ? null : entrance,
                    (defaultsMask & 0x2000) != 0 ? null : apartment
            );
        }
    }
}
