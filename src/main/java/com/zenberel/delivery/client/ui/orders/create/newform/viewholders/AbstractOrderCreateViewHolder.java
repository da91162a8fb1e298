/*
 * Base for the order form's row view holders. It stores the bound model's id, hooks input views to
 * watchers that carry this holder, a form Field and the data listener, and flags the span of
 * bindData as locked. The first setOnDataChangedListener call triggers the subclass's
 * subscribeToViewChanges, which calls the addFieldWatcher overloads. After that, bind runs the
 * subclass's bindData with the lock flag set.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.viewholders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zenberel.delivery.client.ui.base.adapter.AbstractViewHolder;
import com.zenberel.delivery.client.ui.orders.create.Field;
import com.zenberel.delivery.client.ui.orders.create.newform.OrderCreateViewholder;
import com.zenberel.delivery.client.ui.orders.create.newform.OrderViewHolderDataListener;
import com.zenberel.delivery.client.ui.orders.create.newform.field.CheckBoxWatcher;
import com.zenberel.delivery.client.ui.orders.create.newform.field.DateSelectorWatcher;
import com.zenberel.delivery.client.ui.orders.create.newform.field.EditTextWatcher;
import com.zenberel.delivery.client.ui.orders.create.newform.field.ItemIdProvider;
import com.zenberel.delivery.client.ui.orders.create.newform.field.MaskedEditTextWatcher;
import com.zenberel.delivery.client.ui.orders.create.newform.field.PickerWatcher;
import com.zenberel.delivery.client.ui.orders.create.newform.field.TransportTypeWatcher;
import com.zenberel.delivery.client.ui.orders.create.newform.field.WeightEditTextWatcher;
import com.zenberel.delivery.client.ui.orders.create.newform.items.AbstractOrderCreateModel;
import com.zenberel.delivery.client.ui.utils.MaskedEditText;
import com.zenberel.delivery.client.ui.utils.WeightEditText;
import com.zenberel.delivery.client.ui.utils.pickers.DatePicker;
import com.zenberel.delivery.client.ui.utils.pickers.Picker;
import com.zenberel.delivery.client.ui.utils.pickers.TitledPicker;
import com.zenberel.delivery.client.ui.utils.pickers.transport.TransportSegmentedPicker;

import java.util.HashMap;

public abstract class AbstractOrderCreateViewHolder<T extends AbstractOrderCreateModel> extends AbstractViewHolder<T>
		implements OrderCreateViewholder, ItemIdProvider {

	protected OrderViewHolderDataListener listener;
	/**
	 * Guards against subscribing twice, so each view gets one watcher however often the listener
	 * is set.
	 */
	private boolean subscribedToInnerChanges = false;
	/**
	 * True only while bindData runs; read through shouldLockNotify.
	 */
	private boolean shouldLockNotifyChanges = false;
	/**
	 * Id of the last bound model; null until the first bind.
	 */
	protected String id;

	public AbstractOrderCreateViewHolder(View itemView) {
		super(itemView);
	}

	/**
	 * The listener is assigned before subscribing because addFieldWatcher passes the current
	 * listener value into each new watcher.
	 */
	@Override
	public void setOnDataChangedListener(OrderViewHolderDataListener orderViewHolderDataListener) {
		this.listener = orderViewHolderDataListener;

		if (!subscribedToInnerChanges) {
			subscribeToViewChanges();
			subscribedToInnerChanges = true;
		}
	}

	@Override
	public void removeOnDataChangedListener() {
		this.listener = null;
	}

	/**
	 * The id is set before bindData, so the id is already current for anything that runs during
	 * binding.
	 */
	@Override
	public void bind(T data) {
		this.id = data.getId();
        shouldLockNotifyChanges = true;
		bindData(data);
        shouldLockNotifyChanges = false;
	}

	protected abstract void subscribeToViewChanges();

	public abstract void bindData(T data);

	/**
	 * Lets code holding this holder tell view changes made by bindData from changes made at any
	 * other time.
	 */
	@Override
	public boolean shouldLockNotify() {
		return shouldLockNotifyChanges;
	}

	@Override
	public String getId() {
		return id;
	}

	/**
	 * Each overload picks the listener type its view accepts, but every watcher gets the same
	 * three values: this holder, the field and the listener.
	 */
	protected void addFieldWatcher(Field field, EditText editText) {
		editText.addTextChangedListener(new EditTextWatcher(this, field, listener));
	}

	protected void addFieldWatcher(Field field, MaskedEditText editText) {
		editText.addTextChangedListener(new MaskedEditTextWatcher(this, field, listener, editText));
	}

	protected void addFieldWatcher(Field field, WeightEditText editText) {
		editText.setOnValueChangedListener(new WeightEditTextWatcher(this, field, listener));
	}

	protected void addFieldWatcher(Field field, DatePicker datePicker) {
		datePicker.addOnDateSelectedListener(new DateSelectorWatcher(this, field, listener));
	}

	protected void addFieldWatcher(Field field, Picker picker) {
		picker.addOnItemSelectedListener(new PickerWatcher(this, field, listener));
	}

	protected void addFieldWatcher(Field field, TitledPicker picker) {
		picker.addOnItemSelectedListener(new PickerWatcher(this, field, listener));
	}

	protected void addFieldWatcher(Field field, CheckBox checkBox) {
		checkBox.setOnCheckedChangeListener(new CheckBoxWatcher(this, field, listener));
	}

	protected void addFieldWatcher(Field field, TransportSegmentedPicker transportSegmentedPicker) {
		transportSegmentedPicker.setOnItemSelectedListener(new TransportTypeWatcher(this, field, listener));
	}

	public abstract void updateViewHolderErrors(HashMap<Field, String> fieldErrorsPair);
}
