/*
 * Fetches suggestions through the app's own server by running one GeoSuggestionsTask per query and
 * relaying its result, tagged with the last queried hint, back through SuggestionApi.
 */
package com.zenberel.utils.suggestion;

import android.content.Context;

import java.util.List;

public class DefaultSuggestionApi extends SuggestionApi implements GeoSuggestionsTask.OnSuggestionsReceivedListener {
	private GeoSuggestionsTask task;
	private String hint;
	private Context context;

	public DefaultSuggestionApi(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void query(String hint) {
		this.hint = hint;
		task = new GeoSuggestionsTask(context, hint, this);
		task.execute();
	}
	
	@Override
	protected void cancel() {
		if (task != null && !task.isCancelled()) {
			// Passing false lets a task that is already running finish without its thread being
			// interrupted.
			task.cancel(false);
		}
	}

	@Override
	public void onSuggestionsReceived(List<Suggestion> suggestions) {
		onQueryComplete(hint, suggestions);
	}
}
