/*
 * Shows one tab of a customer's order list, for either active or completed orders depending on the
 * page type, and turns the loaded orders into list rows. onFirstViewAttach sets the static texts
 * and subscribes to the provider's observed orders. loadMore handles explicit first-page loads,
 * paging and completed-order searches. Both paths write into the shared orders list and the flags
 * listEmpty, pageReset, hasItems and loadingMore, which later calls read. createOrderItem maps
 * each order to a row by choosing two route points, a status and description, ETAs, extra-point
 * counts, rating fields and a warning. Row actions look orders up by id in the shared list and
 * hand off to the coordinator, sometimes tracking analytics.
 */
package ru.mibetec.client.ui.orders_list.page.order

import currency.CurrencyFormatProvider
import holidays.HolidayProvider
import io.reactivex.disposables.Disposable
import java.util.Locale
import logging.Logger
import maintenance.EventLogger
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Duration
import orderslist.OrdersListRouting
import orderslist.StringResources
import orderspage.OrderOption
import orderspage.SearchCapableView
import phoneformat.PhoneFormatProvider
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.DelayedProgressSingleTransformer
import ru.mibetec.base.utils.LabeledText
import ru.mibetec.base.utils.SpanFormatter
import ru.mibetec.client.ui.orders_list.page.OrderPageType
import ru.mibetec.client.ui.orders_list.page.list.order.OrderItem
import ru.mibetec.client.ui.orders_list.page.list.order.OrdersHeaderItem
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.ClientConferenceOpenedEvent
import ru.mibetec.model.analytics.events.ConferenceEvents
import ru.mibetec.model.analytics.events.OrderCancelledEvent
import ru.mibetec.model.analytics.events.OrderFormEvents
import ru.mibetec.model.analytics.events.OrderFormSelectedEvent
import ru.mibetec.model.analytics.events.OrderListViewedEvent
import ru.mibetec.model.analytics.events.OrderOptionEvent
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.model.holiday.Holiday
import ru.mibetec.model.order.OrdersProvider
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrderItem as OrderPoint
import ru.mibetec.model.region.Region2 as RegionsProvider
import ru.mibetec.model.remoteconfig.FirebaseConfigProviderContract
import schedulers.AppSchedulers
import services.AvailableServicesProvider
import templates.ApiTemplateFormatter
import ru.mibetec.base.strings.StringProvider

/**
 * Контроллер страницы, отображающий выполненные или активные заказы для текущего пользователя
 */
class OrdersPagePresenter(
    private val coordinator: OrdersListRouting.Coordinator,
    private val configProvider: AppConfigProvider2,
    private val firebaseConfigProvider: FirebaseConfigProviderContract,
    private val ordersProvider: OrdersProvider,
    private val strings: StringProvider,
    private val type: OrderPageType,
    private val listener: SearchCapableView,
    private val dateFormatter: DateFormatter2,
    private val phoneFormatProvider: PhoneFormatProvider,
    private val maintenanceProvider: EventLogger,
    private val currencyFormatProvider: CurrencyFormatProvider,
    private val regionsProvider: RegionsProvider,
    private val holidayProvider: HolidayProvider,
    private val apiTemplateFormatter: ApiTemplateFormatter,
    private val stringTransformer: SpanFormatter,
    private val availableServicesProvider: AvailableServicesProvider
) : BaseMoxyPresenter<OrdersPageView>() {

    // Признак того, что последняя загрузка вернула пустой список
    private var listEmpty = false

    // Признак того, что показано пустое состояние списка
    private var pageReset = false

    // Признак того, что загрузка заказов уже идет
    private var loadingMore = false

    // Признак того, что заказы уже были загружены
    private var hasItems = false

    // Активный поисковый запрос
    private var searchQuery: String? = null

    // Активная задача для получения заказов
    private var loadDisposable: Disposable? = null

    // Смещение прокрутки
    private var scrollOffset = 0

    // Текущий список заказов
    val orders = mutableListOf<Order>()

    /**
     * Страница доступна к просмотру
     */
    fun onVisible() {
        // pageReset is set by showPage and cleared by every non-empty result. This tells the
        // parent listener whether this tab currently shows orders or the empty state.
        if (pageReset) {
            listener.onPageDeselected(type)
        } else {
            listener.onPageSelected(type)
        }

        // loadingMore is set on subscribe and cleared in doFinally, so an overlapping reload is
        // skipped. Otherwise the page restarts from the first page with the current search query
        // and the main progress indicator.
        if (!loadingMore) {
            loadMore(refresh = true, query = searchQuery, showProgressBar = true)
        }
    }

    /**
     * Выбран заказ из списка
     */
    fun onOrderSelected(orderId: Long) {
        // An id missing from the current list is ignored, for example after a newer result
        // replaced the orders or showPage cleared them.
        val order = orders.firstOrNull { Order.Id.areEqual(it.id, orderId) }
        if (order != null) {
            coordinator.openOrder(order)
        }
    }

    /**
     * Подгрузить заказы, если предыдущая загрузка не вернула пустой список
     */
    fun loadMoreIfNotEmpty() {
        // listEmpty is set by a Success with no orders and cleared by any non-empty one. Paging
        // therefore stops after an empty page until a refresh or search brings orders again.
        if (!listEmpty) {
            loadMore(query = searchQuery)
        }
    }

    /**
     * Moxy calls this once, when the first view attaches. It fills every static text, sets the
     * banner and decor, and starts the long-lived subscription to provider-side order updates.
     */
    override fun onFirstViewAttach() {
        // Only ACTIVE and COMPLETED are handled here and in loadMore; any other page type throws.
        val emptyStatusKey = when (type) {
            OrderPageType.ACTIVE -> "orders_page_empty_active"
            OrderPageType.COMPLETED -> "orders_page_empty_completed"
            else -> throw RuntimeException("Wrong page type")
        }

        // Falls back to the key itself when the lookup returns null or a blank string, so the
        // empty state never shows an empty label.
        val emptyStatusText =
            strings.findString(emptyStatusKey)?.takeUnless { it.isBlank() } ?: emptyStatusKey
        viewState.setEmptyText(emptyStatusText)

        // The banner needs the conference flag plus at least one configured link, which keeps
        // onConferenceLinksClicked from running with no options.
        if (isBannerEnabled()) {
            viewState.setBannerVisible(
                true
            )
            viewState.setBannerTitle(strings.getString(StringResources.bannerTitle))
            viewState.setBannerSubtitle(strings.getString(StringResources.bannerSubtitle))
        } else {
            viewState.setBannerVisible(
                false
            )
        }
        viewState.setPrimaryTitle(strings.getString(StringResources.primaryTitle))
        viewState.setPrimarySubtitle(strings.getString(StringResources.primarySubtitle))
        viewState.setSecondaryTitle(strings.getString(StringResources.secondaryTitle))
        viewState.setSecondarySubtitle(strings.getString(StringResources.secondarySubtitle))
        viewState.setFirstActionTitle(strings.getString(StringResources.firstActionTitle))
        viewState.setFirstActionSubtitle(strings.getString(StringResources.firstActionSubtitle))
        viewState.setSecondActionTitle(strings.getString(StringResources.secondActionTitle))
        viewState.setSecondActionSubtitle(strings.getString(StringResources.secondActionSubtitle))
        // Only two holidays get decor; any other value, including none, leaves the page
        // undecorated.
        when (holidayProvider.currentHoliday()) {
            Holiday.NEW_YEAR -> viewState.showNewYearDecor()
            Holiday.DIWALI -> viewState.showDiwaliDecor()
            else -> Unit
        }

        // Подписываемся на обновления списка заказов
        val loadSingle = when (type) {
            // This source is subscribed once and disposed with the presenter through
            // disposeOnDestroy. It is independent of loadDisposable, so a new search or refresh
            // does not cancel it.
            OrderPageType.ACTIVE -> ordersProvider.observeActiveOrders()
            OrderPageType.COMPLETED -> ordersProvider.observeCompletedOrders()
            else -> throw RuntimeException("Wrong page type")
        }
        // Errors on this subscription are only logged. The view and the flags stay as the last
        // result left them.
        loadSingle
            .observeOn(AppSchedulers.main())
            .subscribe({ listOrders ->
                // Если список заказов пуст - то показываем пустое состояние
                if (listOrders.isEmpty()) {
                    // An empty update switches to the empty state. showPage also clears orders and
                    // the rows and sets pageReset.
                    showPage()
                } else {
                    // Обновляем список заказов
                    orders.clear()
                    // Unlike the Success branch of loadMore, this path adds no OrdersHeaderItem
                    // for ACTIVE. It also leaves hasItems and listEmpty unchanged.
                    orders.addAll(listOrders)

                    // Orders without points become null in createOrderItem and are dropped, so
                    // there can be fewer rows than orders. Id lookups still search the full orders
                    // list.
                    val orderItems =
                        orders.mapNotNull { order -> createOrderItem(order) }
                    viewState.setItems(orderItems)

                    pageReset = false

                    viewState.hideEmptyState()
                    viewState.hideEmptyHint()
                    viewState.showList()

                    listener.onPageSelected(type)
                }
            }, { error -> Logger.log(error) { "Failed to handle order update" } })
            .disposeOnDestroy()
    }

    /**
     * Выбрана ссылка из списка вариантов
     */
    fun onOptionSelected(option: OrderOption) {
        // The analytics event records the option's URI as a string before the view opens it.
        Analytics.track(OrderOptionEvent(option.uri().toString()))
        viewState.openUri(option.uri())
    }

    /**
     * Нажат баннер конференции
     */
    fun onConferenceBannerClicked() {
        Analytics.track(ClientConferenceOpenedEvent(ConferenceEvents.SOURCE.BANNER))
        coordinator.openConference()
    }

    /**
     * Открыть форму создания заказа без выбранного типа
     */
    fun onCreateOrderClicked() {
        // A null form type opens the order form with no type preselected; onOrderFormTypeSelected
        // passes a concrete one instead.
        coordinator.openOrderForm(null)
    }

    /**
     * Нажата ссылка баннера: открываем единственную ссылку или показываем выбор
     */
    fun onConferenceLinksClicked() {
        // Each link option is built only if its URI is configured; listOfNotNull drops absent
        // ones. The label comes from formatFlagText with the matching flag string.
        val turkeyUri = configProvider.config.turkeyUri()
        val turkeyOption = if (turkeyUri != null) {
            OrderOption(formatFlagText(StringResources.conferenceTurkey, "\ud83c\uddf9\ud83c\uddf7"), turkeyUri)
        } else {
            null
        }
        val syriaUri = configProvider.config.syriaUri()
        val options = listOfNotNull(
            turkeyOption,
            if (syriaUri != null) {
                OrderOption(formatFlagText(StringResources.conferenceSyria, "\ud83c\uddf8\ud83c\uddfe"), syriaUri)
            } else {
                null
            }
        )
        // The viewed event reports how many link options were built.
        Analytics.track(OrderListViewedEvent("orderList", options.size))
        // With two options the user picks one from a list. With exactly one, it opens directly
        // without a chooser.
        if (options.size > 1) {
            viewState.showLinkOptions(options)
        } else {
            viewState.openUri(options[0].uri())
        }
    }

    /**
     * Выбран тип формы заказа
     */
    fun onOrderFormTypeSelected(orderFormType: OrderFormType) {
        // The form opens before the selection is tracked. OrderFormEvents.FormType.from maps the
        // model type to the analytics type.
        coordinator.openOrderForm(orderFormType)
        Analytics.track(OrderFormSelectedEvent(OrderFormEvents.FormType.from(orderFormType)))
    }

    /**
     * Обновить смещение прокрутки
     */
    fun updateScrollOffset(offset: Int) {
        // The stored offset only shifts the thresholds in onScrolled.
        scrollOffset = offset
    }

    /**
     * Изменен поисковый запрос
     */
    fun onSearchQueryChanged(query: String) {
        // Only a changed query reloads. The in-flight load is disposed first so its late result
        // cannot overwrite the new one; RxJava still runs its doFinally, resetting loadingMore. A
        // blank query is sent as null, meaning no filter.
        if (searchQuery != query) {
            loadDisposable?.dispose()
            loadMore(refresh = true, forceReload = false, query = query.takeUnless { it.isBlank() })
        }
    }

    /**
     * Загрузить больше данных
     */
    fun loadMore(refresh: Boolean = false, forceReload: Boolean = false, query: String? = null, showProgressBar: Boolean = false) {
        // Example: refresh or no items yet starts from the first page. Otherwise the next page is
        // requested, e.g. onSwipeRefresh gives loadActiveOrders(true) and loadMoreIfNotEmpty gives
        // loadMoreActiveOrders(). Only the COMPLETED branch passes the query, and forceReload
        // reaches first-page loads only.
        val single = when (type) {
            OrderPageType.ACTIVE -> {
                if (refresh || !hasItems) {
                    ordersProvider.loadActiveOrders(forceReload)
                } else {
                    ordersProvider.loadMoreActiveOrders()
                }
            }

            OrderPageType.COMPLETED -> {
                if (refresh || !hasItems) {
                    ordersProvider.loadCompletedOrders(
                        query,
                        forceReload
                    )
                } else {
                    ordersProvider.loadMoreCompletedOrders(query)
                }
            }

            else -> throw RuntimeException("Wrong page type")
        }

        // Показать заказы
        loadDisposable = single
            .observeOn(AppSchedulers.main())
            .doOnSubscribe { loadingMore = true }
            .doFinally { loadingMore = false }
            .compose(
                DelayedProgressSingleTransformer(
                    {
                        // With Duration.ZERO the transformer runs this lambda to show progress and
                        // the second lambda to hide every indicator. The main indicator is used
                        // when the caller asks for it, or on a first load before any orders or
                        // empty state exist.
                        if (showProgressBar || (!hasItems && !pageReset)) {
                            viewState.showProgress()
                        } else {
                            // При поиске или дозагрузке показываем прогресс поверх списка
                            if ((!refresh || !hasItems || query != null || searchQuery != null) && orders.isNotEmpty()) {
                                // Reached only when orders are shown and the load is paging, a
                                // first load, or a search. A refresh with a new non-null query
                                // shows search progress, e.g. query "abc" while searchQuery is
                                // null. Paging, or repeating the stored query, shows the in-list
                                // progress.
                                if (query != null && refresh && query != searchQuery) {
                                    // Если была смена текста поиска - то отображаем прогресс поиска
                                    viewState.showSearchProgress()
                                } else {
                                    viewState.showListProgress()
                                }
                            } else {
                                // Example: a swipe refresh with no search gives refresh true,
                                // hasItems true and both queries null. That fails the outer test
                                // and shows full progress, as does any load while orders is empty.
                                viewState.showFullProgress()
                            }
                        }
                    },
                    {
                        // All five indicators are hidden together, whichever one the first lambda
                        // chose.
                        viewState.hideProgress()
                        viewState.hideListProgress()
                        viewState.hideSearchProgress()
                        viewState.hideFullProgress()
                        viewState.hideBottomProgress()
                    },
                    Duration.ZERO
                )
            )
            .subscribe({ result ->
                when (result) {
                    is OrdersProvider.Result.Failure -> {
                        // A Failure result is only logged. Rows, flags and searchQuery stay
                        // unchanged, so the previous list remains visible.
                        Logger.log(result.error()) { "Failed to get orders" }
                    }

                    is OrdersProvider.Result.Success -> {
                        val listOrders = result.orders()
                        // searchQuery is committed only on Success, so onSearchQueryChanged
                        // compares against the last query that actually produced a result.
                        searchQuery = query
                        if (listOrders.isEmpty()) {
                            // An empty next page, with items loaded and no refresh, keeps the
                            // shown rows and only sets listEmpty to stop paging. An empty first
                            // page or refresh switches to the empty state.
                            if (!hasItems || refresh) {
                                showPage()
                            }
                            listEmpty = true
                        } else {
                            // Если список был пуст - то сбрасываем пустое состояние
                            if (orders.isEmpty()) {
                                // The empty-state view is reset only when orders was empty, i.e.
                                // on the first load or right after showPage cleared it.
                                viewState.resetEmptyState()
                            }

                            hasItems = true
                            listEmpty = false
                            pageReset = false

                            viewState.hideEmptyState()
                            viewState.hideEmptyHint()
                            viewState.showList()

                            listener.onPageSelected(type)

                            // Rows and the orders list are both replaced by exactly this result.
                            // Neither keeps earlier pages by itself, so a next page shows only
                            // what listOrders holds.
                            val orderItems =
                                listOrders.mapNotNull { order -> createOrderItem(order) }.toMutableList()
                            if (type == OrderPageType.ACTIVE) {
                                // ACTIVE lists get OrdersHeaderItem at index 0, so their order
                                // rows start at index 1; COMPLETED lists have no header.
                                orderItems.add(0, OrdersHeaderItem)
                            }

                            orders.clear()
                            orders.addAll(listOrders)
                            viewState.setItems(orderItems)

                            if (type == OrderPageType.COMPLETED) {
                                // Only the completed page reports loaded orders to the parent. It
                                // passes the presenter's own mutable list, which later loads clear
                                // and refill.
                                listener.onOrdersLoaded(orders)
                            }
                        }
                    }
                }
            }, { error ->
                Logger.log(error) { "Failed to get notifications" }
                // A stream error shows the load error text and hides the main and in-list
                // indicators. The flags are untouched and the previous rows stay.
                viewState.showError(strings.getString(StringResources.loadError))
                viewState.hideProgress()
                viewState.hideListProgress()
            })
    }

    /**
     * Перейти на экран создания
     */
    fun openCreateScreen() {
        coordinator.openCreateScreen()
    }

    /**
     * Потянуть и обновить данные
     */
    fun onSwipeRefresh() {
        // Uses the same in-flight guard as onVisible, but forces a reload and keeps the current
        // search query.
        if (!loadingMore) {
            loadMore(refresh = true, forceReload = true, query = searchQuery)
        }
    }

    /**
     * Отменен заказ
     */
    fun onOrderCancelled(orderId: Long) {
        // Precondition: the id must be in the current orders list, since first throws
        // NoSuchElementException otherwise, unlike the firstOrNull lookup in onOrderSelected. The
        // cancellation is tracked only on the active page.
        orders.first { Order.Id.areEqual(it.id, orderId) }.let { order ->
            coordinator.cancelOrder(order)
            if (type == OrderPageType.ACTIVE) {
                Analytics.track(
                    OrderCancelledEvent(
                        order.id.toString(),
                        order.typeName,
                        OrderFormEvents.FormType.from(order.formType)
                    )
                )
            }
        }
    }

    /**
     * Заказ был оценен
     */
    fun onOrderRated(orderId: Long, rating: Int, alreadyRated: Boolean) {
        // Same precondition as onOrderCancelled: the order must still be in the list. The rating
        // and alreadyRated flag go to the coordinator unchanged.
        orders.first { Order.Id.areEqual(it.id, orderId) }
            .let { order -> coordinator.rateOrder(order, rating, alreadyRated) }
    }

    /**
     * Перезагрузить список заказов
     */
    fun refresh() {
        // Passes no query, so a completed-page refresh drops any search filter. On success it also
        // clears searchQuery.
        loadMore(refresh = true)
    }

    /**
     * Прокрутка списка
     */
    fun onScrolled(dx: Int, dy: Int) {
        // Expands when twice dx is below dy plus the offset, and collapses when dx alone exceeds
        // dy plus the offset. Example with offset 0 and dy 10: dx 4 expands (8 < 10), dx 12
        // collapses (12 > 10), dx 7 changes nothing.
        if (2 * dx < dy + scrollOffset) {
            viewState.expandHeader()
        } else if (dx > dy + scrollOffset) {
            viewState.collapseHeader()
        }
    }

    /**
     * Действие в пустом состоянии списка
     */
    fun onEmptyStateAction() {
        // The view resets its state and the parent expands its app bar; no reload starts here.
        viewState.resetState()
        listener.expandAppBar()
    }

    /**
     * Подставить флаг в текст ссылки, отделив его неразрывным пробелом
     */
    private fun formatFlagText(stringResId: Int, flagEmoji: String): String {
        // Example: "Go {flag}" becomes "Go", a no-break space and the flag, so the flag stays on
        // the same line as the preceding word. The character before the first placeholder is
        // replaced, but every placeholder gets the flag. A placeholder at index 0 replaces no
        // character, and a string without one is returned unchanged.
        var string = strings.getString(stringResId)
        val flagIndex = string.indexOf("{flag}")
        if (flagIndex != -1) {
            if (flagIndex > 0) {
                string = string.replaceRange(flagIndex - 1, flagIndex, "\u00a0")
            }
            string = string.replace("{flag}", flagEmoji)
        }
        return string
    }

    /**
     * Показать пустое состояние списка
     */
    private fun showPage() {
        // pageReset marks the empty state for onVisible and the progress choice in loadMore. Any
        // non-empty result clears it again.
        pageReset = true
        if (type == OrderPageType.ACTIVE) {
            // When the remote flag is on, the available services list replaces all empty actions,
            // the hint and the description. Otherwise the empty actions are shown and each is
            // hidden by its own config switch.
            if (firebaseConfigProvider.isAvailableServicesPageEnabled()) {
                viewState.hideFirstEmptyAction()
                viewState.hideEmptyActions()
                viewState.hideSecondEmptyAction()
                viewState.hideEmptyHint()
                viewState.hideEmptyDescription()

                viewState.showAvailableServices(availableServicesProvider.availableServices())
            } else {
                viewState.showEmptyActions()

                if (!configProvider.config.isFirstEmptyActionEnabled()) {
                    viewState.hideFirstEmptyAction()
                }

                if (!configProvider.config.isSecondEmptyActionEnabled()) {
                    viewState.hideSecondEmptyAction()
                }
            }

            viewState.showActiveEmptyState()
        } else {
            viewState.showCompletedEmptyState()
        }
        viewState.showEmptyState()

        // After the parent is told the page is deselected, orders and rows are emptied, so id
        // lookups find nothing until the next non-empty result.
        listener.onPageDeselected(type)

        orders.clear()
        viewState.setItems(emptyList<OrderUIModel>())
    }

    /**
     * Создать элемент списка для заказа
     */
    private fun createOrderItem(order: Order): OrderUIModel? {
        // Убедимся в том, что заказ готов к отображению
        if (order.points.isEmpty()) {
            // Orders with no points are skipped because the point selection below reads points[0].
            Logger.log { "Invalid order. Skipping" }
            return null
        }

        // Последняя выполненная точка незавершенного заказа, иначе первая точка
        val item: OrderPoint = order.points
            .filter { it.isVisited }
            .sortedWith(OrderDateComparator())
            .lastOrNull()
            ?.let { if (order.status != Order.Status.COMPLETED) it else null }
            ?: order.points[0]

        // Невыполненная точка, к которой едет курьер, иначе первая невыполненная
        val secondItem = order.points
            .minus(item)
            .filter { !it.isVisited }
            .ifEmpty { null }
            ?.let { items ->
                items.firstOrNull { it.isCurrent }
                    ?: items.firstOrNull()
                    ?: order.points.getOrNull(1)
            }
            ?: order.points.getOrNull(1)

        // Выясняем актуальный статус заказа
        val actualStatus =
            if (secondItem != null && !secondItem.isVisited && secondItem.isCurrent) Order.Status.COURIER_IS_ON_HIS_WAY else order.status

        // Часовой пояс региона заказа
        val region = regionsProvider.findRegion(order.regionId)
        // Region lookup falls back to the default region when it returns null. Every date and time
        // in this row is formatted in the region's zone.
        val dateTimeZone = (region ?: regionsProvider.defaultRegion).timeZone()

        // Стоимость заказа
        val price = order.total.amount
        // The total amount is formatted by the provider's current currency formatter.
        val priceText = currencyFormatProvider.currencyFormatter().format(price)

        // Номер заказа
        val orderIdText = strings.format(StringResources.orderNumber, mapOf("number" to order.orderNumber))

        // В зависимости от статуса заказа формируем дополнительный текст, описывающий заказ
        val descriptionText = order.plannedStartTime?.let { date ->
            date.let { planned ->
                // Проверим совпадение по дню между текущей датой и представленной
                val today = DateTime.now(dateTimeZone).toLocalDate()
                // Today and the planned day are both taken in the order region's zone. The day
                // comparison therefore follows the region's calendar, not the device's.
                val orderDay = planned.withZone(dateTimeZone).toLocalDate()

                // День не показываем, если заказ на сегодня
                val orderDaysDifference = Days.daysBetween(today, orderDay).days
                // Example: a planned start today gives an empty day part and only the time shows;
                // tomorrow adds the DATE_SMART date. The combined text is lowercased and trimmed,
                // which removes whitespace left around an empty day.
                val orderDayString = if (orderDaysDifference == 0) {
                    ""
                } else {
                    dateFormatter.formatDateTime(
                        DateFormatter.Format.DATE_SMART,
                        planned,
                        dateTimeZone
                    ).orEmpty()
                }
                // Дополнительно рассчитаем время
                val orderTimeString =
                    DateFormatter.getInstance().formatTime(planned, dateTimeZone)

                val text = strings.format(
                    StringResources.plannedDayTime, mapOf(
                        "day" to orderDayString,
                        "time" to orderTimeString
                    )
                ).lowercase(Locale.getDefault()).trim()

                strings.format(StringResources.plannedTime, mapOf("datetime" to text))
            }
        } ?: order.courierAssignment?.startTime?.let { date ->
            strings.format(
                StringResources.expectedTime,
                mapOf(
                    "time" to dateFormatter.formatDateTime(DateFormatter.Format.DATE_TIME_MEDIUM, date, dateTimeZone)
                        .lowercase(Locale.getDefault())
                )
            )
        } ?: when (actualStatus) {
            // The status text is used only when there is neither a planned start time nor a
            // courier assignment start time. Those two take precedence in that order.
            Order.Status.REACTIVATED -> strings.getString(StringResources.statusReactivated)
            Order.Status.CANCELED -> strings.getString(StringResources.statusCanceled)
            Order.Status.NEW -> strings.getString(StringResources.statusNew)
            Order.Status.AVAILABLE -> strings.getString(StringResources.statusAvailable)
            Order.Status.ACTIVE -> strings.getString(StringResources.statusActive)
            // actualStatus takes this value whenever secondItem is an unvisited current point,
            // overriding order.status.
            Order.Status.COURIER_IS_ON_HIS_WAY -> strings.getString(StringResources.statusCourierOnWay)
            Order.Status.COMPLETED -> {
                // A missing finish time gives an empty date, and trim removes the whitespace it
                // leaves in the completed text.
                val day = order.finishDatetime?.let {
                    dateFormatter.formatDate(
                        DateFormatter.Format.DATE_MEDIUM,
                        it,
                        dateTimeZone
                    )
                }.orEmpty()

                strings.format(StringResources.statusCompleted, mapOf("date" to day)).trim()
            }

            Order.Status.DELAYED -> strings.getString(StringResources.statusDelayed)
            Order.Status.PLANNED -> strings.getString(StringResources.statusPlanned)
            Order.Status.SUSPENDED_ORDER_PLANNED -> strings.getString(StringResources.statusSuspendedPlanned)
        }

        // The endorsement text appears only for orders that require a return.
        val endorsementText =
            strings.getString(StringResources.endorsement).takeIf { order.isReturnRequired }

        // Адреса и отметки точек
        val primaryTitle = item.address!!
        // secondItem excludes item and prefers the unvisited point marked current, then the first
        // unvisited one. If every other point is visited, it falls back to the point at index 1,
        // which is null for single-point orders.
        val secondaryTitle = secondItem?.address
        // item is the point with the latest visitedAt among visited ones, but only for orders
        // whose status is not COMPLETED. Completed orders and orders with nothing visited use
        // points[0]. Visited points get a filled dot, others an outlined dot, and a missing second
        // point gets none.
        val primaryTitleStatus = if (item.isVisited) OrderItem.DotType.FILLED else OrderItem.DotType.OUTLINED

        val secondaryTitleStatus = secondItem
            ?.let { tempSecondItem ->
                if (tempSecondItem.isVisited) OrderItem.DotType.FILLED else OrderItem.DotType.OUTLINED
            } ?: OrderItem.DotType.NONE

        val eta = item.estimatedInterval
        val courierAddressEta = eta?.estimatedTime
        // An estimated time is shown only while item is not visited. Otherwise the point's arrival
        // interval template is formatted, and with neither the value is null.
        val primaryTitleEtaValue =
            if (eta != null && courierAddressEta != null && !item.isVisited) {
                LabeledText(strings.getString(StringResources.etaLabel), DateFormatter.getInstance().formatTime(courierAddressEta, dateTimeZone), false)
            } else if (item.arrivalInterval != null) {
                item.arrivalInterval?.let { template ->
                    apiTemplateFormatter.format(
                        template,
                        DateFormatter.Format.DATE_MEDIUM,
                        DateFormatter.IntervalFormat.FULL,
                        stringTransformer
                    )
                }
            } else null

        // The primary ETA is hidden for completed and canceled orders, judged by order.status
        // rather than actualStatus.
        val primaryEtaValue = if (primaryTitleEtaValue != null &&
            order.status != Order.Status.COMPLETED &&
            order.status != Order.Status.CANCELED
        ) {
            primaryTitleEtaValue
        } else null

        val secondaryEta = secondItem?.estimatedInterval
        val secondaryEtaValue = secondaryEta?.estimatedTime
        // secondItem uses the same rules as the primary ETA, but its value is not filtered by
        // order status.
        val secondaryEtaTitle =
            if (secondItem != null && secondaryEta != null && secondaryEtaValue != null && !secondItem.isVisited) {
                LabeledText(strings.getString(StringResources.etaLabel), DateFormatter.getInstance().formatTime(secondaryEtaValue, dateTimeZone), false)
            } else if (secondItem?.arrivalInterval != null) {
                secondItem?.arrivalInterval?.let { template ->
                    apiTemplateFormatter.format(
                        template,
                        DateFormatter.Format.DATE_MEDIUM,
                        DateFormatter.IntervalFormat.FULL,
                        stringTransformer
                    )
                }
            } else null

        // Counts visited points beyond the shown one while some are still unvisited; it is 0 for
        // two-point or fully visited orders. Example: 5 points with 3 visited gives "+2", and 1
        // visited gives 0, which becomes null.
        val moreCount = order.points
            .let { points ->
                if (points.size == 2) {
                    0
                } else if (points.size != points.count { it.isVisited }) {
                    points.count { it.isVisited } - 1
                } else {
                    0
                }
            }.let { if (it > 0) it else null }
            .let { remainedPointsCount -> remainedPointsCount?.let { "+$it" } }

        // Example: 5 points with 3 visited leaves 2 unvisited, giving "+1". With none or all
        // visited it uses size minus 2, giving "+3". Two-point orders and non-positive counts give
        // null.
        val moreSecondaryPointsCount = order.points
            .let { points ->
                if (points.size == 2) {
                    0
                } else if (points.size == points.count { it.isVisited }) {
                    points.size - 2
                } else if (points.size != points.count { !it.isVisited }) {
                    points.count { !it.isVisited } - 1
                } else {
                    points.size - 2
                }
            }.let { if (it > 0) it else null }
            .let { remainedPointsCount -> remainedPointsCount?.let { "+$it" } }

        // True only when a rating exists and either rating is available or the value is above 0.
        // The row uses it together with showRating to decide whether rating UI appears.
        val ratingText = order.rating?.let { (order.isRatingAvailable || it > 0) } ?: false

        val ratingPromoText =
            strings.getString(StringResources.ratingPromo).takeIf { order.isRatingAvailable }

        val ratingValue = order.rating ?: -1
        // A missing rating is passed as -1. The rating prompt shows only when rating is available
        // and the order has no rating yet.
        val showRating = order.isRatingAvailable && order.rating == null

        // A missing contact name takes precedence over a missing phone. The warning shows only for
        // a visited item whose actual status is not COMPLETED.
        val warning = (if (item.contactPerson.isNullOrBlank()) {
            strings.getString(StringResources.contactPersonWarning)
        } else if (item.phone == null) {
            strings.getString(StringResources.contactPhoneWarning)
        } else {
            null
        }).takeIf {
            // Предупреждение только для выполненной точки незавершенного заказа
            it != null && item.isVisited && actualStatus != Order.Status.COMPLETED
        }

        // No unread notification hides the indicator.
        val showSpentDistance = order.unreadNotificationCount > 0

        // Собираем всё вместе
        return OrderItem(
            order.id,
            priceText,
            orderIdText,
            actualStatus,
            descriptionText,
            endorsementText,
            primaryTitle,
            secondaryTitle,
            primaryTitleStatus,
            secondaryTitleStatus,
            primaryEtaValue,
            secondaryEtaTitle,
            null,
            moreCount,
            moreSecondaryPointsCount,
            ratingText || showRating,
            ratingPromoText,
            ratingValue,
            showRating,
            warning,
            showSpentDistance
        )
    }

    /**
     * Доступен ли баннер конференции
     */
    private fun isBannerEnabled(): Boolean {
        // Both config checks must pass: the banner flag, and at least one of the two conference
        // URIs.
        val appConfig = configProvider.config
        return appConfig.isConferenceBannerEnabled() &&
                (appConfig.turkeyUri() != null || appConfig.syriaUri() != null)
    }

    /**
     * Orders points by visitedAt for choosing the last visited point. compareValues ranks null
     * before any value, so a visited point with a timestamp always sorts after one without.
     */
    class OrderDateComparator : Comparator<OrderPoint> {
        override fun compare(v1: OrderPoint, v2: OrderPoint): Int {
            return compareValues(v1.visitedAt, v2.visitedAt)
        }
    }
}
