package com.zenberel.delivery.client.api.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zenberel.delivery.client.api.Api;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * One call of the old request layer: the subclass builds the request, which is sent off the main
 * thread; its progress dialog (if any) shows meanwhile. Back on the main thread the subclass reads
 * the response first, then each OnTaskListener hears of success or failure.
 */
public abstract class BaseTask extends AsyncTask<Void, Void, Response> {
	protected final Context context;
	/** Whether the subclass shows its own failure message; BaseTask itself shows none. */
	protected final boolean showErrors;
	private final List<OnTaskListener> listeners = new ArrayList<>();
	private ProgressDialog progressDialog;

	public BaseTask(Context context) {
		this(context, true);
	}

	public BaseTask(Context context, boolean showErrors) {
		this.context = context;
		this.showErrors = showErrors;
	}

	protected abstract Request getRequest();

	/** Shown while the call runs; null for none. */
	protected abstract ProgressDialog showProgressDialog();

	protected abstract void onTaskFinished(Response response);

	public void addOnTaskListener(OnTaskListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	@Override
	protected void onPreExecute() {
		progressDialog = showProgressDialog();
	}

	@Override
	protected Response doInBackground(Void... voids) {
		return Api.execute(getRequest());
	}

	@Override
	protected void onPostExecute(Response response) {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (IllegalArgumentException ignored) {
				// the dialog's window went with its activity
			}
		}
		progressDialog = null;
		onTaskFinished(response);
		for (OnTaskListener listener : listeners) {
			if (response.isSuccess()) {
				listener.onTaskComplete(response);
			} else {
				listener.onTaskFailed(response);
			}
		}
	}

	@Override
	protected void onCancelled() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}
}
