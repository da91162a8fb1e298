/*
 * Shows a paged, pull-to-refresh list of recipient points, with the Moxy presenter driving every
 * visible state through RecipientPointsPageView. View events flow the other way: taps, refresh,
 * load-more events from PagingHelper, scroll offsets and settled scroll positions are forwarded to
 * the presenter. presenterProvider must be injected before the presenter is first read, since
 * moxyPresenter creates it from that provider.
 */
package ru.mibetec.client.ui.orders_list.page.recipient_point

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bindings.FragmentRecipientPointsPageBinding
import javax.inject.Inject
import moxy.ktx.moxyPresenter
import mvp.BaseMvpFragment
import orderslist.ResourceIds
import paging.PagingHelper
import javax.inject.Provider
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.utils.fadeIn
import ru.mibetec.base.utils.fadeOut
import ru.mibetec.base.utils.setGone
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.client.ui.orders_list.page.list.recipient_point.RecipientPointItem
import ru.mibetec.client.ui.orders_list.page.list.recipient_point.RecipientPointsAdapter

class RecipientPointsPageFragment : BaseMvpFragment(), RecipientPointsPageView {

    companion object {

        fun newInstance() = RecipientPointsPageFragment()
    }

    @Inject
    lateinit var presenterProvider: Provider<*>

    private val binding by viewBinding(FragmentRecipientPointsPageBinding::inflate)
    private val presenter by moxyPresenter { presenterProvider.get() as RecipientPointsPagePresenter }
    /**
     * The adapter is built with the fragment and outlives its views; the lambda reads presenter
     * only on a click.
     */
    private val adapter = RecipientPointsAdapter { presenter.onRecipientPointClicked(it) }
    private var scrollHelper: PagingHelper? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SwipeRefreshLayout {
        // The binding is inflated by the viewBinding delegate on this access; the return type is
        // narrowed because the root is a SwipeRefreshLayout.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setHasStableIds throws once the adapter has observers, and this adapter survives view
        // recreation, so the check skips a second call.
        if (!adapter.hasStableIds()) adapter.setHasStableIds(true)
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener { presenter.refresh() }
        // Created after the layout manager is set, because the helper takes that same manager; it
        // is recreated each time the view is created.
        scrollHelper = PagingHelper(binding.recycler, binding.recycler.layoutManager as LinearLayoutManager)
        scrollHelper?.loadMoreEvents()?.subscribe { presenter.loadNextPage() }
        binding.scrollUpButton.setOnClickListener { presenter.onScrollUpClicked() }
        // Sends the viewport height and the current vertical offset on every scroll change.
        binding.recycler.setOnScrollChangeListener { _, _, _, _, _ ->
            presenter.onScrolled(binding.recycler.height, binding.recycler.computeVerticalScrollOffset())
        }
        binding.recycler.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only settled scrolls are reported; an empty list yields NO_POSITION (-1), which
                // is not 0 and so reports scrolled away.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if ((recyclerView.layoutManager as LinearLayoutManager)
                            .findFirstVisibleItemPosition() != 0
                    ) {
                        presenter.onListScrolledAway()
                    } else {
                        presenter.onListAtTop()
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another screen, not just the first show.
        presenter.onViewShown()
    }

    override fun showStatus(text: String) {
        binding.statusText.text = text
    }

    override fun showItems(items: List<RecipientPointItem>) {
        // The layout manager's state is saved before the items are replaced and restored after, so
        // the scroll position survives list updates.
        val state = binding.recycler.layoutManager?.onSaveInstanceState()
        adapter.setItems(items)
        binding.recycler.layoutManager?.onRestoreInstanceState(state)
    }

    override fun showRefreshing() {
        binding.swipeRefresh.isRefreshing = true
    }

    override fun hideRefreshing() {
        binding.swipeRefresh.isRefreshing = false
    }

    override fun enableNestedScrolling() {
        binding.recycler.isNestedScrollingEnabled = true
    }

    override fun disableNestedScrolling() {
        binding.recycler.isNestedScrollingEnabled = false
    }

    override fun scrollToTop() {
        binding.recycler.scrollToPosition(0)
    }

    override fun showScrollUpButton() {
        binding.scrollUpButton.fadeIn(false)
    }

    override fun hideScrollUpButton() {
        binding.scrollUpButton.fadeOut(false)
    }

    override fun showEmptyState() {
        binding.emptyContainer.setVisible()
    }

    override fun hideEmptyState() {
        binding.emptyContainer.setGone()
    }

    override fun showProgress() {
        binding.progressBar.setVisible()
    }

    override fun hideProgress() {
        binding.progressBar.setGone()
    }

    override fun showLoadingFooter() {
        adapter.setLoading(true)
    }

    override fun hideLoadingFooter() {
        adapter.setLoading(false)
    }

    /**
     * Only clears the load-more flag; nothing in this fragment sets it to true.
     */
    override fun hideLoadMoreFooter() {
        adapter.setLoadingMore(false)
    }

    override fun stopLoadMore() {
        // A no-op if the view was never created, since scrollHelper is still null then.
        scrollHelper?.setLoading(false)
    }

    override fun showErrorMessage(text: String) {
        // The snackbar is anchored to the activity, not to this fragment's view.
        SnackbarPlus.make(requireActivity(), SnackbarPlus.Style.ERROR, text).show()
    }

    override fun removeChildFragment() {
        // Removes whatever fragment occupies the child container and does nothing when it is
        // empty; commit schedules the removal rather than running it at once.
        val childFragment = childFragmentManager.findFragmentById(ResourceIds.childFragmentContainer)
        if (childFragment != null) {
            childFragmentManager
                .beginTransaction()
                .remove(childFragment)
                .commit()
        }
    }

    /**
     * Entry point for a host to pass a selected position; it goes to the presenter unchanged.
     */
    fun onPositionSelected(position: Int) {
        presenter.onPositionChanged(position)
    }
}
