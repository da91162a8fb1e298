/*
 * Inflates maintenance_fragment and picks one of two messages from the UseCase stored in its
 * arguments. Because the use case travels in the arguments, it survives recreation, so instances
 * should come from newInstance. On a tap, the button finds the nearest MaintenanceModeCallbacks,
 * first among parent fragments and then the activity, and calls dismissFlowFragment on it.
 */
package ru.mibetec.client.ui.maintenance_mode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenberel.delivery.client.R
import ru.mibetec.model.maintenance_mode.UseCase

/**
 * Says that the service is closed for maintenance, for starting the app or for a new order; the
 * button asks the host to close the panel.
 */
class MaintenanceFragment : Fragment() {

    /**
     * Read on each access; throws if the arguments are missing or hold something other than a
     * UseCase.
     */
    private val useCase: UseCase
        get() = requireArguments().getSerializable(ARG_USE_CASE) as UseCase

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.maintenance_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ON_CREATE_ORDER gets the order message, and every other use case gets the start message.
        view.requireViewById<TextView>(R.id.maintenanceMessage).setText(
            if (useCase == UseCase.ON_CREATE_ORDER) R.string.maintenance_message_create_order else R.string.maintenance_message_start
        )
        // When no host is found, the tap does nothing.
        view.requireViewById<Button>(R.id.maintenanceClose).setOnClickListener { host()?.dismissFlowFragment() }
    }

    /** The nearest fragment or activity above this one that hosts maintenance panels. */
    private fun host(): MaintenanceModeCallbacks? {
        var parent = parentFragment
        while (parent != null) {
            // The first match wins, so an inner host receives the tap before an outer one.
            if (parent is MaintenanceModeCallbacks) return parent
            parent = parent.parentFragment
        }
        // as? gives null when there is no activity or the activity is not a host.
        return activity as? MaintenanceModeCallbacks
    }

    companion object {
        private const val ARG_USE_CASE = "use_case"

        fun newInstance(useCase: UseCase) = MaintenanceFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_USE_CASE, useCase) }
        }
    }
}
