/*
 * A form for the sender name. Saving sends the typed name to whiteLabelProvider, and a successful
 * result publishes the trimmed name as a fragment result on the activity's fragment manager, where
 * setResultListener hands it on. The initial name is a plain field set by newInstance and is used
 * only to fill the field on a first view. whiteLabelProvider has to be assigned before the first
 * save. The button is disabled while a request runs.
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
 * goes to the listener set with [setResultListener].
 */
class WhiteLabelSignatureFragment : Fragment() {

    /**
     * Has no default. Reading it before it is assigned throws.
     */
    lateinit var whiteLabelProvider: WhiteLabelProvider

    private var showContext: WhiteLabelSignatureView.ShowContext? = null
    /**
     * Only used to fill the field when the view is first created.
     */
    private var senderName: String? = null

    private val disposables = CompositeDisposable()

    private val binding by viewBinding(FragmentWhiteLabelSignatureBinding::inflate)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fills the field only on a fresh view. After recreation the EditText restores what the
        // client typed, which this would otherwise overwrite.
        if (savedInstanceState == null) binding.senderNameInput.setText(senderName.orEmpty())
        binding.saveButton.setOnClickListener { save(binding.senderNameInput.text.toString()) }
    }

    private fun save(name: String) {
        binding.errorView.visibility = View.GONE
        // Disabled while the request runs, so a second tap sends nothing. doFinally enables it
        // again after success, error or disposal.
        binding.saveButton.isEnabled = false
        disposables.add(
            whiteLabelProvider.fetchWhitelabel(name)
                .observeOn(AppSchedulers.ui())
                .doFinally { binding.saveButton.isEnabled = true }
                .subscribe({ result ->
                    if (result.isSuccess) {
                        // The result carries the trimmed name. Success does not close the screen
                        // here.
                        requireActivity().supportFragmentManager.setFragmentResult(REQUEST_KEY, Bundle().apply { putString(REQUEST_KEY, name.trim()) })
                    } else {
                        // A rejected name shows the result's names followed by its raw error
                        // types, joined by ", ". For example, names [a] and types [b] give "a, b".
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
        // Disposing here stops the callbacks, which touch the binding, from running once the view
        // is gone.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        /**
         * One key names both the request and the bundle entry. The result is set and listened for
         * on the activity's fragment manager, so the caller and this panel need not share a
         * parent.
         */
        private const val REQUEST_KEY = "white_label_signature_result"

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            showContext: WhiteLabelSignatureView.ShowContext,
            senderName: String? = null,
        ): WhiteLabelSignatureFragment = WhiteLabelSignatureFragment().apply {
            this.showContext = showContext
            this.senderName = senderName
        }

        /**
         * Hands [onResult] the name saved in the panel that [caller] opened. Set each time the
         * caller's view is created, so the result reaches it also after the screens were
         * recreated (the lifecycle owner being the caller).
         */
        @JvmStatic
        fun setResultListener(caller: Fragment, onResult: (WhiteLabelSignatureResult) -> Unit) =
            caller.requireActivity().supportFragmentManager.setFragmentResultListener(REQUEST_KEY, caller) { _, bundle ->
                onResult(WhiteLabelSignatureResult(bundle.getString(REQUEST_KEY)!!))
            }
    }
}
