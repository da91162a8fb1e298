/*
 * Loads all tariff details, keeps only those whose form type is in availableFormTypes, and lets
 * the view list them and track a pending choice. On first attach it starts the load and shows or
 * hides the selection button. After notifyItemsChanged, the view reads the list through
 * getItemCount, getFormType and findSelectedPosition. confirm sends the chosen form type to the
 * listener and closes the view.
 */
package ru.mibetec.ui.tariff_details.details

import logging.Logger
import ru.mibetec.base.strings.StringProvider
import moxy.InjectViewState
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.mvp.BaseMvpPresenter
import ru.mibetec.model.tariff_details.local.TariffDetails
import ru.mibetec.model.tariff_details.TariffDetailsProvider
import schedulers.AppSchedulers
import tariffdetails.R

@InjectViewState
class TariffDetailsPresenter(
  private val tariffDetailsProvider: TariffDetailsProvider,
  private val strings: StringProvider,
  private var formType: OrderFormType,
  private val availableFormTypes: List<OrderFormType>,
  private val showSelectionButton: Boolean,
) : BaseMvpPresenter<TariffDetailsView>() {

  /**
   * Must be assigned before confirm runs, because confirm calls it directly.
   */
  lateinit var listener: TariffDetailsListener

  private val items = ArrayList<TariffDetails>()

  override fun onFirstViewAttach() {
    loadData()

    if (showSelectionButton) {
      viewState.showSelectionTitle(strings.getString(R.string.tariffDetailsSelectionTitle))
      viewState.showSelectionButton()
    } else {
      viewState.hideSelectionButton()
    }
  }

  private fun loadData() {
    tariffDetailsProvider.getAll()
      .observeOn(AppSchedulers.main())
      .subscribe({
        // Clearing first makes the list match the latest emission instead of adding to earlier
        // results.
        items.clear()
        items.addAll(it.filter { item -> item.formType in availableFormTypes })
        viewState.notifyItemsChanged()
      }, {
        Logger.d(it) { "Failed to get tariff details" }
      })
      .addTo()
  }

  fun getItemCount(): Int {
    return items.size
  }

  fun getFormType(position: Int): OrderFormType {
    return items[position].formType
  }

  fun getAvailableFormTypes(): List<OrderFormType> {
    return availableFormTypes
  }

  /**
   * Returns -1 when the current formType is not among the loaded items, for example before the
   * load finishes or when the filter removed it.
   */
  fun findSelectedPosition(): Int {
    return items.indexOfFirst { it.formType == formType }
  }

  fun close() {
    viewState.close()
  }

  /**
   * Only changes the pending choice; the listener hears of it only after confirm.
   */
  fun selectPosition(position: Int) {
    formType = items[position].formType
  }

  fun confirm() {
    listener.onTypeSelected(formType)
    viewState.close()
  }

  fun onCancel() {
    viewState.close()
  }
}
