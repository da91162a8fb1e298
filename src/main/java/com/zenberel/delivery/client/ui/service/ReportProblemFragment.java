/*
 * Shows a summary of one cached order and a text box for describing a problem with it. onCreate
 * reads the order id from the arguments, onCreateView fills the views from OrdersList and wires
 * the Send button. Send refuses empty text and otherwise starts ReportProblemTask. Success shows a
 * dialog whose OK goes back; a failed request shows nothing.
 */
package com.zenberel.delivery.client.ui.service;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.api.tasks.OnTaskListener;
import com.zenberel.delivery.client.api.tasks.ReportProblemTask;
import com.zenberel.delivery.client.model.order.Order;
import com.zenberel.delivery.client.model.order.OrderStatus;
import com.zenberel.delivery.client.model.order.OrdersList;
import com.zenberel.delivery.client.ui.BaseActivity;
import com.zenberel.delivery.client.ui.BaseFragment;
import com.zenberel.delivery.client.ui.alerts.Icon;
import com.zenberel.delivery.client.ui.alerts.MessageBox;
import com.zenberel.delivery.client.ui.alerts.Messenger;

/**
 * Фрагмент отображающий экран отправки сообщения о проблеме
 */
public class ReportProblemFragment extends BaseFragment {

    /**
     * Bundle key shared by newItem and onCreate.
     */
    private static final String ORDER_ID = "ORDER_ID";


    private TextView number;
    private TextView orderStatus;
    private TextView orderPrice;
    private TextView orderAddress;
    private EditText problemDescription;
    private Button sendButton;


    /**
     * Stays 0 when the arguments lack the key; the value is still sent with the report.
     */
    private long orderId;

    public static ReportProblemFragment newItem(Long orderId) {
        final ReportProblemFragment f = new ReportProblemFragment();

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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Инфлейтим layout для фрагмента
        final View rootView = inflater.inflate(R.layout.report_problem_fragment, container, false);

        number = (TextView) rootView.findViewById(R.id.order_number);
        orderStatus = (TextView) rootView.findViewById(R.id.order_status);
        orderPrice = (TextView) rootView.findViewById(R.id.order_price);
        orderAddress = (TextView) rootView.findViewById(R.id.order_address);
        problemDescription = (EditText) rootView.findViewById(R.id.problemDescriptionEditText);
        sendButton = (Button) rootView.findViewById(R.id.sendButton);

        // Must follow the findViewById calls, because setOrder writes into those views; a missing
        // order leaves the summary empty.
        setOrder(OrdersList.getOrder(orderId));

        //обработчик нажатий на кнопку отправки сообщения о проблеме
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String comment = problemDescription.getText().toString();

                // Only empty text is refused, so a description of spaces alone is still sent.
                if (TextUtils.isEmpty(comment)) {
                    // Если нет описания проблемы, выводим соответствующее сообщение
                    MessageBox.show(R.string.error_provide_problem_description, Icon.NONE);
                } else {
                    // Запускаем таск отправки сообщения о проблеме
                    ReportProblemTask reportProblemTask = new ReportProblemTask(orderId, comment, getContext());
                    // Each tap starts a new task, since the button stays enabled while a report is
                    // sending.
                    reportProblemTask.addOnTaskListener(reportProblemTaskListener);
                    reportProblemTask.execute();
                }
            }
        });



        return rootView;
    }

    /**
     * Unlike the rating screen, the status text is not colored here.
     */
    private void setOrder(Order order) {
        if (order != null) {
            number.setText(String.valueOf(order.getOrderId()));
            orderStatus.setText(OrderStatus.getStringForOrder(getContext(), order));
            orderPrice.setText(order.getPayment().getShortFormatString());
            if (order.getFirstAddress() != null) {
                orderAddress.setText(order.getFirstAddress().getAddress());
            }
        }
    }

    /**
     * Success is confirmed in a dialog, and the screen closes only when the user taps OK.
     */
    OnTaskListener reportProblemTaskListener = new OnTaskListener() {
        @Override
        public void onTaskComplete(Response response) {
            Messenger.MessageBuilder messageBuilder = new Messenger.MessageBuilder();
            messageBuilder.setTitle(R.string.report_title);
            messageBuilder.setMessage(R.string.report_send_success);
            messageBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The current activity can be null by the time OK is tapped, so going back is
                    // skipped in that case.
                    if(BaseActivity.getCurrentActivity() != null) {
                        BaseActivity.getCurrentActivity().onBackPressed();
                    }
                }
            });
            messageBuilder.create().show();
        }

        // A failed report shows no message, and the screen stays open with the text kept.
        @Override
        public void onTaskFailed(Response response) {
        }
    };

    @Override
    public String getTitle() {
        return getAppContext().getString(R.string.report_problem_title);
    }

    @Override
    public Integer getNavigationIcon() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected String getAnalyticsScreenName() {
        // Name under which this screen is reported to analytics.
        return "report_problem_screen";
    }
}
