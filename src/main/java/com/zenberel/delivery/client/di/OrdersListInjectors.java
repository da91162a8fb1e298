/*
 * Fills a shared map, keyed by screen class, with consumers that give the orders tab's fragments
 * what they need from the app graph. Each consumer casts its Object argument to its key's class,
 * so it must only run with an instance of that class. Most entries don't build a presenter now.
 * They give the fragment a provider lambda, so each presenter is made when the fragment asks and
 * reads the graph at that moment. A second register call on the same map replaces these entries,
 * since Map.put keeps the last value per key.
 */
package com.zenberel.delivery.client.di;

import java.util.Map;
import java.util.function.Consumer;

import ru.mibetec.client.ui.orders_list.orders.OrdersListFragment;
import ru.mibetec.client.ui.orders_list.orders.OrdersListPresenterFactory;
import ru.mibetec.client.ui.orders_list.page.order.OrderPagePresenterFactory;
import ru.mibetec.client.ui.orders_list.page.order.OrdersPageFragment;
import ru.mibetec.client.ui.orders_list.page.order.OrdersPageHelperFactory;
import ru.mibetec.client.ui.orders_list.page.order.OrdersPagePresenterFactory;
import ru.mibetec.client.ui.orders_list.page.recipient_point.RecipientPointsPageFragment;
import ru.mibetec.client.ui.orders_list.page.recipient_point.RecipientPointsPageInjector;
import ru.mibetec.client.ui.orders_list.page.recipient_point.RecipientPointsPageModule;
import ru.mibetec.client.ui.orders_list.page.recipient_point.RecipientPointsPagePresenterFactory;
import ru.mibetec.model.volume_discount.VolumeDiscountProvider;
import ru.mibetec.model.volume_discount.remote.VolumeDiscountApi;
import ru.mibetec.ui.volume_discount.VolumeDiscountFragment;
import ru.mibetec.ui.volume_discount.VolumeDiscountPresenter;
import services.AvailableServicesProvider;
import templates.ApiTemplateFormatter;

/**
 * Members of the orders tab's pages, taken from the app's graph (the tab's flow is given its own in
 * the graph).
 */
final class OrdersListInjectors {

    /**
     * No instances: register is the only entry point.
     */
    private OrdersListInjectors() {
    }

    /**
     * Only fills the map; nothing is injected until a caller looks up a target's class and runs
     * the consumer with that target.
     */
    static void register(Map<Class<?>, Consumer<Object>> injectors, AppComponentProvider graph) {
        injectors.put(OrdersListFragment.class, target -> {
            OrdersListFragment fragment = (OrdersListFragment) target;
            // The factory is created inside the lambda, so every presenter request gets a new
            // factory and fresh values from the graph.
            fragment.setPresenterProvider(() -> new OrdersListPresenterFactory().createPresenter(
                    fragment, graph.appConfigProvider(), graph.stringProvider(), graph.holidayProvider()));
        });
        injectors.put(OrdersPageFragment.class, target -> {
            OrdersPageFragment fragment = (OrdersPageFragment) target;
            // This one module instance feeds both the presenter factory and the helper factory
            // below.
            OrderPagePresenterFactory module = new OrderPagePresenterFactory();
            // Dependencies go in as suppliers (method references and lambdas), so each is resolved
            // when the factory asks for it, not here; the () -> fragment supplier is how the
            // presenter reaches its view.
            fragment.setPresenterProvider(OrdersPagePresenterFactory.create(module,
                    graph::appConfigProvider, graph::firebaseConfigProvider, graph::ordersProvider, graph::stringProvider,
                    () -> fragment, graph::dateFormatter, graph::phoneFormatProvider, graph::maintenanceProvider,
                    graph::currencyFormatProvider, graph::regionProvider, graph::holidayProvider,
                    () -> new ApiTemplateFormatter(graph.dateFormatter(), graph.currencyFormatProvider()),
                    OrdersPageHelperFactory.create(module, () -> fragment),
                    () -> new AvailableServicesProvider(graph.stringProvider())));
        });
        injectors.put(RecipientPointsPageFragment.class, target -> {
            RecipientPointsPageFragment fragment = (RecipientPointsPageFragment) target;
            // This page's provider goes through a static injector helper instead of a setter on
            // the fragment.
            RecipientPointsPageInjector.injectProvider(fragment, RecipientPointsPagePresenterFactory.create(new RecipientPointsPageModule(),
                    graph::firebaseConfigProvider, graph::recipientPointProvider, graph::stringProvider, () -> fragment,
                    graph::dateFormatter, graph::phoneFormatProvider, graph::maintenanceProvider,
                    graph::currencyFormatProvider, graph::regionProvider));
        });
        // graph.single gets the class and a supplier that builds the provider from the API client,
        // while the template formatter is built fresh for every presenter.
        injectors.put(VolumeDiscountFragment.class, target -> ((VolumeDiscountFragment) target).setPresenterProvider(() ->
                new VolumeDiscountPresenter(graph.single(VolumeDiscountProvider.class, () -> new VolumeDiscountProvider(graph.api(VolumeDiscountApi.class))),
                        new ApiTemplateFormatter(graph.dateFormatter(), graph.currencyFormatProvider()),
                        graph.globalPushHandler(), graph.stringProvider())));
    }
}
