/*
 * Moxy view contract for the order detail screen. It lists the display commands a presenter can
 * send: setting text fields such as address, phone, price, status and region; toggling the loader,
 * empty state, buttons, map, route, navigation and dialogs; and screen actions such as close and
 * finish.
 */
package com.zenberel.delivery.client.ui.orders.detailv2.details;

import java.util.List;

import moxy.MvpView;

import ru.mibetec.base.utils.LabeledText;

public interface DetailOrderV2View extends MvpView {

    void showLoader();

    void hideLoader();

    void setBonus(int bonus);

    void showAddress(String address);

    void showDeadline(String deadline, int color);

    void showPhone(String phone);

    void showComment(String comment);

    void showPickup(String pickup);

    void showDate(String date);

    void showTitle(String title);

    void hideButtons();

    void showEmptyState();

    void hideEmptyState();

    void showStatus(String status);

    void hideProgress();

    void showRetry();

    void showDialog(LabeledText text);

    /**
     * Takes a raw List, so the compiler does not check the element type. The presenter and the
     * view implementation must agree on what the items are, or a cast in the view fails at
     * runtime.
     */
    void showItems(List items, String title);

    void showCurrency(String currency);

    void hideKeyboard();

    void showCustomer(String customer);

    void close();

    void showWeight(String weight);

    void showNoInternet();

    void finish();

    void hideRefresh();

    /**
     * Also a raw List, with the same need for the caller and the implementation to agree on the
     * element type.
     */
    void showPhotos(List photos);

    void enableButton();

    void disableButton();

    void showCarrier(String carrier);

    void showNote(String note);

    void showDescription(String description);

    void showConfirm();

    void showPrice(String price);

    /**
     * Raw List plus a header string; the same element-type agreement applies.
     */
    void showAttachments(List attachments, String header);

    void hideConfirm();

    void showSuccess();

    void showBlocked();

    void showVehicle(String vehicle);

    void hideDialog();

    void scrollToTop();

    void showStub();

    void updateProgress();

    void showNavigation();

    void requestFocus();

    void showLabel(String label);

    void hideNavigation();

    void showRegion(String region);

    void showOwner(String owner);

    void showMap();

    void showCountry(String country);

    void hideMap();

    void showCall();

    void showChat();

    void resetState();

    /**
     * Raw List again, so the tag element type is fixed only by the code on each side.
     */
    void showTags(List tags);

    void showContactCourier();

    void hideContact();

    void showDelete();

    void showTransport();

    void showTime(String time);

    void showRoute();

    void hideRoute();

    void showLocation(String location);

}
