/*
 * Fills the members of the order form's fragments. register puts one consumer per fragment class
 * into the caller's map, and each consumer casts its target, reads services from the graph and
 * sets fields or presenter suppliers. The services the form screens must share, such as the form
 * provider, tariff details, error handler and location services, come from a Shared bundle.
 * shared() builds that bundle lazily, once per graph, and keeps it in a weak map. Most block
 * presenters are built inside suppliers, so the form lookup and the graph reads happen when the
 * fragment asks for its presenter, not when it is injected.
 */
package com.zenberel.delivery.client.di;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zenberel.delivery.client.ui.orders.compose.ComposeOrderFormHolderFactory;
import com.zenberel.delivery.client.ui.orders.compose.ComposeOrderFormSharedReferenceHolder;
import com.zenberel.delivery.client.ui.orders.compose.ComposeOrderRootFragment;
import com.zenberel.delivery.client.ui.orders.compose.ComposeOrderRootFragmentInjector;
import com.zenberel.delivery.client.ui.orders.select_delivery_type.DeliveryTypeSelectorDialogFragment;
import com.zenberel.delivery.client.ui.orders.compose.ComposeOrderRootModule;
import com.zenberel.delivery.client.ui.orders.compose.ComposeOrderRootPresenterFactory;
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderFormFactory;
import com.zenberel.delivery.client.model.order.delivery_interval.ClockDeliveryIntervalProvider;
import com.zenberel.delivery.client.model.order.delivery_interval.DeliveryIntervalProvider;
import com.zenberel.delivery.client.ui.orders.compose.blocks.address.AddressBlockFactory;
import com.zenberel.delivery.client.ui.orders.compose.blocks.address.ComposeOrderAddressFeatureFactory;
import com.zenberel.delivery.client.ui.orders.compose.blocks.address.ComposeOrderAddressFragment;
import com.zenberel.delivery.client.ui.orders.compose.blocks.address.ComposeOrderAddressPresenterFactory;
import com.zenberel.delivery.client.ui.orders.compose.blocks.address.courier_instructions.CourierInstructionsFragment;
import com.zenberel.delivery.client.ui.orders.compose.blocks.address.courier_instructions.CourierInstructionsPresenterFactory;
import com.zenberel.delivery.client.ui.orders.compose.blocks.address.time_picker.same_day.SameDayTimePickerFragment;
import com.zenberel.delivery.client.ui.orders.compose.blocks.address.time_picker.same_day.SameDayTimePickerPresenter;
import com.zenberel.delivery.client.ui.orders.create.address_selection.AddressSelectionComponent;
import com.zenberel.delivery.client.ui.orders.create.address_selection.AddressSelectionFragment;
import com.zenberel.delivery.client.ui.orders.create.address_selection.AddressSelectionFragmentInjector;
import com.zenberel.delivery.client.ui.orders.create.address_selection.AddressSelectionPresenterFactory;
import com.zenberel.delivery.client.ui.orders.compose.blocks.add_address.ComposeOrder;
import com.zenberel.delivery.client.ui.orders.compose.blocks.add_address.ComposeOrderAddAddressFragment;
import com.zenberel.delivery.client.ui.orders.compose.blocks.add_address.ComposeOrderAddAddressFragmentInjector;
import com.zenberel.delivery.client.ui.orders.compose.blocks.add_address.ComposeOrderAddAddressPresenterFactory;
import com.zenberel.delivery.client.ui.orders.compose.blocks.form_type_unavailable.ComposeOrderFormTypeUnavailableFragment;
import com.zenberel.delivery.client.ui.orders.compose.blocks.form_type_unavailable.ComposeOrderFormTypeUnavailablePresenterFactory;
import com.zenberel.delivery.client.ui.orders.compose.blocks.insurance.ComposeOrderInsuranceFragment;
import com.zenberel.delivery.client.ui.orders.compose.blocks.insurance.ComposeOrderInsurancePresenterFactory;
import com.zenberel.delivery.client.ui.orders.compose.blocks.insurance_v2.ComposeOrderInsuranceFragmentV2;
import com.zenberel.delivery.client.ui.orders.compose.blocks.insurance_v2.ComposeOrderInsurancePresenterV2;
import com.zenberel.delivery.client.ui.orders.compose.blocks.payment.ComposeOrderPaymentFragment;
import com.zenberel.delivery.client.ui.orders.compose.blocks.payment.ComposeOrderPaymentPresenter;
import com.zenberel.delivery.client.ui.orders.compose.blocks.payment_address.ComposeOrderPaymentAddressFragment;
import com.zenberel.delivery.client.ui.orders.compose.blocks.payment_address.ComposeOrderPaymentAddressPresenter;
import com.zenberel.delivery.client.ui.orders.compose.blocks.route_optimization.ComposeOrderRouteOptimizationFragment;
import com.zenberel.delivery.client.ui.orders.compose.blocks.route_optimization.OptimizeRouteProgressDialogFragment;
import com.zenberel.delivery.client.ui.orders.compose.blocks.route_optimization.RouteOptimizationPresenterFactory;
import com.zenberel.delivery.client.ui.orders.compose.blocks.rearrange_address.ComposeOrderRearrangeAddressFragment;
import com.zenberel.delivery.client.ui.orders.compose.blocks.rearrange_address.ComposeOrderRearrangeAddressPresenter;
import com.zenberel.delivery.client.rearrange_address_ui.RearrangeAddressFragment;
import com.zenberel.delivery.client.rearrange_address_ui.RearrangeAddressPresenter;
import com.zenberel.delivery.client.ui.orders.compose.blocks.service_availability_info.ServiceAvailabilityInfoFragment;
import com.zenberel.delivery.client.ui.orders.compose.blocks.service_availability_info.ServiceAvailabilityInfoPresenterFactory;
import com.zenberel.delivery.client.ui.orders.compose.blocks.space.ComposeOrderSpaceFragment;
import com.zenberel.delivery.client.ui.orders.compose.blocks.space.ComposeOrderSpacePresenterFactory;
import com.zenberel.delivery.client.ui.orders.compose.blocks.subtitle.ComposeOrderSubtitleFragment;
import com.zenberel.delivery.client.ui.orders.compose.blocks.subtitle.ComposeOrderSubtitlePresenterFactory;
import com.zenberel.delivery.client.ui.orders.compose.blocks.switch_option.ComposeOrderSwitchFragment;
import com.zenberel.delivery.client.ui.orders.compose.blocks.switch_option.ComposeOrderSwitchPresenterFactory;
import com.zenberel.delivery.client.ui.orders.compose.blocks.title.ComposeOrderTitleFragment;
import com.zenberel.delivery.client.ui.orders.compose.blocks.title.ComposeOrderTitlePresenterFactory;
import com.zenberel.delivery.client.ui.orders.compose.blocks.transport_and_weight.ComposeOrderTransportAndWeightFragment;
import com.zenberel.delivery.client.ui.orders.compose.blocks.transport_and_weight.ComposeOrderTransportAndWeightFragmentMembersInjector;
import com.zenberel.delivery.client.ui.orders.compose.blocks.transport_and_weight.ComposeOrderTransportAndWeightModule;
import com.zenberel.delivery.client.ui.orders.compose.blocks.transport_and_weight.ComposeOrderTransportAndWeightPresenterFactory;
import com.zenberel.delivery.client.ui.orders.compose.blocks.weight.ComposeOrderWeightFragment;
import com.zenberel.delivery.client.ui.orders.compose.blocks.weight.ComposeOrderWeightFragmentMembersInjector;
import com.zenberel.delivery.client.ui.orders.compose.blocks.weight.ComposeOrderWeightModule;
import com.zenberel.delivery.client.ui.orders.compose.blocks.weight.ComposeOrderWeightPresenterFactory;
import com.zenberel.delivery.client.ui.orders.compose.blocks.text_field.ComposeOrderTextFieldFragment;
import com.zenberel.delivery.client.ui.orders.compose.blocks.text_field.ComposeOrderTextFieldPresenter;
import com.zenberel.delivery.client.ui.orders.compose.blocks.form_type.ComposeOrderFormTypeFragment;
import com.zenberel.delivery.client.ui.orders.compose.blocks.form_type.ComposeOrderFormTypePresenter;
import com.zenberel.delivery.client.ui.orders.compose.blocks.summary.ComposeOrderSummaryFragment;
import com.zenberel.delivery.client.ui.orders.compose.blocks.summary.ComposeOrderSummaryPresenter;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import ru.mibetec.base.model.network.global_error_handler.GlobalApiErrorHandler;
import ru.mibetec.base.model.network.global_error_handler.GlobalApiErrorHandlerContract;
import ru.mibetec.base.model.order.OrderFormType;
import ru.mibetec.model.compose_order.ComposeOrderProvider;
import ru.mibetec.model.compose_order.local.ComposeOrderForm;
import ru.mibetec.model.compose_order.local.ComposeOrderSettings;
import ru.mibetec.model.compose_order.remote.ComposeOrderApiRemote;
import ru.mibetec.model.order.remote.OrderJsonMapper;
import ru.mibetec.model.paymentmethod.PaymentMethodProvider;
import ru.mibetec.model.region.Region2;
import ru.mibetec.model.region.local.Region;
import ru.mibetec.model.tariff_details.TariffDetailsProvider;
import ru.mibetec.model.tariff_details.remote.TariffDetailsApiRemote;
import insurance.MemoryInsuranceTemplateSync;
import io.reactivex.Completable;
import ru.mibetec.client.model.auth.local.AuthSession;
import ru.mibetec.model.insurance_templates.remote.InsuranceTemplatesApiRemote;
import permissions.AndroidLocationPermissionProvider;
import permissions.LocationPermissionProvider;
import ru.mibetec.model.address_book.AddressBookModule;
import ru.mibetec.model.address_book.AddressBookRepositoryFactory;
import ru.mibetec.model.address_suggestion.AddressSuggestionModule;
import ru.mibetec.model.address_suggestion.AddressSuggestionRepositoryFactory;
import ru.mibetec.model.address_suggestion.AddressSuggestionsApiFactory;
import ru.mibetec.model.appconfig.AppConfigProvider;
import ru.mibetec.model.geocoder.Geocoder;
import ru.mibetec.model.location.AndroidLocationProvider;
import ru.mibetec.model.location.LocationProvider;
import timezone.RegionTimeZoneProvider;
import timezone.TimeZoneProvider;
import com.zenberel.delivery.client.ui.permission_dialog.location.LocationPermissionFragment;
import com.zenberel.delivery.client.ui.permission_dialog.location.LocationPermissionPresenterFactory;
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment;
import ru.mibetec.ui.volume_discount.VolumeDiscountStorageFactory;
import surge.SurgePricingProvider;
import templates.ApiTemplateFormatter;

/**
 * Members of the order form's screens (the new-order tab), taken from the app's graph. The form's
 * own long-lived parts (drafts, the products list, the surge notice, the error handler) are kept
 * once per graph here.
 */
final class ComposeOrderInjectors {

    /**
     * Never instantiated; every member is static and is reached through the class.
     */
    private ComposeOrderInjectors() {
    }

    /** The parts of the order form that live as long as the app's graph. */
    private static final class Shared {
        /**
         * Assigned in the constructor before composeOrder, whose settings chain zips with
         * getTariffDetails() and reads isTrucksFormEnabled(). The same instance also goes to the
         * root presenter, the delivery type dialog and the transport and weight block.
         */
        final TariffDetailsProvider tariffDetails;
        /**
         * One provider per graph. The root fragment's holder, its presenter and the order detail
         * screen (through composeOrderProvider) all get this same instance.
         */
        final ComposeOrderProvider composeOrder;
        /**
         * Field initializers like this one run before the constructor body, so surgePricing,
         * errorHandler and insuranceTemplates already exist when the constructor builds the
         * lambdas that use them.
         */
        final SurgePricingProvider surgePricing = new SurgePricingProvider();
        /**
         * One handler per graph, given both to the root presenter and to the courier instructions
         * presenter.
         */
        final GlobalApiErrorHandlerContract errorHandler = new GlobalApiErrorHandler();
        // What the address blocks know of the device and the region.
        final LocationPermissionProvider locationPermission;
        /**
         * Location and geocoder are shared by the address block and the address selection screen,
         * so both use the same instances.
         */
        final LocationProvider location;
        final Geocoder geocoder;
        /**
         * Read by the delivery intervals below and by the address and payment presenters.
         */
        final TimeZoneProvider timeZone;
        final DeliveryIntervalProvider deliveryIntervals;
        // The insurance templates the server offers, read again with the experiment that shows them for each form.
        final MemoryInsuranceTemplateSync insuranceTemplates = new MemoryInsuranceTemplateSync(InsuranceTemplatesApiRemote.INSTANCE::load);

        Shared(AppComponentProvider graph) {
            // The device-facing providers take the graph's context once, when the bundle is built
            // for that graph.
            locationPermission = new AndroidLocationPermissionProvider(graph.context());
            location = new AndroidLocationProvider(graph.context());
            geocoder = new Geocoder(graph.context());
            // Java's definite assignment rule makes this order compulsory: the next line passes
            // timeZone, so timeZone must be assigned first.
            timeZone = new RegionTimeZoneProvider(graph.regionProvider());
            // The four numeric arguments are passed as they stand. The provider is built on the
            // graph's clock and on the time zone provider above.
            deliveryIntervals = new ClockDeliveryIntervalProvider(graph.clock(), timeZone, 3, 9, 21, 2);
            // Only the method reference is handed over here, so building the provider makes no
            // call to the API remote itself.
            tariffDetails = new TariffDetailsProvider(TariffDetailsApiRemote.INSTANCE::load);
            // The supplier builds a settings chain. The vehicle type update is subscribed only
            // once insuranceChoices completes, and it is then zipped with the tariff details. The
            // zipper reads the region, the user and the templates once both have emitted. The API
            // remote maps each order by turning the JSON into text and reparsing it as a Gson
            // object, which throws if the text is not a JSON object. An empty map is the mapper's
            // second argument.
            composeOrder = new ComposeOrderProvider(
                    () -> graph.vehicleTypeRepository().update().delaySubscription(insuranceChoices(graph))
                            .zipWith(tariffDetails.getTariffDetails(), (vehicleTypes, details) -> {
                                // The current region id from the regions resource is looked up
                                // here. When findRegion gives null, the settings take
                                // getDefaultRegion() instead.
                                Region2 regions = graph.regionProvider();
                                Region region = regions.findRegion(regions.getRegionsResource().getCurrentRegionId());
                                // Each settings object gets a fresh, empty EnumMap, so no two
                                // settings share per-form-type entries. The templates are read
                                // here, after the update in insuranceChoices has already ended,
                                // whether it succeeded or failed.
                                return new ComposeOrderSettings(
                                        graph.firebaseConfigProvider(),
                                        graph.experimentsConfig(),
                                        graph.appConfigProvider().getServerConfig(),
                                        graph.appConfigProvider().getConfig(),
                                        vehicleTypes,
                                        new EnumMap<>(OrderFormType.class),
                                        graph.authProvider().getCurrentUser(),
                                        details,
                                        region != null ? region : regions.getDefaultRegion(),
                                        insuranceTemplates.getTemplates(),
                                        tariffDetails.isTrucksFormEnabled());
                            }),
                    new ComposeOrderApiRemote(json -> OrderJsonMapper.INSTANCE.order(
                            JsonParser.parseString(json.toString()).getAsJsonObject(), Collections.emptyMap())),
                    graph.ordersProvider(),
                    graph.jsonStorage(),
                    new Gson());
        }

        /** The user's experiments and the insurance templates, read before each form; a failed read keeps the last ones. */
        private Completable insuranceChoices(AppComponentProvider graph) {
            // The user is read once, when the Completable is built, so the experiments update uses
            // the id of whoever is signed in at that moment. With no signed-in user it passes
            // null.
            AuthSession user = graph.authProvider().getCurrentUser();
            // mergeDelayError starts both updates together and waits for both, even if one fails.
            // onErrorComplete then turns any error into completion, so the delaySubscription in
            // the settings chain always goes on to the vehicle type update. Example: if the
            // templates read fails and the experiments read succeeds, both finish, the error is
            // dropped, and the chain continues.
            return Completable.mergeDelayError(Arrays.asList(
                    graph.experimentsConfig().update(user != null ? user.getId() : null), insuranceTemplates.update()))
                    .onErrorComplete();
        }
    }

    /**
     * Keys are held weakly, so an entry can be dropped once its graph is no longer strongly
     * reachable elsewhere, and a later graph then gets a new bundle. Keys are compared with equals
     * and hashCode. WeakHashMap does no locking of its own, so it is reached only through the
     * synchronized shared().
     */
    private static final Map<AppComponentProvider, Shared> shared = new WeakHashMap<>();

    private static synchronized Shared shared(AppComponentProvider graph) {
        // The method is synchronized on the class, so the get and the put happen under one lock.
        // Concurrent first calls for one graph therefore build a single Shared, and later calls
        // return the stored bundle.
        Shared parts = shared.get(graph);
        // Null means this graph has no entry yet, or its entry was cleared. The bundle is then
        // built here, inside the lock, so the Shared constructor also runs under that lock.
        if (parts == null) {
            parts = new Shared(graph);
            shared.put(graph, parts);
        }
        return parts;
    }

    /** The order forms' provider, the same one the order detail screen prepares edits and repeats with. */
    static ComposeOrderProvider composeOrderProvider(AppComponentProvider graph) {
        // Builds the bundle if needed, so the order detail screen can get the provider before any
        // form screen has been opened.
        return shared(graph).composeOrder;
    }

    /** The form of the order screen the block [fragment] sits in. */
    private static ComposeOrderForm form(Fragment fragment) {
        // A new title presenter factory is passed on every call, and the lookup is repeated each
        // time. Callers that invoke this inside presenter suppliers therefore resolve the form
        // only when the presenter is made.
        return ComposeOrderFormFactory.provideComposeOrderForm(new ComposeOrderTitlePresenterFactory(), fragment);
    }

    static void register(Map<Class<?>, Consumer<Object>> injectors, AppComponentProvider graph) {
        // Each entry is keyed by the exact fragment class, and putting a class that is already in
        // the map replaces its injector. Every consumer casts its target, so an object of another
        // class throws ClassCastException.
        injectors.put(ComposeOrderRootFragment.class, target -> {
            ComposeOrderRootFragment fragment = (ComposeOrderRootFragment) target;
            // The bundle is fetched once, at injection, and captured, so the suppliers below read
            // the same parts without taking the lock again.
            Shared parts = shared(graph);
            // One module serves both the holder factory and the presenter factory.
            ComposeOrderRootModule module = new ComposeOrderRootModule();
            // The holder is built once per injection. The presenter's supplier returns this same
            // object, so the fragment's field and its presenter share one holder over one
            // provider.
            ComposeOrderFormSharedReferenceHolder holder =
                    ComposeOrderFormHolderFactory.provideFormHolder(module, fragment, parts.composeOrder);
            ComposeOrderRootFragmentInjector.injectFormHolder(fragment, holder);
            // Every argument is a supplier. Graph methods passed as references are called only
            // when the factory asks for them, while the volume discount storage and the template
            // formatter are built anew on each such call.
            ComposeOrderRootFragmentInjector.injectFormProvider(fragment, ComposeOrderRootPresenterFactory.create(module,
                    () -> fragment,
                    () -> parts.composeOrder,
                    () -> parts.surgePricing,
                    graph::authProvider,
                    graph::analyticsProvider,
                    () -> holder,
                    () -> parts.errorHandler,
                    graph::stringProvider,
                    graph::currencyFormatProvider,
                    graph::ordersProvider,
                    () -> new VolumeDiscountStorageFactory().createStorage(graph.jsonStorage()),
                    () -> parts.tariffDetails,
                    graph::jsonStorage,
                    graph::firebaseConfigProvider,
                    () -> new ApiTemplateFormatter(graph.dateFormatter(), graph.currencyFormatProvider())));
        });
        injectors.put(DeliveryTypeSelectorDialogFragment.class, target -> {
            DeliveryTypeSelectorDialogFragment fragment = (DeliveryTypeSelectorDialogFragment) target;
            // Plain field assignments made at injection. The dialog shares the per-graph tariff
            // details with the root presenter.
            fragment.strings = graph.stringProvider();
            fragment.storage = graph.jsonStorage();
            fragment.tariffDetailsProvider = shared(graph).tariffDetails;
        });
        injectors.put(ComposeOrderTitleFragment.class, target -> {
            ComposeOrderTitleFragment fragment = (ComposeOrderTitleFragment) target;
            // The presenter and its form are looked up only when the fragment calls the supplier.
            // The subtitle, space and availability blocks below follow the same pattern.
            fragment.presenterProvider = () -> new ComposeOrderTitlePresenterFactory().createPresenter(fragment, form(fragment));
        });
        injectors.put(ComposeOrderSubtitleFragment.class, target -> {
            ComposeOrderSubtitleFragment fragment = (ComposeOrderSubtitleFragment) target;
            fragment.presenterProvider = () -> new ComposeOrderSubtitlePresenterFactory().createPresenter(fragment, form(fragment));
        });
        injectors.put(ComposeOrderSpaceFragment.class, target -> {
            ComposeOrderSpaceFragment fragment = (ComposeOrderSpaceFragment) target;
            fragment.presenterProvider = () -> new ComposeOrderSpacePresenterFactory().createPresenter(fragment, form(fragment));
        });
        injectors.put(ServiceAvailabilityInfoFragment.class, target -> {
            ServiceAvailabilityInfoFragment fragment = (ServiceAvailabilityInfoFragment) target;
            fragment.presenterProvider = () -> new ServiceAvailabilityInfoPresenterFactory().createPresenter(fragment, form(fragment));
        });
        injectors.put(ComposeOrderFormTypeUnavailableFragment.class, target -> {
            ComposeOrderFormTypeUnavailableFragment fragment = (ComposeOrderFormTypeUnavailableFragment) target;
            // Unlike the blocks above, this one also takes the strings provider, which is read
            // when the presenter is made.
            fragment.presenterProvider = () -> new ComposeOrderFormTypeUnavailablePresenterFactory()
                    .createPresenter(fragment, form(fragment), graph.stringProvider());
        });
        injectors.put(ComposeOrderSwitchFragment.class, target -> {
            ComposeOrderSwitchFragment fragment = (ComposeOrderSwitchFragment) target;
            // Both the strings and the currency providers are read at presenter creation, not at
            // injection.
            fragment.presenterProvider = () -> new ComposeOrderSwitchPresenterFactory()
                    .createPresenter(fragment, form(fragment), graph.stringProvider(), graph.currencyFormatProvider());
        });
        injectors.put(ComposeOrderAddAddressFragment.class, target -> {
            ComposeOrderAddAddressFragment fragment = (ComposeOrderAddAddressFragment) target;
            // A new ComposeOrder is made per injection, and the form comes through a supplier, so
            // the form lookup waits until the factory needs it.
            ComposeOrderAddAddressFragmentInjector.injectFormProvider(fragment, ComposeOrderAddAddressPresenterFactory.create(
                    new ComposeOrder(), () -> form(fragment), graph::stringProvider));
        });
        injectors.put(ComposeOrderTransportAndWeightFragment.class, target -> {
            ComposeOrderTransportAndWeightFragment fragment = (ComposeOrderTransportAndWeightFragment) target;
            // The tariff details supplier calls shared(graph) each time it runs; after the first
            // build, that call only returns the stored bundle.
            ComposeOrderTransportAndWeightFragmentMembersInjector.injectPresenter(fragment, ComposeOrderTransportAndWeightPresenterFactory.create(
                    new ComposeOrderTransportAndWeightModule(), () -> form(fragment), graph::stringProvider, () -> fragment,
                    () -> shared(graph).tariffDetails));
        });
        injectors.put(ComposeOrderAddressFragment.class, target -> {
            ComposeOrderAddressFragment fragment = (ComposeOrderAddressFragment) target;
            // One bundle and one AddressBlockFactory are captured. The same module goes to both
            // the presenter factory and the feature factory.
            Shared parts = shared(graph);
            AddressBlockFactory module = new AddressBlockFactory();
            fragment.systemSettingsNavigation = graph.systemSettingsNavigation();
            // phoneFormatProvider().get() runs now, at injection, unlike the suppliers passed
            // below.
            fragment.phoneFormatUtils = graph.phoneFormatProvider().get();
            // Location permission, location, geocoder, delivery intervals and time zone come from
            // the per-graph bundle. The address block, the address selection screen and the time
            // picker therefore see the same instances.
            fragment.presenterProvider = ComposeOrderAddressPresenterFactory.create(module, () -> fragment, () -> form(fragment),
                    () -> parts.locationPermission, () -> parts.location, () -> parts.geocoder, () -> parts.deliveryIntervals,
                    graph::dateFormatter, () -> parts.timeZone, graph::clock, graph::stringProvider,
                    graph::firebaseConfigProvider, graph::countryProvider, ComposeOrderAddressFeatureFactory.create(module, () -> fragment),
                    () -> new ApiTemplateFormatter(graph.dateFormatter(), graph.currencyFormatProvider()),
                    graph::currencyFormatProvider, graph::regionProvider, graph::ordersProvider, graph::composeOrderInfoProvider);
        });
        injectors.put(CourierInstructionsFragment.class, target -> {
            CourierInstructionsFragment fragment = (CourierInstructionsFragment) target;
            // The currency formatter is taken once, at injection. The presenter supplier gets the
            // provider itself, along with the per-graph error handler.
            fragment.currencyFormatter = graph.currencyFormatProvider().get();
            fragment.presenterProvider = () -> new CourierInstructionsPresenterFactory().createPresenter(graph.stringProvider(), fragment,
                    shared(graph).errorHandler, graph.appConfigProvider(), graph.authProvider(), graph.currencyFormatProvider());
        });
        injectors.put(SameDayTimePickerFragment.class, target -> {
            SameDayTimePickerFragment fragment = (SameDayTimePickerFragment) target;
            // The parameters and the parent are read when the presenter is made. A parent of a
            // type that does not implement SameDayIntervalListener fails the cast with
            // ClassCastException. The intervals come from the same per-graph provider that the
            // address block uses.
            fragment.presenterProvider = () -> new SameDayTimePickerPresenter(fragment.getParameters(),
                    (SameDayTimePickerFragment.SameDayIntervalListener) fragment.getParentFragment(),
                    shared(graph).deliveryIntervals, graph.stringProvider(), graph.dateFormatter());
        });
        // The location permission notice the first address block shows, inside its bottom panel flow.
        injectors.put(LocationPermissionFragment.class, target -> {
            LocationPermissionFragment fragment = (LocationPermissionFragment) target;
            // requireParentFragment throws when the fragment has no parent, and a parent of any
            // other type fails the cast. The router comes from the parent's Cicerone.
            fragment.presenterProvider = () -> new LocationPermissionPresenterFactory().create(fragment, graph.stringProvider(),
                    ((BaseMoxyBottomPanelFlowFragment<?>) fragment.requireParentFragment()).getCicerone().getRouter());
        });
        injectors.put(AddressSelectionFragment.class, target -> {
            AddressSelectionFragment fragment = (AddressSelectionFragment) target;
            // One AddressSuggestionModule instance serves both the suggestion repository and the
            // suggestions API built from it. The address book and suggestion repositories are
            // rebuilt on each supplier call.
            Shared parts = shared(graph);
            AddressSuggestionModule suggestions = new AddressSuggestionModule();
            // appConfigProvider() is cast to AppConfigProvider for the suggestions API. The cast
            // runs when the supplier runs, and any other implementation fails it with
            // ClassCastException.
            AddressSelectionFragmentInjector.injectPresenter(fragment, AddressSelectionPresenterFactory.create(new AddressSelectionComponent(),
                    () -> fragment, graph::appConfigProvider, graph::stringProvider,
                    () -> AddressBookRepositoryFactory.provideAddressBookRepository(new AddressBookModule(), graph.apiBuilder()),
                    () -> parts.location, () -> parts.geocoder,
                    () -> AddressSuggestionRepositoryFactory.provideAddressSuggestionRepository(suggestions,
                            AddressSuggestionsApiFactory.provideAddressSuggestionsApi(suggestions, graph.apiBuilder(),
                                    (AppConfigProvider) graph.appConfigProvider()),
                            graph.regionProvider()),
                    graph::analyticsProvider, graph::regionProvider, graph::authProvider, graph::composeOrderInfoProvider));
        });
        injectors.put(ComposeOrderPaymentFragment.class, target -> {
            ComposeOrderPaymentFragment fragment = (ComposeOrderPaymentFragment) target;
            // A new PaymentMethodProvider is made for each presenter. The time zone is the same
            // per-graph one that the address block uses.
            fragment.presenterProvider = () -> new ComposeOrderPaymentPresenter(form(fragment), graph.authProvider(),
                    new PaymentMethodProvider(graph.authProvider(), graph.appConfigProvider()), graph.bankCardProvider(),
                    graph.stringProvider(), shared(graph).timeZone, graph.dateFormatter(),
                    graph.currencyFormatProvider());
        });
        injectors.put(ComposeOrderInsuranceFragment.class, target -> {
            ComposeOrderInsuranceFragment fragment = (ComposeOrderInsuranceFragment) target;
            // This block takes getFormatter() from the currency provider, once, at injection;
            // courier instructions take get() instead.
            fragment.currencyFormatter = graph.currencyFormatProvider().getFormatter();
            // A fresh ApiTemplateFormatter is built for each presenter.
            fragment.presenterProvider = () -> new ComposeOrderInsurancePresenterFactory().createPresenter(fragment, form(fragment),
                    graph.stringProvider(), graph.currencyFormatProvider(),
                    new ApiTemplateFormatter(graph.dateFormatter(), graph.currencyFormatProvider()));
        });
        injectors.put(ComposeOrderRouteOptimizationFragment.class, target -> {
            ComposeOrderRouteOptimizationFragment fragment = (ComposeOrderRouteOptimizationFragment) target;
            // The fragment itself is passed last, after the form and the strings provider.
            fragment.presenterProvider = () -> new RouteOptimizationPresenterFactory().createPresenter(form(fragment),
                    graph.stringProvider(), fragment);
        });
        injectors.put(OptimizeRouteProgressDialogFragment.class, target -> {
            OptimizeRouteProgressDialogFragment fragment = (OptimizeRouteProgressDialogFragment) target;
            // This injector sets only these two fields and gives the dialog no presenter supplier.
            fragment.strings = graph.stringProvider();
            fragment.currencyFormatProvider = graph.currencyFormatProvider();
        });
        injectors.put(ComposeOrderInsuranceFragmentV2.class, target -> {
            ComposeOrderInsuranceFragmentV2 fragment = (ComposeOrderInsuranceFragmentV2) target;
            // blockOf() is read from the fragment when the presenter is made, and is passed next
            // to the form.
            fragment.presenterProvider = () -> new ComposeOrderInsurancePresenterV2(form(fragment), fragment.blockOf(),
                    graph.stringProvider(), graph.currencyFormatProvider());
        });
        injectors.put(ComposeOrderWeightFragment.class, target -> {
            ComposeOrderWeightFragment fragment = (ComposeOrderWeightFragment) target;
            // Same shape as transport and weight: a new module per injection, with the form behind
            // a supplier.
            ComposeOrderWeightFragmentMembersInjector.injectPresenter(fragment, ComposeOrderWeightPresenterFactory.create(
                    new ComposeOrderWeightModule(), () -> form(fragment), graph::stringProvider));
        });
        injectors.put(ComposeOrderTextFieldFragment.class, target -> {
            ComposeOrderTextFieldFragment fragment = (ComposeOrderTextFieldFragment) target;
            // Like the insurance block above, this reads blockOf() at presenter creation.
            fragment.presenterProvider = () -> new ComposeOrderTextFieldPresenter(form(fragment), fragment.blockOf(), graph.stringProvider());
        });
        injectors.put(ComposeOrderSummaryFragment.class, target -> {
            ComposeOrderSummaryFragment fragment = (ComposeOrderSummaryFragment) target;
            // The form, blockOf() and both providers are all read when the presenter is made.
            fragment.presenterProvider = () -> new ComposeOrderSummaryPresenter(form(fragment), fragment.blockOf(), graph.stringProvider(),
                    graph.currencyFormatProvider());
        });
        injectors.put(ComposeOrderFormTypeFragment.class, target -> {
            ComposeOrderFormTypeFragment fragment = (ComposeOrderFormTypeFragment) target;
            // Takes only the form and the strings provider.
            fragment.presenterProvider = () -> new ComposeOrderFormTypePresenter(form(fragment), graph.stringProvider());
        });
        injectors.put(ComposeOrderPaymentAddressFragment.class, target -> {
            ComposeOrderPaymentAddressFragment fragment = (ComposeOrderPaymentAddressFragment) target;
            // Takes only the form and the strings provider, read at presenter creation.
            fragment.presenterProvider = () -> new ComposeOrderPaymentAddressPresenter(form(fragment), graph.stringProvider());
        });
        injectors.put(ComposeOrderRearrangeAddressFragment.class, target -> {
            ComposeOrderRearrangeAddressFragment fragment = (ComposeOrderRearrangeAddressFragment) target;
            // This block's presenter gets the form; the rearrange screen below gets its data from
            // the fragment instead.
            fragment.presenterProvider = () -> new ComposeOrderRearrangeAddressPresenter(form(fragment), graph.stringProvider());
        });
        // The rearrange screen the block above opens over the form; it hands its result to the block's callback.
        injectors.put(RearrangeAddressFragment.class, target -> {
            // getAddresses() and getOnComplete() are read when the presenter is created, so they
            // must already be set on the fragment by then.
            RearrangeAddressFragment fragment = (RearrangeAddressFragment) target;
            fragment.setPresenterProvider(() -> new RearrangeAddressPresenter(fragment.getAddresses(), fragment.getOnComplete(),
                    graph.stringProvider()));
        });
    }
}
