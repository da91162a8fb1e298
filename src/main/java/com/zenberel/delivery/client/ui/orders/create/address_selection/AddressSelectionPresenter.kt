/*
 * Keeps one point's chosen address, its position and how it was found in shared fields that three
 * paths overwrite: a picked suggestion, a reverse-geocoded map position, or the point's own values
 * at start. Typed text goes into a subject. onFirstViewAttach subscribes to it before it pushes
 * any text, and the stream looks up the address book for blank text or server suggestions
 * otherwise. Moving the map clears the address and cancels any running lookup. Stopping the map
 * starts a reverse geocode whose answer fills the fields. onSaveClicked sends those fields and the
 * typed details to the view, or shows an error when no address is held.
 */
package com.zenberel.delivery.client.ui.orders.create.address_selection

import com.zenberel.delivery.client.R
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import logging.Logger
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.model.address_book.AddressBookRepository
import ru.mibetec.model.address_suggestion.AddressSuggestionRepository
import ru.mibetec.model.address_suggestion.local.AddressSuggestion
import ru.mibetec.model.address_suggestion.local.AddressSuggestionsSource
import ru.mibetec.model.compose_order.AddressSelectionType
import ru.mibetec.model.compose_order.local.AddressSelectionMode
import ru.mibetec.model.compose_order.local.AddressSelectionParameters
import ru.mibetec.model.geocoder.GeocoderProvider
import ru.mibetec.model.location.LocationProvider
import ru.mibetec.model.region.Region2
import schedulers.AppSchedulers

/**
 * Finds the address of one point of the order form: the server's suggestions for what the user
 * types (the client's address book while nothing is typed), or the address under the map's pin;
 * then the entrance, floor, apartment and a comment for the courier. Save hands the address back.
 */
class AddressSelectionPresenter(
    private val parameters: AddressSelectionParameters,
    private val strings: StringProvider,
    private val addressBook: AddressBookRepository,
    private val locationProvider: LocationProvider,
    private val geocoder: GeocoderProvider,
    private val suggestions: AddressSuggestionRepository,
    private val region: Region2,
) : BaseMoxyPresenter<AddressSelectionView>() {

    /**
     * Carries every search text to the stream built in onFirstViewAttach. A PublishSubject passes
     * on only what arrives after that subscription. distinctUntilChanged there skips text equal to
     * the one before, so pushing "" twice looks it up once.
     */
    private val queries = PublishSubject.create<String>()
    /**
     * The reverse geocode running now, if any. Moving or stopping the map disposes it, so an
     * answer for a position the pin has left never reaches the fields.
     */
    private var lookup: Disposable? = null

    // The address the point gets, and how it was found.
    private var address = parameters.address
    private var location = parameters.location
    /**
     * Starts as SUGGESTION with a null source even for an address passed in, so saving that
     * address unchanged reports a suggestion.
     */
    private var type = AddressSelectionType.SUGGESTION
    private var source: AddressSuggestionsSource? = null

    /**
     * Entrance and apartment start empty rather than from the point, so onSaveClicked sends null
     * for both unless the user types them.
     */
    private var entrance = ""
    private var apartment = ""
    /**
     * Sent as it stands on save, blank included, unlike entrance and apartment.
     */
    private var comment = parameters.courierInstructions.orEmpty()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showTitle(strings.getString(R.string.address_on_map_title))
        viewState.showHint(strings.getString(R.string.addressHint))
        // The region is read here and again in onSaveClicked, so the result carries the region
        // that is current when Save is pressed.
        viewState.showRegionName(region.currentRegion().name)
        viewState.showComment(comment)
        // Only the answer to the newest text is shown.
        queries.distinctUntilChanged()
            .switchMapSingle { query -> found(query).map { query to it } }
            .observeOn(AppSchedulers.mainThread())
            .subscribe({ (query, found) -> showFound(query, found) }, { Logger.d(it, message = { "Address suggestions stopped" }) })
            .disposeOnDestroy()
        // A point that already has a position opens on it: its address is split into street and
        // house, and the map jumps there without animation.
        val start = location
        if (start != null) {
            showAddress(address.orEmpty(), null)
            viewState.moveMapToCoordinates(start.latitude, start.longitude, ZOOM, false)
        }
        // Without a starting position, Save stays off until a suggestion or a map lookup gives
        // one; with one, this repeats what showAddress set.
        viewState.setSaveEnabled(start != null)
        if (parameters.addressSelectionMode == AddressSelectionMode.TEXT_SEARCH) {
            // The suggestions stream is already subscribed, so this first text, the point's
            // address or "", is looked up rather than dropped.
            onSearchQueryChanged(address.orEmpty())
            viewState.showSearchQuery(address.orEmpty())
        } else if (start == null) {
            locateUser()
        }
    }

    /** The map opens where the user stands and shows the address there; without a position, the search opens instead. */
    private fun locateUser() {
        viewState.showMapLoading()
        locationProvider.currentLocation
            .subscribeOn(AppSchedulers.io())
            .observeOn(AppSchedulers.mainThread())
            .subscribe({
                viewState.moveMapToCoordinates(it.latitude, it.longitude, ZOOM, false)
                // Called directly, so the address under the user's position is looked up at once.
                onMapStopped(it.latitude, it.longitude)
            }, {
                Logger.d(it, message = { "No current location" })
                viewState.showError(strings.getString(R.string.current_location_error))
                // Blank text loads the address book, so the client's saved addresses are offered
                // to pick from.
                onSearchQueryChanged("")
            })
            .disposeOnDestroy()
    }

    /**
     * Blank or whitespace-only text asks the address book and anything else asks the server. A
     * failed request becomes an empty list, so one failure does not end the query stream, whose
     * own error handler only logs.
     */
    private fun found(query: String): Single<List<AddressSuggestion>> =
        (if (query.isBlank()) addressBook.getAddresses() else suggestions.getSuggestions(query))
            .subscribeOn(AppSchedulers.io())
            .onErrorReturn {
                Logger.d(it, message = { "No address suggestions for \"$query\"" })
                emptyList()
            }

    private fun showFound(query: String, found: List<AddressSuggestion>) {
        // An empty answer means "not found" only for real text. For example, "Mark" with no match
        // shows not found, while "" with no saved address shows an empty list.
        if (found.isEmpty() && query.isNotBlank()) {
            viewState.showAddressNotFound()
        } else {
            viewState.showSuggestions(found)
            viewState.setSuggestionsVisible(true)
        }
    }

    fun onSearchQueryChanged(query: String) {
        // The suggestions panel opens before the text is sent, even when distinctUntilChanged then
        // drops a repeated text.
        viewState.showSuggestionsList()
        queries.onNext(query)
    }

    fun onSuggestionClicked(suggestion: AddressSuggestion) {
        // Any source other than SERVER counts as a recent address; this type later decides
        // isRecentAddress in onSaveClicked.
        type = if (suggestion.source == AddressSuggestionsSource.SERVER) AddressSelectionType.SUGGESTION else AddressSelectionType.RECENT_ADDRESS
        source = suggestion.source
        address = suggestion.address
        // May be null. The map then stays where it is, and save sends a null position, since
        // onSaveClicked checks only the address.
        location = suggestion.location
        viewState.hideKeyboard()
        viewState.hideSuggestionsList()
        viewState.showSearchQuery(suggestion.address)
        // Only suggestions carry a city; map answers and the starting address show an empty one.
        showAddress(suggestion.address, suggestion.city)
        suggestion.location?.let { viewState.moveMapToCoordinates(it.latitude, it.longitude, ZOOM, true) }
    }

    /** The address shown in the form: its street and house apart, the city when known. */
    private fun showAddress(found: String, city: String?) {
        // HOUSE needs a last word that starts with a digit and follows a non-digit. "Market Street
        // 12a" gives "Market Street" and "12a", and "Street 12, 5" gives "Street 12," and "5".
        // "Market Street" does not match, so it is shown whole as the street with no house number.
        val house = HOUSE.find(found)
        viewState.showStreetName(house?.groupValues?.get(1) ?: found)
        viewState.showHouseNumber(house?.groupValues?.get(2).orEmpty())
        viewState.showCity(city.orEmpty())
        // Clears any error left by a failed lookup or a refused save.
        viewState.showError("")
        viewState.setMapPinState(MapPinState.ADDRESS_FOUND)
        viewState.setSaveEnabled(true)
        viewState.setFormEnabled(true)
        viewState.showAddressForm()
    }

    /** The user started moving the map: the pin no longer stands on the address found. */
    fun onMapMoveStarted() {
        lookup?.dispose()
        // With the address null, Save is disabled here, and onSaveClicked would refuse it until a
        // lookup or a pick gives a new address.
        address = null
        location = null
        viewState.setMapPinState(MapPinState.MOVING)
        viewState.setSaveEnabled(false)
        // Next comes back only with a reverse-geocode answer; picking a suggestion does not turn
        // it on.
        viewState.setNextButtonEnabled(false)
    }

    /** The map stopped with the pin on this point: the geocoder names the address there. */
    fun onMapStopped(latitude: Double, longitude: Double) {
        lookup?.dispose()
        viewState.setMapPinState(MapPinState.LOADING)
        viewState.setProgressVisible(true)
        // The order's id is passed to the geocoder along with the point.
        lookup = geocoder.reverseGeocode(latitude, longitude, parameters.orderId)
            .subscribeOn(AppSchedulers.io())
            .observeOn(AppSchedulers.mainThread())
            .subscribe({
                viewState.setProgressVisible(false)
                type = AddressSelectionType.MAP
                source = null
                address = it.address
                // The position stored is the geocoder's, which may differ from the latitude and
                // longitude the map stopped at.
                location = GeoLocation(it.latitude, it.longitude)
                viewState.showSearchQuery(it.address)
                viewState.setNextButtonEnabled(true)
                showAddress(it.address, null)
            }, {
                Logger.d(it, message = { "No address at $latitude, $longitude" })
                viewState.setProgressVisible(false)
                // address and location keep their values. After onMapMoveStarted they are null, so
                // Save stays off and a save attempt shows the address error.
                viewState.setMapPinState(MapPinState.ADDRESS_NOT_FOUND)
                viewState.showError(strings.getString(R.string.invalid_address_message))
            })
            .also { it.disposeOnDestroy() }
    }

    /**
     * Does not check the address; only Save does.
     */
    fun onNextClicked() = viewState.showAddressForm()

    /**
     * Entrance, apartment and comment are only stored, with nothing shown back; they are read
     * once, on save.
     */
    fun onEntranceChanged(text: String) {
        entrance = text
    }

    fun onApartmentChanged(text: String) {
        apartment = text
    }

    fun onCommentChanged(text: String) {
        comment = text
    }

    fun onSaveClicked() {
        // Besides the address, the result carries isRecentAddress true only for a RECENT_ADDRESS
        // pick, the region current at save time, accuracy 0, and null for the second line,
        // postcode, street number and isConfirmed24House.
        val picked = address
        // Null and blank are refused alike, for example after a move whose lookup failed; nothing
        // is sent then.
        if (picked.isNullOrBlank()) {
            viewState.showError(strings.getString(R.string.address_required_message))
            return
        }
        // Blank details are left out, so that details the point has are kept.
        viewState.showAddressSelectionResult(
            picked, location, null, null, type == AddressSelectionType.RECENT_ADDRESS, region.currentRegion().name, null, 0,
            type, null, source, comment, entrance.takeIf { it.isNotBlank() }, apartment.takeIf { it.isNotBlank() },
        )
    }

    private companion object {
        /**
         * The zoom of every camera move this presenter makes.
         */
        const val ZOOM = 16f
        // "Market Street 12": the street, then the house number.
        val HOUSE = Regex("^(.*\\D)\\s+(\\d\\S*)$")
    }
}
