/*
 * Binds one OrderMessage into a row: the text is rendered as HTML with clickable links, the sender
 * is shown as given, and the date is formatted shorter when it falls today.
 */
package com.zenberel.delivery.client.ui.orders.messages;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.model.order.OrderMessage;
import com.zenberel.utils.TimeUtils;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class MessagesViewHolder extends BaseViewHolder {

    /**
     * Static formatters are shared by every row; Joda-Time formatters are immutable and
     * thread-safe, so rows can share them.
     */
    private static DateTimeFormatter dateTimeFormatterToday = DateTimeFormat.forPattern("HH:mm");
    private static DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm");

    private TextView messageTextView;
    private TextView dateTextView;
    private TextView senderTextView;

    public MessagesViewHolder(Context context, ViewType viewType, View itemView) {
        super(context, viewType, itemView);
        messageTextView = (TextView) itemView.findViewById(R.id.messageText);
        dateTextView = (TextView) itemView.findViewById(R.id.messageDate);
        senderTextView = (TextView) itemView.findViewById(R.id.messageSender);
    }

    @Override
    public void bindData(Object data) {
        OrderMessage orderMessage = (OrderMessage)data;
        // LinkMovementMethod lets taps on links in the parsed HTML reach their spans instead of
        // being ignored by the TextView.
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        messageTextView.setText(Html.fromHtml(orderMessage.getMessage()));
        String timeString;
        // A message sent today shows only hours and minutes, such as 14:05; older ones also show
        // day, month and year.
        if (TimeUtils.isToday(orderMessage.getDate())) {
            timeString = dateTimeFormatterToday.print(orderMessage.getDate());
        } else {
            timeString = dateTimeFormatter.print(orderMessage.getDate());
        }
        dateTextView.setText(timeString);
        senderTextView.setText(orderMessage.getSender());
    }
}
