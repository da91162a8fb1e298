package com.zenberel.delivery.client.ui.payment.payment_method

import androidx.test.core.app.ApplicationProvider
import com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.PaymentMethodsProfileCoordinator
import com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.PaymentMethodsProfilePresenter
import com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.PaymentMethodsProfileView
import com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.PaymentMethodsViewItemMapper
import com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.items.add_bank_card.AddBankCardItem
import com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.items.payment_methods.PaymentMethodItem
import currency.CurrencyFormatProvider
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.model.money.Money
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.client.model.auth.local.AuthSession
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.model.appconfig.client.local.AppClientConfig
import ru.mibetec.model.appconfig.server.local.ServerConfig
import ru.mibetec.model.bank_card.BankCardProvider
import ru.mibetec.model.bank_card.local.BankCard
import ru.mibetec.model.bank_card.local.BankCardType
import ru.mibetec.model.paymentmethod.PaymentMethodProvider
import strings.DefaultStringProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentMethodsProfileTest {
    private val serverCards = mutableListOf(
        BankCard(1, "4111 **** 1111", BankCardType.VISA, BankCard.Provider.DEFAULT),
        BankCard(2, "5500 **** 0004", BankCardType.MASTERCARD, BankCard.Provider.DEFAULT)
    )
    private var user: AuthSession? = AuthSession(7, "Client", phone = "919812345678")
    private val shownItems = mutableListOf<List<Any>>()
    private val messages = mutableListOf<String>()

    private val view = object : PaymentMethodsProfileView {
        override fun setTitle(title: String) {}
        override fun setViewModeText(viewModeText: String) {}
        override fun setEditModeText(editModeText: String) {}
        override fun showItems(items: List<Any>) { shownItems += items }
        override fun showEditDone() {}
        override fun hideEditDone() {}
        override fun openTopUp() {}
        override fun openAddBankCardScreen() {}
    }

    private val coordinator = object : PaymentMethodsProfileCoordinator {
        override fun showProgress(caption: String) {}
        override fun hideProgress() {}
        override fun showError(text: String) { messages += "error" }
        override fun showMessage(text: String) { messages += "message" }
        override fun onAddCardClick() {}
    }

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name)
        } as T

    private fun presenter(): PaymentMethodsProfilePresenter {
        val strings = DefaultStringProvider(emptyMap(), ApplicationProvider.getApplicationContext(), Locale.US)
        val auth = proxy<AuthProviderContract> { if (it == "getCurrentUser") user else error("unused $it") }
        val config = proxy<AppConfigProvider2> {
            when (it) {
                "getConfig" -> AppClientConfig()
                "getServerConfig" -> ServerConfig()
                else -> error("unused $it")
            }
        }
        val cards = BankCardProvider(
            { Single.fromCallable { serverCards.toList() } },
            { _, _ -> Completable.complete() },
            { id -> Completable.fromAction { serverCards.removeAll { it.id == id } } }
        )
        val currency = CurrencyFormatProvider { CurrencyFormatUtils("INR", Locale.US) }
        return PaymentMethodsProfilePresenter(
            coordinator, strings, cards, auth,
            PaymentMethodsViewItemMapper(strings, currency, auth, config),
            PaymentMethodProvider(auth, config)
        ).also { it.attachView(view) }
    }

    @Test
    fun listsCashThenCardsThenAddCardAndEditingShowsOnlyRemovableCards() {
        val presenter = presenter()
        presenter.reloadItems()
        val items = shownItems.last()
        assertEquals(4, items.size)
        assertTrue(items[0] is PaymentMethodItem.Other)
        assertEquals(listOf(1, 2), items.filterIsInstance<PaymentMethodItem.BankCard>().map { it.cardId })
        assertTrue(items[3] is AddBankCardItem)

        presenter.startEditing()
        val editing = shownItems.last()
        assertEquals(2, editing.size)
        assertTrue(editing.all { it is PaymentMethodItem.BankCard && it.removeIconRes != null })
    }

    @Test
    fun removingACardReloadsTheListWithoutIt() {
        val presenter = presenter()
        presenter.reloadItems()
        presenter.onBankCardRemoveClick(1)
        assertEquals(listOf("message"), messages)
        assertEquals(listOf(2), shownItems.last().filterIsInstance<PaymentMethodItem.BankCard>().map { it.cardId })
    }

    @Test
    fun aLegalEntityPaysFromItsBalanceAndCannotAddCards() {
        user = AuthSession(8, "Store", email = "store@mail.example", balance = Money(BigDecimal("1500")))
        presenter().reloadItems()
        val items = shownItems.last()
        assertTrue(items[0] is PaymentMethodItem.LegalEntity)
        assertTrue(items.none { it is AddBankCardItem || it is PaymentMethodItem.Other })
    }
}
