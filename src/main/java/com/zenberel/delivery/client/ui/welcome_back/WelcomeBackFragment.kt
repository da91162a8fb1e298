/*
 * Inflates the greeting layout, records one analytics event when it is first shown, and wires its
 * two buttons to the host activity through Listener.
 */
package com.zenberel.delivery.client.ui.welcome_back

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.zenberel.delivery.client.R
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.WelcomeBackPopupShowedEvent

/**
 * The welcome-back greeting in the main screen's secondary panel. Its buttons go to the host
 * activity, which must implement Listener.
 */
class WelcomeBackFragment : Fragment() {

    interface Listener {
        /** Closes the greeting panel. */
        fun expandPanel()

        /** Opens the orders the user had with the service under the secondary id. */
        fun onOpenOrders()
    }

    /**
     * Cast on each use, so a host that doesn't implement Listener fails with a ClassCastException
     * at the first tap, and a detached fragment throws from requireActivity.
     */
    private val listener: Listener get() = requireActivity() as Listener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.welcome_back_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tracked only on a fresh creation, not when the fragment is recreated from saved state,
        // for example after rotation.
        if (savedInstanceState == null) Analytics.track(WelcomeBackPopupShowedEvent.INSTANCE)
        // Both buttons must exist in welcome_back_fragment, or the !! throws.
        view.findViewById<Button>(R.id.welcomeBackOpenOrders)!!.setOnClickListener { listener.onOpenOrders() }
        view.findViewById<Button>(R.id.welcomeBackClose)!!.setOnClickListener { listener.expandPanel() }
    }

    companion object {
        @JvmStatic
        fun newInstance() = WelcomeBackFragment()
    }
}
