/*
 * Lists the client's notifications by title and opens NotificationDetailsFragment for the one
 * tapped. On first creation it also opens the notification the hosting NotificationCenterActivity
 * was started for. The view is built in code: a ListView whose empty view is a TextView, so the
 * empty text shows until a non-empty adapter is set. The list is fetched once per view on the io
 * scheduler and bound on the main thread, and the subscription is cleared in onDestroyView.
 */
package com.zenberel.delivery.client.ui.notification_center

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenberel.delivery.client.R
import io.reactivex.disposables.CompositeDisposable
import logging.Logger
import ru.mibetec.client.model.notification_center.NotificationCenterApi
import ru.mibetec.client.ui.notification_center.details.NotificationDetailsFragment
import schedulers.AppSchedulers

/**
 * The client's notifications, by title; a tap shows one in its details panel. Opened for one
 * notification (from its push), that notification's details are shown at once.
 */
class NotificationCenterFragment : Fragment() {

    /**
     * Must be assigned before onViewCreated reads it; otherwise accessing the lateinit property
     * throws.
     */
    lateinit var api: NotificationCenterApi

    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val empty = TextView(context).apply { setText(R.string.notification_center_empty) }
        val list = ListView(context).apply { id = R.id.notificationList }
        list.emptyView = empty
        return FrameLayout(context).apply {
            addView(list)
            addView(empty)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<ListView>(R.id.notificationList)!!
        disposables.add(
            api.getNotifications()
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe({ reply ->
                    val notifications = reply.notifications.orEmpty()
                    // A null list of notifications is treated as empty, which leaves the empty
                    // text in view.
                    list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, notifications.map { it.title.orEmpty() })
                    // The position indexes the same notifications list that built the adapter, so
                    // each title's row opens that notification's id.
                    list.setOnItemClickListener { _, _, position, _ -> openDetails(notifications[position].id) }
                }, { e -> Logger.error(e, null) { "Failed to load the notifications" } })
        )
        val notificationId = (activity as? NotificationCenterActivity)?.notificationId
        // Only on first creation, so recreating the view, for example on rotation, does not open
        // the details a second time.
        if (savedInstanceState == null && notificationId != null) {
            openDetails(notificationId)
        }
    }

    private fun openDetails(id: Long) {
        NotificationDetailsFragment.show(this, DETAILS_TAG, id)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    private companion object {
        const val DETAILS_TAG = "notificationDetails"
    }
}
