/*
 * Gives typed access to the LinearLayout root of layout fragment_recipient_point_details and 23 of
 * its child views. These run from order and status labels through courier details and call buttons
 * to an expandable order-info section with a RecyclerView. The inflate overloads create the tree
 * and pass its root to bind, which looks up each child by ID in a fixed order. bind throws a
 * NullPointerException naming the first missing ID. Because the fields are final and the
 * constructor is private, a binding only ever comes from a fully successful bind.
 */
package com.zenberel.delivery.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenberel.delivery.client.R;

/**
 * Binding of layout fragment_recipient_point_details.
 */
public final class FragmentRecipientPointDetailsBinding implements ViewBinding {

    /**
     * Holds the view passed to bind, cast to LinearLayout; getRoot returns this one, while every
     * other field comes from a lookup inside it.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.TextView orderId;

    @NonNull
    public final android.widget.TextView statusLabel;

    /**
     * Image fields like this one are ImageViews, so the layout must declare an ImageView or
     * subclass under this ID, or the typed lookup in bind fails.
     */
    @NonNull
    public final android.widget.ImageView courierImage;

    @NonNull
    public final android.widget.TextView courierName;

    @NonNull
    public final android.widget.ImageView courierDeafMute;

    @NonNull
    public final android.widget.TextView courierLabel;

    @NonNull
    public final android.widget.TextView courierPhone;

    @NonNull
    public final android.widget.TextView courierNotAssignedLabel;

    @NonNull
    public final android.widget.TextView foundCouriersLabel;

    @NonNull
    public final android.widget.TextView willAssignCourierLabel;

    @NonNull
    public final android.widget.TextView courierAssignmentPrecision;

    @NonNull
    public final android.widget.ImageView copyCourierPhoneButton;

    /**
     * Typed as LinearLayout, so a container of any other type under this ID makes bind throw
     * ClassCastException.
     */
    @NonNull
    public final android.widget.LinearLayout courierAssignmentPhotosLayout;

    @NonNull
    public final android.widget.ImageView callButton;

    /**
     * Needs an actual Space under its ID; the implied cast of the generic lookup in bind enforces
     * that.
     */
    @NonNull
    public final android.widget.Space callAndWhatsappSpace;

    @NonNull
    public final android.widget.ImageView whatsappButton;

    /**
     * Typed as plain View, so any kind of view under ID topBlockBorder satisfies bind; only its
     * presence is checked.
     */
    @NonNull
    public final android.view.View topBlockBorder;

    @NonNull
    public final android.widget.LinearLayout expandDetailsHeader;

    @NonNull
    public final android.widget.TextView expandDetailsTitle;

    @NonNull
    public final android.widget.ImageView expandDetailsArrow;

    /**
     * Declared with this app's ExpandableLayout class, so the layout must use that class or a
     * subclass under this ID.
     */
    @NonNull
    public final com.zenberel.delivery.client.ui.utils.expandable.ExpandableLayout expandableOrderInfo;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView orderInfoRecycler;

    @NonNull
    public final android.widget.Space bottomSheetModeSpace;

    /**
     * Stores the arguments by position. Ten are TextViews and six are ImageViews, so swapping two
     * of the same type still compiles but binds a field to the wrong view. The call in bind must
     * keep exactly this parameter order.
     */
    private FragmentRecipientPointDetailsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView orderId, @NonNull android.widget.TextView statusLabel, @NonNull android.widget.ImageView courierImage, @NonNull android.widget.TextView courierName, @NonNull android.widget.ImageView courierDeafMute, @NonNull android.widget.TextView courierLabel, @NonNull android.widget.TextView courierPhone, @NonNull android.widget.TextView courierNotAssignedLabel, @NonNull android.widget.TextView foundCouriersLabel, @NonNull android.widget.TextView willAssignCourierLabel, @NonNull android.widget.TextView courierAssignmentPrecision, @NonNull android.widget.ImageView copyCourierPhoneButton, @NonNull android.widget.LinearLayout courierAssignmentPhotosLayout, @NonNull android.widget.ImageView callButton, @NonNull android.widget.Space callAndWhatsappSpace, @NonNull android.widget.ImageView whatsappButton, @NonNull android.view.View topBlockBorder, @NonNull android.widget.LinearLayout expandDetailsHeader, @NonNull android.widget.TextView expandDetailsTitle, @NonNull android.widget.ImageView expandDetailsArrow, @NonNull com.zenberel.delivery.client.ui.utils.expandable.ExpandableLayout expandableOrderInfo, @NonNull androidx.recyclerview.widget.RecyclerView orderInfoRecycler, @NonNull android.widget.Space bottomSheetModeSpace) {
        this.rootView = rootView;
        this.orderId = orderId;
        this.statusLabel = statusLabel;
        this.courierImage = courierImage;
        this.courierName = courierName;
        this.courierDeafMute = courierDeafMute;
        this.courierLabel = courierLabel;
        this.courierPhone = courierPhone;
        this.courierNotAssignedLabel = courierNotAssignedLabel;
        this.foundCouriersLabel = foundCouriersLabel;
        this.willAssignCourierLabel = willAssignCourierLabel;
        this.courierAssignmentPrecision = courierAssignmentPrecision;
        this.copyCourierPhoneButton = copyCourierPhoneButton;
        this.courierAssignmentPhotosLayout = courierAssignmentPhotosLayout;
        this.callButton = callButton;
        this.callAndWhatsappSpace = callAndWhatsappSpace;
        this.whatsappButton = whatsappButton;
        this.topBlockBorder = topBlockBorder;
        this.expandDetailsHeader = expandDetailsHeader;
        this.expandDetailsTitle = expandDetailsTitle;
        this.expandDetailsArrow = expandDetailsArrow;
        this.expandableOrderInfo = expandableOrderInfo;
        this.orderInfoRecycler = orderInfoRecycler;
        this.bottomSheetModeSpace = bottomSheetModeSpace;
    }

    /**
     * Returns the root given to bind, not a view found by ID.
     */
    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching, so the inflater has no container to build
     * layout params from.
     */
    @NonNull
    public static FragmentRecipientPointDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRecipientPointDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params during inflation; attaching is a
        // separate step below.
        View root = inflater.inflate(R.layout.fragment_recipient_point_details, parent, false);
        // Because of the null check, attachToParent true with no parent skips the add instead of
        // throwing, and the binding still wraps an unattached root.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecipientPointDetailsBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so each throw below reads the name of the view
        // that just failed.
        int id;
        // Lookups run top to bottom and stop at the first missing view. For example, if both
        // statusLabel and whatsappButton are absent, only statusLabel is named.
        id = R.id.orderId;
        // findViewById is generic, so its result is cast to the declared type. A view of another
        // type under the ID throws ClassCastException, not the NullPointerException below.
        android.widget.TextView orderId = rootView.findViewById(id);
        if (orderId == null) {
            // getResourceName turns the integer ID into its full resource name, so the message
            // names the view instead of showing a number.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.statusLabel;
        android.widget.TextView statusLabel = rootView.findViewById(id);
        if (statusLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.courierImage;
        android.widget.ImageView courierImage = rootView.findViewById(id);
        if (courierImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.courierName;
        android.widget.TextView courierName = rootView.findViewById(id);
        if (courierName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.courierDeafMute;
        android.widget.ImageView courierDeafMute = rootView.findViewById(id);
        if (courierDeafMute == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.courierLabel;
        android.widget.TextView courierLabel = rootView.findViewById(id);
        if (courierLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.courierPhone;
        android.widget.TextView courierPhone = rootView.findViewById(id);
        if (courierPhone == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.courierNotAssignedLabel;
        android.widget.TextView courierNotAssignedLabel = rootView.findViewById(id);
        if (courierNotAssignedLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.foundCouriersLabel;
        android.widget.TextView foundCouriersLabel = rootView.findViewById(id);
        if (foundCouriersLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.willAssignCourierLabel;
        android.widget.TextView willAssignCourierLabel = rootView.findViewById(id);
        if (willAssignCourierLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.courierAssignmentPrecision;
        android.widget.TextView courierAssignmentPrecision = rootView.findViewById(id);
        if (courierAssignmentPrecision == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Looked up as an ImageView, so a plain Button or other non-ImageView under ID
        // copyCourierPhoneButton fails the cast.
        id = R.id.copyCourierPhoneButton;
        android.widget.ImageView copyCourierPhoneButton = rootView.findViewById(id);
        if (copyCourierPhoneButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.courierAssignmentPhotosLayout;
        android.widget.LinearLayout courierAssignmentPhotosLayout = rootView.findViewById(id);
        if (courierAssignmentPhotosLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.callButton;
        android.widget.ImageView callButton = rootView.findViewById(id);
        if (callButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.callAndWhatsappSpace;
        android.widget.Space callAndWhatsappSpace = rootView.findViewById(id);
        if (callAndWhatsappSpace == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.whatsappButton;
        android.widget.ImageView whatsappButton = rootView.findViewById(id);
        if (whatsappButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.topBlockBorder;
        android.view.View topBlockBorder = rootView.findViewById(id);
        if (topBlockBorder == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The header, its title and its arrow are looked up separately; bind adds no click
        // handling or link between them.
        id = R.id.expandDetailsHeader;
        android.widget.LinearLayout expandDetailsHeader = rootView.findViewById(id);
        if (expandDetailsHeader == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.expandDetailsTitle;
        android.widget.TextView expandDetailsTitle = rootView.findViewById(id);
        if (expandDetailsTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.expandDetailsArrow;
        android.widget.ImageView expandDetailsArrow = rootView.findViewById(id);
        if (expandDetailsArrow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The lookup resolves to this app's ExpandableLayout; bind only checks its presence and
        // type and does nothing with its content.
        id = R.id.expandableOrderInfo;
        com.zenberel.delivery.client.ui.utils.expandable.ExpandableLayout expandableOrderInfo = rootView.findViewById(id);
        if (expandableOrderInfo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Found by ID like the rest; bind sets no adapter or layout manager on this RecyclerView,
        // leaving that to the caller.
        id = R.id.orderInfoRecycler;
        androidx.recyclerview.widget.RecyclerView orderInfoRecycler = rootView.findViewById(id);
        if (orderInfoRecycler == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Last lookup. A binding is built only after it succeeds, so a failure anywhere above
        // leaves no partial binding behind.
        id = R.id.bottomSheetModeSpace;
        android.widget.Space bottomSheetModeSpace = rootView.findViewById(id);
        if (bottomSheetModeSpace == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The cast throws ClassCastException if the root is not a LinearLayout, and the arguments
        // must follow the constructor's parameter order one by one.
        return new FragmentRecipientPointDetailsBinding((android.widget.LinearLayout) rootView, orderId, statusLabel, courierImage, courierName, courierDeafMute, courierLabel, courierPhone, courierNotAssignedLabel, foundCouriersLabel, willAssignCourierLabel, courierAssignmentPrecision, copyCourierPhoneButton, courierAssignmentPhotosLayout, callButton, callAndWhatsappSpace, whatsappButton, topBlockBorder, expandDetailsHeader, expandDetailsTitle, expandDetailsArrow, expandableOrderInfo, orderInfoRecycler, bottomSheetModeSpace);
    }
}
