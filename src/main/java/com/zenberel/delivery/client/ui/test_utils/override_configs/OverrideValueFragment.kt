/*
 * Hosts the screen that edits one overridden config value. The key, its Class and the current
 * value travel in the fragment arguments. The presenter picks a mode from the type, and the view
 * responds by installing a one-row field list or showing an unsupported-type message. Edits from
 * the row are staged in the presenter, and the save and reset buttons hand control back to it, so
 * it can close the screen.
 */
package com.zenberel.delivery.client.ui.test_utils.override_configs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import java.io.Serializable
import databinding.FragmentOverrideConfigValueBinding
import fielditems.BooleanComposeOrder
import fielditems.ComposeOrder
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.setGone
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding

class OverrideValueFragment: BaseMoxyFragment<OverrideValuePresenter>(), OverrideValueView {
    /**
     * Kept in the arguments bundle rather than a plain field, so the value survives fragment
     * recreation. Reads return null when no arguments were set.
     */
    var fieldKey: String?
        get() = arguments?.getString(ARG_FIELD_KEY)
        set(value) { argumentsBundle().putString(ARG_FIELD_KEY, value) }
    var fieldType: Class<*>?
        get() = arguments?.getSerializable(ARG_FIELD_TYPE) as Class<*>?
        set(value) { argumentsBundle().putSerializable(ARG_FIELD_TYPE, value) }
    /**
     * The in-memory field takes priority. After recreation it is null, and the getter falls back
     * to the arguments. A value that is not Serializable is stored only in the field, so it is not
     * restored from the arguments.
     */
    var currentValue: Any? = null
        get() = field ?: arguments?.getSerializable(ARG_CURRENT_VALUE)
        set(value) {
            field = value
            if (value is Serializable) argumentsBundle().putSerializable(ARG_CURRENT_VALUE, value)
        }

    /**
     * Creates and attaches an empty arguments bundle on first use, so the setters also work on a
     * fresh fragment.
     */
    private fun argumentsBundle(): Bundle = arguments ?: Bundle().also { arguments = it }

    override val presenter: OverrideValuePresenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(FragmentOverrideConfigValueBinding::inflate)

    companion object {
        private const val ARG_FIELD_KEY = "fieldKey"
        private const val ARG_FIELD_TYPE = "fieldType"
        private const val ARG_CURRENT_VALUE = "currentValue"

        // Each value goes through its property setter, which writes it into the arguments before
        // the fragment is attached.
        fun newInstance(fieldKey: String, fieldType: Class<*>, currentValue: Any): OverrideValueFragment {
            return OverrideValueFragment().apply {
                this.fieldKey = fieldKey
                this.fieldType = fieldType
                this.currentValue = currentValue
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.saveButton.setOnClickListener(::onSaveClicked)
        binding.resetButton.setOnClickListener(::onResetClicked)
    }

    private fun onSaveClicked(view: View) {
        presenter.save()
    }

    private fun onResetClicked(view: View) {
        presenter.resetValue()
    }

    /**
     * Replaces the adapter with a single string row. Each change is only staged under fieldKey and
     * is written to storage when save is pressed.
     */
    override fun applyStringMode(fieldKey: String, fieldValue: String) {
        binding.fields.adapter = FieldListAdapter(
            items = listOf(
                ComposeOrder(
                    name = { fieldKey },
                    value = { fieldValue },
                    onChange = { presenter.stageValue(fieldKey, it) },
                )
            )
        )
    }

    override fun applyBooleanMode(fieldKey: String, fieldValue: Boolean) {
        binding.fields.adapter = FieldListAdapter(
            items = listOf(
                BooleanComposeOrder(
                    name = { fieldKey },
                    value = { fieldValue },
                    onChange = { presenter.stageValue(fieldKey, it) },
                )
            )
        )
    }

    /**
     * The field list is hidden, and the type name is shown in its place.
     */
    override fun showUnsupportedType(typeName: String) {
        binding.fields.setGone()
        binding.typeIsNotSupported.text = typeName
        binding.typeIsNotSupported.setVisible()
    }

    // Tells the parent screen that the overridden value has changed
    override fun closeWithResult() {
        parentFragment?.parentFragmentManager?.setFragmentResult(
            "OverrideValueResult",
            bundleOf("OverrideValueResult" to true)
        )
    }
}
