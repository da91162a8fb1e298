/*
 * Gives subclasses a refresh cycle. They name the request and the refresh period and say how to
 * store a reply, while this class runs the request off the main thread, blocks overlapping runs
 * and notifies listeners. A run is skipped unless it is forced or needsUpdate is true, and
 * lastUpdated drives needsUpdate. Every failure, including a failed reply that carries no errors
 * and a parse exception, reaches listeners as a non-empty error list.
 */
package com.zenberel.delivery.client.model;

import android.os.AsyncTask;

import com.activeandroid.sebbia.Model;
import com.zenberel.delivery.client.api.Api;
import com.zenberel.delivery.client.api.Error;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;

import org.json.JSONException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A stored model that refreshes itself from the server: update sends getUpdateRequest off the main
 * thread, hands a successful reply to parseAndSave there, and tells the listeners on the main
 * thread. Only a success moves the last-updated time.
 */
public abstract class UpdatableModel extends Model implements UpdatableInterface {

    /**
     * From this class, updateStarted runs on the thread that called update, before the request is
     * sent, and onUpdated runs on the main thread after the run ends.
     */
    public interface UpdateListener<T extends UpdatableInterface> {
        void updateStarted(T updatable, boolean force);

        void onUpdated(T updatable, boolean success, List<Error> errors);
    }

    /**
     * True while an update asked for with force runs; pageable lists then start from the first
     * page.
     */
    protected transient boolean forceUpdate;
    private transient volatile boolean updateInProgress;
    /**
     * 0 means never updated, which makes needsUpdate true.
     */
    private transient long lastUpdated;
    private final transient List<UpdateListener> listeners = new CopyOnWriteArrayList<>();

    public UpdatableModel() {
        super();
    }

    protected abstract long getUpdatePeriod();

    protected abstract Request getUpdateRequest();

    protected abstract void parseAndSave(Response response) throws JSONException;

    @Override
    @SuppressWarnings("unchecked")
    public void update(boolean force) {
        // A run in progress wins even over force: a forced call made during a run is dropped, not
        // queued.
        if (updateInProgress || (!force && !needsUpdate())) {
            return;
        }
        updateInProgress = true;
        // Set before the task starts, so parseAndSave can read it on the background thread.
        forceUpdate = force;
        for (UpdateListener listener : listeners) {
            listener.updateStarted(this, force);
        }
        new AsyncTask<Void, Void, List<Error>>() {
            @Override
            protected List<Error> doInBackground(Void... voids) {
                Response response = Api.execute(getUpdateRequest());
                if (!response.isSuccess()) {
                    return response.getErrors().isEmpty()
                            ? Error.getErrorList(Error.UNEXPECTED_ERROR) : response.getErrors();
                }
                try {
                    // parseAndSave runs on the pool thread, not the main thread, so it must not
                    // touch views.
                    parseAndSave(response);
                } catch (JSONException | RuntimeException e) {
                    e.printStackTrace();
                    return Error.getErrorList(Error.UNEXPECTED_ERROR);
                }
                return Error.getErrorList();
            }

            @Override
            protected void onPostExecute(List<Error> errors) {
                if (errors.isEmpty()) {
                    lastUpdated = System.currentTimeMillis();
                }
                // Flags are cleared before listeners run, so a listener may call update again from
                // onUpdated.
                updateInProgress = false;
                forceUpdate = false;
                reportUpdateFinish(errors);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Tells every listener that an update ended; it succeeded when errors is empty.
     */
    @SuppressWarnings("unchecked")
    protected void reportUpdateFinish(List<Error> errors) {
        for (UpdateListener listener : listeners) {
            listener.onUpdated(this, errors.isEmpty(), errors);
        }
    }

    /**
     * True when never updated, empty, or updated longer than the update period ago.
     */
    @Override
    public boolean needsUpdate() {
        // With a period of 60000 ms and the last success 600000 ms ago, the difference exceeds the
        // period and a refresh is due; with a period of 0, any elapsed millisecond is enough.
        return lastUpdated == 0 || isEmpty() || System.currentTimeMillis() - lastUpdated > getUpdatePeriod();
    }

    @Override
    public boolean isUpdateInProgress() {
        return updateInProgress;
    }

    @Override
    public long getLastUpdated() {
        return lastUpdated;
    }

    @Override
    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    @Override
    public void addListener(UpdateListener<? extends UpdatableInterface> listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(UpdateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Models that are not lists are never empty, so for them only lastUpdated and the period
     * decide.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }
}
