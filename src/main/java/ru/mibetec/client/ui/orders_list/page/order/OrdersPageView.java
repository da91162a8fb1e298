/*
 * Moxy view contract for the orders page, listing the commands its presenter can send to the
 * screen. These cover banner and action texts and the empty state with its hint, description and
 * two actions. They also cover the list items, available services, link options, several separate
 * progress indicators, header expansion, holiday decor, opening a Uri and showing an error text.
 */
package ru.mibetec.client.ui.orders_list.page.order;

import android.net.Uri;

import java.util.List;

import moxy.MvpView;
import orderspage.OrderOption;
import services.AvailableServiceViewItem;

public interface OrdersPageView extends MvpView {
  void setEmptyText(String text);

  void setBannerVisible(boolean visible);

  void setBannerTitle(String text);

  void setBannerSubtitle(String text);

  void setPrimaryTitle(String text);

  void setPrimarySubtitle(String text);

  void setSecondaryTitle(String text);

  void setSecondarySubtitle(String text);

  void setFirstActionTitle(String text);

  void setFirstActionSubtitle(String text);

  void setSecondActionTitle(String text);

  void setSecondActionSubtitle(String text);

  void showNewYearDecor();

  void showDiwaliDecor();

  void setItems(List<OrderUIModel> list);

  void showList();

  void showEmptyState();

  void hideEmptyState();

  void resetEmptyState();

  void hideEmptyHint();

  void hideEmptyDescription();

  void showEmptyActions();

  void hideEmptyActions();

  void hideFirstEmptyAction();

  void hideSecondEmptyAction();

  void showActiveEmptyState();

  void showCompletedEmptyState();

  void showAvailableServices(List<AvailableServiceViewItem> items);

  void openUri(Uri uri);

  void showLinkOptions(List<OrderOption> options);

  void showProgress();

  void hideProgress();

  void showSearchProgress();

  void hideSearchProgress();

  void showListProgress();

  void hideListProgress();

  void showFullProgress();

  void hideFullProgress();

  void hideBottomProgress();

  void expandHeader();

  void collapseHeader();

  void resetState();

  void showError(String text);
}
