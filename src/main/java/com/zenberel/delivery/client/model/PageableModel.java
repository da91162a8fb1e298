package com.zenberel.delivery.client.model;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.zenberel.delivery.client.api.Error;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An updatable list loaded page by page. An update loads page 0 again (the list is replaced); each
 * next page is loaded by {@link #performPaging} and added. Listeners hear when paging starts, and
 * every load ends with the update listeners' onUpdated.
 */
public abstract class PageableModel<T> extends UpdatableModel {

    public interface PagingListener<M extends PageableModel<?>> {
        void pagingStarted(M pageable);
    }

    /** The page being loaded or last loaded; 0 is the first. */
    protected transient int currentPage;
    protected transient boolean hasMore = true;
    private transient volatile boolean pagingInProgress;
    private final transient List<PagingListener> pagingListeners = new CopyOnWriteArrayList<>();

    public abstract List<T> getItems();

    public abstract boolean hasMore();

    /**
     * Loads page nextPage and keeps it; runs on a background thread. Returns the server's errors,
     * empty when the page was loaded.
     */
    protected abstract List<Error> performPaging(@NonNull AsyncTask<Void, Void, List<Error>> runnable, int nextPage);

    @Override
    public void update(boolean force) {
        if (!isUpdateInProgress() && !pagingInProgress && (force || needsUpdate())) {
            currentPage = 0;
        }
        super.update(force);
    }

    public boolean isPagingInProgress() {
        return pagingInProgress;
    }

    /** Loads the page after the last one, unless a load is running or there is no more. */
    @SuppressWarnings("unchecked")
    public void loadNextPage() {
        if (pagingInProgress || isUpdateInProgress() || !hasMore()) {
            return;
        }
        pagingInProgress = true;
        final int nextPage = currentPage + 1;
        for (PagingListener listener : pagingListeners) {
            listener.pagingStarted(this);
        }
        new AsyncTask<Void, Void, List<Error>>() {
            @Override
            protected List<Error> doInBackground(Void... voids) {
                currentPage = nextPage;
                return performPaging(this, nextPage);
            }

            @Override
            protected void onPostExecute(List<Error> errors) {
                if (!errors.isEmpty()) {
                    currentPage = nextPage - 1;
                }
                pagingInProgress = false;
                reportUpdateFinish(errors);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void addPagingListener(PagingListener<? extends PageableModel<?>> listener) {
        if (!pagingListeners.contains(listener)) {
            pagingListeners.add(listener);
        }
    }

    public void removePagingListener(PagingListener<? extends PageableModel<?>> listener) {
        pagingListeners.remove(listener);
    }
}
