/*
 * Renders the delivery type selector with Compose and sends the view model's navigation through a
 * Cicerone of its own. The view model is built lazily, the first time the Compose content reads
 * its state, so the three lateinit fields must be set before the view is created. The navigator is
 * attached only between onResume and onPause, and it dismisses the dialog on a Back command.
 */
package com.zenberel.delivery.client.ui.orders.select_delivery_type

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentFactory
import com.borzodelivery.base.jsonstorage.JsonStorage
import com.borzodelivery.base.mvvm.ViewModelFactoryHelper
import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Navigator
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.base.ui.base.Screen
import ru.mibetec.model.tariff_details.TariffDetailsProvider
import ru.mibetec.ui.tariff_details.details.TariffDetailsListener

/**
 * Hosts the selector's layout in a full-screen dialog; the view model's router closes it.
 */
class DeliveryTypeSelectorDialogFragment : DialogFragment() {

    lateinit var strings: StringProvider
    lateinit var storage: JsonStorage
    lateinit var tariffDetailsProvider: TariffDetailsProvider

    /**
     * A Cicerone owned by this dialog, so commands from its view model reach only this dialog's
     * navigator.
     */
    private val cicerone = Cicerone.create()

    private val navigator = object : Navigator {
        override fun applyCommands(commands: Array<out Command>) {
            // Only Back is acted on, and the other commands in the batch are dropped.
            // dismissAllowingStateLoss does not throw when the command arrives after the state has
            // been saved.
            if (commands.any { it is Back }) dismissAllowingStateLoss()
        }
    }

    private val viewModel by lazy {
        ViewModelFactoryHelper.createViewModel(this) {
            // requireParentFragment throws unless the dialog was shown from a child fragment
            // manager, and the cast fails unless that parent implements TariffDetailsListener.
            DeliveryTypeSelectorViewModel(
                router = cicerone.router,
                strings = strings,
                coordinator = requireParentFragment() as TariffDetailsListener,
                storage = storage,
                tariffDetailsProvider = tariffDetailsProvider,
            )
        }.also { it.dispatchCreate() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the full-screen light theme without an action bar here, before the dialog is built.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                val state by viewModel.stateFlow.collectAsState()
                DeliveryTypeSelectorView(
                    state = state,
                    onBackPressed = viewModel::close,
                    onSameDayDeliveryClicked = viewModel::selectSameDay,
                    onAsapDeliveryClicked = viewModel::selectAsap,
                    onTrucksDeliveryClicked = viewModel::selectTrucks,
                )
            }
        }

    override fun onResume() {
        super.onResume()
        // While no navigator is set, Cicerone buffers commands and replays them when the navigator
        // is set here.
        cicerone.getNavigatorHolder().setNavigator(navigator)
    }

    override fun onPause() {
        cicerone.getNavigatorHolder().removeNavigator()
        super.onPause()
    }
}
