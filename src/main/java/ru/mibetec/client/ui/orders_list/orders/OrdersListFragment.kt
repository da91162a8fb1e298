/*
 * Hosts a tabbed pager of order pages under a collapsible app bar and acts as the passive view for
 * OrdersListPresenter. When the presenter calls setupPager, the fragment builds the adapter and
 * tabs from the presenter's page list. After the first layout pass, a runnable asks the presenter
 * to select its stored page and only then starts forwarding page changes back to it. Search text
 * goes from the edit field through a debounce to the presenter, which calls searchOrders to reach
 * the visible page. App bar offset changes are passed to the visible child page and turned into
 * bottom padding for the pager.
 */
package ru.mibetec.client.ui.orders_list.orders

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.disableDragSensitivity
import ru.mibetec.base.utils.findRecyclerView
import ru.mibetec.base.utils.setDebouncedClickListener
import ru.mibetec.base.utils.setGone
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.textChanges
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.client.ui.orders_list.page.OrderPageType
import ru.mibetec.client.ui.orders_list.page.order.OrdersPageFragment
import ru.mibetec.client.ui.orders_list.page.recipient_point.RecipientPointsPageFragment
import orderlist.DrawableIds
import orderslist.ColorResources
import orderslist.ResourceUtils
import databinding.FragmentOrdersListBinding
import databinding.TabItemBinding
import orderspage.SearchCapableView
import schedulers.AppSchedulers

/**
 * Visible child pages are looked up by the tag FragmentStateAdapter gives them, "f" followed by
 * the item id. For this adapter the item id equals the pager position.
 */
class OrdersListFragment : BaseMoxyFragment<OrdersListPresenter>(), OrdersListView,
        SearchCapableView {

    companion object {
        private const val ARGUMENT_INITIAL_PAGE_TYPE = "ARGUMENT_INITIAL_PAGE_TYPE"

        fun newInstance(initialPageType: OrderPageType): OrdersListFragment {
            return OrdersListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARGUMENT_INITIAL_PAGE_TYPE, initialPageType)
                }
            }
        }
    }

    override val presenter: OrdersListPresenter by moxyPresenter {
        presenterProvider.get()
    }

    /**
     * Read once from the arguments set by newInstance. A missing value, or one that is not an
     * OrderPageType, falls back to ACTIVE.
     */
    val initialPageType: OrderPageType by lazy {
        requireArguments().getSerializable(ARGUMENT_INITIAL_PAGE_TYPE) as? OrderPageType
            ?: OrderPageType.ACTIVE
    }

    private val binding by viewBinding(FragmentOrdersListBinding::inflate)
    private var searchDisposable: Disposable? = null

    /**
     * Re-read on each access. The cast throws if the app bar's CoordinatorLayout params hold no
     * behavior yet or one of another type.
     */
    private val appBarBehavior: AppBarLayout.Behavior
        get() = (binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CoordinatorLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        binding.viewPager.findRecyclerView().disableDragSensitivity()

        // Text reaches the presenter only after 600 ms without further typing, and is delivered on
        // the main thread. A new subscription is made each time the view is created, so it is kept
        // for onDestroyView to dispose.
        binding.searchEditText.textChanges()
            .debounce(600, TimeUnit.MILLISECONDS)
            .observeOn(AppSchedulers.mainThread())
            .subscribe { presenter.onSearchQueryChanged(it.toString()) }
            .also { searchDisposable = it }
        binding.clearSearchContainer.setOnClickListener {
            presenter.onSearchCleared()
        }
        binding.tabLayout.tabRippleColor = null

        binding.createBuyoutOrderView.setDebouncedClickListener {
            presenter.onCreateOrderClicked()
        }

        // verticalOffset runs from 0 when the app bar is fully expanded down to minus
        // totalScrollRange when it is collapsed. Its absolute value goes to whichever page the
        // pager currently shows, found through the position tag.
        binding.appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->

            childFragmentManager.findFragmentByTag("f${binding.viewPager.currentItem}")?.run {
                (this as? OrdersPageFragment)?.onTabSelected(abs(verticalOffset))
                (this as? RecipientPointsPageFragment)?.onPositionSelected(abs(verticalOffset))
            }

            childFragmentManager
                .findFragmentByTag("f${binding.viewPager.currentItem}")
                ?.run { (this as? OrdersPageFragment)?.onTabSelected(abs(verticalOffset)) }

            // Bottom padding is the part of the scroll range not yet used. For example,
            // totalScrollRange 200 and offset -50 give 150, and a fully collapsed bar gives 0.
            binding.viewPager.setPadding(
                0,
                0,
                0,
                appBarLayout.totalScrollRange + verticalOffset
            )

            // Kept in step with the pager padding, so the no-internet view shifts the same amount.
            binding.noInternetContainer.setPadding(
                0,
                0,
                0,
                appBarLayout.totalScrollRange + verticalOffset
            )
        }
    }

    override fun onPageSelected(pageType: OrderPageType) {
        presenter.handlePageSelected(pageType)
    }

    override fun onPageDeselected(pageType: OrderPageType) {
        presenter.handlePageDeselected(pageType)
    }

    /**
     * The search stream is disposed together with the view whose text changes feed it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        searchDisposable?.dispose()
    }

    override fun clearSearchText() = binding.searchEditText.setText("")
    override fun setTitle(text: String) = binding.titleView.setText(text)
    override fun showTabs() {
        binding.tabLayout.visibility = View.VISIBLE
    }
    override fun hideSearch() = binding.searchContainer.setGone()
    override fun showNewYearIcon() {
        binding.createBuyoutOrderView.setImageResource(DrawableIds.newYearBuyoutIcon)
    }
    override fun showDiwaliIcon() {
        binding.createBuyoutOrderView.setImageResource(DrawableIds.diwaliBuyoutIcon)
    }
    override fun enableAppBarDragging() {
        // The bar is expanded without animation before the drag callback is installed, so dragging
        // starts from the expanded state.
        binding.appBarLayout.setExpanded(true, false)
        appBarBehavior.setDragCallback(AppBarDragCallback())
    }
    override fun expandAppBar() {
        binding.appBarLayout.setExpanded(true, true)
    }
    override fun showClearSearch() = binding.clearSearchContainer.setVisible()
    override fun showSearch() = binding.searchContainer.setVisible()
    /**
     * Only an OrdersPageFragment receives the query. On the recipient points page, or before the
     * pager has created the page, the call does nothing.
     */
    override fun searchOrders(query: String) {
        childFragmentManager.findFragmentByTag("f${binding.viewPager.currentItem}")?.apply {
            (this as? OrdersPageFragment)?.onSearchQueryChanged(query)
        }
    }
    override fun setCurrentPage(position: Int) {
        binding.viewPager.currentItem = position
    }
    override fun hideClearSearch() = binding.clearSearchContainer.setGone()
    override fun hideCreateBuyoutOrderButton() = binding.createBuyoutOrderView.setGone()
    override fun showCreateBuyoutOrderButton() = binding.createBuyoutOrderView.setVisible()
    override fun hideNoInternetContainer() = binding.noInternetContainer.setGone()
    override fun setSubtitle(text: String) = binding.subtitleView.setText(text)

    override fun clearAppBarDragCallback() {
        appBarBehavior.setDragCallback(null)
    }

    override fun setupPager() {
        binding.viewPager.apply {
            // With three pages, a limit of 2 keeps every page created whichever one is shown.
            offscreenPageLimit = 2
            // The pager does not save its own state, so after recreation the shown page comes from
            // the presenter's selectCurrentPage.
            isSaveEnabled = false
            adapter = object : FragmentStateAdapter(this@OrdersListFragment) {

                override fun getItemCount(): Int = presenter.getPageCount()

                override fun createFragment(position: Int): Fragment {
                    // Positions are mapped through the presenter's page order, so the adapter, the
                    // tab titles and the presenter's positions agree.
                    return when (presenter.getPageType(position)) {
                        OrderPageType.ACTIVE -> OrdersPageFragment.newInstance(OrderPageType.ACTIVE)
                        OrderPageType.COMPLETED -> OrdersPageFragment.newInstance(OrderPageType.COMPLETED)
                        OrderPageType.RECIPIENT_POINTS -> RecipientPointsPageFragment.newInstance()
                    }
                }
            }
        }

        // Each tab gets its own inflated TabItemBinding layout, titled by the presenter for that
        // position. updateTabStyles later restyles these same custom views.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            val tabBinding = TabItemBinding.inflate(layoutInflater, null, false).apply {
                title.text = presenter.getPageTitle(position)
            }

            tab.customView = tabBinding.root
        }.attach()

        // Deferred until just before the pager's next draw, once its adapter and layout are in
        // place, and run only once.
        OneShotPreDrawListener.add(binding.viewPager, ViewPagerSetupRunnable(binding.viewPager, this))
    }

    override fun onOrdersLoaded(orders: List<*>) {
        presenter.onOrdersLoaded(orders)
    }

    /**
     * Every tab is reset to the inactive style, then only selectedPosition is styled as active. A
     * position with no tab leaves all tabs inactive.
     */
    override fun updateTabStyles(selectedPosition: Int) {
        //update the styling for all tabs
        for (i in 0 until binding.tabLayout.tabCount) {
            binding.tabLayout.getTabAt(i)?.customView?.let { tabView ->
                styleInactiveTab(tabView)
            }
        }

        // style the selected tab
        binding.tabLayout.getTabAt(selectedPosition)?.customView?.let { selectedTabView ->
            styleActiveTab(selectedTabView)
        }
    }

    private fun styleInactiveTab(tabView: View) {
        val tabItemBinding = TabItemBinding.bind(tabView)

        tabItemBinding.root.background = null
        // setTextAppearance(int) exists from API 23; older devices need the overload that takes a
        // Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tabItemBinding.title.setTextAppearance(ResourceUtils.unselectedTabTextAppearance)
        } else {
            tabItemBinding.title.setTextAppearance(
                this.requireContext(),
                ResourceUtils.unselectedTabTextAppearance
            )
        }
        // Set after the text appearance, so this color overrides any color the appearance defines.
        tabItemBinding.title.setTextColor(
            ContextCompat.getColor(
                this.requireContext(),
                ColorResources.unselectedTabTextColor
            )
        )
    }

    private fun styleActiveTab(tabView: View) {
        val tabItemBinding = TabItemBinding.bind(tabView)

        // The selected tab gets a background drawable, which styleInactiveTab removes again by
        // setting the background to null.
        tabItemBinding.root.setBackgroundResource(DrawableIds.selectedTabBackground)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            tabItemBinding.title.setTextAppearance(ResourceUtils.selectedTabTextAppearance)
        else tabItemBinding.title.setTextAppearance(
            this.requireContext(),
            ResourceUtils.selectedTabTextAppearance
        )
        tabItemBinding.title.setTextColor(
            ContextCompat.getColor(
                this.requireContext(),
                ColorResources.selectedTabTextColor
            )
        )
    }

    /**
     * Runs on pre-draw. It first asks the presenter to move the pager to its stored page, then
     * registers the change callback, so the callback is added only after that first selection is
     * requested.
     */
    class ViewPagerSetupRunnable(
        val view: View,
        val fragment: OrdersListFragment
    ) : Runnable {

        override fun run() {
            fragment.presenter.selectCurrentPage()

            fragment.apply {
                binding.viewPager.registerOnPageChangeCallback(
                    PageChangeCallback(this)
                )
            }
        }
    }

    /**
     * Forwards each newly selected pager position to the presenter, which maps it back to a page
     * type.
     */
    class PageChangeCallback(
        val fragment: OrdersListFragment
    ) : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            fragment.presenter.onPageChanged(position)
        }
    }
}
