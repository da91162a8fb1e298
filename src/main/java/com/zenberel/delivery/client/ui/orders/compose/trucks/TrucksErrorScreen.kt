/*
 * The screen object makes a new alert dialog fragment each time. The alert's two buttons call the
 * parent fragment's callback: the positive button calls onSubmitSuccess and the negative one calls
 * trackAnalyticsEvent. Either button also closes the dialog.
 */
package com.zenberel.delivery.client.ui.orders.compose.trucks

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentFactory
import com.zenberel.delivery.client.R
import ru.mibetec.base.ui.base.Screen

/**
 * Told what the client chose on the "no truck available" notice: back to the order form, or
 * closed.
 */
interface TrucksErrorCallback {
    fun onSubmitSuccess()
    fun trackAnalyticsEvent()
}

/** The notice that no truck can take the order now, shown over the screen that opened it. */
class TrucksErrorScreen : Screen {
    override fun createFragment(factory: FragmentFactory): DialogFragment = TrucksErrorDialogFragment()
}

/** Reports the client's choice to its parent fragment, a [TrucksErrorCallback]. */
class TrucksErrorDialogFragment : DialogFragment() {

    /**
     * Looked up on every click rather than stored, so after recreation the click reaches the
     * current parent. The dialog must be shown as a child of a fragment that implements the
     * callback, or the lookup throws.
     */
    private val callback: TrucksErrorCallback get() = requireParentFragment() as TrucksErrorCallback

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.compose_confirm_truck_unavailable)
            .setPositiveButton(R.string.compose_trucks_error_back) { _, _ -> callback.onSubmitSuccess() }
            .setNegativeButton(R.string.compose_trucks_error_close) { _, _ -> callback.trackAnalyticsEvent() }
            .create()
}
