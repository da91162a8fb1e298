/*
 * Shows a full-screen dialog that displays a card number and asks for its CVV. newInstance puts
 * the number into the fragment arguments, and onViewCreated reads it back, shows it, wires up the
 * input, and focuses it with the keyboard shown. Callers register a CvvListener through
 * setListener. Confirming with three or more characters hides the keyboard, reports the CVV and
 * dismisses the dialog. Because dismiss leads to onDismiss, onDismissed also follows a successful
 * entry.
 */
package com.zenberel.delivery.client.ui.payment

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatDialogFragment
import app.resources.DrawableIds
import com.zenberel.delivery.client.databinding.Cvv2UpdateDialogFragmentBinding
import ru.mibetec.base.utils.OnTextChangedWatcher
import ru.mibetec.base.utils.viewBinding

class Cvv2UpdateDialogFragment : AppCompatDialogFragment() {

    companion object {
        private val cardNumberArgument = "CARD_NUMBER"

        fun newInstance(cardNumber: String) =
            Cvv2UpdateDialogFragment().apply {
                arguments = Bundle().also { bundle -> bundle.putString(cardNumberArgument, cardNumber) }
            }
    }

    interface CvvListener {
        fun onCvvEntered(cvv: String)
        fun onDismissed()
    }

    private val binding by viewBinding(Cvv2UpdateDialogFragmentBinding::inflate)

    /**
     * The listener is kept only in this field and is not stored in the arguments. A fragment
     * recreated by the system therefore has no listener until setListener is called again.
     */
    private var listener: CvvListener? = null
    private var cardNumber: String? = null

    fun setListener(listener: CvvListener) {
        this.listener = listener
    }

    /**
     * This runs on every dismissal, including right after onCvvEntered.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    /**
     * This runs on each start, so the full-screen window size is applied again whenever the dialog
     * becomes visible.
     */
    override fun onStart() {
        super.onStart()
        makeDialogFullscreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { b ->
            cardNumber = b.getString(cardNumberArgument, null)
            binding.cardNumberText.setText(cardNumber)
        }
        binding.confirmButton.setOnClickListener {
            onConfirmClicked(view, it)
        }
        // The three-character threshold matches the check in onConfirmClicked, so the "complete"
        // icon shows exactly when confirm will be accepted.
        binding.cvvInput.addTextChangedListener(OnTextChangedWatcher {
            if (it.length >= 3) {
                binding.cvvIcon.setImageDrawable(resources.getDrawable(DrawableIds.cvvCompleteIcon))
            } else {
                binding.cvvIcon.setImageDrawable(resources.getDrawable(DrawableIds.cvvIncompleteIcon))
            }
        })
        binding.cvvInput.requestFocus()
        showKeyboard()
    }

    private fun onConfirmClicked(view: View, clickedView: View) {
        val cvv = binding.cvvInput.text.toString()
        // Input that is too short is silently ignored, and the dialog stays open with the keyboard
        // still shown.
        if (cvv.length < 3) {
            return
        }
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
        listener?.onCvvEntered(cvv)
        dismiss()
    }

    private fun makeDialogFullscreen() {
        dialog?.let { dialog ->
            val window = dialog.window
            window?.let { window ->
                val params = window.attributes
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                window.attributes = params
                // A transparent window background lets the layout's own background fill the
                // screen.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    private fun showKeyboard() {
        val inputMethodManager = activity?.run { getSystemService(Context.INPUT_METHOD_SERVICE) } as InputMethodManager
        // toggleSoftInput with SHOW_FORCED keeps the keyboard open until it is hidden explicitly,
        // which onConfirmClicked does.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }
}
