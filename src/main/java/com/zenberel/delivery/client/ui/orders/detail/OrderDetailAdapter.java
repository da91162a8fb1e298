/*
 * setOrder rebuilds the list of ViewType rows in a fixed order. getItemViewType reports each row's
 * ordinal, and onCreateViewHolder turns that ordinal back into a ViewType, inflates its layout and
 * builds its holder with the listener for that row. onBindViewHolder gives every holder the whole
 * order and, for a point row, works out which point it shows from its position. The rows and the
 * order are replaced together in setOrder, and every bind reads both.
 */
package com.zenberel.delivery.client.ui.orders.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenberel.delivery.client.ui.orders.detail.viewholders.BaseOrderViewHolder;
import com.zenberel.delivery.client.ui.orders.detail.viewholders.ButtonViewHolder;
import com.zenberel.delivery.client.ui.orders.detail.viewholders.DetailsViewHolder;
import com.zenberel.delivery.client.ui.orders.detail.viewholders.ExpandableAttachmentsViewHolder;
import com.zenberel.delivery.client.ui.orders.detail.viewholders.OrderDetailsViewHolder;
import com.zenberel.delivery.client.ui.orders.detail.viewholders.ViewType;

import java.util.ArrayList;
import java.util.List;

import ru.mibetec.model.appconfig.AppConfigProvider2;
import ru.mibetec.model.compose_order.ComposeOrderProvider;
import ru.mibetec.model.order.local.Order;

import templates.ApiTemplateFormatter;

/**
 * Rows of the order detail list: the description (courier, price, buttons), the attachments when
 * the order has any, one row per point, and the button that shares the addresses.
 */
public class OrderDetailAdapter extends RecyclerView.Adapter<BaseOrderViewHolder> {

    private final OrderDetailsViewHolder.ContactListener contactListener;
    private final DetailsViewHolder.ActionListener actionListener;
    private final ExpandableAttachmentsViewHolder.AttachmentListener attachmentListener;
    private final ButtonViewHolder.ButtonListener buttonListener;
    private final AppConfigProvider2 appConfig;
    private final ComposeOrderProvider composeOrderProvider;
    private final ApiTemplateFormatter apiTemplateFormatter;

    /**
     * One entry per row in display order; ADDRESS entries are consecutive, one per point.
     */
    private final List<ViewType> rows = new ArrayList<>();
    /**
     * Null until setOrder receives an order; rows is empty then, so no bind runs.
     */
    private Order order;

    public OrderDetailAdapter(OrderDetailsViewHolder.ContactListener contactListener,
                              DetailsViewHolder.ActionListener actionListener,
                              ExpandableAttachmentsViewHolder.AttachmentListener attachmentListener,
                              ButtonViewHolder.ButtonListener buttonListener,
                              AppConfigProvider2 appConfig,
                              ComposeOrderProvider composeOrderProvider,
                              ApiTemplateFormatter apiTemplateFormatter) {
        this.contactListener = contactListener;
        this.actionListener = actionListener;
        this.attachmentListener = attachmentListener;
        this.buttonListener = buttonListener;
        this.appConfig = appConfig;
        this.composeOrderProvider = composeOrderProvider;
        this.apiTemplateFormatter = apiTemplateFormatter;
    }

    public void setOrder(Order order) {
        this.order = order;
        rows.clear();
        // A null order leaves the list empty.
        if (order != null) {
            rows.add(ViewType.ORDER_DESCRIPTION);
            if (hasAttachments(order)) {
                rows.add(ViewType.DOCS);
            }
            // For example, an order with attachments and 3 points gives DESCRIPTION, DOCS, three
            // ADDRESS rows and TRACKING_URL, which is 6 rows; without attachments it gives 5.
            for (int i = 0; i < order.getPoints().size(); i++) {
                rows.add(ViewType.ADDRESS);
            }
            rows.add(ViewType.TRACKING_URL);
        }
        // The whole list is redrawn, since rows may have shifted or changed type.
        notifyDataSetChanged();
    }

    private static boolean hasAttachments(Order order) {
        // True when any of the four attachment sources is non-empty. The list of URLs is read with
        // isEmpty, so it must not be null.
        return !TextUtils.isEmpty(order.getPrimaryAttachmentUrl())
                || !TextUtils.isEmpty(order.getSecondaryAttachmentUrl())
                || !order.getAttachmentUrls().isEmpty()
                || !TextUtils.isEmpty(order.getFileAttachmentUrl());
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal serves as the view type, and onCreateViewHolder maps it back through
        // ViewType.values(), so the two depend on the same enum order.
        return rows.get(position).ordinal();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public BaseOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewTypeOrdinal) {
        ViewType viewType = ViewType.values()[viewTypeOrdinal];
        Context context = parent.getContext();
        // Each ViewType supplies its own layout.
        View view = LayoutInflater.from(context).inflate(viewType.getLayout(), parent, false);
        switch (viewType) {
            case ORDER_DESCRIPTION: {
                DetailsViewHolder holder = new DetailsViewHolder(context, viewType, view, appConfig, composeOrderProvider, apiTemplateFormatter);
                holder.setListener(actionListener);
                return holder;
            }
            case DOCS: {
                ExpandableAttachmentsViewHolder holder = new ExpandableAttachmentsViewHolder(context, viewType, view);
                holder.setAttachmentListener(attachmentListener);
                return holder;
            }
            case ADDRESS: {
                OrderDetailsViewHolder holder = new OrderDetailsViewHolder(context, viewType, view, apiTemplateFormatter);
                holder.setContactListener(contactListener);
                return holder;
            }
            case TRACKING_URL: {
                ButtonViewHolder holder = new ButtonViewHolder(context, viewType, view);
                holder.setListener(buttonListener);
                return holder;
            }
            // Reached only by a ViewType other than the four that setOrder adds.
            default:
                throw new IllegalStateException("No row of type " + viewType + " in the order detail list");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseOrderViewHolder holder, int position) {
        // Every holder, point rows included, first receives the whole order.
        holder.bind(order);
        if (holder instanceof OrderDetailsViewHolder) {
            // The offset from the first ADDRESS row. With DOCS, the first point is at position 2,
            // so position 4 gives pointIndex 2, counter 3 and the order's third point; without
            // DOCS, the first point is at position 1.
            int pointIndex = position - rows.indexOf(ViewType.ADDRESS);
            OrderDetailsViewHolder pointHolder = (OrderDetailsViewHolder) holder;
            pointHolder.setCounter(pointIndex + 1);
            pointHolder.setOrder(order.getPoints().get(pointIndex));
        }
    }
}
