/*
 * Extends ComposeOrderView with the root fragment's own methods and gives default overrides that
 * route some ComposeOrderView commands to them. The fragment therefore implements only the new
 * abstract methods for those commands. The presenter and the aliases in ComposeOrderRootNames call
 * the ComposeOrderView names, and each default here passes such a call on to a fragment method.
 * Sometimes the names are unrelated: showKeyboard, for example, hides the form's loading by
 * revealing the bottom toolbar.
 */
package com.zenberel.delivery.client.ui.orders.compose

/**
 * The root screen of the order form. The presenter talks to it through [ComposeOrderView] and its
 * recorded view state ([OrderComposeViewState]); the root fragment implements part of those
 * commands under its own names, which the defaults below join to the view's. Each join follows the
 * command the view state records for the method (its command class names what it does).
 */
interface ComposeOrderRootView : ComposeOrderView {
    fun displayBuyoutError(message: String)
    fun displaySubmitOrderError(message: String)
    /**
     * Takes text, and is distinct from the no-argument showWarning, which opens the delivery type
     * selector.
     */
    fun showWarning(text: String)
    fun showSuccess(message: String)
    fun hidePriceDescriptionOverlay()
    fun hidePicker()
    fun setSubmitButtonTitle(buttonTitle: String)
    fun showOrderPrice()
    fun hideOrderPrice()
    fun showSubmitButton()
    fun hideSubmitButton()
    fun showDeliveryTypeSelector()
    fun revealBottomToolbar()
    fun showBottomToolbar()

    /** DisplayBuyoutErrorCommand. */
    override fun showAddressError(error: String) = displayBuyoutError(error)

    /** DisplaySubmitOrderErrorCommand. */
    override fun showHint(hint: String) = displaySubmitOrderError(hint)

    /** SetClearButtonTextCommand: the fragment's clear button is its warning view. */
    override fun showError(msg: String) = showWarning(msg)

    /** HideFormLoadingProgressCommand. */
    override fun showKeyboard() = revealBottomToolbar()

    /** DisplayPromoCodeAppliedMessageCommand. */
    override fun showPrice(price: String) = showSuccess(price)

    /** HidePriceDescriptionOverlayCommand. */
    override fun showDiscount() = hidePriceDescriptionOverlay()

    /** HidePriceDescriptionCommand. */
    override fun showSuccess() = hidePicker()

    /** HidePriceCommand. */
    override fun showProgress() = hideOrderPrice()

    /** ShowPriceCommand. */
    override fun hideLoading() = showOrderPrice()

    /** ShowDeliveryTypeSelectorScreenCommand. */
    override fun showWarning() = showDeliveryTypeSelector()

    /** ShowSubmitOrderButtonContainerCommand. */
    override fun showEmptyState() = showBottomToolbar()

    /** ShowSubmitOrderButtonCommand. */
    override fun showContent() = showSubmitButton()

    /**
     * The fragment shows the screen title with showTitle and the form loading with showLoading,
     * so the two other title and loading commands of the view carry the submit button's title and
     * its hiding.
     */
    override fun showDate(dateText: String) = setSubmitButtonTitle(dateText)

    /**
     * Inside this interface, hideSubmitButton resolves to the abstract member declared above, not
     * to the ComposeOrderView extension of the same name. This call therefore ends at the fragment
     * and does not loop back to closeScreen.
     */
    override fun closeScreen() = hideSubmitButton()
}
