package ru.mibetec.client.ui.orders_list.page.order;

import android.net.Uri;

import java.util.List;

import moxy.MvpView;

/**
 * Moxy view contract for the orders page. Every method returns void, so calls can pass through
 * Moxy's view state instead of reaching the fragment directly.
 */
public interface OrdersPageView extends MvpView {
  void showOrders(List list);

  void showWarning(String text);

  void showHint(String text);

  void showSwipeHint();

  void showPoints(List items);

  void showAction(String action);

  void showRetry();

  void showTitle(String title);

  void showAddress(String address);

  void showPhone(String phone);

  void showProgress();

  /**
   * Show and hide come as separate calls, so the most recent call decides what is visible.
   */
  void hideProgress();

  void showDeliveryDialog();

  void hideDeliveryDialog();

  void showLoading();

  void hideLoading();

  void showCancelReason(String text);

  void showNote(String note);

  void showStatus(String text);

  void showLabel(String text);

  void showRetryButton();

  void hideRetryButton();

  void showEmptyState();

  void showEmptyMessage();

  void hideEmptyMessage();

  void showFilters();

  void showFilterItems(List list);

  void hideAction();

  void setRefreshEnabled(boolean isEnabled);

  void hideRefreshing();

  void showCallDialog();

  void showErrorMessage(String message);

  void clearList();

  void showSubtitle(String text);

  void showClose();

  void hideClose();

  void showNavigation();

  void hideNavigation();

  void showNoOrders();

  void showPhoto(Uri photo);

  void showOrderSheet();

  void hideKeyboard();

  void showDeliveryConfirm();
}
