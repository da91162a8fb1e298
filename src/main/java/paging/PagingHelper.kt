package paging

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Asks for the next page when a list is scrolled near its end. After each request it waits until
 * the list has grown or [setLoading] (false) says the page has arrived, so one scroll asks only
 * once.
 */
class PagingHelper(
    recyclerView: RecyclerView,
    private val layoutManager: LinearLayoutManager,
    private val threshold: Int = 3,
) {
    private val loadMore = PublishSubject.create<Unit>()
    private var loading = false
    private var requestedAtCount = -1

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only a downward scroll can reach the end of the list.
                if (dy > 0) checkEnd()
            }
        })
    }

    /**
     * Emits each time the next page should be loaded.
     */
    fun loadMoreEvents(): Observable<Unit> = loadMore

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    private fun checkEnd() {
        val itemCount = layoutManager.itemCount
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (loading && itemCount != requestedAtCount) loading = false
        if (!loading && itemCount > 0 && lastVisible >= itemCount - 1 - threshold) {
            loading = true
            requestedAtCount = itemCount
            loadMore.onNext(Unit)
        }
    }
}
