/*
 * Shows one tariff page: a header with title, footnote, icon, badges and amounts, plus a list of
 * detail items. Each setter writes to one view of the binding when the presenter calls it. The
 * form type is stored in the fragment arguments as its label and parsed back lazily. onCreateView
 * uses it to colour the primary badge. The presenter comes from the injected Provider through
 * moxyPresenter, so presenterProvider has to be set before the presenter is first needed.
 */
package ru.mibetec.ui.tariff_details.page

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import mvp.BaseMvpFragment
import javax.inject.Provider
import moxy.ktx.moxyPresenter
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.utils.setGone
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.tariff_details.local.TariffDetailsIcon
import ru.mibetec.ui.tariff_details.databinding.FragmentTariffDetailsPageBinding
import tariffdetails.R
import tariffdetails.TariffDetailsIconMapper
import tariffitems.TariffDetailsAdapter
import tariffitems.TariffDetailsViewItem

class TariffDetailsPageFragment : BaseMvpFragment(), TariffDetailsPageView {

  companion object {
    private const val ARG_FORM_TYPE = "formType"

    /**
     * Only the label is stored, so OrderFormType.fromLabel must map it back to a type for formType
     * to resolve.
     */
    fun newInstance(formType: OrderFormType): TariffDetailsPageFragment {
      return TariffDetailsPageFragment().apply {
        arguments = Bundle().apply {
          putString(ARG_FORM_TYPE, formType.label)
        }
      }
    }
  }

  val binding by viewBinding(FragmentTariffDetailsPageBinding::inflate)

  lateinit var presenterProvider: Provider<TariffDetailsPagePresenter>

  private val presenter by moxyPresenter { presenterProvider.get() }
  /**
   * Parsed on first access; if the argument is missing or fromLabel returns null, the !! throws.
   */
  val formType by lazy { requireArguments().getString(ARG_FORM_TYPE)?.let { OrderFormType.fromLabel(it) }!! }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): ConstraintLayout {
    // SAME_DAY gets its own badge background and text colours; every other form type shares the
    // default pair.
    when (formType) {
      OrderFormType.SAME_DAY -> {
        // From API 29 the tint is a BlendModeColorFilter; older versions use setColorFilter with a
        // PorterDuff mode. Both use SRC_ATOP, so the colour covers only the drawable's existing
        // pixels and keeps its shape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          binding.badgePrimaryView.background.colorFilter =
            BlendModeColorFilter(
              ContextCompat.getColor(binding.root.context, R.color.sameDayBackground),
              BlendMode.SRC_ATOP
            )
        } else {
          binding.badgePrimaryView.background.setColorFilter(
            ContextCompat.getColor(binding.root.context, R.color.sameDayBackground),
            PorterDuff.Mode.SRC_ATOP
          )
        }
        binding.badgePrimaryView.setTextColor(
          ContextCompat.getColor(binding.root.context, R.color.sameDayText)
        )
      }
      else -> {
        // Same API split as the SAME_DAY branch, with the default colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          binding.badgePrimaryView.background.colorFilter =
            BlendModeColorFilter(
              ContextCompat.getColor(binding.root.context, R.color.defaultBackground),
              BlendMode.SRC_ATOP
            )
        } else {
          binding.badgePrimaryView.background.setColorFilter(
            ContextCompat.getColor(binding.root.context, R.color.defaultBackground),
            PorterDuff.Mode.SRC_ATOP
          )
        }
        binding.badgePrimaryView.setTextColor(
          ContextCompat.getColor(binding.root.context, R.color.defaultText)
        )
      }
    }

    return binding.root
  }

  override fun setTitle(text: String) {
    binding.titleView.text = text
  }

  override fun setFootnote(text: String) {
    binding.footnoteView.text = text
  }

  override fun setIcon(iconName: TariffDetailsIcon.Type) {
    // The second argument to iconRes is always true on this page.
    binding.iconView.setImageResource(TariffDetailsIconMapper.iconRes(iconName, true))
  }

  override fun showItems(viewItems: List<TariffDetailsViewItem>) {
    // The layout manager and adapter are created on the first call only; later calls pass new
    // items to the existing adapter. The safe cast skips the update if some other adapter type is
    // installed.
    if (binding.itemsRecyclerView.adapter == null) {
      binding.itemsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
      binding.itemsRecyclerView.adapter = TariffDetailsAdapter()
    }
    (binding.itemsRecyclerView.adapter as? TariffDetailsAdapter)?.setItems(viewItems)
  }

  override fun setFormTypeIconVisible(visible: Boolean) {
    with(binding.formTypeIconIndicator) {
      if (visible) setVisible() else setGone()
    }
  }

  /**
   * Visibility and text are set by separate calls. The presenter calls show before set, and hide
   * leaves the text as it was; the same holds for the secondary badge and both amounts.
   */
  override fun showPrimaryBadge() {
    binding.badgePrimaryView.setVisible()
  }

  override fun setPrimaryBadge(text: String) {
    binding.badgePrimaryView.text = text
  }

  override fun hidePrimaryBadge() {
    binding.badgePrimaryView.setGone()
  }

  override fun showSecondaryBadge() {
    binding.badgeSecondaryView.setVisible()
  }

  override fun setSecondaryBadge(text: String) {
    binding.badgeSecondaryView.text = text
  }

  override fun hideSecondaryBadge() {
    binding.badgeSecondaryView.setGone()
  }

  override fun showPrimaryAmount() {
    binding.primaryAmountView.setVisible()
  }

  override fun setPrimaryAmount(text: String) {
    binding.primaryAmountView.text = text
  }

  override fun hidePrimaryAmount() {
    binding.primaryAmountView.setGone()
  }

  override fun showSecondaryAmount() {
    binding.secondaryAmountView.setVisible()
  }

  override fun setSecondaryAmount(text: String) {
    binding.secondaryAmountView.text = text
  }

  override fun hideSecondaryAmount() {
    binding.secondaryAmountView.setGone()
  }
}
