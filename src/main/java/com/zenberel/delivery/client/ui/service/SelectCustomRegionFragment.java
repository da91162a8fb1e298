/*
 * Collects a city name and an optional reply address, builds a plain-text message from them, and
 * hands it to an email app through a chooser addressed to the locale's waiting-list address. The
 * three views are bound once in onCreateView and read only when the send button is clicked. When
 * control comes back with the matching request code, a dialog that cannot be cancelled offers a
 * single button that starts KillingActivity.
 */
package com.zenberel.delivery.client.ui.service;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.localization.LocaleFactory;
import com.zenberel.delivery.client.ui.BaseFragment;
import com.zenberel.delivery.client.ui.alerts.MessageBox;
import com.zenberel.delivery.client.ui.alerts.Messenger;
import com.zenberel.delivery.client.ui.utils.KillingActivity;

public class SelectCustomRegionFragment extends BaseFragment {

	private EditText cityEditText;
	private EditText emailEditText;
	private Button sendButton;
	/**
	 * Ties the chooser launched on send to the result handled in onActivityResult; it only has to
	 * differ from other request codes this fragment uses.
	 */
	private static final int REQUEST_CODE = 4345;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		final View rootView = inflater.inflate(R.layout.select_custom_region_fragment, container, false);

		cityEditText = (EditText) rootView.findViewById(R.id.cityEditText);
		emailEditText = (EditText) rootView.findViewById(R.id.emailEditText);
		sendButton = (Button) rootView.findViewById(R.id.sendButton);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String email = emailEditText.getText().toString();
				String city = cityEditText.getText().toString();
				// TextUtils.isEmpty checks only length, so a city of spaces passes, while an empty
				// city shows an error and builds no intent.
				if (TextUtils.isEmpty(cityEditText.getText())) {
					MessageBox.show(R.string.error, R.string.region_empty_error, null);
				} else {
					StringBuilder textBuilder = new StringBuilder();
					textBuilder.append(city);
					if (!TextUtils.isEmpty(email)) {
						textBuilder.append("\n");
						textBuilder.append(getResources().getString(R.string.reply_to));
						textBuilder.append(email);
					}
					// ACTION_SENDTO with mailto data limits the choice to apps that handle mailto,
					// and the same address is repeated in EXTRA_EMAIL.
					Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
					emailIntent.setData(Uri.fromParts("mailto", LocaleFactory.getInstance().getCityWaitingListEmail(), null));
					emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{LocaleFactory.getInstance().getCityWaitingListEmail()});
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.city_waiting_list));
					emailIntent.putExtra(Intent.EXTRA_TEXT, textBuilder.toString());
					startActivityForResult(Intent.createChooser(emailIntent, getResources().getString(R.string.send_email)), REQUEST_CODE);
				}
			}
		});
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code is checked, so the dialog appears whatever resultCode the chooser
		// returns.
		if (requestCode == REQUEST_CODE) {
			Messenger.MessageBuilder builder = new Messenger.MessageBuilder();
			// Because the dialog cannot be cancelled, the close_app button is the only way to
			// dismiss it.
			builder.setCancelable(false);
			builder.setMessage(R.string.region_request_success_message);
			builder.setTitle(R.string.region_request_success_title);
			builder.setPositiveButton(R.string.close_app, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					KillingActivity.startKillingActivity(getActivity());
				}
			});

			builder.create().show();
		}
	}

	@Override
	public Integer getNavigationIcon() {
		return R.drawable.ic_close;
	}

	@Override
	public String getTitle() {
		return getResources().getString(R.string.app_name);
	}

	@Override
	protected String getAnalyticsScreenName() {
		return "select_custom_region_screen";
	}
}
