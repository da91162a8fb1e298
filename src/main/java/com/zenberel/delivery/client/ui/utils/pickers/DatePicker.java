/*
 * Keeps a nullable LocalDate, shows it through the formatter and opens a DatePickerDialog on a
 * tap. The dialog's choice runs through onDateSelected, which clears any error, shows the date and
 * tells the listeners; setDate only shows. The limits from startDate and allowFuture are read each
 * time the dialog opens, so changing them affects the next opening.
 */
package com.zenberel.delivery.client.ui.utils.pickers;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a date and opens the system date dialog on a tap. Dates before the start date (today
 * unless set) can't be chosen, nor dates after today when the future is not allowed.
 */
public class DatePicker extends AppCompatTextView {

	public interface OnDateSelectedListener {
		void onDateSelected(LocalDate date);
	}

	private final List<OnDateSelectedListener> listeners = new ArrayList<>();
	/**
	 * Null until set or chosen; the field is then empty and the dialog opens on today.
	 */
	private LocalDate date;
	private LocalDate startDate;
	private boolean allowFuture = true;
	private DateTimeFormatter formatter = DateTimeFormat.mediumDate();

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DatePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setClickable(true);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPickDialog();
			}
		});
	}

	public void addOnDateSelectedListener(OnDateSelectedListener listener) {
		listeners.add(listener);
	}

	public LocalDate getDate() {
		return date;
	}

	/** Shows the date without telling the listeners. */
	public void setDate(LocalDate date) {
		this.date = date;
		setText(date == null ? "" : formatter.print(date));
	}

	public boolean isToday() {
		return date != null && date.isEqual(LocalDate.now());
	}

	public void setAllowFuture(boolean allowFuture) {
		this.allowFuture = allowFuture;
	}

	public void setStartDate(LocalDate startDate) {
		this.startDate = startDate;
	}

	public void setFormatter(DateTimeFormatter formatter) {
		this.formatter = formatter;
		setDate(date);
	}

	/** Takes a date chosen in the dialog: shows it and tells every listener. */
	public void onDateSelected(LocalDate selected) {
		setError(null);
		setDate(selected);
		// The copy lets a listener add listeners while being told without breaking the loop.
		for (OnDateSelectedListener listener : new ArrayList<>(listeners)) {
			listener.onDateSelected(selected);
		}
	}

	public void showPickDialog() {
		LocalDate today = LocalDate.now();
		LocalDate shown = date != null ? date : today;
		DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
				// The dialog counts months from 0 and Joda from 1: March comes back as 2 and
				// becomes month 3.
				onDateSelected(new LocalDate(year, month + 1, dayOfMonth));
			}
		}, shown.getYear(), shown.getMonthOfYear() - 1, shown.getDayOfMonth());
		LocalDate min = startDate != null ? startDate : today;
		// toDate gives midnight at the start of that day in the default time zone, so the start
		// day itself can still be chosen.
		dialog.getDatePicker().setMinDate(min.toDate().getTime());
		if (!allowFuture) {
			// Today is the last day offered; later days can't be chosen.
			dialog.getDatePicker().setMaxDate(today.toDate().getTime());
		}
		dialog.show();
	}
}
