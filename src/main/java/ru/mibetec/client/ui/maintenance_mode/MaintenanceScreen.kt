package ru.mibetec.client.ui.maintenance_mode

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.base.ui.base.Screen
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowFragment
import ru.mibetec.model.maintenance_mode.UseCase

/**
 * The panel that tells the client the service is closed for maintenance at [useCase]. All
 * maintenance panels share one tag, so a host finds the open one whatever its use case.
 */
class MaintenanceScreen(private val useCase: UseCase) : Screen {

    override val tag: String
        get() = MaintenanceScreen::class.java.name

    val key: String
        get() = tag

    override fun createFragment(factory: FragmentFactory): DialogFragment =
        TrivialBottomPanelFlowFragment.newInstance(
            { FragmentScreen { MaintenanceFragment.newInstance(useCase) } },
            TrivialBottomPanelFlowFragment.HeightMode.WRAP,
            true
        )
}
