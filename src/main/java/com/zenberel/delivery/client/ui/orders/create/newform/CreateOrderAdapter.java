/*
 * Builds the rows of the order-creation form from an OrderData and shows each row through a view
 * holder chosen by the row model's type id. The rows are vehicle type, weight, one row per
 * address, an add-address button, dividers, matter, and a buyout summary that is added later.
 * Edits go one way: view holders report to onViewHolderDataChanged, which only writes into
 * OrderData; OrderData then calls back onDataChanged, onAddressAdded, onAddressRemoved or
 * onDataReset, and only those callbacks change the models and notify rows. CreateOrderProvider
 * callbacks bring calculation results, which refresh the buyout row and turn server parameter
 * warnings into per-field error strings on the models. Because the models list decides adapter
 * positions, each insert, remove or replace in it is paired with the matching notify call.
 */
package com.zenberel.delivery.client.ui.orders.create.newform;

import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.api.ParameterError;
import com.zenberel.delivery.client.model.MoneyOperation;
import com.zenberel.delivery.client.model.ServerSettings;
import com.zenberel.delivery.client.model.VehicleTag;
import com.zenberel.delivery.client.model.VehicleType;
import com.zenberel.delivery.client.model.VehicleTypesList;
import com.zenberel.delivery.client.model.order.Order;
import com.zenberel.delivery.client.model.tariff.WeightFeeSetting;
import com.zenberel.delivery.client.ui.alerts.Messenger;
import com.zenberel.delivery.client.ui.base.adapter.AbstractModel;
import com.zenberel.delivery.client.ui.orders.create.Field;
import com.zenberel.delivery.client.ui.orders.create.newform.data.AddressDataItem;
import com.zenberel.delivery.client.ui.orders.create.newform.data.OrderData;
import com.zenberel.delivery.client.ui.orders.create.newform.data.OrderDataChangeListener;
import com.zenberel.delivery.client.ui.orders.create.newform.items.AbstractOrderCreateModel;
import com.zenberel.delivery.client.ui.orders.create.newform.items.AddAddressModel;
import com.zenberel.delivery.client.ui.orders.create.newform.items.AddressModel;
import com.zenberel.delivery.client.ui.orders.create.newform.items.BuyoutDescriptionModel;
import com.zenberel.delivery.client.ui.orders.create.newform.items.EmptyDividerModel;
import com.zenberel.delivery.client.ui.orders.create.newform.items.MatterModel;
import com.zenberel.delivery.client.ui.orders.create.newform.items.TransportTypeModel;
import com.zenberel.delivery.client.ui.orders.create.newform.items.WeightModel;
import com.zenberel.delivery.client.ui.orders.create.newform.request.CreateOrderProvider;
import com.zenberel.delivery.client.ui.orders.create.newform.request.OnOrderCreateRequestListener;
import com.zenberel.delivery.client.ui.orders.create.newform.request.OrderResponse;
import com.zenberel.delivery.client.ui.orders.create.newform.request.errors.OrderRequestParameterError;
import com.zenberel.delivery.client.ui.orders.create.newform.request.errors.ParameterField;
import com.zenberel.delivery.client.ui.orders.create.newform.viewholders.AbstractOrderCreateViewHolder;
import com.zenberel.delivery.client.ui.orders.create.newform.viewholders.AddAddressViewHolder;
import com.zenberel.delivery.client.ui.orders.create.newform.viewholders.AddressViewHolder;
import com.zenberel.delivery.client.ui.orders.create.newform.viewholders.BuyoutDescriptionViewHolder;
import com.zenberel.delivery.client.ui.orders.create.newform.viewholders.EmptyDividerViewHolder;
import com.zenberel.delivery.client.ui.orders.create.newform.viewholders.MatterViewHolder;
import com.zenberel.delivery.client.ui.orders.create.newform.viewholders.TransportTypeViewHolder;
import com.zenberel.delivery.client.ui.orders.create.newform.viewholders.WeightViewHolder;
import com.zenberel.delivery.client.ui.orders.create.oldform.step.StepAddress;
import com.zenberel.delivery.client.ui.utils.pickers.TimePicker;
import com.zenberel.delivery.client.ui.utils.pickers.WeightPicker;
import com.zenberel.utils.Log;
import com.zenberel.utils.Vibration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public class CreateOrderAdapter extends RecyclerView.Adapter<AbstractOrderCreateViewHolder>
		implements OrderViewHolderDataListener, OrderDataChangeListener, OnAddressListEditListener, OnOrderCreateRequestListener {

	/**
	 * Milliseconds that smoothScrollToPositions waits, through RecyclerView.postDelayed, before
	 * scrolling to a newly added address row.
	 */
	private static final int ADD_ADDRESS_SCROLL_DELAY = 400;
	/**
	 * Milliseconds to wait before scrolling to the first row that has errors after the final
	 * calculation.
	 */
	private static final int SCROLL_TO_ERROR_DELAY = 100;
	/**
	 * Amplitude handed to Vibration.vibrate together with VIBRATION_ERROR_LONG when the final
	 * calculation leaves errors on the form.
	 */
	private static final int VIBRATION_ERROR_AMPLITUDE = 200;
	private static final int VIBRATION_ERROR_LONG = 500;

	/**
	 * Row models in display order; index i here is adapter position i, so every structural change
	 * must be mirrored by a notify call at the same index.
	 */
	private List<AbstractOrderCreateModel> models = new ArrayList<>();
	protected Context context;
	private OrderData orderData;
	private VehicleTypesList vehicleTypesList;
	private boolean buyoutAvailable;
	private boolean codEnabled;
	/**
	 * Used only to post delayed smooth scrolls and to reach its layout manager; setRecyclerView
	 * can swap it later.
	 */
	private RecyclerView recyclerView;
	private CreateOrderProvider createOrderProvider;

	public CreateOrderAdapter(Context context,
							  OrderData orderData,
							  CreateOrderProvider createOrderProvider,
							  VehicleTypesList vehicleTypesList,
							  boolean buyoutAvailable,
							  boolean codEnabled,
							  RecyclerView recyclerView) {
		this.context = context;
		this.orderData = orderData;
		this.vehicleTypesList = vehicleTypesList;
		this.buyoutAvailable = buyoutAvailable;
		this.codEnabled = codEnabled;
		this.recyclerView = recyclerView;
		this.createOrderProvider = createOrderProvider;

		// Models are built before the adapter registers as a listener, so any callback from
		// orderData or the provider already finds a complete models list.
		buildModels(orderData);
		this.orderData.addStrongListener(this);
		this.createOrderProvider.addStrongListener(this);
	}

	protected View inflate(Context context, int layoutId) {
		// Inflating with a null parent drops the root layout params from the XML, so explicit
		// params are set to make every row fill the width and wrap its height.
		View res = LayoutInflater.from(context).inflate(layoutId, null);
		RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		res.setLayoutParams(lp);
		return res;
	}

	/**
	 * Rebuilds the fixed row order: transport, weight, addresses in sorted order, add-address,
	 * divider, matter, divider. No BuyoutDescriptionModel is created here, so after a rebuild the
	 * buyout row is missing until updateBuyoutData appends it again at the end of the list.
	 */
	protected void buildModels(OrderData orderData) {
		models.clear();

		//transport selection
		models.add(getTransportTypeModel(orderData));
		//weight
		models.add(getWeightModel(orderData));
		//addresses
		for (AddressDataItem addressDataItem : orderData.getSortedAddressDataItems()) {
			// The total address count is passed to each row because it decides the last-address
			// flag and whether delete buttons are shown.
			models.add(getAddressModel(addressDataItem, orderData.getSortedAddressDataItems().size(), buyoutAvailable, codEnabled));
		}
		//add address
		models.add(new AddAddressModel());
		//divider
		models.add(new EmptyDividerModel());
		//matter
		models.add(getMatterModel(orderData));
		//divider
		models.add(new EmptyDividerModel());
	}

	private TransportTypeModel getTransportTypeModel(OrderData orderData) {
		VehicleType selectedVehicleType = null;
		if (orderData.hasOrderValue(Field.VEHICLE_TYPE)) {
			selectedVehicleType = (VehicleType) orderData.getOrderValue(Field.VEHICLE_TYPE);
		}
		// The selected vehicle stays null when OrderData holds no VEHICLE_TYPE yet, and the model
		// then gets no preselection.
		return new TransportTypeModel(orderData.getOrderDataId(), vehicleTypesList.getAvailableForCreateVehicles(), selectedVehicleType);
	}

	private WeightModel getWeightModel(OrderData orderData) {
		VehicleType selectedVehicleType = null;
		WeightPicker.Weight selectedWeight = null;
		String weightManual = null;
		boolean isManualEditVisible = false;

		if (orderData.hasOrderValue(Field.VEHICLE_TYPE)) {
			selectedVehicleType = (VehicleType) orderData.getOrderValue(Field.VEHICLE_TYPE);
		}

		// A stored weight takes priority. Without one, the server default weight setting for the
		// selected vehicle is used. With no vehicle, or no default setting, the selection stays
		// null.
		if (orderData.hasOrderValue(Field.WEIGHT)) {
			selectedWeight = (WeightPicker.Weight) orderData.getOrderValue(Field.WEIGHT);
		} else if (selectedVehicleType != null) {
			String format = context.getResources().getString(R.string.weight_max_);
			WeightFeeSetting defaultWeightFeeSetting = ServerSettings.getInstance().getDefaultWeightForVehicleId(selectedVehicleType.getVehicleId());
			if (defaultWeightFeeSetting != null) {
				selectedWeight = new WeightPicker.Weight(defaultWeightFeeSetting.getMaxWeightKg(), defaultWeightFeeSetting.getDefaultWeightKg(), format, defaultWeightFeeSetting.getDefault());
			}
		}

		if (orderData.hasOrderValue(Field.WEIGHT_MANUAL)) {
			weightManual = (String) orderData.getOrderValue(Field.WEIGHT_MANUAL);
		}

		// The free-text manual weight field is shown only when the selected vehicle carries the
		// TRUCK tag; with no vehicle it stays hidden.
		if (selectedVehicleType != null) {
			isManualEditVisible = selectedVehicleType.containsTag(VehicleTag.TRUCK);
		}
		// With no vehicle an empty settings list is passed, so the picker's choices come from
		// WeightPicker.getAvailableWeights with a null vehicle.
		List<WeightFeeSetting> availableWeights = selectedVehicleType != null
				? ServerSettings.getInstance().getWeightFeeSettingsForVehicleId(selectedVehicleType.getVehicleId())
				: new ArrayList<WeightFeeSetting>();
		return new WeightModel(orderData.getOrderDataId(), WeightPicker.getAvailableWeights(context, selectedVehicleType, availableWeights), selectedWeight, weightManual, isManualEditVisible);
	}

	private AddressModel getAddressModel(AddressDataItem addressDataItem, int addressesCount, boolean buyoutAvailable, boolean codEnabled) {
		AddressModel result = new AddressModel(addressDataItem.getId());
		result.setPosition(addressDataItem.getAddressPosition());
		// Address position 0 is labelled as the pickup point, and every later position as a
		// delivery point.
		result.setPointHeaderText(addressDataItem.getAddressPosition() == 0
				? context.getString(R.string.pickup_point)
				: context.getString(R.string.delivery_point));
		result.setFirstAddress(addressDataItem.getAddressPosition() == 0);
		result.setLastAddress(addressDataItem.getAddressPosition() == addressesCount - 1);
		result.setAddress((StepAddress) addressDataItem.getValue(Field.ADDRESS));
		result.setPhone((String) addressDataItem.getValue(Field.PHONE));
		// The pickup point never offers TAKE_MONEY. For example, position 0 with buyout available
		// gets [NO_OPERATION, BUYOUT], and position 2 without buyout gets [NO_OPERATION,
		// TAKE_MONEY].
		result.setAvailableMoneyOperations(getAvailableMoneyOperations(addressDataItem.getAddressPosition() == 0, buyoutAvailable));
		// Earnings are copied only when a money operation is stored; otherwise the row defaults to
		// NO_OPERATION and its earnings are left unset.
		if (addressDataItem.getValue(Field.MONEY_OPERATION) != null) {
			result.setSelectedMoneyOperation((MoneyOperation) addressDataItem.getValue(Field.MONEY_OPERATION));
			result.setEarnings((String) addressDataItem.getValue(Field.ADDRESS_EARNINGS));
		} else {
			result.setSelectedMoneyOperation(MoneyOperation.NO_OPERATION);
		}
		result.setCodVisible(codEnabled);
		result.setComment((String) addressDataItem.getValue(Field.COMMENT));
		result.setContactPerson((String) addressDataItem.getValue(Field.CONTACT_PERSON));
		result.setInnerOrderNumber((String) addressDataItem.getValue(Field.INNER_ORDER_NUMBER));
		// With exactly two addresses neither can be deleted. Otherwise every address except the
		// pickup can be: with three addresses, positions 1 and 2 show the button.
		if (addressesCount == 2) {
			result.setDeleteButtonVisible(false);
		} else {
			result.setDeleteButtonVisible(addressDataItem.getAddressPosition() >= 1);
		}
		result.setRootExpanded(true);
		LocalDate date = (LocalDate) addressDataItem.getValue(Field.ADDRESS_ARRIVE_DATE);
		result.setDate(date);
		// The arrive date must already be set on the item, because updateAvailableTimeParams calls
		// methods on it and a null date would throw.
		updateAvailableTimeParams(result, date, result.isFirstAddress(), result.isLastAddress());
		if (addressDataItem.getValue(Field.ADDRESS_ARRIVE_TIME_UNTIL) != null) {
			result.setAddressArriveTimeUntil((TimePicker.Time) addressDataItem.getValue(Field.ADDRESS_ARRIVE_TIME_UNTIL));
		}
		if (addressDataItem.getValue(Field.ADDRESS_ARRIVE_TIME_SINCE) != null) {
			result.setAddressArriveTimeSince((TimePicker.Time) addressDataItem.getValue(Field.ADDRESS_ARRIVE_TIME_SINCE));
		}

		return result;
	}

	/**
	 * Earliest "from" time for today: now plus 30 minutes, rounded by getRoundTime. Example: 13:55
	 * becomes 14:25 and then 14:30; 14:10 becomes 14:40 and then 15:00.
	 */
	private LocalTime getMinFromTime() {
		return getRoundTime(LocalTime.now().plusMinutes(30));
	}

	private MatterModel getMatterModel(OrderData orderData) {
		MatterModel result = new MatterModel(orderData.getOrderDataId());
		if (orderData.hasOrderValue(Field.MATTER)) {
			result.setMatter((String) orderData.getOrderValue(Field.MATTER));
		}
		if (orderData.hasOrderValue(Field.INSURANCE)) {
			result.setInsurance((String) orderData.getOrderValue(Field.INSURANCE));
		}
		return result;
	}

	/**
	 * Builds the buyout summary row from already formatted amount strings; the back-payment
	 * details input is shown only when there is a non-empty taking amount.
	 */
	private BuyoutDescriptionModel getBuyoutDescriptionModel(String takingAmount,
															 String buyoutAmount,
															 String backpaymentAmount,
															 String backpaymentDetailsString) {
		BuyoutDescriptionModel result = new BuyoutDescriptionModel(orderData.getOrderDataId());
		result.setTakingAmountString(takingAmount);
		result.setBuyoutAmountString(buyoutAmount);
		result.setTransferAmountString(backpaymentAmount);
		result.setBackpaymentDetailsString(backpaymentDetailsString);
		result.setBackpaymentEditTextVisible(!TextUtils.isEmpty(takingAmount));
		return result;
	}

	@Override
	public void onViewHolderDataChanged(String id, Field field, Object value) {
		Log.d("new data, id: " + id + " field: " + field.toString() + "value: " + (value != null ? value.toString() : "null"));
		switch (field) {
			case VEHICLE_TYPE:
				setVehicleField(id, field, value);
				break;
			case ADDRESS_ARRIVE_TIME_SINCE:
			case ADDRESS_ARRIVE_TIME_UNTIL:
			case WEIGHT:
			case WEIGHT_MANUAL:
			case ADDRESS:
			case PHONE:
			case COMMENT:
			case ADDRESS_ARRIVE_DATE:
			case INNER_ORDER_NUMBER:
			case CONTACT_PERSON:
			case MONEY_OPERATION:
			case MATTER:
			case INSURANCE:
			case ADDRESS_EARNINGS:
			case BACKPAYMENT_DETAILS:
				setField(id, field, value);
				break;
			default:
				Log.e(CreateOrderAdapter.class.toString(), "unknown field type : " + field.toString());
				break;
		}
	}

	private void setField(String id, Field field, Object value) {
		orderData.setValue(id, field, value);
	}

	private void setVehicleField(String id, Field field, Object value) {
		// The vehicle holder reports the vehicle id as a boxed long, which is resolved to the
		// VehicleType before storing; a value that is not a Long fails the cast.
		long vehicleId = (long) value;
		VehicleType selectedVehicleType = vehicleTypesList.getVehicleTypeById(vehicleId);
		setField(id, field, selectedVehicleType);
	}

	@Override
	public void onDataChanged(String id, Field field, Object value) {
		switch (field) {
			case VEHICLE_TYPE:
				updateVehicleType(id, value);
				// The weight row is rebuilt from orderData after a vehicle change, because the
				// available weights, default weight and manual-entry visibility all depend on the
				// vehicle.
				updateWeightModel(orderData);
				break;
			case ADDRESS_ARRIVE_TIME_SINCE:
				updateTimeSince(id, value);
				break;
			case ADDRESS_ARRIVE_TIME_UNTIL:
				updateTimeUntil(id, value);
				break;
			case WEIGHT:
				updateWeight(id, value);
				break;
			case WEIGHT_MANUAL:
				updateWeightManual(id, value);
				break;
			case ADDRESS:
				updateAddress(id, value);
				break;
			case PHONE:
				updatePhone(id, value);
				break;
			case COMMENT:
				updateComment(id, value);
				break;
			case ADDRESS_ARRIVE_DATE:
				updateDate(id, value);
				break;
			case INNER_ORDER_NUMBER:
				updateInnerNumber(id, value);
				break;
			case CONTACT_PERSON:
				updateContactPerson(id, value);
				break;
			case MONEY_OPERATION:
				updateMoneyOperation(id, value);
				break;
			case MATTER:
				updateMatter(id, value);
				break;
			case INSURANCE:
				updateInsurance(id, value);
				break;
			case ADDRESS_EARNINGS:
				updateAddressEarnings(id, value);
				break;
			case BACKPAYMENT_DETAILS:
				updateBackpaymentDetails(id, value);
				break;
			default:
				Log.e(CreateOrderAdapter.class.toString(), "unknown field type : " + field.toString());
				break;
		}
	}

	private void updateVehicleType(String id, Object value) {
		TransportTypeModel transportTypeModel = (TransportTypeModel) getModel(id);
		if (transportTypeModel != null) {
			transportTypeModel.setSelectedVehicleType((VehicleType) value);
		}
	}

	private void updateBackpaymentDetails(String id, Object value) {
		// The id is not used: there is at most one buyout row, and nothing happens while it is
		// absent.
		BuyoutDescriptionModel buyoutDescriptionModel = getBuyoutDescriptionModel();
		if (buyoutDescriptionModel != null) {
			buyoutDescriptionModel.setBackpaymentDetailsString((String) value);
		}
	}

	private void updateWeightModel(OrderData orderData) {
		int positionToUpdate = -1;
		// Replaces the first WeightModel with a freshly built instance instead of changing the old
		// one, then rebinds that position.
		WeightModel newWeightModel = getWeightModel(orderData);
		for (AbstractModel abstractModel : models) {
			if (abstractModel instanceof WeightModel) {
				positionToUpdate = models.indexOf(abstractModel);
				models.set(positionToUpdate, newWeightModel);
				break;
			}
		}
		notifyItemChanged(positionToUpdate);
	}

	private void updatePhone(String id, Object value) {
		AddressModel addressModel = getAddressModel(id);
		if (addressModel != null) {
			addressModel.setPhone((String) value);
			// Marking a field visited matters for errors: processParameterErrors adds a warning to
			// a model only for fields the model reports as visited.
			addressModel.addVisitedField(Field.PHONE);
		}
	}

	private void updateAddress(String id, Object value) {
		AddressModel addressModel = getAddressModel(id);
		if (addressModel != null) {
			if (value != null) {
				// logAddressEntered runs only when an address is set, not when it is cleared.
				logAddressEntered(addressModel);
			}
			addressModel.setAddress((StepAddress) value);
			addressModel.addVisitedField(Field.ADDRESS);
			// Unlike the phone and comment updates, an address change rebinds its row so the
			// holder displays the new address.
			notifyItemChanged(models.indexOf(addressModel));
		}
	}

	private void updateDate(String id, Object value) {
		AddressModel addressModel = getAddressModel(id);
		LocalDate date = (LocalDate) value;
		if (addressModel != null) {
			addressModel.setDate(date);
			addressModel.addVisitedField(Field.ADDRESS_ARRIVE_DATE);
		}
		// New time limits are worked out for the new date, and the row is rebound so its time
		// pickers pick up the new minimums and extra options.
		updateAvailableTimeParams(addressModel, date, addressModel.isFirstAddress(), addressModel.isLastAddress());
		notifyItemChanged(models.indexOf(getModel(id)));
	}

	private void updateComment(String id, Object value) {
		AddressModel addressModel = getAddressModel(id);
		if (addressModel != null) {
			addressModel.setComment((String) value);
			addressModel.addVisitedField(Field.COMMENT);
		}
	}

	private void updateContactPerson(String id, Object value) {
		AddressModel addressModel = getAddressModel(id);
		if (addressModel != null) {
			addressModel.setContactPerson((String) value);
			addressModel.addVisitedField(Field.CONTACT_PERSON);
		}
	}

	private void updateInnerNumber(String id, Object value) {
		AddressModel addressModel = getAddressModel(id);
		if (addressModel != null) {
			addressModel.setInnerOrderNumber((String) value);
			addressModel.addVisitedField(Field.INNER_ORDER_NUMBER);
		}
	}

	private void updateTimeSince(String id, Object value) {
		AddressModel addressModel = getAddressModel(id);
		if (addressModel != null) {
			addressModel.setAddressArriveTimeSince((TimePicker.Time) value);
			addressModel.addVisitedField(Field.ADDRESS_ARRIVE_TIME_SINCE);
		}
	}

	private void updateTimeUntil(String id, Object value) {
		AddressModel addressModel = getAddressModel(id);
		if (addressModel != null) {
			addressModel.setAddressArriveTimeUntil((TimePicker.Time) value);
			addressModel.addVisitedField(Field.ADDRESS_ARRIVE_TIME_UNTIL);
		}
	}

	private void updateMoneyOperation(String id, Object value) {
		AddressModel addressModel = getAddressModel(id);
		if (addressModel != null) {
			addressModel.setSelectedMoneyOperation((MoneyOperation) value);
			addressModel.addVisitedField(Field.MONEY_OPERATION);
			// The row is rebound so it reflects the newly selected money operation.
			notifyItemChanged(models.indexOf(getAddressModel(id)));
		}
	}

	private void updateAddressEarnings(String id, Object value) {
		AddressModel addressModel = getAddressModel(id);
		if (addressModel != null) {
			addressModel.setEarnings((String) value);
			addressModel.addVisitedField(Field.ADDRESS_EARNINGS);
		}
	}

	private void updateMatter(String id, Object value) {
		MatterModel matterModel = getMatterModel(id);
		if (matterModel != null) {
			matterModel.setMatter((String) value);
			matterModel.addVisitedField(Field.MATTER);
		}
	}

	private void updateWeightManual(String id, Object value) {
		// The id is ignored; the first WeightModel in the list is the one updated.
		WeightModel weightModel = getWeightModel(id);
		if (weightModel != null) {
			weightModel.setManualWeight((String) value);
			weightModel.addVisitedField(Field.WEIGHT_MANUAL);
		}
	}

	private void updateWeight(String id, Object value) {
		WeightModel weightModel = getWeightModel(id);
		if (weightModel != null) {
			weightModel.setSelectedWeight((WeightPicker.Weight) value);
			weightModel.addVisitedField(Field.WEIGHT);
		}
	}

	private void updateInsurance(String id, Object value) {
		MatterModel matterModel = getMatterModel(id);
		if (matterModel != null) {
			matterModel.setInsurance((String) value);
			matterModel.addVisitedField(Field.INSURANCE);
		}
	}

	/**
	 * Returns null both when no model has the id and when the matching model is not an address
	 * row.
	 */
	private AddressModel getAddressModel(String id) {
		AbstractOrderCreateModel addressModel = getModel(id);
		if (addressModel instanceof AddressModel) {
			addressModel = (AddressModel) addressModel;
		} else {
			addressModel = null;
		}
		return (AddressModel) addressModel;
	}

	/**
	 * Counts only address rows in list order, so position is the zero-based address number, not
	 * the adapter index. Example: with rows [transport, weight, A, B], position 1 returns B.
	 */
	private AddressModel getAddressModelByPosition(int position) {
		int i = 0;
		for (AbstractOrderCreateModel item : models) {
			if (item.getType() != R.id.address_vh) continue;
			if (i == position) {
				return (AddressModel) item;
			}
			i++;
		}
		return null;
	}

	/**
	 * Returns the first MatterModel regardless of id, or null if there is none.
	 */
	private MatterModel getMatterModel(String id) {
		for (AbstractOrderCreateModel item : models) {
			if (item instanceof MatterModel) {
				return (MatterModel) item;
			}
		}
		return null;
	}

	private WeightModel getWeightModel(String id) {
		for (AbstractOrderCreateModel item : models) {
			if (item instanceof WeightModel) {
				return (WeightModel) item;
			}
		}
		return null;
	}

	/**
	 * Ids match case-insensitively, and the first match in list order wins; returns null when no
	 * model matches.
	 */
	private AbstractOrderCreateModel getModel(String id) {
		Iterator<AbstractOrderCreateModel> iterator = models.iterator();
		while (iterator.hasNext()) {
			AbstractOrderCreateModel model = iterator.next();
			if (model.getId().equalsIgnoreCase(id)) {
				return model;
			}
		}
		return null;
	}

	@Override
	public AbstractOrderCreateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		AbstractOrderCreateViewHolder holder = null;
		switch (viewType) {

			case R.id.matter_vh:
				holder = new MatterViewHolder(context, inflate(context, R.layout.matter_view_holder));
				break;
			case R.id.address_vh:
				holder = new AddressViewHolder(context, inflate(context, R.layout.address_create_view_holder));
				break;
			case R.id.transport_type_vh:
				holder = new TransportTypeViewHolder(context, inflate(context, R.layout.transport_type_view_holder));
				break;
			case R.id.weight_vh:
				holder = new WeightViewHolder(context, inflate(context, R.layout.weight_view_holder));
				break;
			case R.id.buyout_description_vh:
				holder = new BuyoutDescriptionViewHolder(context, inflate(context, R.layout.buyout_view_holder));
				break;
			case R.id.add_address_vh:
				holder = new AddAddressViewHolder(context, inflate(context, R.layout.add_address_view_holder));
				break;
			case R.id.empty_divider_vh:
				holder = new EmptyDividerViewHolder(context, inflate(context, R.layout.empty_divider_view_holder));
				break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull AbstractOrderCreateViewHolder holder, int position) {
		holder.bind(models.get(position));
	}

	@Override
	public void onBindViewHolder(AbstractOrderCreateViewHolder holder, int position, List<Object> payloads) {
		// A non-empty payload, as sent by processParameterErrors, refreshes only the error display
		// instead of doing a full bind of the row.
		if (payloads.isEmpty()) {
			onBindViewHolder(holder, position);
		} else {
			holder.updateViewHolderErrors(models.get(position).getErrors());
		}
	}

	@Override
	public void onViewAttachedToWindow(AbstractOrderCreateViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		holder.setOnDataChangedListener(this);
		if (holder instanceof AddressViewHolder) {
			((AddressViewHolder) holder).setOnAddressListEditListener(this);
		} else if (holder instanceof AddAddressViewHolder) {
			((AddAddressViewHolder) holder).setOnAddressListEditListener(this);
		}
	}

	@Override
	public void onViewDetachedFromWindow(AbstractOrderCreateViewHolder holder) {
		super.onViewDetachedFromWindow(holder);
		holder.removeOnDataChangedListener();
		if (holder instanceof AddressViewHolder) {
			((AddressViewHolder) holder).removeAddressListEditListener();
		} else if (holder instanceof AddAddressViewHolder) {
			((AddAddressViewHolder) holder).removeAddressListEditListener();
		}
	}

	@Override
	public int getItemCount() {
		return models.size();
	}

	@Override
	public int getItemViewType(int pos) {
		return models.get(pos).getType();
	}

	/**
	 * NO_OPERATION is always offered first, TAKE_MONEY only after the pickup point, and BUYOUT
	 * only when it is enabled.
	 */
	private List<MoneyOperation> getAvailableMoneyOperations(boolean isFirstStep, boolean buyoutAvailable) {
		List<MoneyOperation> result = new ArrayList<>();
		result.add(MoneyOperation.NO_OPERATION);
		if (!isFirstStep) {
			result.add(MoneyOperation.TAKE_MONEY);
		}
		if (buyoutAvailable) {
			result.add(MoneyOperation.BUYOUT);
		}
		return result;
	}

	@Override
	public void removeAddress(final String id) {
		Log.d("remove address with id: " + id);
		Messenger.MessageBuilder builder = new Messenger.MessageBuilder();
		builder.setCancelable(true);
		builder.setMessage(R.string.do_you_really_want_to_delete_address);
		builder.setTitle(null);
		builder.setNegativeButton(R.string.delete, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				orderData.removeAddressItem(id);
			}
		});
		builder.setPositiveButton(R.string.cancel, null);
		builder.create().show();
	}

	@Override
	public void addNewAddress() {
		Log.d("add new address");
		orderData.addAddressItem();
	}

	@Override
	public void onAddressAdded(AddressDataItem addressDataItem, int addressCount) {
		// The former last address stops being last and gets a delete button, since after adding
		// there are at least three addresses. The new row goes right after it: with addresses at
		// indexes 2 and 3, the new one is inserted at 4, index 3 is rebound, and the list scrolls
		// to 4 after the delay.
		AddressModel addressModel = (AddressModel) models.get(getLastAddressIndex());
		addressModel.setLastAddress(false);
		addressModel.setDeleteButtonVisible(true);
		int indexToInsert = getLastAddressIndex() + 1;
		AddressModel newAddressModel = getAddressModel(addressDataItem, addressCount, buyoutAvailable, codEnabled);
		newAddressModel.setRootExpanded(true);
		models.add(indexToInsert, newAddressModel);
		notifyItemChanged(indexToInsert - 1);
		notifyItemInserted(indexToInsert);
		smoothScrollToPositions(indexToInsert, ADD_ADDRESS_SCROLL_DELAY);
	}

	private void smoothScrollToPositions(final int index, int delay) {
		// Posting on the RecyclerView defers the scroll by delay milliseconds instead of starting
		// it inside the notify call that came before it.
		recyclerView.postDelayed(new Runnable() {
			@Override
			public void run() {
				LinearSmoothScroller smoothScroller = new LinearSmoothScroller(CreateOrderAdapter.this.context) {
					@Override
					protected int getVerticalSnapPreference() {
						// Snaps the target row to the top edge of the list.
						return LinearSmoothScroller.SNAP_TO_START;
					}

					@Override
					protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
						// Milliseconds spent per pixel scrolled: at 480 dpi that gives 0.125, so
						// 1000 pixels take about 125 ms.
						return 60f / displayMetrics.densityDpi;
					}
				};
				smoothScroller.setTargetPosition(index);
				recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
			}
		}, delay);
	}

	@Override
	public void onAddressRemoved(AddressDataItem addressDataItem) {
		// The removed row is dropped first, then the remaining address rows are renumbered.
		int indexToRemove = models.indexOf(getModel(addressDataItem.getId()));
		if (indexToRemove != -1) {
			models.remove(indexToRemove);
			notifyItemRemoved(indexToRemove);
		}

		int firstAddressModelIndex = getFirstAddressIndex();
		int lastAddressModelIndex = getLastAddressIndex();
		// Assumes the address rows form one unbroken run between the first and last address index.
		int addressesCount = lastAddressModelIndex - firstAddressModelIndex + 1;
		int newPosition = 0;
		// Renumbers the rows from 0 and applies the same flag rules as getAddressModel. Example:
		// removing the middle of A0, A1, A2 leaves A0 at position 0 and A2 at position 1 as last,
		// and with two addresses both delete buttons are hidden.
		for (int i = firstAddressModelIndex; i <= lastAddressModelIndex; i++) {
			AddressModel addressModel = (AddressModel) models.get(i);
			addressModel.setPosition(newPosition);
			addressModel.setFirstAddress(newPosition == 0);
			addressModel.setLastAddress(i == lastAddressModelIndex);
			if (addressesCount == 2) {
				addressModel.setDeleteButtonVisible(false);
			} else {
				addressModel.setDeleteButtonVisible(newPosition >= 1);
			}
			newPosition++;
		}
		notifyItemRangeChanged(firstAddressModelIndex, /*items count*/lastAddressModelIndex);
	}

	@Override
	public void onDataReset() {
		buildModels(orderData);
		notifyDataSetChanged();
	}

	/**
	 * When there is no address row this returns the last index of the list instead of -1.
	 */
	private int getFirstAddressIndex() {
		for (int i = 0; i < models.size(); i++) {
			AbstractModel model = models.get(i);
			if (model.getType() == R.id.address_vh) {
				return i;
			}
		}
		return models.size() - 1;
	}

	/**
	 * Returns the index of the last address row, or 0 when there is none.
	 */
	private int getLastAddressIndex() {
		int result = 0;
		for (int i = 0; i < models.size(); i++) {
			AbstractModel model = models.get(i);
			if (model.getType() == R.id.address_vh) {
				result = i;
			}
		}
		return result;
	}

	private void updateAvailableTimeParams(AddressModel addressModel, LocalDate date, boolean isFirstAddress, boolean isLastAddress) {
		// The date is combined with the current local time and checked against today's date.
		if (DateUtils.isToday(date.toDateTime(new LocalTime()).getMillis())) {
			// For today the earliest "from" is the rounded time and the earliest "until" is 30
			// minutes later. Example: at 16:50, from is 17:30 and until is 18:00. For any other
			// day the limits are 00:00 and 00:30.
			LocalTime minFromTime = getMinFromTime();
			addressModel.setMinFromTime(minFromTime);
			addressModel.setMinUntilTime(minFromTime.plusMinutes(30));
		} else {
			addressModel.setMinFromTime(new LocalTime(0, 0, 0, 0));
			addressModel.setMinUntilTime(new LocalTime(0, 30, 0, 0));
		}
		// The pickup point today offers NOW for "since" and DOESNT_MATTER for "until". On another
		// day it offers DOESNT_MATTER for "since" and no extra "until" option.
		if (isFirstAddress) {
			if (DateUtils.isToday(date.toDateTime(new LocalTime()).getMillis())) {
				addressModel.setSinceAdditionalTimeParam(TimePicker.AdditionalTimeParam.NOW);
				addressModel.setUntilAdditionalTimeParam(TimePicker.AdditionalTimeParam.DOESNT_MATTER);
			} else {
				addressModel.setSinceAdditionalTimeParam(TimePicker.AdditionalTimeParam.DOESNT_MATTER);
				addressModel.setUntilAdditionalTimeParam(null);
			}
		} else {
			// For later points only the last one has its extra "until" option cleared; middle
			// points keep whatever "until" option they already had, and only "since" is switched
			// between NOW and DOESNT_MATTER.
			if (isLastAddress) {
				addressModel.setUntilAdditionalTimeParam(null);
			}
			if (DateUtils.isToday(date.toDateTime(new LocalTime()).getMillis())) {
				addressModel.setSinceAdditionalTimeParam(TimePicker.AdditionalTimeParam.NOW);
			} else {
				addressModel.setSinceAdditionalTimeParam(TimePicker.AdditionalTimeParam.DOESNT_MATTER);
			}
		}
	}

	@NonNull
	private static LocalTime getRoundTime(LocalTime newStartTime) {
		if (newStartTime.getMinuteOfHour() >= 0 && newStartTime.getMinuteOfHour() <= 30) {
			newStartTime = newStartTime.withMinuteOfHour(30);
		} else if (newStartTime.getHourOfDay() != 23) {
			newStartTime = newStartTime.withHourOfDay(newStartTime.getHourOfDay() + 1).withMinuteOfHour(0);
		}
		return newStartTime;
	}

	/**
	 * No adapter state depends on the creation events; only the calculation callbacks below change
	 * rows.
	 */
	@Override
	public void onOrderCreated(OrderResponse orderResponse) {

	}

	@Override
	public void onOrderCreateStart() {

	}

	@Override
	public void onOrderCreateEnd() {

	}

	@Override
	public void onOrderPreCalculated(OrderResponse orderResponse) {
		List<OrderRequestParameterError> parameterErrors = orderResponse.getParameterWarnings();
		if (orderResponse.getOrder() != null) {
			updateBuyoutData(orderResponse.getOrder());
		}
		if (orderResponse.getParameterWarnings() != null) {
			processParameterErrors(parameterErrors, false);
		}
	}

	@Override
	public void onFinalOrderCalculated(OrderResponse orderResponse) {
		if (orderResponse.getOrder() != null) {
			updateBuyoutData(orderResponse.getOrder());
		}
		if (orderResponse.getParameterWarnings() != null) {
			processParameterErrors(orderResponse.getParameterWarnings(), true);
		}

		List<Integer> indexesWithErrors = new ArrayList<>();

		for (AbstractOrderCreateModel abstractOrderCreateModel : models) {
			if (abstractOrderCreateModel.getErrors().size() > 0) {
				if (abstractOrderCreateModel instanceof AddressModel) {
					((AddressModel) abstractOrderCreateModel).setRootExpanded(true);
					if (abstractOrderCreateModel.hasAnyError(Field.ADDRESS_EARNINGS)) {
						((AddressModel) abstractOrderCreateModel).setMoneyOperationsExpanded(true);
					}
				}
				indexesWithErrors.add(models.indexOf(abstractOrderCreateModel));
			}
		}
		for(Integer index : indexesWithErrors) {
			notifyItemChanged(index);
		}

		if(indexesWithErrors.size() > 0) {
			// Scrolls to the first erroneous row in list order, which is the topmost one, and
			// vibrates once.
			smoothScrollToPositions(indexesWithErrors.get(0), SCROLL_TO_ERROR_DELAY);
			Vibration.vibrate(context, VIBRATION_ERROR_LONG, VIBRATION_ERROR_AMPLITUDE);
		}
	}

	@Override
	public void onFinalOrderCalculateStart() {

	}

	@Override
	public void onFinalOrderCalculateEnd() {

	}

	/**
	 * Four cases: the row is wanted when any of the buyout, taking or back-payment amounts is
	 * non-zero. If it exists and is wanted, it is replaced only when a formatted amount changed.
	 * If it is wanted but missing, it is appended after the last divider. If it exists and is not
	 * wanted, it is removed. If it is neither present nor wanted, nothing happens.
	 */
	private void updateBuyoutData(Order order) {
		BuyoutDescriptionModel buyoutDescriptionModel = getBuyoutDescriptionModel();
		boolean buyoutContainerWasVisible;

		if (buyoutDescriptionModel != null) {
			buyoutContainerWasVisible = true;
		} else {
			buyoutContainerWasVisible = false;
		}
		boolean buyoutContainerShouldBeVisible;
		if (order.getBuyoutAmount().isZero() && order.getTakingAmount().isZero() && order.getBackpaymentAmount().isZero()) {
			buyoutContainerShouldBeVisible = false;
		} else {
			buyoutContainerShouldBeVisible = true;
		}
		String newBackpaymentAmount = order.getBackpaymentAmount().getShortFormatString();
		String newTakingAmount = order.getTakingAmount().getShortFormatString();
		String newBuyoutAmount = order.getBuyoutAmount().getShortFormatString();

		if (buyoutContainerShouldBeVisible && buyoutContainerWasVisible) {
			String oldBackpaymentAmount = buyoutDescriptionModel.getTransferAmountString();
			String oldTakingAmount = buyoutDescriptionModel.getTakingAmountString();
			String oldBuyoutAmount = buyoutDescriptionModel.getBuyoutAmountString();

			// The strings are compared case-insensitively, so identical amounts from a repeated
			// calculation cause no replacement and no rebind.
			if (!oldBackpaymentAmount.equalsIgnoreCase(newBackpaymentAmount) ||
					!oldTakingAmount.equalsIgnoreCase(newTakingAmount) ||
					!oldBuyoutAmount.equalsIgnoreCase(newBuyoutAmount)) {
				BuyoutDescriptionModel model = getBuyoutDescriptionModel(
						newTakingAmount,
						newBuyoutAmount,
						newBackpaymentAmount,
						(String) orderData.getOrderValue(Field.BACKPAYMENT_DETAILS));
				int index = models.indexOf(buyoutDescriptionModel);
				models.set(index, model);
				notifyItemChanged(index);
			}

		} else if (buyoutContainerShouldBeVisible && !buyoutContainerWasVisible) {
			BuyoutDescriptionModel model = getBuyoutDescriptionModel(
					newTakingAmount,
					newBuyoutAmount,
					newBackpaymentAmount,
					(String) orderData.getOrderValue(Field.BACKPAYMENT_DETAILS));
			models.add(model);
			notifyItemInserted(models.size() - 1);
		} else if (!buyoutContainerShouldBeVisible && buyoutContainerWasVisible) {
			notifyItemRemoved(models.indexOf(buyoutDescriptionModel));
			models.remove(models.indexOf(buyoutDescriptionModel));
		}
	}


	/**
	 * Returns the first buyout row, or null while it is absent.
	 */
	private BuyoutDescriptionModel getBuyoutDescriptionModel() {
		for (AbstractOrderCreateModel abstractOrderCreateModel : models) {
			if (abstractOrderCreateModel instanceof BuyoutDescriptionModel) {
				return (BuyoutDescriptionModel) abstractOrderCreateModel;
			}
		}
		return null;
	}

	private void processParameterErrors(List<OrderRequestParameterError> parameterErrorList,
										boolean expandOnError) {
		// Groups warnings by point number, so that each address row can find its own list in one
		// lookup.
		HashMap<Integer, List<OrderRequestParameterError>> sortedErrors = new HashMap<>();
		for (OrderRequestParameterError parameterError : parameterErrorList) {
			if (sortedErrors.containsKey(parameterError.getPointNumber())) {
				sortedErrors.get(parameterError.getPointNumber()).add(parameterError);
			} else {
				List<OrderRequestParameterError> parameterErrors = new ArrayList<>();
				parameterErrors.add(parameterError);
				sortedErrors.put(parameterError.getPointNumber(), parameterErrors);
			}
		}

		Set<Integer> changedIndexes = new HashSet<>();

		for (AbstractOrderCreateModel model : models) {
			int modelPosition = models.indexOf(model);
			int itemPosition;
			// Address rows are keyed by their address position; every other row uses -1, so
			// warnings with point number -1 go to all non-address rows alike, and each row shows
			// only the fields it has visited.
			if (model.getType() == R.id.address_vh) {
				itemPosition = ((AddressModel) model).getPosition();
			} else {
				itemPosition = -1;
			}
			if (sortedErrors.containsKey(itemPosition)) {
				List<OrderRequestParameterError> newErrors = sortedErrors.get(itemPosition);
				//remove old errors
				List<Field> errorsToRemove = new ArrayList<>();
				// Existing errors whose field no longer appears among this point's warnings are
				// dropped.
				for (Field f : model.getErrors().keySet()) {
					boolean errorFound = false;
					for (OrderRequestParameterError orderRequestParameterError : newErrors) {
						if (f.equals(getForParameterField(orderRequestParameterError.getParameterField()))) {
							errorFound = true;
						}
					}
					if (!errorFound) {
						errorsToRemove.add(f);
					}
				}
				for (Field f : errorsToRemove) {
					model.getErrors().remove(f);
					changedIndexes.add(modelPosition);
				}
				//add new errors
				for (OrderRequestParameterError error : newErrors) {
					Field errorField = getForParameterField(error.getParameterField());
					// A warning is added only for visited fields and only when the same field and
					// text is not already present, so a repeated identical response marks no row
					// as changed.
					if (model.isVisited(errorField)) {
						String errorString = getErrorString(error.getParameterErrors());
						if (!model.hasError(errorField, errorString)) {
							model.addError(errorField, errorString);
							changedIndexes.add(modelPosition);
						}
					}
				}
			} else {
				// A row with no warnings for its key loses all of its errors.
				if (model.getErrors().size() > 0) {
					model.resetErrors();
					changedIndexes.add(modelPosition);
				}
			}
		}

		for (Integer position : changedIndexes) {
			// A non-null payload makes onBindViewHolder refresh only the errors of each changed
			// row.
			notifyItemChanged(position, position);
		}
	}

	/**
	 * Maps every warning to its field and joined message; when two warnings map to the same field,
	 * the later one overwrites the earlier.
	 */
	private HashMap<Field, String> getAddressErrors(int addressPosition,
													List<OrderRequestParameterError> parameterErrorList) {
		HashMap<Field, String> result = new HashMap<>();
		for (OrderRequestParameterError parameterError : parameterErrorList) {
			result.put(getForParameterField(parameterError.getParameterField()), getErrorString(parameterError.getParameterErrors()));
		}
		return result;
	}

	/**
	 * Joins the messages with newlines: [REQUIRED, INVALID_PHONE] gives two lines, and an empty
	 * list gives an empty string.
	 */
	private String getErrorString(List<ParameterError> parameterErrorList) {
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < parameterErrorList.size(); i++) {
			if (i != 0) {
				stringBuilder.append("\n");
			}
			stringBuilder.append(getErrorString(parameterErrorList.get(i)));
		}
		return stringBuilder.toString();
	}

	private String getErrorString(ParameterError parameterError) {
		String message;
		// REQUIRED and MIN_LENGTH share the required-field text, GEO_ROUTE_MIN_DATE reuses the
		// minimum-date text, and any other value falls back to the generic error string.
		switch (parameterError) {
			case REQUIRED:
			case MIN_LENGTH:
				message = context.getString(R.string.required_field);
				break;
			case INVALID_REGION:
				message = context.getString(R.string.address_is_out_of_delivery_zone);
				break;
			case INVALID_PHONE:
				message = context.getString(R.string.parameter_error_invalid_phone);
				break;
			case INVALID_DATE:
				message = context.getString(R.string.parameter_error_invalid_date);
				break;
			case CANNOT_BE_PAST:
				message = context.getString(R.string.parameter_error_cannot_be_past);
				break;
			case INVALID_BACK_PAYMENT_METHOD:
				message = context.getString(R.string.parameter_error_invalid_backpayment_method);
				break;
			case INVALID_VEHICLE_TYPE:
				message = context.getString(R.string.parameter_error_invalid_vehicle_type);
				break;
			case INVALID_ORDER_STATUS:
				message = context.getString(R.string.parameter_error_invalid_order_status);
				break;
			case START_AFTER_END:
				message = context.getString(R.string.parameter_error_start_after_end);
				break;
			case EARLIER_THAN_PREVIOUS_POINT:
				message = context.getString(R.string.parameter_error_earlier_than_previous_point);
				break;
			case MAX_VALUE:
				message = context.getString(R.string.parameter_error_max_value);
				break;
			case MIN_VALUE:
				message = context.getString(R.string.parameter_error_min_value);
				break;
			case MIN_DATE:
				message = context.getString(R.string.parameter_error_min_date);
				break;
			case GEO_ROUTE_MIN_DATE:
				message = context.getString(R.string.parameter_error_min_date);
				break;
			default:
				message = context.getString(R.string.error);
				break;
		}
		return message;
	}

	private Field getForParameterField(ParameterField parameterField) {
		Field field;
		// Both BUYOUT_AMOUNT and TAKING are shown on the earnings field, REQUIRED_TIME on the
		// "until" time, and TOTAL_WEIGHT on the manual weight; any other server field maps to
		// null.
		switch (parameterField) {
			case PHONE:
				field = Field.PHONE;
				break;
			case MATTER:
				field = Field.MATTER;
				break;
			case ADDRESS:
				field = Field.ADDRESS;
				break;
			case INSURANCE:
				field = Field.INSURANCE;
				break;
			case BUYOUT_AMOUNT:
			case TAKING:
				field = Field.ADDRESS_EARNINGS;
				break;
			case REQUIRED_TIME:
				field = Field.ADDRESS_ARRIVE_TIME_UNTIL;
				break;
			case REQUIRED_TIME_START:
				field = Field.ADDRESS_ARRIVE_TIME_SINCE;
				break;
			case TOTAL_WEIGHT:
				field = Field.WEIGHT_MANUAL;
				break;
			default:
				field = null;
				break;
		}
		return field;
	}

	/**
	 * Calls setAllFieldsVisible on every model but notifies no rows, so the effect shows up at the
	 * next bind or the next error update.
	 */
	public void markAllFieldsAsVisited() {
		for (AbstractOrderCreateModel model : models) {
			model.setAllFieldsVisible();
		}
	}

	private void logAddressEntered(AddressModel addressModel) {
	}

	/**
	 * Replaces the list used for the delayed smooth scrolls.
	 */
	public void setRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}
}
