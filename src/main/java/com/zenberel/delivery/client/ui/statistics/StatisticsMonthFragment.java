/*
 * Shows the figures of one StatisticsItem: the order count, the sum and two averages.
 * instantiateFragment stores the item as a Serializable argument, and onCreateView binds four
 * TextViews, reads the item back and fills them through updateView.
 */
package com.zenberel.delivery.client.ui.statistics;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.model.StatisticsItem;
import com.zenberel.delivery.client.ui.BaseFragment;

public class StatisticsMonthFragment extends BaseFragment {

    private static final String ITEM_ARGUMENT = "ITEM_ARGUMENT";

    private TextView ordersCountTextView;
    private TextView averageAddressTextView;
    private TextView averageOrderTextView;
    private TextView sumTextView;

    /**
     * Storing the item in the arguments keeps it across fragment recreation; putSerializable
     * requires StatisticsItem to be Serializable.
     */
    public static StatisticsMonthFragment instantiateFragment(@NonNull StatisticsItem item) {

        StatisticsMonthFragment fragment = new StatisticsMonthFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ITEM_ARGUMENT, item);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.statistics_month_fragment, container, false);

        ordersCountTextView = (TextView) root.findViewById(R.id.ordersCountTextView);
        averageAddressTextView = (TextView) root.findViewById(R.id.averageAddressPriceTextView);
        averageOrderTextView = (TextView) root.findViewById(R.id.averageOrderPriceTextView);
        sumTextView = (TextView) root.findViewById(R.id.sumTextView);

        // Relies on the argument set by instantiateFragment, and it runs after the views are bound
        // because updateView writes to them.
        StatisticsItem item = (StatisticsItem) getArguments().getSerializable(ITEM_ARGUMENT);
        updateView(item);

        return root;
    }

    /**
     * The count is shown as a plain integer, and the money values use "%.2f" with the default
     * locale, so 1234.5 shows as "1234.50", or "1234,50" where a comma is the decimal separator.
     */
    private void updateView(StatisticsItem item) {
        ordersCountTextView.setText(String.valueOf(item.getCount()));
        sumTextView.setText(String.format("%.2f", item.getSum()));
        averageAddressTextView.setText(String.format("%.2f", item.getAverageAddressPrice()));
        averageOrderTextView.setText(String.format("%.2f", item.getAverageOrderPrice()));
    }

    @Override
    protected String getAnalyticsScreenName() {
        return null;
    }

}
