/*
 * Shows one page of an orders list: a swipe-to-refresh RecyclerView of orders, empty-state actions
 * and banners, and a bottom dialog of link options. Every user event (clicks, scrolling, refresh,
 * pagination, activity results) goes to the Moxy presenter, which calls back through the view
 * interface to set texts, visibility and progress on the binding. The view callbacks that use
 * `adapter` depend on onViewCreated having run first, because that property is only assigned
 * there. The recycler holds either the orders adapter or the available-services adapter:
 * hideEmptyDescription switches to the services adapter, and setItems switches back once non-empty
 * orders arrive.
 */
package ru.mibetec.client.ui.orders_list.page.order

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Space
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.properties.Delegates
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.alerts.AlertMessage
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.bottom_panel.BottomPanelAlertDialog
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.utils.fadeIn
import ru.mibetec.base.utils.fadeOut
import ru.mibetec.base.utils.setDebouncedClickListener
import ru.mibetec.base.utils.setGone
import ru.mibetec.base.utils.setPaddings
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.toDensityPixels
import ru.mibetec.base.utils.viewBinding
import com.zenberel.delivery.client.R
import ru.mibetec.client.ui.orders_list.databinding.FragmentOrdersPageBinding
import ru.mibetec.client.ui.orders_list.page.OrderPageType
import ru.mibetec.client.ui.orders_list.page.list.order.OrdersRVAdapter
import ru.mibetec.client.ui.orders_list.page.order.available_service.AvailableServiceAdapter
import ru.mibetec.ui.volume_discount.VolumeDiscountFragment
import orderspage.OrderOption
import services.AvailableServiceViewItem
import paging.PagingHelper

class OrdersPageFragment : BaseMoxyFragment<OrdersPagePresenter>(), OrdersPageView {
    companion object {
        /**
         * The page type is stored under the "pageType" key as a Serializable argument, so it
         * survives fragment recreation, and any reader must use the same key.
         */
        fun newInstance(pageType: OrderPageType) =
            OrdersPageFragment().also {
                it.arguments =
                    Bundle().apply {
                        putSerializable("pageType", pageType)
                    }
            }
    }

    /**
     * moxyPresenter creates the presenter through presenterProvider on first access and keeps it
     * in Moxy's delegate, not in the view.
     */
    override val presenter: OrdersPagePresenter by moxyPresenter { presenterProvider.get() }

    /**
     * Delegates.notNull throws IllegalStateException if this is read before onViewCreated assigns
     * it, so view commands such as showListProgress or setItems must not arrive before then.
     */
    var adapter: OrdersRVAdapter by Delegates.notNull()

    private val binding by viewBinding(
        FragmentOrdersPageBinding::inflate,
    )

    /**
     * Built once per fragment instance, unlike `adapter`, which is rebuilt on each onViewCreated;
     * a selected form type is forwarded straight to the presenter.
     */
    private val availableServiceAdapter =
        AvailableServiceAdapter {
            presenter.onOrderFormTypeSelected(it)
        }

    /**
     * Nullable because it is only created in onViewCreated; the safe call in hideBottomProgress
     * makes that method a no-op before then.
     */
    private var scrollPaginator: PagingHelper? = null

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with request code 42 reloads the list, through the same
        // presenter path as a manual swipe; cancelled results and other codes are ignored after
        // the superclass call.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                42 -> {
                    presenter.onSwipeRefresh()
                }
            }
        }
    }

    /**
     * Public so code outside the fragment can push search text; the fragment does no filtering
     * itself.
     */
    fun onSearchQueryChanged(query: String) = presenter.onSearchQueryChanged(query)

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the presenter hears each time the page
        // returns to the foreground.
        presenter.onVisible()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Each callback only forwards to the presenter. Stable ids let RecyclerView match item
        // views across setItems calls, which relies on the adapter giving each order a unique,
        // unchanging id.
        adapter =
            OrdersRVAdapter(
                onCancelClickListener = { order ->
                    presenter.onOrderCancelled(order)
                },
                onOrderClick = { order ->
                    presenter.onOrderSelected(order)
                },
                onOrderRateChanged = { order, rating: Int, orderRatingFromEvent: Boolean ->
                    presenter.onOrderRated(order, rating, orderRatingFromEvent)
                },
                childFragmentManager,
            ).apply {
                setHasStableIds(true)
            }

        // Inside run, a bare `adapter` would be the RecyclerView's own property, so the qualified
        // this@OrdersPageFragment is needed to read the fragment's adapter.
        binding.recycler.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@OrdersPageFragment.adapter
        }

        binding.refreshLayout.setOnRefreshListener {
            presenter.onSwipeRefresh()
        }

        // The helper is kept in scrollPaginator so hideBottomProgress can clear its loading flag;
        // if loadMoreEvents returns null, no load-more subscription is made.
        PagingHelper(binding.recycler, binding.recycler.layoutManager as LinearLayoutManager)
            .also { scrollPaginator = it }
            .loadMoreEvents()
            ?.subscribe { presenter.loadMoreIfNotEmpty() }

        binding.donateContainer.setDebouncedClickListener { presenter.onConferenceLinksClicked() }
        binding.createOrderContainer.setDebouncedClickListener { presenter.onCreateOrderClicked() }

        binding.createBuyoutOrderContainer.setDebouncedClickListener { presenter.openCreateScreen() }
        binding.connectEventCta.setDebouncedClickListener { presenter.onConferenceBannerClicked() }
        binding.scrollUpButton.setOnClickListener { presenter.onEmptyStateAction() }

        // Reports the viewport height and current vertical offset on every scroll.
        // hideEmptyDescription removes this listener, and setItems does not put it back.
        binding.recycler.setOnScrollChangeListener { _, _, _, _, _ ->
            presenter.onScrolled(
                binding.recycler.height,
                binding.recycler.computeVerticalScrollOffset(),
            )
        }
        // Forces software rendering for the recycler instead of a hardware layer.
        binding.recycler.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    fun onTabSelected(position: Int) {
        presenter.updateScrollOffset(position)
    }

    /**
     * No inflation happens here; the view is the root of the binding from the viewBinding
     * delegate, typed as SwipeRefreshLayout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): SwipeRefreshLayout = binding.root

    override fun setBannerVisible(enabled: Boolean) {
        binding.donateContainer.setVisible(enabled)
    }

    override fun hideEmptyActions() {
        binding.emptyActionsScrollView.setGone()
    }

    override fun showEmptyActions() {
        binding.emptyActionsScrollView.setVisible()
    }

    /**
     * There are three progress indicators: the pull-to-refresh spinner here, the separate
     * progressBar for search, and the adapter's header and footer for full and list progress.
     */
    override fun showProgress() {
        binding.refreshLayout.isRefreshing = true
    }

    override fun hideEmptyState() {
        binding.emptyContainer.setGone()
    }

    override fun hideBottomProgress() {
        // Clears the paginator's loading flag so the next scroll near the end can emit another
        // load-more event.
        scrollPaginator?.setLoading(false)
    }

    override fun showEmptyState() {
        binding.emptyContainer.setVisible()
    }

    override fun setEmptyText(text: String) {
        binding.emptyActionsTitle.text = text
    }

    override fun showSearchProgress() {
        binding.progressBar.setVisible()
    }

    override fun hideSearchProgress() {
        binding.progressBar.setGone()
    }

    override fun showListProgress() {
        adapter.setFooterVisible(true)
    }

    override fun hideListProgress() {
        adapter.setFooterVisible(false)
    }

    /**
     * showList and resetEmptyState only toggle nested scrolling on the recycler; neither changes
     * its visibility.
     */
    override fun showList() {
        binding.recycler.isNestedScrollingEnabled = true
    }

    override fun setPrimaryTitle(text: String) {
        binding.connectEventTitle.text = text
    }

    override fun setPrimarySubtitle(text: String) {
        binding.connectEventDescription.text = text
    }

    override fun setSecondarySubtitle(text: String) {
        binding.connectEventCta.text = text
    }

    override fun showNewYearDecor() {
        binding.createOrderIcon.setImageResource(R.drawable.ic_create_order)
        binding.createBuyoutOrderIcon.setImageResource(R.drawable.ic_create_buyout_order)
    }

    override fun hideProgress() {
        binding.refreshLayout.isRefreshing = false
    }

    override fun showDiwaliDecor() {
        binding.createOrderIcon.setImageResource(R.drawable.ic_create_order_inverse)
        binding.createBuyoutOrderIcon.setImageResource(R.drawable.ic_create_buyout_order_inverse)
    }

    override fun hideFullProgress() {
        adapter.setHeaderVisible(false)
    }

    override fun hideEmptyHint() {
        binding.borzoConnectContainer.visibility = View.GONE
    }

    override fun resetEmptyState() {
        binding.recycler.isNestedScrollingEnabled = false
    }

    override fun setFirstActionTitle(text: String) {
        binding.createOrderTitle.text = text
    }

    override fun setFirstActionSubtitle(text: String) {
        binding.createOrderSubtitle.text = text
    }

    override fun setSecondActionTitle(text: String) {
        binding.createBuyoutOrderTitle.text = text
    }

    override fun setSecondActionSubtitle(text: String) {
        binding.createBuyoutOrderSubtitle.text = text
    }

    override fun setBannerTitle(text: String) {
        binding.donateTitle.text = text
    }

    override fun setBannerSubtitle(text: String) {
        binding.donateSubtitle.text = text
    }

    override fun showError(text: String) {
        SnackbarPlus.make(requireActivity(), SnackbarPlus.Style.ERROR, text).show()
    }

    /**
     * Swaps the recycler over to the services adapter and drops the scroll listener, so onScrolled
     * stops firing while the services are shown.
     */
    override fun hideEmptyDescription() {
        binding.recycler.setOnScrollChangeListener(null)
        binding.recycler.adapter = availableServiceAdapter
    }

    override fun showAvailableServices(list: List<AvailableServiceViewItem>) {
        availableServiceAdapter.setItems(list)
    }

    /**
     * Builds one horizontal row of equal-width buttons in a bottom dialog. Each button has zero
     * width and weight 1, so with three options each button takes a third of the width left after
     * the spacers. An empty list still shows the dialog, with no buttons.
     */
    override fun showLinkOptions(options: List<OrderOption>) {
        val linearLayout =
            LinearLayout(requireContext()).apply {
                orientation = LinearLayout.HORIZONTAL
                setPadding(
                    0,
                    8.toDensityPixels(),
                    0,
                    24.toDensityPixels(),
                )
            }
        // The dialog is created before the buttons so that each click listener can capture it and
        // dismiss it after reporting the choice.
        val dialog =
            BottomPanelAlertDialog(
                context = requireContext(),
                alertMessage = AlertMessage(icon = null),
                contentView = linearLayout,
                16,
            )

        options.forEachIndexed { index, option ->
            val buttonWrapper =
                ContextThemeWrapper(
                    requireContext(),
                    R.style.OptionButton,
                )

            val btn =
                Button(
                    buttonWrapper,
                    null,
                    R.style.OptionButton,
                ).apply {
                    setPaddings(left = 16.toDensityPixels(), right = 16.toDensityPixels())
                    text = option.title
                    setOnClickListener {
                        presenter.onOptionSelected(option)
                        dialog.dismiss(true)
                    }
                }

            linearLayout.addView(
                btn,
                LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1F,
                ),
            )
            // Spacers go only between buttons: with three options, indexes 0 and 1 get a trailing
            // 16dp Space and index 2 does not.
            if (index != options.size - 1) {
                linearLayout.addView(
                    Space(requireContext()),
                    16.toDensityPixels(),
                    0,
                )
            }
        }

        dialog.show()
    }

    override fun openUri(uri: Uri) {
        // ACTION_VIEW leaves the choice of the activity that opens the URI to the system.
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                uri,
            ),
        )
    }

    override fun showActiveEmptyState() {
        // The VolumeDiscountFragment is added only when the container is empty, so repeated calls
        // do not stack duplicates; showCompletedEmptyState removes it again.
        childFragmentManager.findFragmentById(R.id.volume_discount_container) ?: run {
            childFragmentManager
                .beginTransaction()
                .add(
                    R.id.volume_discount_container,
                    VolumeDiscountFragment.newInstance(),
                    null,
                ).commit()
        }
    }

    override fun hideFirstEmptyAction() {
        binding.createOrderContainer.setGone()
    }

    override fun hideSecondEmptyAction() {
        binding.createBuyoutOrderContainer.setGone()
    }

    override fun resetState() {
        binding.recycler.smoothScrollToPosition(0)
    }

    override fun showFullProgress() {
        // Saving and restoring the layout manager state around the header change keeps the user's
        // scroll position, instead of letting the inserted header shift the visible items.
        val rvState = binding.recycler.layoutManager?.onSaveInstanceState()
        adapter.setHeaderVisible(true)
        binding.recycler.layoutManager?.onRestoreInstanceState(rvState)
    }

    override fun setItems(list: List<OrderUIModel>) {
        // The same save/restore keeps the scroll position while the orders list is replaced.
        val rvState = binding.recycler.layoutManager?.onSaveInstanceState()
        adapter.setItems(list as List<OrderUIModel>)
        // The orders adapter is reattached only for a non-empty list, so an empty result while the
        // services adapter is shown leaves the services visible.
        if (binding.recycler.adapter != adapter && list.isNotEmpty()) {
            binding.recycler.adapter = adapter
        }
        binding.recycler.layoutManager?.onRestoreInstanceState(rvState)
    }

    override fun setSecondaryTitle(text: String) {
        binding.borzoConnectText.text = text
    }

    /**
     * expandHeader fades the scroll-up button in and collapseHeader fades it out; neither changes
     * the recycler.
     */
    override fun expandHeader() {
        binding.scrollUpButton.fadeIn(false)
    }

    override fun showCompletedEmptyState() {
        childFragmentManager.findFragmentById(R.id.volume_discount_container)?.let { details ->
            childFragmentManager.beginTransaction().remove(details).commit()
        }
    }

    override fun collapseHeader() {
        binding.scrollUpButton.fadeOut(false)
    }
}
