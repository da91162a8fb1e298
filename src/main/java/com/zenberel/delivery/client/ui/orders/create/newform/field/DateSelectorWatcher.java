/*
 * Reports a date chosen in the form's DatePicker for its Field, passing the Joda LocalDate through
 * the shared base unchanged.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.field;

import com.zenberel.delivery.client.ui.orders.create.Field;
import com.zenberel.delivery.client.ui.orders.create.newform.OrderViewHolderDataListener;
import com.zenberel.delivery.client.ui.utils.pickers.DatePicker;

import org.joda.time.LocalDate;

public class DateSelectorWatcher extends BaseFieldWatcher implements DatePicker.OnDateSelectedListener {
    public DateSelectorWatcher(ItemIdProvider itemIdProvider,
                               Field field,
                               OrderViewHolderDataListener orderCreateDataListener) {
        super(itemIdProvider, field, orderCreateDataListener);
    }

    @Override
    public void onDateSelected(LocalDate date) {
        notifyDataChanged(date);
    }
}
