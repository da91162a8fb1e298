/*
 * Hosts the Compose screen for users who are not signed in. It renders the view model's state and
 * passes link, create-order and form-type clicks, plus back presses, on to the view model. Effects
 * are received but trigger no action.
 */
package ru.mibetec.client.ui.orders_list.unauthorizedv2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.ui.base.BaseMvvmFragment

class UnauthorizedOrdersV2Fragment :
    BaseMvvmFragment<UnauthorizedOrdersV2ViewModel, UnauthorizedOrdersV2ViewModel.Effect>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        composeView {
            val state by viewModel.stateFlow.collectAsState()
            // Each callback is remembered with the fragment as its key, so recomposition reuses
            // the same lambdas. A label that OrderFormType.fromLabel does not map to a type is
            // dropped without any call.
            UnauthorizedV2View(
                state = state,
                linkClicked = remember(this@UnauthorizedOrdersV2Fragment) {
                    { link: String -> viewModel.onLinkOpened(link) }
                },
                createOrderClicked = remember(this@UnauthorizedOrdersV2Fragment) {
                    { viewModel.onCreateOrderClick() }
                },
                orderFormTypeSelected = remember(this@UnauthorizedOrdersV2Fragment) {
                    { label: String -> OrderFormType.fromLabel(label)?.let { viewModel.onOrderFormSelected(it) } }
                },
            )
        }

    companion object {
        fun create() = UnauthorizedOrdersV2Fragment()
    }

    override fun handleEffect(eff: UnauthorizedOrdersV2ViewModel.Effect) {
        when (eff) { else -> {} }
    }

    /**
     * Always returns true after passing the press to the view model, which leaves the screen
     * through router.exit().
     */
    override fun onBackPressed(): Boolean {
        viewModel.onBackClick()
        return true
    }
}
