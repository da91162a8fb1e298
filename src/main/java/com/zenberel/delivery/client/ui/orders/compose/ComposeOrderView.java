/*
 * Moxy view contract for the compose-order screen. The presenter drives the screen only through
 * these commands, which cover form blocks, price, date and comment text, loading, empty and error
 * states, the keyboard and navigation between steps.
 */
package com.zenberel.delivery.client.ui.orders.compose;

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock;

import java.util.List;

import moxy.MvpView;

public interface ComposeOrderView extends MvpView {
    void showWarning();
    void showError(String msg);
    void showSuccess();
    void showEmpty();
    void showAddressList();
    void showDialog();
    void showCancel();
    void showPicker();
    void closeScreen();
    void showKeyboard();
    void hideKeyboard();
    void showBlocks(List<ComposeOrderBlock> blocks);
    void showSummary();
    void showNext();
    void showBack();
    void showConfirm();
    void clearFields();
    void showTitle(String title);
    void showTariff();
    void showCalendar();
    void showComment(String comment);
    void showMap();
    void showDate(String dateText);
    void showOrderDetails(PriceDetails details);
    void showPrice(String price);
    void showDiscount();

    void showRetry();

    /**
     * Takes a single block, whereas showBlocks receives a whole list.
     */
    void addBlock(ComposeOrderBlock block);

    void showTooltip();

    void showAddressError(String error);

    /**
     * True lets the user submit; false blocks submission.
     */
    void setSubmitEnabled(boolean isSubmitEnabled);

    void showProgress();

    void showEmptyState();

    void showContent();

    void showHint(String hint);

    void showLoading();

    void hideLoading();
}
