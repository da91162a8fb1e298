/*
 * Shows one order on a CourierLocationMapView built in code and keeps the map in step with the
 * order stream from OrdersProvider. The view is created in onCreateView, then wired to the
 * provider and subscribed in onViewCreated. It is passed resume and pause, and torn down in
 * onDestroyView. There the subscription is cleared before the map is destroyed, so no late order
 * reaches a destroyed view. The order id comes from the arguments that newInstance writes.
 */
package com.zenberel.delivery.client.ui.map.oder_info_map_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.ui.BaseFragment
import com.zenberel.delivery.client.ui.map.CourierLocationMapView
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import logging.Logger
import ru.mibetec.model.order.OrdersProvider
import schedulers.AppSchedulers

/**
 * The order's points and its courier on a full-screen map, following the order as it changes.
 */
class OrderInfoMapFragment : BaseFragment() {

    @Inject
    lateinit var ordersProvider: OrdersProvider

    private var mapView: CourierLocationMapView? = null
    private val disposables = CompositeDisposable()

    /**
     * Lazy, so the arguments are read on first use, after newInstance has set them.
     * requireArguments throws if the fragment was made without arguments.
     */
    private val orderId: Long by lazy { requireArguments().getLong(ORDER_ID) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = CourierLocationMapView(requireContext())
        mapView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val map = mapView ?: return
        map.setOrderProvider(ordersProvider)
        disposables.add(
            ordersProvider.observeOrder(orderId)
                .observeOn(AppSchedulers.mainThread())
                .subscribe(
                    { map.setOrder(it) },
                    { Logger.error(it, null) { "Failed to show the order on the map" } }
                )
        )
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        disposables.clear()
        mapView?.onDestroy()
        mapView = null
        super.onDestroyView()
    }

    override fun getTitle(): String = getString(R.string.order_map_title)

    companion object {
        private const val ORDER_ID = "ORDER_ID"
        private const val FIRST_POINT_ID = "FIRST_POINT_ID"
        private const val DELIVERY_TYPE = "DELIVERY_TYPE"

        fun newInstance(orderId: Long, firstPointId: Long, deliveryType: String?): OrderInfoMapFragment =
            OrderInfoMapFragment().apply {
                arguments = Bundle().apply {
                    putLong(ORDER_ID, orderId)
                    putLong(FIRST_POINT_ID, firstPointId)
                    putString(DELIVERY_TYPE, deliveryType)
                }
            }
    }
}
