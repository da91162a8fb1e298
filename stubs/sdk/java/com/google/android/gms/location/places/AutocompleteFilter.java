// Stand-in for the old Places API of Play services (no longer served).
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
    public static final int TYPE_FILTER_NONE = 0;

    private AutocompleteFilter() {
    }

    public static final class Builder {
        /**
         * Both setters ignore their value here, while the real builder applies it.
         */
        public Builder setTypeFilter(int typeFilter) {
            return this;
        }

        public Builder setCountry(String country) {
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter();
        }
    }
}
