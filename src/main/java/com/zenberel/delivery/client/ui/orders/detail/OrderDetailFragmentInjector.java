/*
 * Static setters fill OrderDetailFragment's dependency fields one at a time, each assigning its
 * argument directly with no null check. The method names do not always match the field written:
 * setNavigator writes dependencyProvider, setEventBus writes maintenanceChecker and
 * setSessionStore writes notificationPermissionChecker. When tracing where a dependency comes
 * from, go by the assignment, not the name. The setters must run before the fragment reads these
 * fields.
 */
package com.zenberel.delivery.client.ui.orders.detail;

import com.zenberel.delivery.client.model.document.DocumentRepository;

import templates.ApiTemplateFormatter;

import maintenance.EventLogger;

import ru.mibetec.client.model.white_label.WhiteLabelProvider;
import ru.mibetec.model.appconfig.AppConfigProvider2;
import ru.mibetec.model.compose_order.ComposeOrderProvider;
import ru.mibetec.model.order.OrdersProvider;

import permissions.PermissionProvider;

import ru.mibetec.base.strings.StringProvider;

public abstract class OrderDetailFragmentInjector {

    /**
     * The ApiTemplateFormatter passed here becomes the fragment's dependencyProvider.
     */
    public static void setNavigator(OrderDetailFragment fragment, ApiTemplateFormatter navigator) {
        fragment.dependencyProvider = navigator;
    }

    public static void setAppConfig(OrderDetailFragment fragment, AppConfigProvider2 appConfig) {
        fragment.appConfig = appConfig;
    }

    public static void setComposeOrder(OrderDetailFragment fragment, ComposeOrderProvider composeOrderUseCase) {
        fragment.composeOrderUseCase = composeOrderUseCase;
    }

    public static void setDocumentStore(OrderDetailFragment fragment, DocumentRepository documentRepository) {
        fragment.documentRepository = documentRepository;
    }

    public static void setEventBus(OrderDetailFragment fragment, EventLogger maintenanceChecker) {
        fragment.maintenanceChecker = maintenanceChecker;
    }

    public static void setOrderStore(OrderDetailFragment fragment, OrdersProvider orderRepository) {
        fragment.orderRepository = orderRepository;
    }

    public static void setSessionStore(OrderDetailFragment fragment, PermissionProvider notificationPermissionChecker) {
        fragment.notificationPermissionChecker = notificationPermissionChecker;
    }

    public static void setTranslations(OrderDetailFragment fragment, StringProvider stringResources) {
        fragment.stringResources = stringResources;
    }

    public static void setWhiteLabel(OrderDetailFragment fragment, WhiteLabelProvider whiteLabelSettings) {
        fragment.whiteLabelSettings = whiteLabelSettings;
    }
}
