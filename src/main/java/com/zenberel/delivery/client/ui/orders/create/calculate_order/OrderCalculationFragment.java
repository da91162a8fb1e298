/*
 * Shows a calculated order before submission: the final price, a detail list from
 * OrderCalculationAdapter, a create button, and in some cases a terms link. onCreate takes the
 * host activity as an OrderManager or, failing that, as an OrderCreateActivityContract; the button
 * and the order source both go through whichever one matched. Details are filled in onResume from
 * the host's latest calculated order, not in onCreateView.
 */
package com.zenberel.delivery.client.ui.orders.create.calculate_order;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.analytics.AnalyticsTracker;
import com.zenberel.delivery.client.localization.BaseLocale;
import com.zenberel.delivery.client.localization.Locale;
import com.zenberel.delivery.client.localization.LocaleFactory;
import com.zenberel.delivery.client.localization.money.Money;
import com.zenberel.delivery.client.model.AuthorizationManager;
import com.zenberel.delivery.client.model.order.Order;
import com.zenberel.delivery.client.ui.BaseFragment;
import com.zenberel.delivery.client.ui.orders.create.OrderManager;
import com.zenberel.delivery.client.ui.orders.create.newform.OrderCreateActivityContract;
import com.zenberel.delivery.client.ui.service.WebViewActivity;
import com.zenberel.delivery.client.ui.utils.TextViewPlus;
import com.zenberel.utils.Utils;

public class OrderCalculationFragment extends BaseFragment {
    private Button createOrderButton;
    private TextViewPlus finalPriceTextView;
    private RecyclerView orderInfoRecyclerView;
    private OrderCalculationAdapter adapter;
    private Money payment;
    private LinearLayoutManager lm;
    private OrderManager orderManager;
    /**
     * Argument key for the Money passed to newItem; putSerializable requires that value to be
     * Serializable.
     */
    private static String PAYMENT_EXTRA = "PAYMENT_EXTRA";
    private OrderCreateActivityContract orderCreateManager;

    public static OrderCalculationFragment newItem(Money sum) {
        OrderCalculationFragment orderCalculationFragment = new OrderCalculationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PAYMENT_EXTRA, sum);
        orderCalculationFragment.setArguments(bundle);
        return orderCalculationFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey(PAYMENT_EXTRA)) {
                payment = (Money) arguments.getSerializable(PAYMENT_EXTRA);
            }
        }

        // OrderManager is checked first, so at most one of the two fields is set; if the activity
        // is neither, both stay null and the button only logs its event.
        if (getActivity() instanceof OrderManager) {
            orderManager = (OrderManager) getActivity();
        } else if (getActivity() instanceof OrderCreateActivityContract) {
            orderCreateManager = (OrderCreateActivityContract) getActivity();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.order_calculation_fragment, container, false);
        Utils.hideKeyboard(rootView);

        createOrderButton = (Button) rootView.findViewById(R.id.createOrderButton);
        finalPriceTextView = (TextViewPlus) rootView.findViewById(R.id.finalPriceTextView);
        orderInfoRecyclerView = (RecyclerView) rootView.findViewById(R.id.orderInfoRecyclerView);
        // The fragment can outlive its view, so the adapter from an earlier view is dropped;
        // onResume then fills the new RecyclerView again.
        adapter = null;
        TextView agreementText = (TextView) rootView.findViewById(R.id.agreementTextView);

        createOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is logged before dispatch, even when no host was found.
                AnalyticsTracker.trackEvent(getContext(), AnalyticsTracker.AnalyticsEvent.ORDER_SUBMIT_BUTTON_TAP);
                if (orderManager != null) {
                    orderManager.createOrder();
                } else if (orderCreateManager != null) {
                    orderCreateManager.proceedToCreateOrder();
                }
            }
        });

        // The agreement text is built from the button's own label.
        agreementText.setText(Utils.formatAgreementString(createOrderButton.getText().toString()));
        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the locale's service rules path in WebViewActivity, with a title and
                // BLOCK_COPY_EXTRA set to true.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("URL_EXTRA", LocaleFactory.getInstance().getServiceRulesPath());
                intent.putExtra("TITLE_EXTRA_EXTRA", getString(R.string.terms_and_conditions));
                intent.putExtra("BLOCK_COPY_EXTRA", true);
                startActivity(intent);
            }
        });
        // Visible only when no user is signed in and BaseLocale.not(Locale.IN) returns false; in
        // every other case it is GONE.
        if (AuthorizationManager.getInstance().getCurrentUser() == null && !BaseLocale.not(Locale.IN)) {
            agreementText.setVisibility(View.VISIBLE);
        } else {
            agreementText.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The adapter check fills the details at most once per created view. A null order
        // leaves the screen empty and is retried on the next resume.
        if (adapter == null) {
            if (orderManager != null) {
                Order order = orderManager.getCalculatedOrder();
                if (order != null) {
                    showOrderDetails(order);
                }
            } else if (orderCreateManager != null) {
                Order order = orderCreateManager.getLastCalculatedOrder();
                if (order != null) {
                    showOrderDetails(order);
                }
            }
        }
    }

    /**
     * Reached only while adapter is null, so the divider decoration is added once per created
     * view.
     */
    private void showOrderDetails(Order order) {

        // The shown price comes from the order's own payment.
        String orderPrice = order.getPayment().getShortFormatString();
        finalPriceTextView.setText(orderPrice);

        // Setting the adapter makes onResume skip this method from then on, until a new view
        // resets it.
        adapter = new OrderCalculationAdapter(order, getResources());
        orderInfoRecyclerView.setAdapter(adapter);
        lm = new LinearLayoutManager(getContext());
        orderInfoRecyclerView.addItemDecoration(new ItemDecorator(getResources().getColor(R.color.divider_color), 1));
        orderInfoRecyclerView.setLayoutManager(lm);
    }

    @Override
    public String getTitle() {
        return getActivity().getResources().getString(R.string.order_calculation_title);
    }

    @Override
    public Integer getNavigationIcon() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected String getAnalyticsScreenName() {
        // Fixed screen name reported to analytics.
        return "order_approval_screen";
    }
}
