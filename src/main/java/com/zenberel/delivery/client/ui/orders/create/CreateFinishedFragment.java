/*
 * Shows the confirmation screen after an order is created. It reads an order id from its
 * arguments, looks the order up in OrdersList, and fills in the status, price and delivery time.
 * Its buttons open the order details, the terms web page, an info screen or registration. A second
 * register button goes into the host activity's toolbar. Both register controls and two
 * explanatory texts show only when no user is signed in. newItem sets the arguments that onCreate
 * reads before onCreateView looks up the order.
 */
package com.zenberel.delivery.client.ui.orders.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.resources.ResourceIds2;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.localization.LocaleFactory;
import com.zenberel.delivery.client.localization.SharedDateFormatter;
import com.zenberel.delivery.client.model.AuthorizationManager;
import com.zenberel.delivery.client.model.order.Order;
import com.zenberel.delivery.client.model.order.OrderStatus;
import com.zenberel.delivery.client.model.order.OrdersList;
import com.zenberel.delivery.client.ui.BaseActivity;
import com.zenberel.delivery.client.ui.BaseFragment;
import com.zenberel.delivery.client.ui.authorization.RegistrationActivity;
import com.zenberel.delivery.client.ui.info.InfoFragment;
import com.zenberel.delivery.client.ui.orders.detail.DetailOrderActivity;
import com.zenberel.delivery.client.ui.orders.detail.OrderStatusIndicator;
import com.zenberel.delivery.client.ui.service.WebViewActivity;
import com.zenberel.delivery.client.ui.utils.ButtonPlus;
import com.zenberel.delivery.client.ui.utils.TextViewPlus;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CreateFinishedFragment extends BaseFragment {

    private static final String ORDER_ID = "ORDER_ID";
    private static DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm");
    /**
     * Stays 0 when the arguments are missing or lack ORDER_ID, and OrdersList.getOrder is then
     * asked for order 0.
     */
    private long orderId;


    private OrderStatusIndicator orderStatusIndicator;

    private TextViewPlus forwardPriceTextView;
    private TextViewPlus deliveryTextView;

    private ButtonPlus orderDetailsButton;
    private ButtonPlus referenceInformationButton;
    private ButtonPlus openCourierOfferButton;

    private TextView registrationInformationTextView;
    private TextView orderTrackingTextView;
    private ButtonPlus registerButton;
    private ButtonPlus registerButtonToolbar;

    /**
     * orderId is unboxed by putLong, so passing null throws a NullPointerException here rather
     * than later.
     */
    public static CreateFinishedFragment newItem(Long orderId){
        CreateFinishedFragment f = new CreateFinishedFragment();
        Bundle args = new Bundle();
        args.putLong(ORDER_ID, orderId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments are null when the fragment is built with its constructor instead of newItem,
        // so orderId keeps its default.
        if (args != null && args.containsKey(ORDER_ID)) {
            orderId = args.getLong(ORDER_ID, 0);
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.create_finished_fragment, container, false);

        orderStatusIndicator = (OrderStatusIndicator) rootView.findViewById(R.id.orderStatusIndicator);

        forwardPriceTextView = (TextViewPlus) rootView.findViewById(R.id.forwardPriceTextView);
        deliveryTextView = (TextViewPlus) rootView.findViewById(R.id.deliveryTextView);

        orderDetailsButton = (ButtonPlus) rootView.findViewById(R.id.orderDetailsButton);
        openCourierOfferButton = (ButtonPlus) rootView.findViewById(R.id.courierOfferButton);
        referenceInformationButton = (ButtonPlus) rootView.findViewById(R.id.referenceInformationButton);

        registrationInformationTextView = (TextView) rootView.findViewById(R.id.registrationInfoTextView);
        orderTrackingTextView = (TextView) rootView.findViewById(R.id.orderTrackingTextView);
        registerButton = (ButtonPlus) rootView.findViewById(R.id.registerButton);
        // Inflated with no parent because the button is attached to the activity toolbar further
        // down, not to this fragment's layout.
        registerButtonToolbar = (ButtonPlus) inflater.inflate(R.layout.text_button, null);
        registerButtonToolbar.setText(R.string.register);

        registerButtonToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RegistrationActivity.class);
                startActivity(intent);
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RegistrationActivity.class);
                startActivity(intent);
            }
        });

        referenceInformationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Depends on the static current activity, which must be the host of this fragment
                // when the click happens.
                BaseActivity.getCurrentActivity().setCurrentFragment(new InfoFragment(), true, false);
            }
        });

        orderDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), DetailOrderActivity.class);
                // Sends the same id this fragment received, under the same key string it uses for
                // its own argument.
                intent.putExtra("ORDER_ID", orderId);
                getContext().startActivity(intent);
            }
        });

        openCourierOfferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                // The page address comes from the LocaleFactory singleton, and the title is the
                // localized terms-and-conditions string.
                intent.putExtra("URL_EXTRA", LocaleFactory.getInstance().getServiceRulesPath());
                intent.putExtra("TITLE_EXTRA_EXTRA", getResources().getString(R.string.terms_and_conditions));
                intent.putExtra("BLOCK_COPY_EXTRA", true);
                getContext().startActivity(intent);
            }
        });

        // getOrder may return null, and setOrder then leaves every field at its layout default.
        Order order = OrdersList.getOrder(orderId);
        setOrder(order);

        // Runs on each view creation, so the toolbar gets this button again whenever the view is
        // rebuilt, before its visibility is set below.
        BaseActivity.getCurrentActivity().setRightToolbarView(registerButtonToolbar);

        // A non-null current user counts as signed in. That hides both register buttons and both
        // hint texts, and otherwise shows all four.
        boolean isAuthorized = AuthorizationManager.getInstance().getCurrentUser() != null;
        if (isAuthorized) {
            registerButton.setVisibility(View.GONE);
            registerButtonToolbar.setVisibility(View.GONE);
            registrationInformationTextView.setVisibility(View.GONE);
            orderTrackingTextView.setVisibility(View.GONE);
        } else {
            registerButton.setVisibility(View.VISIBLE);
            registerButtonToolbar.setVisibility(View.VISIBLE);
            registrationInformationTextView.setVisibility(View.VISIBLE);
            orderTrackingTextView.setVisibility(View.VISIBLE);
        }

        return rootView;

    }


    private void setOrder(Order order) {
        if (order != null) {
            // The indicator renders the newer order model; this screen holds the older one, so the
            // status text and colour come from the older model's own status.
            ((TextView) orderStatusIndicator.findViewById(ResourceIds2.statusTextViewId)).setText(OrderStatus.getStringForOrder(getContext(), order));
            // The colour resource is chosen from the order's status and then resolved to a colour
            // value through the fragment's resources.
            orderStatusIndicator.setBackgroundColor(getResources().getColor(OrderStatus.getColorResIdForStatus(order.getStatus())));
            forwardPriceTextView.setText(order.getPayment().getShortFormatString());

            // Both the last address and its required end time must exist, or else the delivery
            // text keeps whatever the layout gave it.
            if (order.getLastAddress() != null && order.getLastAddress().getRequiredTimeEnd() != null) {
                deliveryTextView.setText(SharedDateFormatter.DAY_SMART.format(order.getLastAddress().getRequiredTimeEnd()));
            }

        }
    }

    @Override
    public String getTitle() {
        // For orderId 42 this fills the order_ string resource with "42". It needs the fragment to
        // be attached, because getActivity is used.
        return String.format(getActivity().getResources().getString(R.string.order_), String.valueOf(orderId));
    }

    @Override
    protected String getAnalyticsScreenName() {
        // Fixed name reported to analytics for this screen, whatever the order.
        return "order_create_finish_screen";
    }

    @Override
    public Integer getNavigationIcon() {
        // Asks the host to show a back arrow as the toolbar navigation icon.
        return R.drawable.ic_arrow_back;
    }
}
