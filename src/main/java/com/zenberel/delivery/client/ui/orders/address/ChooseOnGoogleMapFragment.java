/*
 * Google Maps version of the address picker. An address passed in the arguments is
 * forward-geocoded in onCreate, and the camera moves there either at once or, if the map is not
 * ready, later in onMapReady through initLatLng. Every camera move starts a reverse-geocoding task
 * for the map center; the newest result becomes the label text, addressString and the address that
 * getSelectedAddress hands to the done button. Lifecycle callbacks are forwarded to the MapView so
 * the map loads, pauses and releases its resources along with the fragment.
 */
package com.zenberel.delivery.client.ui.orders.address;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.ui.orders.create.oldform.step.StepAddress;
import com.zenberel.utils.DIP;
import com.zenberel.utils.Log;

import java.io.IOException;
import java.util.List;

public class ChooseOnGoogleMapFragment extends ChooseOnMapFragment implements OnMapReadyCallback, GoogleMap.OnCameraChangeListener {

    /**
     * Zoom used whenever the camera jumps to a geocoded start point; region centering uses the
     * region's own zoom instead.
     */
    private static final int INIT_ZOOM_LEVEL_FOR_KNOWN_ADDRESSES = 15;
    private Address address;
    private GoogleMap map;
    private MapView mapView;
    /**
     * Start point found before the map was ready; set by GeocodingAddressTask and cleared once the
     * camera is animated there.
     */
    private LatLng initLatLng = null;
    /**
     * Only the latest reverse-geocoding task is kept, so onCameraChange can cancel it when the
     * camera moves again.
     */
    private GeocodingLatLonTask geocodingTask = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            String initAddress = args.getString(FRAGMENT_ARGUMENT_ADDRESS, null);
            if (!TextUtils.isEmpty(initAddress)) {
                // Started before onCreateView, so the result can arrive before or after the map is
                // ready; onPostExecute and onMapReady between them cover both orders.
                GeocodingAddressTask task = new GeocodingAddressTask(getContext(), initAddress);
                task.execute();
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.choose_on_map_fragment;
    }

    @Override
    protected StepAddress getSelectedAddress() {
        // Stays null until a geocoding task has found an address, and then the done button returns
        // nothing.
        return (address != null) ? new StepAddress(address) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        mapView = (MapView) rootView.findViewById(R.id.mapView);
        // MapView needs its lifecycle calls forwarded. onCreate, onResume, onPause, onDestroy and
        // onLowMemory are passed on in this class.
        mapView.getMapAsync(this);
        mapView.onCreate(savedInstanceState);
        return rootView;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        getMap().getUiSettings().setZoomControlsEnabled(true);
        getMap().getUiSettings().setCompassEnabled(false);

        // Without fine location permission a request is made instead; the base class's
        // onRequestPermissionsResult calls enableMyLocationOnMap once it is granted.
        if (isLocationPermissionsGranted())
            enableMyLocationOnMap();
        else
            requestLocationPermissions();

        getMap().getUiSettings().setRotateGesturesEnabled(false);

        getMap().setOnCameraChangeListener(this);

        // A pending geocoded start point wins over the region center; with neither, the camera
        // keeps its default position.
        if (initLatLng != null) {
            getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(initLatLng, INIT_ZOOM_LEVEL_FOR_KNOWN_ADDRESSES), 100, null);
            initLatLng = null;
        } else {
            if (currentRegion != null) {
                LatLng target = new LatLng(currentRegion.getMapCenterLat(), currentRegion.getMapCenterLon());
                getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(target, currentRegion.getInitialZoom()), 100, null);
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // AsyncTask.cancel keeps a cancelled task's onPostExecute from running, so a slow lookup
        // for an earlier position cannot overwrite the label for the current one.
        if (geocodingTask != null)
            geocodingTask.cancel(true);

        geocodingTask = new GeocodingLatLonTask(getContext(), cameraPosition.target.latitude, cameraPosition.target.longitude);
        geocodingTask.execute();
    }

    private class GeocodingLatLonTask extends AsyncTask<Void, Void, String> {
        private Geocoder geocoder;
        private double lat = -1.0;
        private double lon = -1.0;
        private Address foundAddress = null;

        public GeocodingLatLonTask(Context context, double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
            this.geocoder = new Geocoder(context);
        }

        @Override
        protected String doInBackground(Void... params) {

            List<Address> addresses = null;
            try {
                // Asks for at most one address for the given point.
                addresses = geocoder.getFromLocation(lat, lon, 1);
            } catch (IOException e) {
                Log.d("geocoding exception: " + e.getMessage());
                e.printStackTrace();
            }

            // On IOException or a null list, address, addressString and the label are cleared.
            if (addresses == null) {
                return "";
            }

            // The shared fields are written in onPostExecute. An empty list resets the address to
            // null and the text to an empty string.
            foundAddress = addresses.isEmpty() ? null : addresses.get(0);
            if (foundAddress != null) {
                return foundAddress.getAddressLine(0);
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            address = foundAddress;
            addressString = result;
            addressTextView.setText(result);
        }
    }

    private class GeocodingAddressTask extends AsyncTask<Void, Void, Address> {
        private Geocoder geocoder;
        private String addressToGeocode;

        public GeocodingAddressTask(Context context, String addressToGeocode) {
            this.addressToGeocode = addressToGeocode;
            this.geocoder = new Geocoder(context);
        }

        @Override
        protected Address doInBackground(Void... params) {
            List<Address> addresses = null;
            try {
                String regionName = "";
                if (currentRegion != null) {
                    regionName = currentRegion.getName();
                }
                // The region name is prefixed to the query: region "North" and address "Main St 5"
                // give "North Main St 5"; with no region the query is " Main St 5".
                addresses = geocoder.getFromLocationName(regionName + " " + addressToGeocode, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (addresses != null) {
                // Besides being returned, a hit is written to the fragment's address field so
                // getSelectedAddress can return it; an empty list clears that field.
                address = addresses.isEmpty() ? null : addresses.get(0);
                return address;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Address result) {
            super.onPostExecute(result);
            if (result != null) {
                // If the map is not ready yet, the start point is kept for onMapReady.
                initLatLng = new LatLng(result.getLatitude(), result.getLongitude());
                if (getMap() != null) {
                    getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(initLatLng, INIT_ZOOM_LEVEL_FOR_KNOWN_ADDRESSES), 100, null);
                    initLatLng = null;
                }
            }

        }
    }

    private GoogleMap getMap() {
        return map;
    }

    @Override
    protected void enableMyLocationOnMap() {
        try {
            // Throws SecurityException when location permission is missing; it is caught and
            // logged, so the map still works without the my-location layer.
            getMap().setMyLocationEnabled(true);
            getMap().getUiSettings().setMyLocationButtonEnabled(true);
            changeLocationButtonPosition();
        } catch (SecurityException se) {
            Log.e("Failed to enable my location on map: ", se);
        }
    }

    /**
     * Ищет кнопку местоположения и сдвигает ее вниз
     */
    private void changeLocationButtonPosition() {
        // Ищем кнопку по id (1)
        View locationButton = ((View) mapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
        // addRule with 0 first removes any existing ALIGN_PARENT_BOTTOM rule before it is set
        // again to TRUE.
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // RelativeLayout margins are left, top, right, bottom, so only a right margin of
        // DIP.toPx(8) and a bottom margin of DIP.toPx(50) are set.
        rlp.setMargins(0, 0, DIP.toPx(8), DIP.toPx(50));
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "map_select_screen";
    }
}
