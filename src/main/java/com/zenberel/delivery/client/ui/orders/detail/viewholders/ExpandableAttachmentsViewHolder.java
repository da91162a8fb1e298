/*
 * Lists an order's attachments as rows inside a collapsible section; clicking the header toggles
 * the section and rotates an arrow. Each updateContent call rebuilds every row from the order, in
 * this order: a primary, a secondary, one row per URL in the attachment list, and a file
 * attachment. When none of these exist, the whole container is hidden. An image row passes its row
 * view and URL to the AttachmentListener, while the file row starts PhotoActivity with its URL.
 */
package com.zenberel.delivery.client.ui.orders.detail.viewholders;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import animation.Interpolators;

import com.zenberel.delivery.client.ui.orders.detail.PhotoActivity;
import com.zenberel.delivery.client.ui.utils.expandable.ExpandableLayout;

import resources.IntegerIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

public class ExpandableAttachmentsViewHolder extends BaseOrderViewHolder {

    public interface AttachmentListener {
        void onAttachmentClick(View clickView, String path);
    }

    private final LinearLayout attachmentsContainer;
    private final LinearLayout headerLayout;
    private final ExpandableLayout expandableLayout;
    private final ImageView arrowView;

    /**
     * These flags are recomputed on every updateContent call and are read only within it.
     */
    private boolean hasPrimaryAttachment;
    private boolean hasSecondaryAttachment;
    private boolean hasAttachmentList;
    private boolean hasFileAttachment;

    private AttachmentListener attachmentListener;

    public ExpandableAttachmentsViewHolder(Context context, ViewType type, View itemView) {
        super(context, type, itemView);

        attachmentsContainer = itemView.findViewById(ViewIds.attachments_container);
        headerLayout = itemView.findViewById(ViewIds.attachments_header);
        expandableLayout = itemView.findViewById(ViewIds.attachments_expandable);
        arrowView = itemView.findViewById(ViewIds.attachments_arrow);

        headerLayout.setOnClickListener(this::onHeaderClick);
    }

    /**
     * The rotation starts from the current state. A collapsed section turns the arrow from 0 to
     * 180 degrees, and an expanded one turns it from 180 back to 0.
     */
    private void animateArrow() {
        float startRotation = expandableLayout.isExpanded() ? 180 : 0;
        float endRotation = expandableLayout.isExpanded() ? 0 : 180;

        int duration = arrowView.getContext().getResources().getInteger(IntegerIds.rotation_animation_duration);

        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(arrowView, "rotation", startRotation, endRotation);
        rotateAnim.setDuration(duration);
        rotateAnim.setInterpolator(Interpolators.get(0));

        rotateAnim.start();
    }

    /**
     * The row is inflated against expandableLayout with attachToRoot false, so it gets that
     * parent's layout params, but the caller adds it. The click lambda captures value and isImage
     * separately for each row.
     */
    private View createAttachmentRow(String title, String value, boolean isImage) {
        LinearLayout attachmentLayout = (LinearLayout) LayoutInflater.from(context)
                .inflate(LayoutIds.item_order_attachment, expandableLayout, false);

        attachmentLayout.setOnClickListener(view -> {
            onAttachmentRowClick(isImage, attachmentLayout, value, view);
        });

        TextView attachmentName = attachmentLayout.findViewById(ViewIds.attachment_name);
        attachmentName.setText(title);
        return attachmentLayout;
    }

    /**
     * The listener is called without a null check, so setAttachmentListener must run before any
     * image row can be clicked.
     */
    private void onAttachmentRowClick(boolean isImage, LinearLayout layout, String url, View clickView) {
        if (isImage) {
            attachmentListener.onAttachmentClick(layout, url);
        } else {
            PhotoActivity.start(context, url);
        }
    }

    /**
     * The arrow animation must start before setExpanded, because animateArrow reads the state from
     * before the toggle.
     */
    private void onHeaderClick(View view) {
        animateArrow();
        expandableLayout.setExpanded(!expandableLayout.isExpanded());
    }

    @Override
    public void updateContent() {
        hasPrimaryAttachment = !TextUtils.isEmpty(currentOrder.getPrimaryAttachmentUrl());
        hasSecondaryAttachment = !TextUtils.isEmpty(currentOrder.getSecondaryAttachmentUrl());
        hasAttachmentList = !currentOrder.getAttachmentUrls().isEmpty();
        hasFileAttachment = !TextUtils.isEmpty(currentOrder.getFileAttachmentUrl());

        // If the attachment list is empty and the three single URLs are null or empty, the
        // container is hidden and any earlier rows stay in the hidden layout.
        if (!hasPrimaryAttachment && !hasSecondaryAttachment && !hasAttachmentList && !hasFileAttachment) {
            attachmentsContainer.setVisibility(View.GONE);
        } else {
            // Clearing first stops rows from piling up when the holder is rebound or refreshed.
            expandableLayout.removeAllViews();

            if (hasPrimaryAttachment) {
                View attachmentView =
                        createAttachmentRow(context.getResources().getString(StringIds.attachment_primary_title), currentOrder.getPrimaryAttachmentUrl(), true);
                expandableLayout.addView(attachmentView);
            }
            if (hasSecondaryAttachment) {
                View attachmentView =
                        createAttachmentRow(context.getResources().getString(StringIds.attachment_secondary_title), currentOrder.getSecondaryAttachmentUrl(), true);
                expandableLayout.addView(attachmentView);
            }
            if (hasAttachmentList) {
                // Each URL gets its own row with the same list title, so duplicate URLs give
                // duplicate rows.
                for (String url : currentOrder.getAttachmentUrls()) {
                    View attachmentView =
                            createAttachmentRow(context.getResources().getString(StringIds.attachment_list_item_title), url, true);
                    expandableLayout.addView(attachmentView);
                }
            }
            if (hasFileAttachment) {
                View attachmentView =
                        createAttachmentRow(context.getResources().getString(StringIds.attachment_file_title), currentOrder.getFileAttachmentUrl(), false);
                expandableLayout.addView(attachmentView);
            }

            attachmentsContainer.setVisibility(View.VISIBLE);
        }
    }

    public void setAttachmentListener(AttachmentListener attachmentListener) {
        this.attachmentListener = attachmentListener;
    }
}
