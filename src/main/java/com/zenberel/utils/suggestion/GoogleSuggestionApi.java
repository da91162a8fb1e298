/*
 * Fetches address suggestions from the Google Places autocomplete service. The constructor starts
 * connecting a GoogleApiClient and, when the current region has bounds, builds a box that biases
 * predictions. query then issues one autocomplete request per hint, restricted by country, and
 * converts each prediction into a Suggestion. Only the latest pending request is kept, so cancel
 * aborts that one and a completed request clears it.
 */
package com.zenberel.utils.suggestion;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.zenberel.delivery.client.localization.LocaleFactory;
import com.zenberel.delivery.client.model.Region;
import com.zenberel.delivery.client.model.ServerSettings;

import java.util.ArrayList;
import java.util.List;

public class GoogleSuggestionApi extends SuggestionApi implements GoogleApiClient.ConnectionCallbacks{
	
	private GoogleApiClient googleApiClient;
	private PendingResult<AutocompletePredictionBuffer> currentQuery;
	private LatLngBounds addressPredictionBounds;
	
	public GoogleSuggestionApi(Context context) {
		super(context);
		
		googleApiClient = new GoogleApiClient
				.Builder(context)
				.addApi(Places.GEO_DATA_API)
				.addApi(Places.PLACE_DETECTION_API)
				.addConnectionCallbacks(this).build();
		
		// connect returns at once and the connection completes later; the empty callbacks below
		// take no action on it.
		googleApiClient.connect();

		Region currentRegion = ServerSettings.getInstance().getCurrentRegion();
		if (ServerSettings.getInstance().getCurrentRegion() != null) {
			// Bounds are used only when all four edges are non-zero; otherwise the field stays
			// null and predictions are requested without a bounding box.
			if (currentRegion != null
					&& currentRegion.getBoundEastLng() != 0.0
					&& currentRegion.getBoundNorthLat() != 0.0
					&& currentRegion.getBoundSouthLat() != 0.0
					&& currentRegion.getBoundWestLng() != 0.0) {
				LatLng southwest = new LatLng(currentRegion.getBoundSouthLat(), currentRegion.getBoundWestLng());
				LatLng northeast = new LatLng(currentRegion.getBoundNorthLat(), currentRegion.getBoundEastLng());

				addressPredictionBounds = new LatLngBounds(southwest, northeast);
			}

		}


	}

	@Override
	public void onConnected(@Nullable Bundle bundle) {
		
	}

	@Override
	public void onConnectionSuspended(int i) {
		
	}

	@Override
	protected void query(final String hint) {
		AutocompleteFilter addressFilter = new AutocompleteFilter.Builder()
				.setTypeFilter(AutocompleteFilter.TYPE_FILTER_NONE)
				.setCountry(LocaleFactory.getInstance().getCurrentLocale().name())
				.build();
		
		currentQuery = Places.GeoDataApi.getAutocompletePredictions(googleApiClient,
				hint,
				addressPredictionBounds,
				addressFilter);
		
		currentQuery.setResultCallback(new ResultCallback<AutocompletePredictionBuffer>() {
			@Override
			public void onResult(@NonNull AutocompletePredictionBuffer autocompletePredictions) {
				List<Suggestion> results = new ArrayList<>();
				for (int i = 0; i < autocompletePredictions.getCount(); i++) {
					// A null style returns the text without formatting spans; each suggestion puts
					// the secondary text first, e.g. "Springfield, Main St 5".
					String secondaryText = autocompletePredictions.get(i).getSecondaryText(null).toString();
					String primaryText = autocompletePredictions.get(i).getPrimaryText(null).toString();
					Suggestion suggestion = new Suggestion(secondaryText + ", " + primaryText);
					results.add(suggestion);
				}

				onQueryComplete(hint, results);
				// Clearing the handle after delivery makes a later cancel a no-op for this
				// finished request.
				currentQuery = null;
			}
		});

	}

	@Override
	protected void cancel() {
		if (currentQuery != null) {
			currentQuery.cancel();
			currentQuery = null;
		}
	}
}
