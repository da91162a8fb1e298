/*
 * Binds one delivery stop of an order into a list row. refresh copies the stop's address, phone,
 * note, money amounts, contact, apartment and client order id into views, and hides each label and
 * value pair whose source is empty, null or zero. It also draws the route marker: it colors the
 * circle and the line segments above and below it from the visited state of this stop and of the
 * one before it in the order's address list. The line logic reads the inherited order field, so
 * setOrder must have run before setAddress. setOrder on its own only triggers a refresh that does
 * nothing until an address is set.
 */
package com.zenberel.delivery.client.ui.orders.detail.viewholders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.localization.LocaleFactory;
import com.zenberel.delivery.client.localization.SharedDateFormatter;
import com.zenberel.delivery.client.model.AddressInterface;
import com.zenberel.delivery.client.ui.BaseActivity;
import com.zenberel.delivery.client.ui.alerts.Icon;
import com.zenberel.delivery.client.ui.alerts.MessageBox;

import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;

public class AddressViewHolder extends AbstractViewHolder
{
    private TextView addressTextView;
    private TextView timeRangeTextView;
    private TextView phoneNumberTextView;
    private ImageView callImage;
    private ImageView addessNumberImageView;
    private TextView addressNumberTextView;
    private TextView orderCommentLabelTextView;
    private TextView orderCommentBodyTextView;
    private View phoneNumberContainer;
    private TextView takingTextView;
    private TextView takingLabelTextView;
    private TextView buyoutTextView;
    private TextView buyoutLabelTextView;
    private TextView contactPersonTextView;
    private TextView contactPersonLabelTextView;
    private TextView innerOrderNumberTextView;
    private TextView innerOrderNumberLabelTextView;
    private View bottomLine;
    private View topLine;
    private TextView apartmentNumberTextView;
    private TextView apartmentNumberLabelTextView;
    /**
     * Stop being displayed; it stays null until setAddress, and refresh leaves every view
     * untouched while it is null.
     */
    private AddressInterface address;

    public AddressViewHolder(Context context, ViewType viewType, View itemView)
    {
        super(context, viewType, itemView);
        addressTextView = (TextView) itemView.findViewById(R.id.addressTextView);
        timeRangeTextView = (TextView) itemView.findViewById(R.id.timeRangeTextView);
        phoneNumberTextView = (TextView) itemView.findViewById(R.id.phoneNumberTextView);
        callImage = (ImageView) itemView.findViewById(R.id.callImageView);
        orderCommentLabelTextView = (TextView) itemView.findViewById(R.id.orderCommentLabelTextView);
        orderCommentBodyTextView = (TextView) itemView.findViewById(R.id.orderCommentBodyTextView);
        phoneNumberContainer = itemView.findViewById(R.id.phoneNumberContainer);
        takingTextView = (TextView) itemView.findViewById(R.id.takingsTextView);
        takingLabelTextView = (TextView) itemView.findViewById(R.id.takingsLabelTextView);
        buyoutTextView = (TextView) itemView.findViewById(R.id.buyoutTextView);
        buyoutLabelTextView = (TextView) itemView.findViewById(R.id.buyoutLabelTextView);
        contactPersonTextView = (TextView) itemView.findViewById(R.id.contactPersonTextView);
        contactPersonLabelTextView = (TextView) itemView.findViewById(R.id.contactPersonLabelTextView);
        innerOrderNumberTextView = (TextView) itemView.findViewById(R.id.innerOrderNumberTextView);
        innerOrderNumberLabelTextView = (TextView) itemView.findViewById(R.id.innerOrderNumberLabelTextView);
        addessNumberImageView = (ImageView) itemView.findViewById(R.id.addressNumberImageView);
        addressNumberTextView = (TextView) itemView.findViewById(R.id.addressNumberTextView);

        topLine = itemView.findViewById(R.id.topLine);
        bottomLine = itemView.findViewById(R.id.bottomLine);
        apartmentNumberTextView = (TextView) itemView.findViewById(R.id.apartmentNumberTextView);
        apartmentNumberLabelTextView = (TextView) itemView.findViewById(R.id.apartmentNumberLabelTextView);

        // The dial action reads the phone text as it is currently shown, so it gets the decorated
        // form written by refresh rather than the raw phone of the address.
        callImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // When call reports failure by returning false, a warning box with the no_phone
                // text is shown instead of nothing happening.
                if (!LocaleFactory.getInstance().getPhoneNumberUtils().call(BaseActivity.getCurrentActivity(), phoneNumberTextView.getText()))
                {
                    MessageBox.show(R.string.no_phone, Icon.WARNING);
                }
            }
        });
    }

    @Override
    public void refresh()
    {
        if (address != null)
        {
            addressTextView.setText(address.getAddress());

            // Each optional field below sets both VISIBLE and GONE explicitly because RecyclerView
            // reuses holders; otherwise a row that was bound earlier with a phone would keep
            // showing it for a stop without one.
            if (!TextUtils.isEmpty(address.getPhone()))
            {
                phoneNumberContainer.setVisibility(View.VISIBLE);
                phoneNumberTextView.setText(LocaleFactory.getInstance().getPhoneNumberUtils().toDecoratedForm(address.getPhone()));
            }
            else
            {
                phoneNumberContainer.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(address.getNote()))
            {
                orderCommentLabelTextView.setVisibility(View.VISIBLE);
                orderCommentBodyTextView.setVisibility(View.VISIBLE);
                orderCommentBodyTextView.setText(address.getNote());
            }
            else
            {
                orderCommentLabelTextView.setVisibility(View.GONE);
                orderCommentBodyTextView.setVisibility(View.GONE);
            }

            // Null and zero amounts are treated alike: both hide the label and the value, so a
            // stop with a zero taking shows no taking row at all.
            if (address.getTaking() != null && !address.getTaking().isZero())
            {
                takingTextView.setText(address.getTaking().getShortFormatString());
                takingLabelTextView.setVisibility(View.VISIBLE);
                takingTextView.setVisibility(View.VISIBLE);
            }
            else
            {
                takingLabelTextView.setVisibility(View.GONE);
                takingTextView.setVisibility(View.GONE);
            }

            if (address.getBuyout() != null && !address.getBuyout().isZero())
            {
                buyoutTextView.setText(address.getBuyout().getShortFormatString());
                buyoutLabelTextView.setVisibility(View.VISIBLE);
                buyoutTextView.setVisibility(View.VISIBLE);
            }
            else
            {
                buyoutLabelTextView.setVisibility(View.GONE);
                buyoutTextView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(address.getContactPerson()))
            {
                contactPersonTextView.setText(address.getContactPerson());
                contactPersonLabelTextView.setVisibility(View.VISIBLE);
                contactPersonTextView.setVisibility(View.VISIBLE);
            }
            else
            {
                contactPersonLabelTextView.setVisibility(View.GONE);
                contactPersonTextView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(address.getApartmentNumber()))
            {
                apartmentNumberTextView.setText(address.getApartmentNumber());
                apartmentNumberLabelTextView.setVisibility(View.VISIBLE);
                apartmentNumberTextView.setVisibility(View.VISIBLE);
            }
            else
            {
                apartmentNumberTextView.setVisibility(View.GONE);
                apartmentNumberLabelTextView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(address.getClientOrderId()))
            {
                innerOrderNumberTextView.setText(address.getClientOrderId());
                innerOrderNumberLabelTextView.setVisibility(View.VISIBLE);
                innerOrderNumberTextView.setVisibility(View.VISIBLE);
            }
            else
            {
                innerOrderNumberLabelTextView.setVisibility(View.GONE);
                innerOrderNumberTextView.setVisibility(View.GONE);
            }

            //установка кружочка
            if (address.isVisited())
            {
                // Visited stops get the filled dot with a white number, and others get the stroked
                // circle with a dark pink number, so the two states differ in both icon and number
                // color.
                addessNumberImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_order_address_circle_dot_32dp));
                addressNumberTextView.setTextColor(context.getResources().getColor(R.color.white));
            }
            else
            {
                addessNumberImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_order_address_circle_with_stroke_dot_32));
                addressNumberTextView.setTextColor(context.getResources().getColor(R.color.dark_pink));
            }

            //установка линий
            if (address.isVisited())
            {
                // The bottom segment leads from this stop to the next one, so it takes this stop's
                // visited state: moss green once visited, dark pink otherwise.
                bottomLine.setBackgroundColor(context.getResources().getColor(R.color.moss_green));
            }
            else
            {
                bottomLine.setBackgroundColor(context.getResources().getColor(R.color.dark_pink));
            }
            // The top segment is colored by the previous stop. The loop finds this stop's index by
            // comparing point ids with equals and reads the visited flag at index minus one. It
            // does not stop at a match, so the last matching index decides. For the stop at index
            // 0 the flag stays false, which never shows because that top line is hidden below.
            // Example: for stops A, B, C with A visited, binding B finds index 1, and A is
            // visited, so B's top line is moss green.
            boolean previousAddressIsCompleted = false;
            for (int i = 0 ; i < order.getAddresses().size(); i++)
            {
                if (((AddressInterface) order.getAddresses().get(i)).getPointId().equals(address.getPointId()))
                {
                    if (i != 0)
                    {
                        AddressInterface prevAddress = (AddressInterface) order.getAddresses().get(i - 1);
                        previousAddressIsCompleted = prevAddress.isVisited();
                    }
                }
            }
            if (previousAddressIsCompleted)
            {
                topLine.setBackgroundColor(context.getResources().getColor(R.color.moss_green));
            }
            else
            {
                topLine.setBackgroundColor(context.getResources().getColor(R.color.dark_pink));
            }

            //установка видимости линий
            if(order.getLastAddress().getPointId().equals(address.getPointId()))
            {
                bottomLine.setVisibility(View.INVISIBLE);
            }
            else
            {
                bottomLine.setVisibility(View.VISIBLE);
            }
            if(order.getFirstAddress().getPointId().equals(address.getPointId()))
            {
                topLine.setVisibility(View.INVISIBLE);
            }
            else
            {
                topLine.setVisibility(View.VISIBLE);
            }

            // Если в адресе указан один из атрибутов диапазона времени,
            // распечатываем соответствующие х/в
            if (address.getRequiredTimeStart() != null || address.getRequiredTimeEnd() != null)
            {
                // Both ends become UTC calendar dates, so whether the range spans days is decided
                // at UTC midnight, not by local time.
                LocalDate from = null;
                LocalDate until = null;
                // Берем UTC-дату из поля времени в адресе
                if (address.getRequiredTimeStart() != null)
                {
                    from = new LocalDate(address.getRequiredTimeStart(), DateTimeZone.UTC);
                }
                if (address.getRequiredTimeEnd() != null)
                {
                    until = new LocalDate(address.getRequiredTimeEnd(), DateTimeZone.UTC);
                }
                // Only a positive day difference counts; a missing start, a missing end, or an end
                // on an earlier UTC date than the start all fall to the single-day branch.
                // Example: a start late on one UTC day and an end early the next day gives 1, so
                // the complex text with time and day for both ends is used.
                boolean intervalInDifferentDays = from != null && until != null && Days.daysBetween(from, until).getDays() > 0;
                // Выбираем подходящие строки описаний времени в зависимости от комбинации from/until.
                if (intervalInDifferentDays)
                {
                    // Интервал пересекает границу суток
                    timeRangeTextView.setText(
                            String.format(context.getString(R.string.time_interval_complex),
                                    SharedDateFormatter.TIME.format(address.getRequiredTimeStart()),
                                    SharedDateFormatter.DAY_SMART.format(address.getRequiredTimeStart()),
                                    SharedDateFormatter.TIME.format(address.getRequiredTimeEnd()),
                                    SharedDateFormatter.DAY_SMART.format(address.getRequiredTimeEnd()))
                    );
                }
                else
                {
                    // Интервал полностью попадает в одни сутки
                    StringBuilder stringBuilder = new StringBuilder();
                    // When isEmptyTimeStart is true, the start is ignored even if it is non-null,
                    // and both the date and the time text come from the end. Otherwise the date
                    // comes from the start when it exists, and from the end when it does not.
                    boolean isShowAsTimeUntil = address.isEmptyTimeStart(); // флаг, что нужно вывести "ДО 15:00"

                    // Дата нужна всегда, одна
                    stringBuilder.append(
                            from != null && !isShowAsTimeUntil ?
                                    SharedDateFormatter.DAY_SMART.format(address.getRequiredTimeStart()) :
                                    SharedDateFormatter.DAY_SMART.format(address.getRequiredTimeEnd()));

                    // После даты всегда нужен пробел
                    stringBuilder.append(" ");

                    // Since && binds tighter than ||, the branches are checked in this order. A
                    // counted start with no end gives time_exact with the start time. A counted
                    // start, or a null end, gives time_interval with both times. Anything else
                    // gives time_until with the end time. Example: a start of 10:00 and an end of
                    // 15:00 on one UTC date, with the flag false, print the start's day, a space,
                    // then time_interval with 10:00 and 15:00. An end of 15:00 alone gives the
                    // end's day and time_until with 15:00.
                    stringBuilder.append(
                            from != null && !isShowAsTimeUntil && until == null ?
                                    String.format(context.getString(R.string.time_exact),
                                            SharedDateFormatter.TIME.format(address.getRequiredTimeStart())
                                    ) :
                                    from != null && !isShowAsTimeUntil || until == null ?
                                            String.format(context.getString(R.string.time_interval),
                                                    SharedDateFormatter.TIME.format(address.getRequiredTimeStart()),
                                                    SharedDateFormatter.TIME.format(address.getRequiredTimeEnd())
                                            ) :
                                            String.format(context.getString(R.string.time_until),
                                                    SharedDateFormatter.TIME.format(address.getRequiredTimeEnd())
                                            )
                    );
                    timeRangeTextView.setText(stringBuilder);
                }
            }
            else
            {
                // Clearing the text matters for reused rows, which would otherwise keep the
                // previous stop's time range.
                timeRangeTextView.setText("");
            }

            // Only visibility is decided here; the number text comes from setAddressNumber, and
            // refresh never writes it.
            if (address.shouldShowAddressNumber())
            {
                addressNumberTextView.setVisibility(View.VISIBLE);
            }
            else
            {
                addressNumberTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the stop and rebinds at once. The order must already be set, because refresh reads it
     * for the route lines whenever the address is non-null.
     */
    public void setAddress(AddressInterface address)
    {
        this.address = address;
        refresh();
    }

    /**
     * Writes only the displayed number and does not rebind, so it can be called before or after
     * setAddress with the same result.
     */
    public void setAddressNumber(int addressNumber)
    {
        this.addressNumberTextView.setText(String.valueOf(addressNumber));
    }
}
