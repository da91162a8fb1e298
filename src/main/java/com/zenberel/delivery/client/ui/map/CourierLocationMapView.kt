/*
 * Hosts a MapView it creates itself, and the host must forward onResume, onPause and onDestroy to
 * it. Either setter stores the order and calls draw, which waits for the map before marking the
 * points and the courier and fitting the camera to them. onResume after a pause asks
 * ordersProvider to fetch the order again, but the map changes only when a caller passes the new
 * state in.
 */
package com.zenberel.delivery.client.ui.map

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.zenberel.delivery.client.model.AddressInterface
import com.zenberel.delivery.client.model.OrderInterface
import io.reactivex.disposables.Disposable
import logging.Logger
import ru.mibetec.model.order.OrdersProvider
import schedulers.AppSchedulers
import ru.mibetec.model.order.local.Order

/**
 * A map with the points of an order and, while the courier shares it, the courier's position.
 * The markers are redrawn whenever a new state of the order is set.
 */
class CourierLocationMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val mapView = MapView(context)
    private var map: GoogleMap? = null
    private var order: Order? = null
    private var oldOrder: OrderInterface<out AddressInterface>? = null
    private var ordersProvider: OrdersProvider? = null
    /**
     * Holds the one fetch that onResume starts; it is disposed on pause, on destroy and before a
     * new fetch.
     */
    private var refresh: Disposable? = null
    /**
     * True from onPause until the next onResume, which is the only point where a fetch is made.
     */
    private var paused = false

    init {
        addView(mapView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        mapView.onCreate(Bundle())
        // The map arrives later, and draw runs then so that an order set earlier still appears.
        mapView.getMapAsync { googleMap ->
            map = googleMap
            googleMap.uiSettings.isMapToolbarEnabled = false
            draw()
        }
    }

    fun setOrder(order: Order?) {
        this.order = order
        draw()
    }

    /** An order of the old model, drawn the same way: its addresses and its courier's position. */
    fun setOrder(order: OrderInterface<out AddressInterface>?) {
        oldOrder = order
        draw()
    }

    /**
     * The provider the map asks for a fresh state of its order when it is shown again.
     */
    fun setOrderProvider(ordersProvider: OrdersProvider) {
        this.ordersProvider = ordersProvider
    }

    /**
     * Asks for a fresh state only when shown again after [onPause]: the detail screen resumes the
     * map on every bind, and a fetch there would bring the next bind at once.
     */
    fun onResume() {
        mapView.onResume()
        // The first resume, with no pause before it, only resumes the map.
        if (!paused) return
        paused = false
        // Only the new model's order is fetched, and with no order or no provider nothing is
        // asked.
        val current = order ?: return
        val provider = ordersProvider ?: return
        refresh?.dispose()
        // The fetched order is discarded here, and a failure is only logged.
        refresh = provider.fetchOrder(current.id.value).subscribeOn(AppSchedulers.io()).subscribe(
            { },
            { Logger.error(it, null) { "Failed to refresh the courier's position" } }
        )
    }

    fun onPause() {
        paused = true
        refresh?.dispose()
        mapView.onPause()
    }

    fun onDestroy() {
        refresh?.dispose()
        mapView.onDestroy()
    }

    private fun draw() {
        val googleMap = map ?: return
        val current = order
        val old = oldOrder
        // With neither order set, draw returns before clear(), so the map stays as it was.
        val points = current?.points?.map { it.location to it.address }
            ?: old?.addresses?.map { LatLng(it.latitude, it.longitude) to it.address } ?: return
        val courier = current?.courier?.let { it.location to it.name }
            ?: old?.courier?.let { LatLng(it.latitude, it.longitude) to it.name }
        googleMap.clear()
        val positions = mutableListOf<LatLng>()
        // Marker numbers follow the position in the list, so a point without a location leaves a
        // gap: locations A, none, C give markers "1" and "3".
        points.forEachIndexed { index, (location, address) ->
            location ?: return@forEachIndexed
            positions += location
            googleMap.addMarker(
                MarkerOptions()
                    .position(location)
                    .title("${index + 1}")
                    .snippet(address)
            )
        }
        // The courier gets the azure default marker with its name as the title, and is left out
        // when it has no location.
        courier?.first?.let { location ->
            positions += location
            googleMap.addMarker(
                MarkerOptions()
                    .position(location)
                    .title(courier.second)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
            )
        }
        // No positions leaves the camera alone; one centres it at DEFAULT_ZOOM; two or more are
        // all fitted within the view's size, less the padding.
        when (positions.size) {
            0 -> Unit
            1 -> googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(positions[0], DEFAULT_ZOOM))
            else -> {
                val bounds = LatLngBounds.Builder().apply { positions.forEach { include(it) } }.build()
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding()))
            }
        }
    }

    /**
     * Converts 32 density-independent pixels to pixels, truncated: density 2.75 gives 88 and
     * density 1.5 gives 48.
     */
    private fun padding(): Int = (resources.displayMetrics.density * 32).toInt()

    private companion object {
        const val DEFAULT_ZOOM = 14f
    }
}
