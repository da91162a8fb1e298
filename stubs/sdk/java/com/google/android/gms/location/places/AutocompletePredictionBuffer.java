// Stand-in for the old Places API of Play services (no longer served): an answer without predictions.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class AutocompletePredictionBuffer implements Result {

    /**
     * Always empty here, while the real buffer holds the predictions found.
     */
    public int getCount() {
        return 0;
    }

    public AutocompletePrediction get(int position) {
        throw new IndexOutOfBoundsException("no predictions");
    }

    @Override
    public Status getStatus() {
        return Status.RESULT_SUCCESS;
    }
}
