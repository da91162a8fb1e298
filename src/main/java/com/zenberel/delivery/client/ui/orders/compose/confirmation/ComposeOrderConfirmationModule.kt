/*
 * Builds the confirmation presenter from the injected services and the form held by the screen
 * that opened it. It also builds a spanned-text formatter bound to the fragment's context and two
 * color resources. The presenter takes its form from the root screen's shared holder, which is
 * where the root screen keeps the form it edits.
 */
package com.zenberel.delivery.client.ui.orders.compose.confirmation

import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.model.phone_number_validation.PhoneNumberValidationProvider
import com.zenberel.delivery.client.ui.orders.compose.ComposeOrderErrorFormatter
import com.zenberel.delivery.client.ui.orders.compose.ComposeOrderRootFragment
import currency.CurrencyFormatProvider
import phoneformat.PhoneFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.global_error_handler.GlobalApiErrorHandlerContract
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.base.utils.SpanFormatter
import ru.mibetec.base.utils.SpannedTextFormatter
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.model.bank_card.BankCardProvider
import ru.mibetec.model.compose_order_info.ComposeOrderInfoProvider
import ru.mibetec.model.order.OrdersProvider
import ru.mibetec.model.region.Region2
import ru.mibetec.model.remoteconfig.FirebaseConfigProviderContract
import ru.mibetec.model.survey.SurveyProviderContract
import time.Clock

/**
 * Makes the confirmation screen's presenter for the form of the root screen that opened it (its
 * target fragment), and the label style of the arrival time shown there.
 */
class ComposeOrderConfirmationModule {

    /**
     * When this runs, the confirmation fragment must have a ComposeOrderRootFragment as its
     * target. The form is read from that target, and the cast fails if the target is missing or of
     * another kind. The DateFormatter2 passed in must also be a DateFormatter, because the
     * presenter takes it as one. The error formatter is made here from the same strings. The span
     * formatter passed in goes to the presenter as its transformer of arrival-time text.
     */
    fun providePresenter(
        fragment: ComposeOrderConfirmationFragment,
        country: Country,
        appConfigProvider: AppConfigProvider2,
        firebaseConfigProvider: FirebaseConfigProviderContract,
        ordersProvider: OrdersProvider,
        bankCardProvider: BankCardProvider,
        surveyProvider: SurveyProviderContract,
        phoneNumberValidationProvider: PhoneNumberValidationProvider,
        phoneFormatUtils: PhoneFormatUtils,
        strings: StringProvider,
        globalErrorHandler: GlobalApiErrorHandlerContract,
        dateFormatter: DateFormatter2,
        clock: Clock,
        authProvider: AuthProviderContract,
        spanFormatter: SpanFormatter,
        currencyFormatProvider: CurrencyFormatProvider,
        regionsProvider: Region2,
        composeOrderInfoProvider: ComposeOrderInfoProvider,
    ): ComposeOrderConfirmationPresenter = ComposeOrderConfirmationPresenter(
        form = (fragment.targetFragment as ComposeOrderRootFragment).formSharedReferenceHolder.form,
        country = country,
        appConfigProvider = appConfigProvider,
        firebaseConfigProvider = firebaseConfigProvider,
        orderProvider = ordersProvider,
        authProvider = authProvider,
        bankCardProvider = bankCardProvider,
        surveyProvider = surveyProvider,
        phoneNumberValidationProvider = phoneNumberValidationProvider,
        phoneFormatUtils = phoneFormatUtils,
        errorFormatter = ComposeOrderErrorFormatter(strings),
        strings = strings,
        etaStringTransformer = spanFormatter,
        dateFormatter = dateFormatter as DateFormatter,
        clock = clock,
        globalErrorHandler = globalErrorHandler,
        currencyFormatProvider = currencyFormatProvider,
        regionsProvider = regionsProvider,
        composeOrderInfoProvider = composeOrderInfoProvider,
    )

    /** Needs the fragment attached (it reads its context). */
    fun provideService(fragment: ComposeOrderConfirmationFragment): SpanFormatter = SpannedTextFormatter(
        fragment.requireContext(),
        R.color.primary_green,
        R.color.white,
        4,
        4,
        0,
        4,
        0,
    )
}
