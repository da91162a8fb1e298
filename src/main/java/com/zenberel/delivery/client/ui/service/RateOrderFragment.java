/*
 * Shows a summary of one order taken from the cached OrdersList and lets the user send a star
 * rating with a comment. onCreate reads the order id from the arguments, and onCreateView fills
 * the views from the cached order, including any earlier rating and comment. The toolbar OK item
 * checks that a star was chosen and starts RateOrderTask. Its listener logs analytics, then either
 * offers the app-rating dialog for four or more stars or goes back.
 */
package com.zenberel.delivery.client.ui.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.analytics.AnalyticsTracker;
import com.zenberel.delivery.client.api.ParameterError;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.api.tasks.OnTaskListener;
import com.zenberel.delivery.client.api.tasks.RateOrderTask;
import com.zenberel.delivery.client.model.order.Order;
import com.zenberel.delivery.client.model.order.OrderStatus;
import com.zenberel.delivery.client.model.order.OrdersList;
import com.zenberel.delivery.client.ui.BaseActivity;
import com.zenberel.delivery.client.ui.BaseFragment;
import com.zenberel.delivery.client.ui.alerts.Icon;
import com.zenberel.delivery.client.ui.alerts.MessageBox;
import com.zenberel.delivery.client.ui.rateapp.RateAppDialog;
import com.zenberel.delivery.client.ui.utils.RateSelectView;

/**
 * Фрагмент отображающий экран отзыва о заказе
 */
public class RateOrderFragment extends BaseFragment {

    /**
     * Bundle key shared by newItem and onCreate.
     */
    private static final String ORDER_ID = "ORDER_ID";


    private TextView number;
    private TextView orderStatus;
    private TextView orderPrice;
    private TextView orderAddress;
    private RateSelectView rateSelectView;
    private EditText commentEditText;

    /**
     * Stays 0 when the arguments lack the key; setOrder copes with a missing order by leaving the
     * views empty.
     */
    private long orderId;

    /**
     * On success two analytics events are sent before deciding where to go next.
     */
    private OnTaskListener rateServiceListener = new OnTaskListener() {
        @Override
        public void onTaskComplete(Response response) {
            AnalyticsTracker.trackEvent(getContext(), AnalyticsTracker.AnalyticsEvent.RATING_SENT);
            AnalyticsTracker.trackEvent(getContext(), AnalyticsTracker.AnalyticsEvent.METRICA_RATING_SENT);

            // Four or more stars, out of the five the selector is set up with, show the app-rating
            // dialog when RateAppDialog allows it, and then this screen stays open; otherwise the
            // current activity goes back.
            if (rateSelectView.getRateCurrent()>=4 && RateAppDialog.shouldShowRateAppDialog(getContext())){
                RateAppDialog.showRateAppDialog(getContext());
            }else{
                BaseActivity.getCurrentActivity().onBackPressed();
            }
        }

        @Override
        public void onTaskFailed(Response response) {
            // A NOT_NULLABLE parameter error gets the comment-required message; any other failure
            // gets the generic rating error.
            if(response.getParameterErrors().contains(ParameterError.NOT_NULLABLE)) {
                MessageBox.show(R.string.error_enter_comment, Icon.NONE);
            } else {
                MessageBox.show(R.string.error_send_rating, Icon.NONE);
            }
        }
    };

    /**
     * The id is unboxed into the bundle, so a null argument would throw here.
     */
    public static RateOrderFragment newItem(Long orderId) {
        final RateOrderFragment f = new RateOrderFragment();

        Bundle bundle = new Bundle();
        bundle.putLong(ORDER_ID, orderId);
        f.setArguments(bundle);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();

        if (arguments != null) {
            if (arguments.containsKey(ORDER_ID)) {
                orderId = arguments.getLong(ORDER_ID, 0L);
            }
        }

        // Needed so onCreateOptionsMenu adds the OK item that sends the rating.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Инфлейтим layout для фрагмента
        final View rootView = inflater.inflate(R.layout.rate_service_fragment, container, false);

        number = (TextView) rootView.findViewById(R.id.order_number);
        orderStatus = (TextView) rootView.findViewById(R.id.order_status);
        orderPrice = (TextView) rootView.findViewById(R.id.order_price);
        orderAddress = (TextView) rootView.findViewById(R.id.order_address);
        commentEditText = (EditText) rootView.findViewById(R.id.commentEditText);
        rateSelectView = (RateSelectView) rootView.findViewById(R.id.rateView);

        // Must follow the findViewById calls, because setOrder writes into those views.
        setOrder(OrdersList.getOrder(orderId));

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_ok, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.okButton) {
            // A current rate of 0 means no star is selected, so no request is sent.
            if(rateSelectView.getRateCurrent() == 0) {
                // Если не выбрана ни одна звезда при оценке, выводим соответствущее сообщение и не вызываем таск
                MessageBox.show(R.string.you_should_chose_rating, Icon.NONE);
            } else {
                // Берем оценку и текст отзыва
                final int rating = rateSelectView.getRateCurrent();
                // Logged before the request is sent, so the rating is recorded even if sending
                // fails.
                AnalyticsTracker.trackEvent(getContext(), AnalyticsTracker.AnalyticsEvent.COURIER_EVALUATED, "rating", String.valueOf(rating));
                String comment = commentEditText.getText().toString();
                // Запускаем таск отправки рейтинга
                RateOrderTask rateOrderTask = new RateOrderTask(orderId, rating, comment, getContext());
                rateOrderTask.addOnTaskListener(rateServiceListener);
                rateOrderTask.execute();
            }
            // OK is consumed whether or not a rating was chosen.
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void setOrder(Order order) {
        if (order != null) {
            number.setText(String.valueOf(order.getOrderId()));
            orderStatus.setText(OrderStatus.getStringForOrder(getContext(), order));
            orderStatus.setTextColor(getContext().getResources().getColor(OrderStatus.getColorResIdForStatus(order.getStatus())));
            orderPrice.setText(order.getPayment().getShortFormatString());
            // A stored rating of -1 leaves the selector at its default; any other value is shown
            // on a five-star scale.
            if (order.getRating() != -1) {
                rateSelectView.setRate(order.getRating(), 5);
            }
            // Prefills any earlier comment, so resending a rating sends it again unless edited.
            commentEditText.setText(order.getRatingComment());
            // The address view is left unchanged when the order has no first address.
            if (order.getFirstAddress() != null) {
                orderAddress.setText(order.getFirstAddress().getAddress());
            }
        }
    }

    @Override
    public String getTitle() {
        return getAppContext().getString(R.string.rate_service_title);
    }

    @Override
    public Integer getNavigationIcon() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "rate_order_screen";
    }
}
