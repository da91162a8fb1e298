/*
 * Adds paging to the refreshing list. Subclasses say whether more exists and load a page, while
 * this class keeps the page counter and the in-progress flag. loadNextPage will not start during a
 * refresh, and a forced refresh rewinds the counter only when nothing is running. The end of a
 * page load reaches the update listeners, not the paging listeners.
 */
package com.zenberel.delivery.client.model;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.zenberel.delivery.client.api.Error;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An updatable list that loads further pages. A forced update starts again from page 0; loadNextPage
 * fetches currentPage + 1 off the main thread through performPaging (currentPage already holds the new
 * page while it runs, so parseAndSave appends), steps back on failure, and reports the end to the update
 * listeners as an update.
 */
public abstract class PageableModel<T> extends UpdatableList<T> {

    public interface PagingListener<P extends PageableModel> {
        void pagingStarted(P pageable);
    }

    /**
     * 0 after a forced restart, so the next loadNextPage asks for page 1.
     */
    protected transient int currentPage;
    /**
     * Set back to true by a forced restart; loadNextPage asks hasMore() instead of reading this
     * field.
     */
    protected transient boolean hasMore = true;
    private transient volatile boolean pagingInProgress;
    private final transient List<PagingListener> pagingListeners = new CopyOnWriteArrayList<>();

    public abstract boolean hasMore();

    /**
     * Loads page nextPage and returns its errors (empty on success); runs on a background thread.
     */
    protected abstract List<Error> performPaging(@NonNull AsyncTask<Void, Void, List<Error>> runnable, int nextPage);

    @Override
    public void update(boolean force) {
        // Rewinds only when no refresh or page load is running, so a load already in flight never
        // has its counter changed under it.
        if (force && !isUpdateInProgress() && !pagingInProgress) {
            currentPage = 0;
            hasMore = true;
        }
        super.update(force);
    }

    @SuppressWarnings("unchecked")
    public void loadNextPage() {
        if (pagingInProgress || isUpdateInProgress() || !hasMore()) {
            return;
        }
        pagingInProgress = true;
        // With currentPage 2, page 3 is requested; a failure returns the counter to 2, so the next
        // call retries page 3.
        final int previousPage = currentPage;
        currentPage = previousPage + 1;
        for (PagingListener listener : pagingListeners) {
            listener.pagingStarted(this);
        }
        new AsyncTask<Void, Void, List<Error>>() {
            @Override
            protected List<Error> doInBackground(Void... voids) {
                List<Error> errors = performPaging(this, currentPage);
                // A null result counts as success, like the empty list a successful refresh
                // returns.
                return errors == null ? Error.getErrorList() : errors;
            }

            @Override
            protected void onPostExecute(List<Error> errors) {
                if (!errors.isEmpty()) {
                    currentPage = previousPage;
                }
                // Cleared before listeners hear, so one of them may start the next page at once.
                pagingInProgress = false;
                reportUpdateFinish(errors);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public boolean isPagingInProgress() {
        return pagingInProgress;
    }

    public void addPagingListener(PagingListener<? extends PageableModel> listener) {
        if (!pagingListeners.contains(listener)) {
            pagingListeners.add(listener);
        }
    }

    public void removePagingListener(PagingListener listener) {
        pagingListeners.remove(listener);
    }
}
