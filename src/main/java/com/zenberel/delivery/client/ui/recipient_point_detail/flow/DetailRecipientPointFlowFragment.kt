/*
 * Hosts a recipient point's flow: a progress bar and a tappable error text shown around the flow's
 * screens, which DetailRecipientPointFlowPresenter places. The point's id travels as a Long
 * argument, written by newInstance and read back by recipientPointId. The presenter drives
 * showLoading, showContent and showError, and tapping the error text calls presenter.load again to
 * retry.
 */
package com.zenberel.delivery.client.ui.recipient_point_detail.flow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import com.github.terrakok.cicerone.Router
import com.zenberel.delivery.client.R
import javax.inject.Provider
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.model.order.local.RecipientPoint

/**
 * The flow of one recipient point's screens (its id in the arguments).
 */
class DetailRecipientPointFlowFragment : BaseMoxyFlowFragment<DetailRecipientPointFlowPresenter>(),
    DetailRecipientPointFlowView {

    /**
     * moxyPresenter calls the provider only when it creates the presenter, so a re-created
     * fragment keeps the same presenter and its loaded point.
     */
    override val presenter: DetailRecipientPointFlowPresenter by moxyPresenter { presenterProvider.get() }

    /** The number of the recipient point this flow shows. */
    val recipientPointId: Long
        get() = requireArguments().getLong(RECIPIENT_POINT_ID)

    /** The router of the flow's own screens. */
    val routerProvider: Provider<Router> = Provider { cicerone.router }

    /** The router that leaves the flow (its first screen's back closes the flow). */
    val flowRouter: Router
        get() = cicerone.router

    private var progress: ProgressBar? = null
    private var error: TextView? = null

    override fun getLayoutId(): Int = R.id.recipientPointFlowContainer

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_recipient_point_flow, container, false).also { view ->
            progress = view.findViewById(R.id.recipientPointFlowProgress)
            // The !! makes a layout without the error text fail at inflation, instead of leaving
            // retry silently missing.
            error = view.findViewById<TextView>(R.id.recipientPointFlowError)!!.apply {
                setOnClickListener { presenter.load() }
            }
        }

    /**
     * The references are cleared because the fragment outlives its view; while no view exists, the
     * ?. calls in the show methods do nothing.
     */
    override fun onDestroyView() {
        progress = null
        error = null
        super.onDestroyView()
    }

    override fun showLoading() {
        progress?.isVisible = true
        error?.isVisible = false
    }

    override fun showContent() {
        progress?.isVisible = false
        error?.isVisible = false
    }

    override fun showError(message: String) {
        progress?.isVisible = false
        error?.text = message
        error?.isVisible = true
    }

    override fun showToast(text: String) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Differs from showToast only in using the long toast duration.
     */
    override fun showMessage(text: String) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_LONG).show()
    }

    companion object {
        private const val RECIPIENT_POINT_ID = "recipientPointId"

        fun newInstance(recipientPointId: RecipientPoint.Id): DetailRecipientPointFlowFragment =
            DetailRecipientPointFlowFragment().apply {
                // Only the id's Long value is stored; requireArguments in recipientPointId throws
                // if the fragment was created without arguments.
                arguments = Bundle().apply { putLong(RECIPIENT_POINT_ID, recipientPointId.value) }
            }
    }
}
