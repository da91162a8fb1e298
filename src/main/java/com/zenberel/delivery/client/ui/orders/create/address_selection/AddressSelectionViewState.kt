/*
 * Records every AddressSelectionView command through kept or once, both inherited from
 * ComposeOrderViewState. Each call passes a string tag and a lambda that repeats the call on a
 * view. Most calls use their own method name as the tag. A few share one, so that calls about the
 * same part of the screen go under one tag: mapPin for the pin, found for the outcome of a search,
 * panel for which panel is open, and searchQuery for the search text. Camera moves and zoom steps,
 * the keyboard, map loading and reset, and the final result go through once.
 */
package com.zenberel.delivery.client.ui.orders.create.address_selection

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.model.address_suggestion.local.AddressSuggestionsSource
import ru.mibetec.model.compose_order.AddressSelectionType

/** Moxy's view state of [AddressSelectionView], as its compiler would generate it: the screen's state is kept, moves and the result run once. */
class AddressSelectionViewState : ComposeOrderViewState<AddressSelectionView>(), AddressSelectionView {
    override fun setMapPinState(mapPinState: MapPinState) = kept("mapPin") { it.setMapPinState(mapPinState) }
    /**
     * Bearing and zoom level go through once, while setMapAccuracy is kept under its own tag.
     */
    override fun setCameraBearing(degrees: Float) = once("setCameraBearing") { it.setCameraBearing(degrees) }
    override fun setMapAccuracy(metres: Float) = kept("setMapAccuracy") { it.setMapAccuracy(metres) }
    override fun setMapZoomLevel(zoomLevel: Float) = once("setMapZoomLevel") { it.setMapZoomLevel(zoomLevel) }
    /**
     * Shares mapPin with setMapPinState, so hiding the pin and setting its state fall under one
     * tag.
     */
    override fun hideMapPin() = kept("mapPin") { it.hideMapPin() }
    override fun setSaveEnabled(saveEnabled: Boolean) = kept("setSaveEnabled") { it.setSaveEnabled(saveEnabled) }
    override fun setMapInteractionEnabled(enabled: Boolean) = kept("setMapInteractionEnabled") { it.setMapInteractionEnabled(enabled) }
    override fun showTitle(title: String) = kept("showTitle") { it.showTitle(title) }
    override fun showSubtitle(subtitle: String) = kept("showSubtitle") { it.showSubtitle(subtitle) }
    override fun showRegionName(regionName: String) = kept("showRegionName") { it.showRegionName(regionName) }
    override fun showDistrict(district: String) = kept("showDistrict") { it.showDistrict(district) }
    override fun showPostcode(postcode: String) = kept("showPostcode") { it.showPostcode(postcode) }
    override fun showCountry(country: String) = kept("showCountry") { it.showCountry(country) }
    override fun showLocationName(locationName: String) = kept("showLocationName") { it.showLocationName(locationName) }
    override fun showCity(city: String) = kept("showCity") { it.showCity(city) }
    override fun showStreetName(streetName: String) = kept("showStreetName") { it.showStreetName(streetName) }
    override fun showHouseNumber(houseNumber: String) = kept("showHouseNumber") { it.showHouseNumber(houseNumber) }
    override fun showAddressLabel(addressLabel: String) = kept("showAddressLabel") { it.showAddressLabel(addressLabel) }
    override fun showEntrance(entrance: String) = kept("showEntrance") { it.showEntrance(entrance) }
    override fun showApartment(apartment: String) = kept("showApartment") { it.showApartment(apartment) }
    override fun showFloor(floor: String) = kept("showFloor") { it.showFloor(floor) }
    override fun showComment(comment: String) = kept("showComment") { it.showComment(comment) }
    override fun showHint(hint: String) = kept("showHint") { it.showHint(hint) }
    override fun showError(error: String) = kept("showError") { it.showError(error) }
    /**
     * Shares searchQuery with showSearchQuery, so clearing and filling the search text fall under
     * one tag.
     */
    override fun clearAddressInput() = kept("searchQuery") { it.clearAddressInput() }
    /**
     * Shares found with setSuggestionsVisible, which the presenter calls when it shows suggestions
     * instead of this.
     */
    override fun showAddressNotFound() = kept("found") { it.showAddressNotFound() }
    /**
     * showAddressForm, showSuggestionsList and hideSuggestionsList all use panel, the tag for
     * which panel the screen holds.
     */
    override fun showAddressForm() = kept("panel") { it.showAddressForm() }
    override fun animateMapZoom(zoom: Float, isReloadSuggestionsFallback: Boolean) =
        once("animateMapZoom") { it.animateMapZoom(zoom, isReloadSuggestionsFallback) }
    override fun moveMapToCoordinates(lat: Double, lon: Double, zoom: Float, withAnimation: Boolean) =
        once("moveMapToCoordinates") { it.moveMapToCoordinates(lat, lon, zoom, withAnimation) }
    override fun showMapZoom(zoom: Float) = once("showMapZoom") { it.showMapZoom(zoom) }
    override fun hideKeyboard() = once("hideKeyboard") { it.hideKeyboard() }
    override fun showMapLoading() = once("showMapLoading") { it.showMapLoading() }
    /**
     * The presenter sets this true before each reverse geocode and false on either answer.
     */
    override fun setProgressVisible(isVisible: Boolean) = kept("progress") { it.setProgressVisible(isVisible) }
    override fun resetMap() = once("resetMap") { it.resetMap() }
    override fun setSuggestionsVisible(isSearchResultsVisible: Boolean) = kept("found") { it.setSuggestionsVisible(isSearchResultsVisible) }
    /**
     * Takes List<*>, so any element type is passed on to the view unchecked.
     */
    override fun showSuggestions(suggestions: List<*>) = kept("showSuggestions") { it.showSuggestions(suggestions) }
    override fun showSearchQuery(query: String) = kept("searchQuery") { it.showSearchQuery(query) }
    override fun setFormEnabled(enabled: Boolean) = kept("setFormEnabled") { it.setFormEnabled(enabled) }
    override fun setNextButtonEnabled(enabled: Boolean) = kept("setNextButtonEnabled") { it.setNextButtonEnabled(enabled) }
    override fun showSuggestionsList() = kept("panel") { it.showSuggestionsList() }
    override fun hideSuggestionsList() = kept("panel") { it.hideSuggestionsList() }
    /**
     * The result goes through once, with its fourteen arguments passed on in the order they
     * arrive.
     */
    override fun showAddressSelectionResult(
        addressLine1: String, geoPosition: GeoLocation?, addressLine2: String?, postcode: String?, isRecentAddress: Boolean?,
        regionName: String?, streetNumber: String?, accuracy: Int, type: AddressSelectionType, isConfirmed24House: Boolean?,
        suggestionsSource: AddressSuggestionsSource?, comment: String?, entrance: String?, apartment: String?,
    ) = once("showAddressSelectionResult") {
        it.showAddressSelectionResult(addressLine1, geoPosition, addressLine2, postcode, isRecentAddress, regionName, streetNumber,
            accuracy, type, isConfirmed24House, suggestionsSource, comment, entrance, apartment)
    }
}

/**
 * Returns a new AddressSelectionViewState on every call. The class name is the presenter's name
 * joined to $$ViewStateProvider, which is the name Moxy looks up for AddressSelectionPresenter.
 */
class `AddressSelectionPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = AddressSelectionViewState()
}
