/*
 * Base for screens where the user picks an address on a map. Subclasses supply the layout, the map
 * setup and the current selection; this class holds the label, the region and the location
 * permission flow, and puts a done button in the activity toolbar. On done, a selected address
 * goes either to an OrderManager as the value for the step position or to an
 * OrderCreateActivityContract under the item id, and then the screen closes. The factory methods
 * build the map subclass by class name and store the optional address text it shows first.
 */
package com.zenberel.delivery.client.ui.orders.address;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.model.Region;
import com.zenberel.delivery.client.model.ServerSettings;
import com.zenberel.delivery.client.ui.BaseFragment;
import com.zenberel.delivery.client.ui.orders.create.Field;
import com.zenberel.delivery.client.ui.orders.create.OrderManager;
import com.zenberel.delivery.client.ui.orders.create.newform.OrderCreateActivityContract;
import com.zenberel.delivery.client.ui.orders.create.oldform.step.StepAddress;
import com.zenberel.utils.Utils;

import java.util.LinkedHashMap;

/**
 * Фрагмент для выбора адреса на карте. Адрес получаем в фоновом потоке, поэтому возможны ситуации,
 * когда адрес еще не получен, а пользователь уже нажал на кнопку done.
 */
public abstract class ChooseOnMapFragment extends BaseFragment {
    public static final String FRAGMENT_ARGUMENT_ADDRESS = "FRAGMENT_ARGUMENT_ADDRESS";
    public static final String STEP_POSITION = "STEP_POSITION";
    public static final String ITEM_ID = "ITEM_ID";

    /**
     * Lets onRequestPermissionsResult recognise the answer to requestLocationPermissions.
     */
    private static final int PERMISSION_REQUEST_CODE = 101;

    protected TextView addressTextView;
    protected Button doneButton;
    /**
     * Text of the last geocoded address, written by the map subclass.
     */
    protected String addressString;
    /**
     * Read from ServerSettings in onCreate; it may be null, and the map subclass then skips region
     * centering and the region prefix.
     */
    protected Region currentRegion;

    protected abstract int getLayout();
    protected abstract StepAddress getSelectedAddress();

    /**
     * Создает инстанс фрагмента с картой
     * @param stepPosition позиция шага для оповещения OrderManager о результате
     * @param addressString адрес, который надо показать на карте
     */
    @SuppressWarnings("unchecked")
    public static ChooseOnMapFragment getInstance(int stepPosition, @Nullable String addressString) {
        String className = "com.zenberel.delivery.client.ui.orders.address.ChooseOnGoogleMapFragment";

        ChooseOnMapFragment fragment;
        try {
            // The class is loaded by name and created with its no-arg constructor; any exception
            // thrown there is rethrown as a RuntimeException that names the class.
            Class<ChooseOnMapFragment> cls = (Class<ChooseOnMapFragment>) Class.forName(className);
            fragment = cls.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Cannot create map class "+className, e);
        }

        Bundle args = new Bundle();
        if (addressString != null) {
            args.putString(FRAGMENT_ARGUMENT_ADDRESS, addressString);
        }
        // Only the step position is stored, so ITEM_ID stays absent and the
        // OrderCreateActivityContract path would receive null as the item id.
        args.putInt(STEP_POSITION, stepPosition);
        fragment.setArguments(args);

        return fragment;

    }

    /**
     * Создает инстанс фрагмента с картой
     * @param itemId айди шага
     * @param addressString адрес, который надо показать на карте
     */
    @SuppressWarnings("unchecked")
    public static ChooseOnMapFragment getInstance(String itemId, @Nullable String addressString) {
        String className = "com.zenberel.delivery.client.ui.orders.address.ChooseOnGoogleMapFragment";

        ChooseOnMapFragment fragment;
        try {
            Class<ChooseOnMapFragment> cls = (Class<ChooseOnMapFragment>) Class.forName(className);
            fragment = cls.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Cannot create map class "+className, e);
        }

        Bundle args = new Bundle();
        if (addressString != null) {
            args.putString(FRAGMENT_ARGUMENT_ADDRESS, addressString);
        }
        // The item id is stored instead of a step position, so getInt(STEP_POSITION) would give 0.
        args.putString(ITEM_ID, itemId);
        fragment.setArguments(args);

        return fragment;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentRegion = ServerSettings.getInstance().getCurrentRegion();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(getLayout(), container, false);

        addressTextView = (TextView) rootView.findViewById(R.id.addressTextView);

        // Inflated without a parent because it is placed in the activity's toolbar rather than in
        // this fragment's layout.
        doneButton = (Button) LayoutInflater.from(getContext()).inflate(R.layout.text_button, null);
        doneButton.setText(getActivity().getString(R.string.done_maps));
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StepAddress address = getSelectedAddress();

                // Если адрес определен, передаем его в активити создания заказа
                if (address != null) {
                    LinkedHashMap<Field, Object> result = new LinkedHashMap<>();
                    result.put(Field.ADDRESS, address);
                    // The activity type decides who gets the result; an activity of neither type
                    // gets nothing, but the screen still closes.
                    if (getActivity() instanceof OrderManager) {
                        ((OrderManager)getActivity()).returnValue(getArguments().getInt(STEP_POSITION), result);
                    } else if (getActivity() instanceof OrderCreateActivityContract) {
                        ((OrderCreateActivityContract)getActivity()).addressSelected(getArguments().getString(ITEM_ID), address);
                    }
                }

                // В любом случае по нажатию на кнопку возвращаемся назад
                activity.onBackPressed();
            }
        });
        // Each creation of the view installs this fragment's done button as the toolbar's right
        // view.
        activity.setRightToolbarView(doneButton);

        Utils.hideKeyboard(rootView);

        return rootView;
    }

    @Override
    public String getTitle() {
        return getAppContext().getString(R.string.address_on_map_title);
    }

    @Override
    public Integer getNavigationIcon() {
        return R.drawable.ic_arrow_back;
    }

    protected boolean isLocationPermissionsGranted() {
        // Only fine location is checked, even though coarse location is requested as well.
        int locationPermissionState = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        return locationPermissionState == PackageManager.PERMISSION_GRANTED;
    }

    protected void requestLocationPermissions() {
        // Coarse comes first and fine second, so in the callback grantResults[0] is coarse and
        // grantResults[1] is fine.
        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
    }

    protected abstract void enableMyLocationOnMap();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Example: coarse granted and fine denied means index 0 is granted but the fine check
        // fails, so the method returns before super. Both denied, or another request code, falls
        // through to super.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length == 2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (isLocationPermissionsGranted()) {
                    enableMyLocationOnMap();
                } else {
                    return;
                }
            }

            if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                if (isLocationPermissionsGranted()) {
                    enableMyLocationOnMap();
                } else {
                    return;
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
