/*
 * Base for suggestion providers: findSuggestions stops the pending lookup before a subclass's
 * query starts a new one, and subclasses report back through onQueryComplete, which logs the
 * result count and forwards the results to the listener.
 */
package com.zenberel.utils.suggestion;

import android.content.Context;

import com.zenberel.utils.Log;

import java.lang.reflect.Constructor;
import java.util.List;

public abstract class SuggestionApi {
	private SuggestionApiListener listener;
	
	public static SuggestionApi createApi(Context context){
		try {
			// The implementation is loaded by name and built through its public Context
			// constructor; any failure, such as a missing class or a throwing constructor,
			// surfaces as a RuntimeException.
			Class<?> cls = Class.forName("com.zenberel.utils.suggestion.GoogleSuggestionApi");
			Constructor<?> constructor = cls.getConstructor(Context.class);
			return (SuggestionApi)constructor.newInstance(new Object[] {context});
		} catch (Exception e) {
			throw new RuntimeException("Cannot create suggestion api class com.zenberel.utils.suggestion.GoogleSuggestionApi", e);
		}
	}
	
	public SuggestionApi(Context context) {
		
	}
	
	public void findSuggestions(String hint) {
		// Cancelling first stops the provider's previous lookup before the new hint is sent.
		cancel();
		query(hint);
	}
	
	protected abstract void query(String hint);
	protected abstract void cancel();
	
	protected void onQueryComplete(String hint, List<Suggestion> results) {
		Log.d("Suggestions for " + hint + " came in (" + results.size() + " results)");
		if (listener != null) {
			listener.onSuggestionsFound(hint, results);	
		}
	}
	
	public interface SuggestionApiListener {
		public void onSuggestionsFound(String hint, List<Suggestion> results);
	}
	public SuggestionApiListener getListener() {
		return listener;
	}

	public void setListener(SuggestionApiListener listener) {
		this.listener = listener;
	}
}
