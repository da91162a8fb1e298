/*
 * Turns a calculated Order into RecyclerView rows for a summary screen. The constructor builds a
 * flat model list once: a general row first, then one row per order address, numbered from 1.
 * getItemViewType returns each model's type id, and onCreateViewHolder maps the two known ids to
 * their layouts and holder classes. Zero amounts and missing times become empty strings before
 * they reach the builders.
 */
package com.zenberel.delivery.client.ui.orders.create.calculate_order;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.localization.LocaleFactory;
import com.zenberel.delivery.client.model.AddressInterface;
import com.zenberel.delivery.client.model.VehicleType;
import com.zenberel.delivery.client.model.VehicleTypesList;
import com.zenberel.delivery.client.model.order.Order;
import com.zenberel.delivery.client.ui.base.adapter.AbstractAdapter;
import com.zenberel.delivery.client.ui.base.adapter.AbstractModel;
import com.zenberel.delivery.client.ui.base.adapter.AbstractViewHolder;
import com.zenberel.delivery.client.ui.orders.create.calculate_order.model.AddressViewItem;
import com.zenberel.delivery.client.ui.orders.create.calculate_order.model.GeneralViewItem;
import com.zenberel.delivery.client.ui.orders.create.calculate_order.viewholder.AddressViewHolder;
import com.zenberel.delivery.client.ui.orders.create.calculate_order.viewholder.GeneralViewHolder;
import com.zenberel.delivery.client.ui.orders.utils.TextFormatter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class OrderCalculationAdapter extends AbstractAdapter {
    private Order order;
    private List<AbstractModel> modelList = new ArrayList<>();
    private Resources resources;

    /**
     * Package-private; the rows are built here from the order's current state, so later changes to
     * the order appear only if buildModels runs again.
     */
    OrderCalculationAdapter(Order order, Resources resources) {
        this.order = order;
        this.resources = resources;
        buildModels();
    }

    @Override
    protected AbstractViewHolder getVHForId(int id) {
        return null;
    }

    @Override
    protected void buildModels() {
        buildModelList();
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbstractViewHolder retVal;

        // View types are resource ids taken from each model's getType; any other id throws, so
        // every model added to modelList must use one of these two.
        switch (viewType) {
            case R.id.calculated_address_vh: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.order_calculation_address_viewholder, parent, false);
                retVal = new AddressViewHolder(itemView);
                break;
            }
            case R.id.general_vh: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.order_calculation_details_viewholder, parent, false);
                retVal = new GeneralViewHolder(itemView);
                break;
            }
            default: {
                throw new RuntimeException("ViewHolder's viewType must be valiscrold!");
            }
        }
        return retVal;
    }

    @Override
    public int getItemViewType(int position) {
        return modelList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(final AbstractViewHolder holder, int position) {
        // The holder was created for this same position's type, so the model and the holder kind
        // match.
        holder.bind(modelList.get(position));
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }


    private void buildModelList() {

        final GeneralViewItem generalInfo = mapGeneralInfo(order);
        // Cleared so that a rebuild replaces the rows instead of appending a second copy.
        modelList.clear();
        modelList.add(generalInfo);

        List<AddressInterface> addressList = order.getAddresses();
        // Example: with three addresses the list has four rows; the general row is at position 0
        // and the addresses, labelled "1", "2" and "3", are at positions 1 to 3.
        for (int i = 0; i < addressList.size(); i++) {
            AddressInterface addressInterface = addressList.get(i);
            int addressNumber = i + 1;
            modelList.add(mapAddressInfo(addressInterface, addressNumber));
        }
    }

    private AddressViewItem mapAddressInfo(AddressInterface addressInterface, int position) {

        DateTime startTime = addressInterface.getRequiredTimeStart();
        DateTime endTime = addressInterface.getRequiredTimeEnd();

        String address = addressInterface.getAddress();

        String phone = addressInterface.getPhone();
        String contactPersonName = addressInterface.getContactPerson();
        String orderNote = addressInterface.getNote();
        String clientOrderId = addressInterface.getClientOrderId();

        // Only non-empty numbers are reformatted by the locale's phone utilities; null or ""
        // passes through unchanged.
        if (!TextUtils.isEmpty(phone)) {
            phone = LocaleFactory.getInstance().getPhoneNumberUtils().toDecoratedForm(phone);
        }

        // A zero taking or buyout amount is shown as an empty string, not as a formatted zero.
        String takingAmount = !addressInterface.getTaking().isZero() ? addressInterface.getTaking().getShortFormatString() : "";
        String buyoutAmount = !addressInterface.getBuyout().isZero() ? addressInterface.getBuyout().getShortFormatString() : "";

        // Empty only when both times are null; if just one end is set, TextFormatter receives the
        // null along with the isEmptyTimeStart flag.
        String deliveryTime = startTime == null && endTime == null ? ""
                : TextFormatter.getDeliveryTime(startTime, endTime, resources, addressInterface.isEmptyTimeStart());

        AddressViewItem addressInfo = new AddressViewItem.Builder()
                .address(address)
                .addressNumber(String.valueOf(position))
                .phone(phone)
                .buyoutAmount(buyoutAmount)
                .takingAmount(takingAmount)
                .contactPersonName(contactPersonName)
                .orderNote(orderNote)
                .clientOrderId(clientOrderId)
                .deliveryTime(deliveryTime)
                .build();

        return addressInfo;
    }

    private GeneralViewItem mapGeneralInfo(Order order) {

        String deliveryItem = order.getMatter();
        String backpaymentDetails = order.getBackpaymentDetails();
        String insuranceFee = !order.getInsurance().isZero() ? order.getInsurance().getShortFormatString() : "";
        // The server label wins when it is non-empty; otherwise the total weight is turned into
        // text with String.valueOf and placed into the _kilos string template.
        String itemWeight = !TextUtils.isEmpty(order.getTotalWeightLabel())
                ? order.getTotalWeightLabel()
                : String.format(resources.getString(R.string._kilos), String.valueOf(order.getTotalWeight()));
        // An unknown vehicle type id gives a null lookup and an empty label; a known type's name
        // is shown in lower case.
        VehicleType vehicleType = VehicleTypesList.getInstance().getVehicleTypeById(order.getVehicleTypeId());
        String sVehicleType;

        if (vehicleType != null) {
            sVehicleType = !TextUtils.isEmpty(vehicleType.getName()) ? vehicleType.getName().toLowerCase() : "";

        } else {
            sVehicleType = "";
        }

        GeneralViewItem generalInfo = new GeneralViewItem.Builder()
                .deliveryItem(deliveryItem)
                .insuranceFee(insuranceFee)
                .itemWeight(itemWeight)
                .vehicleType(sVehicleType)
                .backpaymentDetails(backpaymentDetails)
                .build();

        return generalInfo;

    }
}
