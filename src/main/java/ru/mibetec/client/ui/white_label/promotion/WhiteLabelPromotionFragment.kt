/*
 * Shows the white label offer and reports the tap: accept and dismiss each pass their answer to
 * the callback stored by newInstance. The fragment does not close itself, and with no callback
 * set, taps do nothing. Each tap calls the callback again, so repeated taps give repeated answers.
 */
package ru.mibetec.client.ui.white_label.promotion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenberel.delivery.client.databinding.FragmentWhiteLabelPromotionBinding
import ru.mibetec.base.utils.viewBinding

/**
 * Offers the client to show their own name to recipients as the sender; the answer goes to the
 * callback given when the fragment is made.
 */
class WhiteLabelPromotionFragment : Fragment() {

    private var onResult: ((WhiteLabelPromotionResult) -> Unit)? = null

    private val binding by viewBinding(FragmentWhiteLabelPromotionBinding::inflate)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.acceptButton.setOnClickListener { onResult?.invoke(WhiteLabelPromotionResult.Accepted) }
        binding.dismissButton.setOnClickListener { onResult?.invoke(WhiteLabelPromotionResult.Dismissed) }
    }

    companion object {
        @JvmStatic
        fun newInstance(onResult: (WhiteLabelPromotionResult) -> Unit): WhiteLabelPromotionFragment =
            WhiteLabelPromotionFragment().apply { this.onResult = onResult }
    }
}
