package com.zenberel.delivery.client.di;

import com.zenberel.delivery.client.ui.map.oder_info_map_fragment.OrderInfoMapFragment;

import java.util.Map;
import java.util.function.Consumer;

import ru.mibetec.client.ui.cancel_order.OrderCancelFragment;
import ru.mibetec.client.ui.cancel_order.OrderCancelPresenterFactory;
import ru.mibetec.client.ui.nps_survey.NpsSurveyFragment;

/**
 * Members of the order details area's screens, taken from the app's graph.
 */
final class OrderDetailsInjectors {

    private OrderDetailsInjectors() {
    }

    static void register(Map<Class<?>, Consumer<Object>> injectors, AppComponentProvider graph) {
        injectors.put(OrderCancelFragment.class, target -> {
            OrderCancelFragment fragment = (OrderCancelFragment) target;
            fragment.setPresenterProvider(() -> new OrderCancelPresenterFactory().createPresenter(
                    fragment, graph.stringProvider(), graph.ordersProvider(), graph.currencyFormatProvider()));
        });
        injectors.put(OrderInfoMapFragment.class, target -> ((OrderInfoMapFragment) target).ordersProvider = graph.ordersProvider());
        injectors.put(NpsSurveyFragment.class, target -> ((NpsSurveyFragment) target).apiBuilder = graph.apiBuilder());
    }
}
