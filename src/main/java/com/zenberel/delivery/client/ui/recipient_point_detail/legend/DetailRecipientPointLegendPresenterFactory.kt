/*
 * Creates the legend presenter after finding a coordinator for it in the fragment's ancestry,
 * falling back to the activity and failing if none matches.
 */
package com.zenberel.delivery.client.ui.recipient_point_detail.legend

import androidx.fragment.app.Fragment
import ru.mibetec.base.strings.StringProvider
import presentation.PresenterProvider
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment

class DetailRecipientPointLegendPresenterFactory : PresenterProvider() {
    fun createPresenter(
        fragment: DetailRecipientPointLegendFragment,
        strings: StringProvider,
        router: Router
    ): DetailRecipientPointLegendPresenter {
        var parentFragmentToCheckForCoordinator: Fragment? = fragment.parentFragment
        var coordinator: DetailRecipientPointLegendCoordinator

        // Walks up the parent fragments until one of them or its presenter is the coordinator, then falls back to the activity
        while (true) {
            val searchParentObject = parentFragmentToCheckForCoordinator
            if (searchParentObject == null) {
                // Reached once the parent chain ends; the thrown message names the fragment class
                // and the coordinator interface.
                coordinator = fragment.activity as? DetailRecipientPointLegendCoordinator
                    ?: throw IllegalStateException(
                        "Fragment ${fragment.javaClass.simpleName} has no parent coordinator of " +
                                DetailRecipientPointLegendCoordinator::class.simpleName
                    )
                break
            }

            // Only the two shown base fragment types expose a presenter here; for any other parent
            // this is null and only the fragment itself is checked.
            val parentPresenter: Any? = (searchParentObject as? BaseMoxyFragment<*>)?.presenter
                ?: (searchParentObject as? BaseMoxyBottomPanelFlowFragment<*>)?.presenter

            if (parentPresenter is DetailRecipientPointLegendCoordinator) {
                coordinator = parentPresenter
                break
            }

            // A presenter match wins over its own fragment, and the nearest match wins: with
            // parent A whose presenter is a coordinator and grandparent B also one, A's presenter
            // is used and B is never reached.
            if (searchParentObject is DetailRecipientPointLegendCoordinator) {
                coordinator = searchParentObject
                break
            }

            parentFragmentToCheckForCoordinator = searchParentObject.parentFragment
        }

        return DetailRecipientPointLegendPresenter(
            router,
            strings,
            coordinator
        )
    }
}
