/*
 * Registers injectors for the order details area: the detail activity and fragment, the cancel and
 * rating screens, the map, the survey and the recipient point screens. Most entries set fields or
 * presenter suppliers from the graph. The detail fragment also gets the per-graph form provider
 * from ComposeOrderInjectors. The recipient point detail presenter finds its coordinators by
 * walking up the parent fragments with parentPresenter, so it only works when nested under
 * fragments whose presenters play those roles.
 */
package com.zenberel.delivery.client.di;

import androidx.fragment.app.Fragment;

import clipboard.ClipboardProvider;

import com.zenberel.delivery.client.model.document.DocumentRepository;
import com.zenberel.delivery.client.ui.map.oder_info_map_fragment.OrderInfoMapFragment;
import com.zenberel.delivery.client.ui.orders.detail.DetailOrderActivity;
import com.zenberel.delivery.client.ui.orders.detail.DetailOrderActivity_MembersInjector;
import com.zenberel.delivery.client.ui.orders.detail.OrderDetailFragment;
import com.zenberel.delivery.client.ui.orders.detail.OrderDetailFragmentInjector;
import com.zenberel.delivery.client.ui.recipient_point_detail.detail.DetailContainerCoordinator;
import com.zenberel.delivery.client.ui.recipient_point_detail.detail.DetailRecipientPointFragment;
import com.zenberel.delivery.client.ui.recipient_point_detail.detail.DetailRecipientPointPresenter;
import com.zenberel.delivery.client.ui.recipient_point_detail.detail.RootCoordinator;
import com.zenberel.delivery.client.ui.recipient_point_detail.flow.DetailRecipientPointFlowFragment;
import com.zenberel.delivery.client.ui.recipient_point_detail.flow.DetailRecipientPointFlowPresenterFactory;
import com.zenberel.delivery.client.ui.recipient_point_detail.flow.DetailRecipientPointScreens;
import com.zenberel.delivery.client.ui.recipient_point_detail.legend.DetailRecipientPointLegendFragment;
import com.zenberel.delivery.client.ui.recipient_point_detail.legend.DetailRecipientPointLegendPresenterFactory;

import java.util.Map;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;

import ru.mibetec.base.ui.base.BaseMoxyFlowFragment;
import ru.mibetec.base.ui.base.BaseMoxyFragment;

import ru.mibetec.client.ui.cancel_order.OrderCancelFragment;
import ru.mibetec.client.ui.cancel_order.OrderCancelPresenterFactory;
import ru.mibetec.client.model.white_label.WhiteLabelProvider;
import ru.mibetec.client.ui.nps_survey.NpsSurveyFragment;
import ru.mibetec.model.rateorder.RateOrderProvider;
import ru.mibetec.model.rateorder.remote.RateOrderApi;
import ru.mibetec.ui.rateorder.AppUpdateModule;
import ru.mibetec.ui.rateorder.RateOrderFragment;
import ru.mibetec.ui.rateorder.RateOrderPresentationModule;

import templates.ApiTemplateFormatter;

/**
 * Members of the order details area's screens, taken from the app's graph.
 */
final class OrderDetailsInjectors {

    private OrderDetailsInjectors() {
    }

    static void register(Map<Class<?>, Consumer<Object>> injectors, AppComponentProvider graph) {
        injectors.put(DetailOrderActivity.class, target ->
                DetailOrderActivity_MembersInjector.injectAppConfig((DetailOrderActivity) target, graph.appConfigProvider()));
        injectors.put(OrderDetailFragment.class, target -> {
            OrderDetailFragment fragment = (OrderDetailFragment) target;
            // All setters run at injection. The document repository gets a new OkHttpClient each
            // time this fragment is injected, and the white label provider is also new per
            // injection.
            OrderDetailFragmentInjector.setNavigator(fragment, new ApiTemplateFormatter(graph.dateFormatter(), graph.currencyFormatProvider()));
            OrderDetailFragmentInjector.setAppConfig(fragment, graph.appConfigProvider());
            // The same ComposeOrderProvider that the order form uses; it is built here if no form
            // screen has built it yet.
            OrderDetailFragmentInjector.setComposeOrder(fragment, ComposeOrderInjectors.composeOrderProvider(graph));
            OrderDetailFragmentInjector.setDocumentStore(fragment, new DocumentRepository(graph.context(), new OkHttpClient()));
            OrderDetailFragmentInjector.setEventBus(fragment, graph.maintenanceProvider());
            OrderDetailFragmentInjector.setOrderStore(fragment, graph.ordersProvider());
            OrderDetailFragmentInjector.setSessionStore(fragment, graph.permissionProvider());
            OrderDetailFragmentInjector.setTranslations(fragment, graph.stringProvider());
            OrderDetailFragmentInjector.setWhiteLabel(fragment, new WhiteLabelProvider(graph.authProvider(), graph.appConfigProvider()));
        });
        injectors.put(OrderCancelFragment.class, target -> {
            OrderCancelFragment fragment = (OrderCancelFragment) target;
            // The presenter is made only when the fragment asks for it.
            fragment.setPresenterProvider(() -> new OrderCancelPresenterFactory().createPresenter(
                    fragment, graph.stringProvider(), graph.ordersProvider(), graph.currencyFormatProvider()));
        });
        injectors.put(RateOrderFragment.class, target -> {
            RateOrderFragment fragment = (RateOrderFragment) target;
            // The parent fragment must be a BaseMoxyFlowFragment, and its Cicerone router is what
            // the view model navigates with. A RateOrderProvider and an app update provider are
            // built anew for each view model.
            fragment.setViewModelProvider(() -> new RateOrderPresentationModule().createViewModel(fragment,
                    ((BaseMoxyFlowFragment<?>) fragment.getParentFragment()).getCicerone().getRouter(),
                    graph.stringProvider(), graph.ordersProvider(), graph.currencyFormatProvider(),
                    new RateOrderProvider(graph.api(RateOrderApi.class)),
                    new AppUpdateModule().provideAppUpdateProvider(fragment, graph.appConfigProvider(), graph.jsonStorage())));
        });
        injectors.put(OrderInfoMapFragment.class, target -> ((OrderInfoMapFragment) target).ordersProvider = graph.ordersProvider());
        injectors.put(NpsSurveyFragment.class, target -> ((NpsSurveyFragment) target).apiBuilder = graph.apiBuilder());
        injectors.put(DetailRecipientPointFlowFragment.class, target -> {
            DetailRecipientPointFlowFragment fragment = (DetailRecipientPointFlowFragment) target;
            // The recipient point id is read from the fragment when the presenter is made, and
            // turned into the flow's screens.
            fragment.setPresenterProvider(() -> new DetailRecipientPointFlowPresenterFactory().createPresenter(fragment,
                    DetailRecipientPointScreens.of(fragment.getRecipientPointId()), graph.recipientPointProvider(),
                    graph.permissionProvider()));
        });
        injectors.put(DetailRecipientPointFragment.class, target -> {
            DetailRecipientPointFragment fragment = (DetailRecipientPointFragment) target;
            // Both coordinators are found among the ancestor presenters when the presenter is
            // made. If either is missing, parentPresenter throws IllegalStateException and no
            // presenter is made. A new ClipboardProvider is built for each presenter.
            fragment.setPresenterProvider(() -> new DetailRecipientPointPresenter(
                    parentPresenter(fragment, RootCoordinator.class), parentPresenter(fragment, DetailContainerCoordinator.class),
                    graph.stringProvider(), graph.recipientPointProvider(), graph.dateFormatter(), graph.appConfigProvider(),
                    graph.phoneFormatProvider(), new ClipboardProvider(graph.context()), fragment.getFullscreenMode(),
                    graph.regionProvider()));
        });
        injectors.put(DetailRecipientPointLegendFragment.class, target -> {
            DetailRecipientPointLegendFragment fragment = (DetailRecipientPointLegendFragment) target;
            // Navigates with the router of its parent fragment, which must be a
            // BaseMoxyFlowFragment or the cast fails.
            fragment.setPresenterProvider(() -> new DetailRecipientPointLegendPresenterFactory().createPresenter(fragment,
                    graph.stringProvider(), ((BaseMoxyFlowFragment<?>) fragment.getParentFragment()).getCicerone().getRouter()));
        });
    }

    /**
     * The presenter of the nearest fragment above this one that is of the given kind.
     */
    private static <T> T parentPresenter(Fragment fragment, Class<T> kind) {
        // The search starts at the direct parent, not at the fragment itself, and climbs until
        // getParentFragment returns null. Parents that are not BaseMoxyFragment are skipped.
        // Example: for the chain child, then A (a presenter of another kind), then B (a
        // RootCoordinator presenter), asking for RootCoordinator passes over A and returns B's
        // presenter.
        for (Fragment parent = fragment.getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            // getPresenter() is called twice, once for the type test and once for the cast.
            if (parent instanceof BaseMoxyFragment && kind.isInstance(((BaseMoxyFragment<?>) parent).getPresenter())) {
                return kind.cast(((BaseMoxyFragment<?>) parent).getPresenter());
            }
        }
        // Reached only when no ancestor matches, with a message such as
        // "DetailRecipientPointFragment has no parent RootCoordinator".
        throw new IllegalStateException(fragment.getClass().getSimpleName() + " has no parent " + kind.getSimpleName());
    }
}
