/*
 * Shows the order's document block. refresh counts the route sheet, receipt and waybill as present
 * when their URL strings are non-empty, hides each missing entry, and hides the whole block when
 * none is present. Tapping an entry opens its URL as a PDF through an ACTION_VIEW intent, and
 * tapping the bar rotates the arrow and toggles the expandable container. The listeners are set
 * once in the constructor and read the URLs from the order at click time, so they follow whichever
 * order was bound last.
 */
package com.zenberel.delivery.client.ui.orders.detail.viewholders;

import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.aakira.expandablelayout.Utils;
import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.ui.utils.expandable.ExpandableLayout;

/**
 * ViewHolder блока документов
 */
public class DocsViewHolder extends AbstractViewHolder
{
    private LinearLayout docsMainLl, docsBarLl, routeSheetLl, receiptLl, waybillLl;

    private ImageView expandArrow;
    private ExpandableLayout docsContainerEl;

    /**
     * Presence flags are recomputed on every refresh; they only drive visibility and are not read
     * by the click handlers.
     */
    private boolean isRouteSheetPresent;
    private boolean isReceiptPresent;
    private boolean isWaybillPresent;

    public DocsViewHolder(Context context, ViewType viewType, View itemView)
    {
        super(context, viewType, itemView);
        docsMainLl = (LinearLayout) itemView.findViewById(R.id.docsMainLl);
        docsBarLl = (LinearLayout) itemView.findViewById(R.id.docsBarLl);
        docsContainerEl = (ExpandableLayout) itemView.findViewById(R.id.docsContainerLl);
        routeSheetLl = (LinearLayout) itemView.findViewById(R.id.routeSheetContainerLl);
        receiptLl = (LinearLayout) itemView.findViewById(R.id.receiptContainerLl);
        waybillLl = (LinearLayout) itemView.findViewById(R.id.waybillContainerLl);
        expandArrow = (ImageView) itemView.findViewById(R.id.expandArrow);

        setListeners();
    }

    /**
     * Reads the order without a null check, so it relies on being called through setOrder with a
     * non-null order.
     */
    @Override
    public void refresh()
    {
        // документ считается присутствующим, если есть ссылка на него
        isRouteSheetPresent = !TextUtils.isEmpty(order.getItineraryDocumentUrl());
        isReceiptPresent = !TextUtils.isEmpty(order.getReceiptDocumentUrl());
        isWaybillPresent = !TextUtils.isEmpty(order.getWaybillDocumentUrl());

        // показываем сам блок или скрываем если нет ни одной ссылки
        docsMainLl.setVisibility(
                isRouteSheetPresent || isReceiptPresent || isWaybillPresent ? View.VISIBLE : View.GONE);

        // показываем ссылку на маршрутный лист, если он присутствует
        routeSheetLl.setVisibility(isRouteSheetPresent ? View.VISIBLE : View.GONE);

        // показываем ссылку на чек, если он присутствует
        receiptLl.setVisibility(isReceiptPresent ? View.VISIBLE : View.GONE);

        waybillLl.setVisibility(isWaybillPresent ? View.VISIBLE : View.GONE);
    }

    private void setListeners()
    {
        routeSheetLl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                openUrl(order.getItineraryDocumentUrl());
            }
        });

        receiptLl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                openUrl(order.getReceiptDocumentUrl());
            }
        });

        waybillLl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                openUrl(order.getWaybillDocumentUrl());
            }
        });

        docsBarLl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The arrow animation runs before the toggle because animateArrowView reads
                // isExpanded to pick its direction; swapping these two lines would rotate the
                // arrow the wrong way.
                animateArrowView();
                docsContainerEl.setExpanded(!docsContainerEl.isExpanded());
            }
        });
    }

    /**
     * Анимация поворота стрелки блока документов
     */
    private void animateArrowView()
    {
        // Expanding rotates the arrow from 0 to 180 degrees and collapsing from 180 back to 0,
        // over the duration in the anim_time integer resource.
        float fromDegrees = docsContainerEl.isExpanded() ? 180f : 0f;
        float toDegrees = docsContainerEl.isExpanded() ? 0f : 180f;
        int duration = expandArrow.getContext().getResources().getInteger(R.integer.anim_time);

        final ObjectAnimator animator = ObjectAnimator.ofFloat(expandArrow, "rotation", fromDegrees, toDegrees);
        animator.setDuration(duration);
        animator.setInterpolator(Utils.createInterpolator(0));
        animator.start();
    }

    private void openUrl(String url)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The MIME type is fixed to application/pdf, so only apps that handle PDF viewing are
        // offered for every document link.
        intent.setDataAndType(Uri.parse(url), "application/pdf");
        try
        {
            // Any view of this holder can supply the context. If no app handles the intent, the
            // exception is caught and the tap simply does nothing.
            routeSheetLl.getContext().startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            // no app on the device can open this document
        }
    }
}
