/*
 * Drives the recipient points page. Every load (the first one, each showing, pull to refresh and
 * the next page) goes through one helper. The helper runs the provider's Single on the io
 * scheduler, updates the view on the main thread, and keeps the Disposable so a running load can
 * be detected or cancelled. Each result replaces the held list and the shown items wholesale;
 * nothing is appended here. Scroll callbacks and the app bar's offset share state that decides
 * whether the scroll up button shows.
 */
package ru.mibetec.client.ui.orders_list.page.recipient_point

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import moxy.InjectViewState
import orderslist.OrdersListRouting
import orderslist.StringResources
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.client.ui.orders_list.page.list.recipient_point.RecipientPointItem
import ru.mibetec.model.order.RecipientPointProvider
import ru.mibetec.model.order.local.RecipientPoint
import ru.mibetec.model.region.Region2
import schedulers.AppSchedulers

/**
 * The recipient points page: the points of other clients' orders delivered to this client, loaded
 * page by page, refreshed each time the page is shown; a tapped point opens its details.
 */
@InjectViewState
class RecipientPointsPagePresenter(
    private val coordinator: OrdersListRouting.Coordinator,
    private val recipientPointProvider: RecipientPointProvider,
    private val strings: StringProvider,
    private val dateFormatter: DateFormatter2,
    private val regionsProvider: Region2,
) : BaseMoxyPresenter<RecipientPointsPageView>() {

    /**
     * The points last shown; taps are matched against this list by id.
     */
    private var points: List<RecipientPoint> = emptyList()
    /**
     * Starts true so the first next page request goes ahead; after that, each result's flag
     * decides.
     */
    private var hasMore = true
    /**
     * The latest load's subscription: null before any load, not disposed while that load runs, and
     * disposed once it ends or is cancelled.
     */
    private var loading: Disposable? = null
    /**
     * Written by onPositionChanged and read only by onScrolled.
     */
    private var appBarOffset = 0
    /**
     * Written by onScrolled and read by onListScrolledAway; it is false until the first scroll.
     */
    private var scrolledFar = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showProgress()
        // The first load passes false to refresh, unlike the later ones, and hides the full screen
        // progress when it ends, whether it succeeds or fails.
        load(recipientPointProvider.refresh(false)) { viewState.hideProgress() }
    }

    /** Each showing of the page loads the first page anew, unless a load is running. */
    fun onViewShown() {
        // Skips only while a load is running, which is also what stops a second load on top of the
        // first one started in onFirstViewAttach.
        if (loading?.isDisposed == false) return
        load(recipientPointProvider.refresh(true)) {}
    }

    /** Pull to refresh. */
    fun refresh() {
        // Disposing runs the cancelled load's own doFinally action (for example hiding a next page
        // footer) before the new load starts, so no indicator is left on.
        loading?.dispose()
        viewState.showRefreshing()
        load(recipientPointProvider.refresh(true)) { viewState.hideRefreshing() }
    }

    fun loadNextPage() {
        // The view still gets stopLoadMore when nothing is loaded, so every load more request it
        // makes gets an answer.
        if (!hasMore || loading?.isDisposed == false) {
            viewState.stopLoadMore()
            return
        }
        viewState.showLoadingFooter()
        load(recipientPointProvider.loadMore()) {
            viewState.hideLoadingFooter()
            viewState.stopLoadMore()
        }
    }

    fun onRecipientPointClicked(item: RecipientPointItem) {
        // A row of a list that has since been replaced is ignored.
        points.firstOrNull { it.id == item.id }?.let { coordinator.openRecipientPoint(it) }
    }

    fun onScrollUpClicked() {
        viewState.scrollToTop()
        viewState.hideScrollUpButton()
    }

    /** The list has scrolled to [scrollOffset]; past one list height (less the app bar's share) it counts as far. */
    fun onScrolled(listHeight: Int, scrollOffset: Int) {
        // For example, with a list 1000 px high and the app bar collapsed by 200, offsets above
        // 800 count as far; exactly 800 does not.
        scrolledFar = scrollOffset > listHeight - appBarOffset
    }

    fun onListScrolledAway() {
        // Uses whatever the last onScrolled decided; before any scroll this always hides the
        // button.
        if (scrolledFar) viewState.showScrollUpButton() else viewState.hideScrollUpButton()
    }

    fun onListAtTop() {
        viewState.hideScrollUpButton()
    }

    /** How far the orders tab's app bar has collapsed. */
    fun onPositionChanged(position: Int) {
        appBarOffset = position
    }

    /**
     * The finally action runs once per request, on success, failure or disposal. The subscription
     * is also disposed together with the presenter.
     */
    private fun load(request: Single<RecipientPointProvider.RecipientPointsResult>, finally: () -> Unit) {
        loading = request
            .subscribeOn(AppSchedulers.io())
            .observeOn(AppSchedulers.mainThread())
            .doFinally(finally)
            .subscribe({ result ->
                hasMore = result.hasMore
                // hasMore is updated before the items are shown, so a loadNextPage call that
                // follows sees the new value.
                if (!hasMore) viewState.hideLoadMoreFooter()
                show(result.recipientPoints)
            }, {
                // A failure leaves points, hasMore and the shown list as they were and only
                // reports the error.
                viewState.showErrorMessage(strings.getString(StringResources.loadError))
            })
            .also { disposeOnDestroy(it) }
    }

    private fun show(points: List<RecipientPoint>) {
        this.points = points
        viewState.showItems(points.map(::toItem))
        // An empty list shows the status text and empty state and turns nested scrolling off; any
        // non-empty result undoes both.
        if (points.isEmpty()) {
            viewState.showStatus(strings.getString(StringResources.recipientPointsEmpty))
            viewState.showEmptyState()
            viewState.disableNestedScrolling()
        } else {
            viewState.hideEmptyState()
            viewState.enableNestedScrolling()
        }
    }

    private fun toItem(point: RecipientPoint): RecipientPointItem {
        // Times are shown in the time zone of the point's region, or of the default region when
        // the id isn't found.
        val timeZone = (regionsProvider.findRegion(point.regionId) ?: regionsProvider.defaultRegion).timeZone()
        // An exact time takes priority. Otherwise the planned window is shown as the start day
        // plus the start and finish times joined by an en dash.
        val time = point.exactTime?.let { dateFormatter.format(DateFormatter.Format.DATE_TIME_LONG, it, timeZone) }
            ?: strings.getString(
                StringResources.plannedDayTime,
                mapOf(
                    "day" to dateFormatter.format(DateFormatter.Format.DATE_SMART, point.startTime, timeZone),
                    "time" to dateFormatter.formatTime(point.startTime, timeZone) + "–" +
                        dateFormatter.formatTime(point.finishTime, timeZone),
                )
            )
        // The checks run in order, so a point that is both started and visited reads as delivered.
        val status = when {
            point.isVisited() -> StringResources.recipientPointDelivered
            point.isStarted() -> StringResources.recipientPointOnTheWay
            else -> StringResources.recipientPointWaiting
        }
        // address becomes empty text when the point has none.
        return RecipientPointItem(
            id = point.id,
            title = strings.getString(StringResources.orderNumber, mapOf("number" to point.orderNumber)),
            address = point.address.orEmpty(),
            time = time,
            status = strings.getString(status),
        )
    }
}
