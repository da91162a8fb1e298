/*
 * Builds the list of choices each time the dialog opens, from startTime to endTime inclusive in
 * 30-minute steps, with the optional extra choice first. Each choice is a Time holding its shown
 * text and its LocalTime, so text and value stay together through the dialog, the field and
 * getTime. The pick goes through Picker's onItemSelected, and changes to the start, the end or the
 * extra choice show at the next opening.
 */
package com.zenberel.delivery.client.ui.utils.pickers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import com.zenberel.delivery.client.R;

import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses a time of day in half-hour steps between a start and an end time, optionally headed by
 * one extra choice without a time ("now" or "doesn't matter").
 */
public class TimePicker extends Picker<TimePicker.Time> {
	private static final int STEP_MINUTES = 30;
	private static final LocalTime DAY_START = new LocalTime(0, 0);
	/**
	 * The last half-hour slot of the day; the walk stops here because the next step wraps to
	 * 00:00.
	 */
	private static final LocalTime DAY_END = new LocalTime(23, 30);

	private final DateTimeFormatter formatter = DateTimeFormat.forPattern("HH:mm");
	private LocalTime startTime = DAY_START;
	private LocalTime endTime = DAY_END;
	private AdditionalTimeParam additionalTimeParam;
	private String dialogTitle;

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDialogTitle(String dialogTitle) {
		this.dialogTitle = dialogTitle;
	}

	public void setStartTime(LocalTime startTime) {
		// Null falls back to the whole-day limit, so the loop in getChoices always has a start.
		this.startTime = startTime == null ? DAY_START : startTime;
	}

	public void setEndTime(LocalTime endTime) {
		this.endTime = endTime == null ? DAY_END : endTime;
	}

	/** Offers the whole day again. */
	public void resetStartHour() {
		startTime = DAY_START;
	}

	/** null offers no extra choice. */
	public void setAdditionalTimeParam(AdditionalTimeParam additionalTimeParam) {
		this.additionalTimeParam = additionalTimeParam;
	}

	/** The chosen time, or null when nothing or the extra choice is chosen. */
	public LocalTime getTime() {
		return item == null ? null : item.getTime();
	}

	/** The choices the dialog offers, in order. */
	private List<Time> getChoices() {
		List<Time> result = new ArrayList<>();
		if (additionalTimeParam != null) {
			result.add(new Time(getContext().getString(additionalTimeParam.textId), null));
		}
		LocalTime time = startTime;
		// The end is inclusive: 22:00 to 23:30 gives 22:00, 22:30, 23:00 and 23:30. A start after
		// the end gives only the extra choice, if any. A start off the half hour keeps its offset:
		// 10:15 to 11:00 gives 10:15 and 10:45.
		while (!time.isAfter(endTime)) {
			result.add(new Time(formatter.print(time), time));
			LocalTime next = time.plusMinutes(STEP_MINUTES);
			// LocalTime wraps at midnight, so 23:30 plus 30 minutes is 00:00, which is not after
			// 23:30; without this break an end of 23:30 or later would never be passed and the
			// loop would not end.
			if (!next.isAfter(time)) {
				break; // passed midnight
			}
			time = next;
		}
		return result;
	}

	public void showPickDialog() {
		// The same list gives the titles and the lookup below, so the index the dialog reports
		// maps to the Time that was shown.
		final List<Time> choices = getChoices();
		CharSequence[] titles = new CharSequence[choices.size()];
		for (int i = 0; i < choices.size(); i++) {
			titles[i] = choices.get(i).getText();
		}
		new AlertDialog.Builder(getContext())
				.setTitle(dialogTitle)
				.setItems(titles, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onItemSelected(choices.get(which));
					}
				})
				.show();
	}

	@Override
	protected void onClick() {
		showPickDialog();
	}

	@Override
	protected void updateView() {
		setText(item == null ? "" : item.getText());
	}

	public enum AdditionalTimeParam {
		NOW(R.string.now),
		DOESNT_MATTER(R.string.doesnt_matter);

		/**
		 * A string resource id, resolved against the view's context when the choices are built.
		 */
		private final int textId;

		AdditionalTimeParam(int textId) {
			this.textId = textId;
		}
	}

	/** A choice: its text, and its time (null for a choice without a time). */
	public static class Time {
		private final String text;
		private final LocalTime time;

		public Time(String text, LocalTime time) {
			this.text = text;
			this.time = time;
		}

		public String getText() {
			return text;
		}

		public LocalTime getTime() {
			return time;
		}

		@Override
		public String toString() {
			return text;
		}
	}
}
