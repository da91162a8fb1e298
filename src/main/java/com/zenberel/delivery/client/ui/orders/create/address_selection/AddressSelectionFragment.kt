/*
 * Shows a map, a search field and address fields, and forwards the user's input to the presenter,
 * which drives the screen back through the view methods. The map is created in code once the view
 * exists and receives every lifecycle call from this fragment. Map commands that arrive before the
 * map is ready wait in a queue and then run in order. A drag of the map by the user is reported to
 * the presenter when the camera stops. A picked address goes back to the hosting activity's
 * caller, together with the point index the screen was opened for.
 */
package com.zenberel.delivery.client.ui.orders.create.address_selection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.zenberel.delivery.client.databinding.AddressSelectionFragmentBinding
import javax.inject.Provider
import moxy.MvpAppCompatFragment
import moxy.ktx.MoxyKtxDelegate
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.setVisibleOrGone
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.address_suggestion.local.AddressSuggestion
import ru.mibetec.model.address_suggestion.local.AddressSuggestionsSource
import ru.mibetec.model.compose_order.AddressSelectionType
import ru.mibetec.model.compose_order.local.AddressSelection
import ru.mibetec.model.compose_order.local.AddressSelectionParameters

/**
 * The address of one point on a map with a pin in its middle, a search over it and the form of the
 * address's details. The picked address goes back to the hosting activity's caller.
 */
class AddressSelectionFragment : MvpAppCompatFragment(), AddressSelectionView {

    /** Set by [AddressSelectionFragmentInjector]. */
    lateinit var presenterProvider: Provider<AddressSelectionPresenter>

    /**
     * The presenter comes from presenterProvider under this fixed tag, so the provider must be set
     * before Moxy first asks for the presenter.
     */
    private val presenter by MoxyKtxDelegate(mvpDelegate, AddressSelectionPresenter::class.java.name + ".presenter") {
        presenterProvider.get()
    }

    /**
     * Read from the arguments on first use; newInstance puts them there.
     */
    val parameters: AddressSelectionParameters by lazy {
        requireArguments().getSerializable(PARAMETERS) as AddressSelectionParameters
    }

    private val binding by viewBinding(AddressSelectionFragmentBinding::inflate)

    private var mapView: MapView? = null
    private var map: GoogleMap? = null
    // Map calls made before the map is ready run once it is.
    private val mapCalls = ArrayList<(GoogleMap) -> Unit>()
    private var accuracyCircle: Circle? = null
    /**
     * Set when a gesture starts and cleared when the camera stops, so each drag is reported once.
     */
    private var movedByUser = false
    /**
     * True only while showSearchQuery sets the field, so that text is not sent back as typed
     * input.
     */
    private var settingQuery = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mapView = MapView(requireContext()).also { mapView = it }
        // Index 0 puts the map under the container's other children, so they are drawn over it.
        binding.mapContainer.addView(mapView, 0)
        // Restores the map's own state from the bundle that onSaveInstanceState stored under the
        // map key; the bundle is null on first creation.
        mapView.onCreate(savedInstanceState?.getBundle(MAP_STATE))
        mapView.getMapAsync(::onMapReady)
        // setText runs the watcher immediately, so the settingQuery check skips queries that the
        // screen sets itself.
        binding.addressSearchInput.onTextChanged { if (!settingQuery) presenter.onSearchQueryChanged(it) }
        binding.entranceInput.onTextChanged(presenter::onEntranceChanged)
        binding.apartmentInput.onTextChanged(presenter::onApartmentChanged)
        binding.commentInput.onTextChanged(presenter::onCommentChanged)
        binding.nextButton.setOnClickListener { presenter.onNextClicked() }
        binding.saveButton.setOnClickListener { presenter.onSaveClicked() }
    }

    private fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // Only the user's own moves look up the address under the pin; the screen's moves show an address already found.
        googleMap.setOnCameraMoveStartedListener { reason ->
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                movedByUser = true
                presenter.onMapMoveStarted()
            }
        }
        googleMap.setOnCameraIdleListener {
            if (movedByUser) {
                // The flag is cleared before the report, so idle events after the screen's own
                // camera moves send nothing.
                movedByUser = false
                googleMap.cameraPosition.target.let { presenter.onMapStopped(it.latitude, it.longitude) }
            }
        }
        // Runs the calls queued before the map was ready, oldest first, then empties the queue.
        mapCalls.forEach { it(googleMap) }
        mapCalls.clear()
    }

    private fun onMap(call: (GoogleMap) -> Unit) {
        // For example, setMapZoomLevel then moveMapToCoordinates made before the map is ready are
        // queued and run in that order in onMapReady. Once the map is ready, calls run
        // immediately.
        map?.let(call) ?: mapCalls.add(call)
    }

    private fun EditText.onTextChanged(changed: (String) -> Unit) = addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        // Only the final text is used; a null Editable is sent as an empty string.
        override fun afterTextChanged(s: Editable?) = changed(s?.toString().orEmpty())
    })

    private fun TextView.show(text: String?) {
        this.text = text
        // Null, empty or blank text hides the view.
        setVisibleOrGone(!text.isNullOrBlank())
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        // MapView needs the host's lifecycle events, so each one is forwarded: after super on the
        // way up, and before super on the way down.
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.let { outState.putBundle(MAP_STATE, Bundle().also(it::onSaveInstanceState)) }
    }

    override fun onDestroyView() {
        mapView?.onDestroy()
        mapView = null
        map = null
        // Calls still queued for this map are dropped; calls made after this point wait for the
        // map of the next view.
        mapCalls.clear()
        super.onDestroyView()
    }

    override fun setMapPinState(mapPinState: MapPinState) {
        binding.mapPinView.visibility = View.VISIBLE
        // Setting any pin state also makes the pin visible again after hideMapPin.
        binding.mapPinView.setBackgroundColor(
            when (mapPinState) {
                MapPinState.MOVING -> Color.GRAY
                MapPinState.LOADING -> Color.BLUE
                MapPinState.ADDRESS_FOUND -> Color.rgb(0x2E, 0x7D, 0x32)
                MapPinState.ADDRESS_NOT_FOUND -> Color.RED
            }
        )
    }

    override fun hideMapPin() {
        binding.mapPinView.visibility = View.GONE
    }

    override fun setCameraBearing(degrees: Float) = onMap {
        // Keeps the camera's current target, zoom and tilt, and changes only its bearing.
        it.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder(it.cameraPosition).bearing(degrees).build()))
    }

    override fun setMapAccuracy(metres: Float) = onMap {
        // At most one accuracy circle exists. The new circle is centred on the camera's target at
        // the moment the call runs, with its radius in metres, so 25f gives a 25 m circle.
        accuracyCircle?.remove()
        accuracyCircle = it.addCircle(CircleOptions().center(it.cameraPosition.target).radius(metres.toDouble()))
    }

    override fun setMapZoomLevel(zoomLevel: Float) = onMap { it.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel)) }

    override fun showMapZoom(zoom: Float) = setMapZoomLevel(zoom)

    override fun animateMapZoom(zoom: Float, isReloadSuggestionsFallback: Boolean) = onMap { it.animateCamera(CameraUpdateFactory.zoomTo(zoom)) }

    override fun moveMapToCoordinates(lat: Double, lon: Double, zoom: Float, withAnimation: Boolean) = onMap {
        // Camera moves made here are not gestures, so they report no new address to the presenter.
        val update: CameraUpdate = CameraUpdateFactory.newLatLngZoom(LatLng(lat, lon), zoom)
        if (withAnimation) it.animateCamera(update) else it.moveCamera(update)
    }

    override fun setMapInteractionEnabled(enabled: Boolean) = onMap { it.uiSettings.setAllGesturesEnabled(enabled) }

    override fun resetMap() = onMap {
        it.clear()
        // clear removes the circle too, so its reference is dropped. The next accuracy call then
        // does not try to remove a shape that is already gone.
        accuracyCircle = null
    }

    /**
     * Only shows the progress bar; it is hidden through setProgressVisible(false).
     */
    override fun showMapLoading() = setProgressVisible(true)

    override fun setProgressVisible(isVisible: Boolean) = binding.progressBar.setVisibleOrGone(isVisible)

    override fun setSaveEnabled(saveEnabled: Boolean) {
        binding.saveButton.isEnabled = saveEnabled
    }

    override fun setNextButtonEnabled(enabled: Boolean) {
        binding.nextButton.isEnabled = enabled
    }

    override fun showTitle(title: String) {
        requireActivity().title = title
    }

    override fun showSubtitle(subtitle: String) = binding.subtitleTextView.show(subtitle)
    override fun showRegionName(regionName: String) = binding.regionTextView.show(regionName)
    override fun showDistrict(district: String) = binding.districtTextView.show(district)
    override fun showPostcode(postcode: String) = binding.postcodeTextView.show(postcode)
    override fun showCountry(country: String) = binding.countryTextView.show(country)
    override fun showLocationName(locationName: String) = binding.locationNameTextView.show(locationName)
    override fun showCity(city: String) = binding.cityTextView.show(city)
    override fun showStreetName(streetName: String) = binding.streetTextView.show(streetName)
    override fun showHouseNumber(houseNumber: String) = binding.houseTextView.show(houseNumber)
    override fun showAddressLabel(addressLabel: String) = binding.addressLabelTextView.show(addressLabel)
    override fun showHint(hint: String) = binding.hintTextView.show(hint)
    override fun showError(error: String) = binding.errorTextView.show(error)

    override fun showEntrance(entrance: String) = binding.entranceInput.setText(entrance)
    override fun showApartment(apartment: String) = binding.apartmentInput.setText(apartment)
    override fun showFloor(floor: String) = binding.floorInput.setText(floor)
    override fun showComment(comment: String) = binding.commentInput.setText(comment)

    override fun setFormEnabled(enabled: Boolean) {
        // The floor field is disabled along with the others, though it has no watcher and is read
        // only when the result is built.
        listOf(binding.entranceInput, binding.floorInput, binding.apartmentInput, binding.commentInput).forEach { it.isEnabled = enabled }
    }

    override fun showSearchQuery(query: String) {
        // The flag is set only around this setText, so text the user types afterwards is reported
        // again. clearAddressInput clears the field the same way.
        settingQuery = true
        binding.addressSearchInput.setText(query)
        settingQuery = false
    }

    override fun clearAddressInput() = showSearchQuery("")

    override fun hideKeyboard() {
        val input = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        input.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    override fun showSuggestionsList() {
        binding.searchPanel.visibility = View.VISIBLE
        // Showing the suggestions hides the address form. Hiding them leaves the form as it was,
        // while showAddressForm shows the form and hides the search panel.
        binding.formLayout.visibility = View.GONE
    }

    override fun hideSuggestionsList() {
        binding.searchPanel.visibility = View.GONE
    }

    override fun showAddressForm() {
        binding.searchPanel.visibility = View.GONE
        binding.formLayout.visibility = View.VISIBLE
    }

    override fun setSuggestionsVisible(isSearchResultsVisible: Boolean) {
        binding.suggestionsLayout.setVisibleOrGone(isSearchResultsVisible)
        // Through these two methods, either the suggestions list or the not-found text is shown,
        // never both.
        binding.notFoundTextView.visibility = View.GONE
    }

    override fun showAddressNotFound() {
        binding.suggestionsLayout.visibility = View.GONE
        binding.notFoundTextView.visibility = View.VISIBLE
    }

    override fun showSuggestions(suggestions: List<*>) {
        val list = binding.suggestionsLayout
        // The list is rebuilt from scratch on each call, and items that are not AddressSuggestion
        // are skipped.
        list.removeAllViews()
        val padding = dpToPx(requireContext(), 12)
        suggestions.filterIsInstance<AddressSuggestion>().forEach { suggestion ->
            list.addView(TextView(requireContext()).apply {
                // A blank or missing city is left out. Address Main St 5 with a blank city shows
                // Main St 5; with city Springfield it shows Main St 5, Springfield.
                text = listOfNotNull(suggestion.address, suggestion.city?.takeIf { it.isNotBlank() }).joinToString(", ")
                tag = "address_suggestion"
                setPadding(0, padding, 0, padding)
                setOnClickListener { presenter.onSuggestionClicked(suggestion) }
            })
        }
    }

    /** The result call carries no floor: it goes back as typed in its field. */
    override fun showAddressSelectionResult(
        addressLine1: String, geoPosition: GeoLocation?, addressLine2: String?, postcode: String?, isRecentAddress: Boolean?,
        regionName: String?, streetNumber: String?, accuracy: Int, type: AddressSelectionType, isConfirmed24House: Boolean?,
        suggestionsSource: AddressSuggestionsSource?, comment: String?, entrance: String?, apartment: String?,
    ) {
        // The index is the one the screen was opened with, so the caller knows which point of the
        // form changed. isApartmentEnabled is true when an apartment is given and null otherwise,
        // not false. A blank floor field gives a null floor.
        val selection = AddressSelection(
            index = parameters.index,
            type = type,
            address = addressLine1,
            location = geoPosition,
            entrance = entrance,
            floor = binding.floorInput.text.toString().takeIf { it.isNotBlank() },
            isApartmentEnabled = apartment?.let { true },
            apartmentNumber = apartment,
            courierInstructions = comment,
            source = suggestionsSource,
        )
        // The result is set before finish, so the caller receives it with RESULT_OK.
        requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra(AddressSelectionActivity.EXTRA_SELECTION, selection))
        requireActivity().finish()
    }

    companion object {
        private const val PARAMETERS = "parameters"
        private const val MAP_STATE = "map"

        fun newInstance(parameters: AddressSelectionParameters) = AddressSelectionFragment().apply {
            arguments = Bundle().apply { putSerializable(PARAMETERS, parameters) }
        }
    }
}
