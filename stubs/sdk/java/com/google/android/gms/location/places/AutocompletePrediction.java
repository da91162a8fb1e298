// Stand-in for the old Places API of Play services (no longer served).
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

/**
 * The real prediction has more getters.
 */
public interface AutocompletePrediction {
    CharSequence getPrimaryText(CharacterStyle matchStyle);

    CharSequence getSecondaryText(CharacterStyle matchStyle);
}
