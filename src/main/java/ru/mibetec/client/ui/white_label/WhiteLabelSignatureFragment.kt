/*
 * Collects a sender name and submits it. The save button sends the field's text to the provider. A
 * successful reply passes the trimmed name to the callback; a failed reply lists the reply's names
 * and error kinds in the error view. newInstance sets the starting name and the callback as
 * fields. whiteLabelProvider must be assigned before a save, or reading the lateinit property
 * throws. The button stays off while a request runs, and the request is cancelled when the view is
 * destroyed.
 */
package ru.mibetec.client.ui.white_label

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenberel.delivery.client.databinding.FragmentWhiteLabelSignatureBinding
import io.reactivex.disposables.CompositeDisposable
import schedulers.AppSchedulers
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.client.model.white_label.WhiteLabelProvider

/**
 * Lets the client type the sender name recipients see and saves it on the server; the saved name
 * goes to the callback given when the fragment is made.
 */
class WhiteLabelSignatureFragment : Fragment() {

    lateinit var whiteLabelProvider: WhiteLabelProvider

    private var showContext: WhiteLabelSignatureView.ShowContext? = null
    private var senderName: String? = null
    private var onResult: ((WhiteLabelSignatureResult) -> Unit)? = null

    private val disposables = CompositeDisposable()

    private val binding by viewBinding(FragmentWhiteLabelSignatureBinding::inflate)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The starting name is filled in only on first creation; after a restore the text field is
        // left as it is.
        if (savedInstanceState == null) binding.senderNameInput.setText(senderName.orEmpty())
        binding.saveButton.setOnClickListener { save(binding.senderNameInput.text.toString()) }
    }

    private fun save(name: String) {
        // A new attempt hides the previous error first.
        binding.errorView.visibility = View.GONE
        // The button stays off until the request ends, whether it succeeds, fails or is cancelled,
        // because doFinally re-enables it in every case.
        binding.saveButton.isEnabled = false
        disposables.add(
            whiteLabelProvider.fetchWhitelabel(name)
                .observeOn(AppSchedulers.ui())
                .doFinally { binding.saveButton.isEnabled = true }
                .subscribe({ result ->
                    if (result.isSuccess) {
                        // The name is sent untrimmed, but the callback gets it trimmed, so " Shop
                        // " becomes "Shop".
                        onResult?.invoke(WhiteLabelSignatureResult(name.trim()))
                    } else {
                        // Names come first, then the raw error kinds, all joined with commas; for
                        // example, names a and b with no error kinds give "a, b".
                        showError((result.names + result.errorTypes.map { it.raw() }).joinToString())
                    }
                }, { error -> showError(error.message.orEmpty()) })
        )
    }

    private fun showError(text: String) {
        binding.errorView.text = text
        binding.errorView.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        // clear rather than dispose keeps the container usable when the fragment creates a new
        // view.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            showContext: WhiteLabelSignatureView.ShowContext,
            senderName: String? = null,
            onResult: (WhiteLabelSignatureResult) -> Unit,
        ): WhiteLabelSignatureFragment = WhiteLabelSignatureFragment().apply {
            this.showContext = showContext
            this.senderName = senderName
            this.onResult = onResult
        }
    }
}
