/*
 * Runs a Request built by a subclass through Api.execute on an AsyncTask and delivers the Response
 * on the main thread. The order is fixed: showProgressDialog in onPreExecute, then getRequest and
 * the network call in doInBackground. After that come dismissing the dialog, the subclass's
 * onTaskFinished, the optional no-connection message and finally the listeners. Subclasses supply
 * the request, the dialog and the result handling, and callers add OnTaskListeners before execute
 * to hear success or failure.
 */
package com.zenberel.delivery.client.api.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.api.Api;
import com.zenberel.delivery.client.api.Error;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.ui.alerts.Icon;
import com.zenberel.delivery.client.ui.alerts.MessageBox;

import java.util.ArrayList;
import java.util.List;

/**
 * A server call of the old layer: the subclass's progress dialog shows while getRequest runs off the
 * main thread; then, on the main thread, onTaskFinished gets the reply and the listeners hear of
 * success or failure. With showErrors, a call that got no reply also tells the user so.
 */
public abstract class BaseTask extends AsyncTask<Void, Void, Response> {
    protected Context context;
    protected boolean showErrors;
    private ProgressDialog progressDialog;
    /**
     * Not synchronized, so add and remove listeners on the main thread, where onPostExecute reads
     * them; they are called in the order they were added.
     */
    private final List<OnTaskListener> listeners = new ArrayList<>();

    public BaseTask(Context context) {
        // Defaults showErrors to true, so a lost connection shows the generic message.
        this(context, true);
    }

    public BaseTask(Context context, boolean showErrors) {
        this.context = context;
        this.showErrors = showErrors;
    }

    protected abstract Request getRequest();

    /**
     * The dialog to show while the call runs, or null for none.
     */
    protected abstract ProgressDialog showProgressDialog();

    protected abstract void onTaskFinished(Response response);

    public void addOnTaskListener(OnTaskListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeOnTaskListener(OnTaskListener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = showProgressDialog();
    }

    @Override
    protected Response doInBackground(Void... voids) {
        // getRequest runs here, off the main thread; an exception it throws is not caught here and
        // ends the task without onPostExecute.
        return Api.execute(getRequest());
    }

    @Override
    protected void onPostExecute(Response response) {
        // The dialog is closed first, then onTaskFinished runs, so by the time the listeners are
        // called the subclass's own handling is done.
        dismissProgressDialog();
        onTaskFinished(response);
        // Only NO_CONNECTION triggers this generic message; every other failure is left to
        // onTaskFinished and the listeners.
        if (showErrors && response.getErrors().contains(Error.NO_CONNECTION)) {
            MessageBox.show(R.string.error, R.string.parameter_error_unexpected_error, Icon.WARNING);
        }
        for (OnTaskListener listener : listeners) {
            // Success is decided by isSuccess alone, so a reply with is_successful false goes to
            // onTaskFailed even when its errors list is empty.
            if (response.isSuccess()) {
                listener.onTaskComplete(response);
            } else {
                listener.onTaskFailed(response);
            }
        }
    }

    @Override
    protected void onCancelled() {
        dismissProgressDialog();
    }

    private void dismissProgressDialog() {
        // dismiss can throw IllegalArgumentException once the dialog's window is gone. The
        // exception is ignored and the reference is cleared either way, so a second call does
        // nothing.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // the screen that showed it is gone
        }
        progressDialog = null;
    }
}
