/*
 * Loads the details for one form type and pushes them into the page view one field at a time.
 * Title, footnote and icon are set only when present. Each badge and amount is either shown and
 * filled or hidden. The detail groups are then mapped to view items and sent to the view last.
 */
package ru.mibetec.ui.tariff_details.page

import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.mvp.BaseMvpPresenter
import ru.mibetec.model.tariff_details.TariffDetailsProvider
import schedulers.AppSchedulers
import tariffitems.TariffDetailsViewItem

class TariffDetailsPagePresenter(
  private val tariffDetailsProvider: TariffDetailsProvider,
  private var formType: OrderFormType,
) : BaseMvpPresenter<TariffDetailsPageView>() {

  override fun onFirstViewAttach() {
    super.onFirstViewAttach()
    loadData()
  }

  fun loadData() {
    tariffDetailsProvider.getDetails(formType)
      .observeOn(AppSchedulers.main())
      .subscribe({ details ->
         details.content.apply {
          // A missing footnote, title or icon type sends no call, so the view keeps whatever it
          // already showed.
          this?.footnote?.let { viewState.setFootnote(it) }
          this?.title?.let { viewState.setTitle(it) }
          this?.icon?.type?.let {
            viewState.setIcon(it)
          }
          // Comparing with true turns a null content or icon into false, which hides the
          // indicator.
          viewState.setFormTypeIconVisible(details.content?.icon?.hasFormTypeIcon() == true)
          // A null badge hides the view rather than setting empty text; the three blocks below
          // follow the same rule.
          if (details.content?.primaryBadge != null) {
            viewState.showPrimaryBadge()
            viewState.setPrimaryBadge(details.content?.primaryBadge!!)
          } else {
            viewState.hidePrimaryBadge()
          }
          if (details.content?.secondaryBadge != null) {
            viewState.showSecondaryBadge()
            viewState.setSecondaryBadge(details.content?.secondaryBadge!!)
          } else {
            viewState.hideSecondaryBadge()
          }
          if (details.content?.primaryAmount != null) {
            viewState.showPrimaryAmount()
            viewState.setPrimaryAmount(details.content?.primaryAmount!!)
          } else {
            viewState.hidePrimaryAmount()
          }
          if (details.content?.secondaryAmount != null) {
            viewState.showSecondaryAmount()
            viewState.setSecondaryAmount(details.content?.secondaryAmount!!)
          } else {
            viewState.hideSecondaryAmount()
          }
        }

        // A group whose details are null becomes an item with an empty list instead of being
        // dropped.
        val viewItems = details.items.map {
          TariffDetailsViewItem(
            items = it.details ?: emptyList(),
            itemTitle = it.title
          )
        }

        viewState.showItems(viewItems)
      }, {
        // On failure the error is only printed, and the view receives no update.
        it.printStackTrace()
      })
      .addTo()
  }
}
