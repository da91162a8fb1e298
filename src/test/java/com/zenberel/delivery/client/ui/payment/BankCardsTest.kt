/*
 * Exercises the client's bank cards and the order form's payment path under Robolectric, starting
 * from the main screen, with the stub server holding cards, codes, payments and surveys. Tests
 * reach each screen by clicking in the live hierarchy, then build the next activity from the
 * intent the app recorded, because Robolectric records started activities without creating them.
 * started drains one queue kept for the whole application, so each intent can be read only once,
 * and tests that wait for an intent keep the first match they find. The form helpers chain:
 * openFilledOrderForm loads and fills the form, type edits a tagged field, and submit opens the
 * confirmation whose continue button sends the order.
 */
package com.zenberel.delivery.client.ui.payment

import com.zenberel.delivery.client.StubServerTest
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.resources.ResourceIds2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenberel.delivery.client.App
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.client.api.Method
import com.zenberel.delivery.client.api.Request
import com.zenberel.delivery.client.api.tasks.SendCodeTask
import com.zenberel.delivery.client.di.AppComponentProvider
import com.zenberel.delivery.client.model.phone_number_validation.PhoneNumberValidationProvider
import com.zenberel.delivery.client.ui.main.MainActivity
import com.zenberel.delivery.client.ui.orders.compose.ComposeOrderActivity
import com.zenberel.delivery.client.ui.orders.compose.forgetLoadedOrderForms
import com.zenberel.delivery.client.ui.orders.compose.ComposeOrderRootFragment
import com.zenberel.delivery.client.ui.orders.compose.blocks.payment.ComposeOrderPaymentFragment
import com.zenberel.delivery.client.ui.orders.compose.confirmation.ComposeOrderConfirmationFragment
import com.zenberel.delivery.client.ui.payment.payment_method.PaymentMethodsProfileActivity
import com.zenberel.delivery.client.ui.phone_number_validation.PhoneNumberValidationActivity
import com.zenberel.delivery.client.ui.phone_number_validation.PhoneNumberValidationFragment
import com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.PaymentMethodsProfileFragment
import com.zenberel.delivery.client.ui.find
import com.zenberel.delivery.client.ui.survey.StandaloneSurveyActivity
import com.zenberel.delivery.client.ui.texts
import com.zenberel.delivery.client.ui.views
import com.zenberel.delivery.client.ui.waitFor
import com.zenberel.delivery.client.ui.waitWhileTimePasses
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.mibetec.base.utils.GeoLocation

/**
 * The client's saved cards, from the program's start against the server stand-in: the profile's
 * payment methods, and paying for an order by card.
 */
@RunWith(RobolectricTestRunner::class)
class BankCardsTest : StubServerTest() {
    /** Loaded order forms live as long as the process; each test starts as a new process would. */
    @Before
    fun freshProcess() = forgetLoadedOrderForms()

    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    /**
     * Builds a new component from the application on every access; the tests use it for providers
     * and strings.
     */
    private val graph get() = AppComponentProvider.builder().application(app).build()

    /** Signs a new client in through the app's own sign-in. */
    private fun signIn(phone: String) {
        // Registers the phone on the server first, so each test's phone is a new account.
        server.addPerson(phone, "secret12", "Asha")
        // Blocks until sign-in completes.
        graph.authProvider().signInWithPassword(phone, "secret12").blockingGet()
    }

    /** Clicks the row (the nearest clickable view) that shows [text]. */
    private fun clickRow(root: View?, text: String) {
        // Finds the first TextView whose text is exactly the given one; first throws if there is
        // none.
        var view: View? = views(root).filterIsInstance<TextView>().first { it.text.toString() == text }
        // Walks up to the nearest ancestor with a click listener. If none has one, view becomes
        // null and the next line fails.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }

    /** The activities the program started so far (Robolectric keeps one list for the app). */
    private fun started(): List<Intent> =
        generateSequence { shadowOf(app).nextStartedActivity }.toList()

    @Test
    fun theProfilesPaymentMethodsListTheServersCardsAndRemoveOneThere() {
        val phone = "919876500001"
        signIn(phone)
        // Two cards for this phone; only the second card's id is kept, for the final check.
        server.bankCards.addCard(phone, "4111 **** 1111", "visa", "default")
        val mastercard = server.bankCards.addCard(phone, "5500 **** 0004", "mastercard", "default")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(ResourceIds2.bottomNavigation)!!.selectedItemId = ResourceIds2.profileTab
        // Waits for the payment methods row title on the profile tab.
        waitFor { texts(main.window.decorView).contains(graph.stringProvider().getString(R.string.paymentMethodsProfileTitle)) }

        clickRow(main.window.decorView, graph.stringProvider().getString(R.string.paymentMethodsProfileTitle))
        // started drains the queue, and first picks the payment methods screen's intent from it.
        val intent = started().first { it.component?.className == PaymentMethodsProfileActivity::class.java.name }
        val methods = Robolectric.buildActivity(PaymentMethodsProfileActivity::class.java, intent).setup().get()
        waitFor { texts(methods.window.decorView).containsAll(listOf("4111 **** 1111", "5500 **** 0004")) }

        val screen = methods.find(PaymentMethodsProfileFragment::class.java)!!
        // The edit/done toggle: in edit mode each card row shows a remove button.
        screen.requireView().findViewById<View>(R.id.editDoneTextView)!!.performClick()
        waitFor { views(screen.view).any { it.id == R.id.removeButton && it.visibility == View.VISIBLE } }
        var visaRow: View = views(screen.view).filterIsInstance<TextView>().first { it.text.toString() == "4111 **** 1111" }
        // Climbs from the card number's text to the RecyclerView's direct child, the card row, so
        // that row's own remove button is clicked and not another row's.
        while (visaRow.parent !is RecyclerView) visaRow = visaRow.parent as View
        visaRow.findViewById<View>(R.id.removeButton)!!.performClick()
        waitWhileTimePasses { !texts(methods.window.decorView).contains("4111 **** 1111") } // the row animates out
        // Leaves edit mode, which brings back the add-card row.
        screen.requireView().findViewById<View>(R.id.editDoneTextView)!!.performClick()
        val addCard = graph.stringProvider().getString(R.string.addBankCard)
        waitFor { texts(screen.view).contains(addCard) }
        clickRow(screen.view, addCard)
        // Adding a card opens the binding screen; closing it must return to the list with the
        // remaining card.
        waitFor { methods.findViewById<View>(R.id.bank_card_binding_close)?.isShown == true }
        methods.findViewById<View>(R.id.bank_card_binding_close)!!.performClick()
        waitFor { texts(screen.view).contains("5500 **** 0004") }

        // The server must keep only the second card.
        assertEquals(listOf(mastercard), server.bankCards.cardIds(phone))
    }

    /** Opens the order form from the main screen's new-order tab: the addresses are set through its form holder, the contents typed into their block. */
    private fun openFilledOrderForm(): ComposeOrderRootFragment {
        // Selecting the new-order tab makes the app start the form activity, which is built here
        // from that intent.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(ResourceIds2.bottomNavigation)!!.selectedItemId = ResourceIds2.newOrderTab
        val intent = started().first { it.component?.className == ComposeOrderActivity::class.java.name }
        val compose = Robolectric.buildActivity(ComposeOrderActivity::class.java, intent).setup().get()
        val root = compose.find(ComposeOrderRootFragment::class.java)!!
        // Waits until the form has loaded and submit is enabled before filling it, so the holder's
        // form exists.
        waitFor { root.formSharedReferenceHolder.isFormLoaded && root.requireView().findViewById<View>(R.id.submitButton)!!.isEnabled }
        val form = root.formSharedReferenceHolder.form
        // Addresses are set on the form at indices 0 and 1, with coordinates, without going
        // through any address picker.
        form.setAddress(0, "Station Road 1", GeoLocation(28.61, 77.21))
        form.setAddress(1, "Market Street 12", GeoLocation(28.62, 77.22))
        type(root, "matter", "Documents")
        return root
    }

    /** Types [text] into the form's block whose field is tagged [tag]. */
    private fun type(root: ComposeOrderRootFragment, tag: String, text: String) {
        // Waits until a field with the tag exists.
        waitFor { root.requireView().findViewWithTag<EditText>(tag) != null }
        // Appends, so any text already in the field stays before the new text.
        root.requireView().findViewWithTag<EditText>(tag)!!.text.append(text)
    }

    /** The confirmation screen the form's submit opened, once it shows the price. */
    private fun submit(root: ComposeOrderRootFragment): ComposeOrderConfirmationFragment {
        root.requireView().findViewById<View>(R.id.submitButton)!!.performClick()
        // Ready once the confirmation shows its continue button.
        waitFor { root.requireActivity().find(ComposeOrderConfirmationFragment::class.java)?.view?.findViewById<View>(R.id.continueButton)?.isShown == true }
        return root.requireActivity().find(ComposeOrderConfirmationFragment::class.java)!!
    }

    @Test
    fun theOrderFormsSubmitOpensTheConfirmationAndConfirmingCreatesTheOrder() {
        signIn("919876500002")
        val root = openFilledOrderForm()

        val confirmation = submit(root)
        confirmation.requireView().findViewById<View>(R.id.continueButton)!!.performClick()
        var details: Intent? = null
        // The elvis keeps an intent found on an earlier pass, since started has already taken it
        // off the queue; the details intent is the one carrying orderId.
        waitFor { details = details ?: started().firstOrNull { it.hasExtra("orderId") }; details != null }

        // A missing id gives -1, which finds no order, so the double bang fails the test.
        val order = server.details.findOrder(details!!.getLongExtra("orderId", -1))!!
        assertEquals("Documents", order["matter"])
        assertEquals(listOf("Station Road 1", "Market Street 12"), (order["points"] as List<*>).map { (it as Map<*, *>)["address"] })
    }

    @Test
    fun payingForTheOrderByCardIsDeclinedAndNoOrderIsCreated() {
        val phone = "919876500003"
        signIn(phone)
        // A saved card for this phone; its id is what the form must select.
        val card = server.bankCards.addCard(phone, "4111 **** 1111", "visa", "openpay")
        val root = openFilledOrderForm()
        waitFor { root.requireActivity().find(ComposeOrderPaymentFragment::class.java) != null }
        val payment = root.requireActivity().find(ComposeOrderPaymentFragment::class.java)!!
        // Waits until the app's card provider has loaded the card, before the card can be chosen.
        waitFor { graph.bankCardProvider().getCards().isNotEmpty() }
        // Binding a card goes to the payment provider, which this build does not have: the screen says so.
        payment.requireView().findViewById<View>(R.id.addCardTextView)!!.performClick()
        waitFor { root.requireActivity().findViewById<View>(R.id.bank_card_binding_close)?.isShown == true }
        root.requireActivity().findViewById<View>(R.id.bank_card_binding_close)!!.performClick()
        waitFor { payment.view?.isShown == true }
        // The top container opens the payment method selector as a child fragment, found by its
        // tag.
        payment.requireView().findViewById<View>(R.id.topContainer)!!.performClick()
        waitFor { payment.childFragmentManager.findFragmentByTag("PaymentMethodSelectFragment")?.view != null }
        payment.childFragmentManager.findFragmentByTag("PaymentMethodSelectFragment")!!.requireView()
            .findViewWithTag<View>("paymentType_bank_card")!!.performClick()
        // Choosing the bank card type selects the saved card on the form.
        assertEquals(card, root.formSharedReferenceHolder.form.data.bankCardId)

        val confirmation = submit(root)
        confirmation.requireView().findViewById<View>(R.id.continueButton)!!.performClick()
        // Continuing with a card asks for the CVV in a dialog.
        waitFor { confirmation.childFragmentManager.findFragmentByTag("Cvv2UpdateDialogFragment")?.view != null }
        val cvv = confirmation.childFragmentManager.findFragmentByTag("Cvv2UpdateDialogFragment")!!.requireView()
        cvv.findViewById<EditText>(R.id.cvvInput)!!.setText("123")
        cvv.findViewById<View>(R.id.confirmButton)!!.performClick()
        // Waits until the server records a payment and the continue button shows again, meaning
        // the form stayed open.
        waitFor { server.bankCards.getPayments().isNotEmpty() && confirmation.requireView().findViewById<View>(R.id.continueButton)!!.isShown }

        // Exactly one payment, and it is unpaid.
        assertEquals(listOf(false), server.bankCards.getPayments().map { it["is_paid"] })
        // No details intent was started and the server lists no orders, so the order was not
        // created.
        assertTrue(started().none { it.hasExtra("orderId") })
        assertEquals(0, Api.execute(Request(Method.ORDERS)).json.getJSONArray("orders").length())
    }

    @Test
    fun aGuestConfirmsThePhoneByItsCodeAndTheOrderIsCreatedForThatPhone() {
        // No sign-in: the form is filled by a guest.
        val phone = "919876500004"
        val root = openFilledOrderForm()
        // The phone is typed into the form's client_phone field.
        type(root, "client_phone", phone)

        submit(root).requireView().findViewById<View>(R.id.continueButton)!!.performClick()
        var check: Intent? = null
        // Same elvis pattern, so a validation intent found earlier is not lost.
        waitFor { check = check ?: started().firstOrNull { it.component?.className == PhoneNumberValidationActivity::class.java.name }; check != null }
        val validation = Robolectric.buildActivity(PhoneNumberValidationActivity::class.java, check).setup().get()
        val screen = validation.find(PhoneNumberValidationFragment::class.java)!!.requireView()
        // The code the server sent to this phone is read back from the server.
        screen.findViewById<EditText>(R.id.codeInputView)!!.setText(server.getSentCode(phone))
        screen.findViewById<View>(R.id.fabButton)!!.performClick()
        waitFor { validation.isFinishing }
        // Hands the validation result back to the form activity, since activities built apart do
        // not pass results to each other.
        shadowOf(root.requireActivity()).receiveResult(check, shadowOf(validation).resultCode, shadowOf(validation).resultIntent)
        var details: Intent? = null
        waitFor { details = details ?: started().firstOrNull { it.hasExtra("orderId") }; details != null }

        // The order must belong to the phone the guest confirmed.
        assertEquals(phone, server.details.findOrder(details!!.getLongExtra("orderId", -1))!!["client_phone"])
    }

    @Test
    fun aCardNotBoundAfterTheScreensAreRecreatedStillEndsThePhoneCheckWithAPaymentError() {
        val phone = "919876500006"
        // Sends the code for this phone through the validation provider, in the create-order
        // context, before the screen opens.
        PhoneNumberValidationProvider(graph.authProvider()).validate(phone, SendCodeTask.SmsRequestContext.CREATE_ORDER).blockingAwait()
        val controller = Robolectric.buildActivity(PhoneNumberValidationActivity::class.java, PhoneNumberValidationActivity.createIntent(app, phone, true)).setup()
        val screen = controller.get().find(PhoneNumberValidationFragment::class.java)!!.requireView()
        screen.findViewById<EditText>(R.id.codeInputView)!!.setText(server.getSentCode(phone))
        screen.findViewById<View>(R.id.fabButton)!!.performClick()
        // Entering the code shows the card binding screen.
        waitFor { controller.get().findViewById<View>(R.id.bank_card_binding_close)?.isShown == true }

        // recreate rebuilds the activity as a configuration change would; the binding screen must
        // be shown again in the new instance.
        val validation = controller.recreate().get()
        // Closing the binding screen without a card ends the check.
        validation.findViewById<View>(R.id.bank_card_binding_close)!!.performClick()
        waitFor { validation.isFinishing }
        // The result intent must carry the payment error flag.
        assertTrue(shadowOf(validation).resultIntent.getBooleanExtra("is_payment_error", false))
    }

    @Test
    fun aSurveyTheServerHasPendingOpensAfterTheOrderAndItsAnswerIsSent() {
        // A pending question with id 7 and two answers.
        server.start.addSurveyQuestion(7, "What do you send?", "Documents", "Food")
        signIn("919876500005")
        submit(openFilledOrderForm()).requireView().findViewById<View>(R.id.continueButton)!!.performClick()
        var survey: Intent? = null
        waitFor { survey = survey ?: started().firstOrNull { it.component?.className == StandaloneSurveyActivity::class.java.name }; survey != null }
        val screen = Robolectric.buildActivity(StandaloneSurveyActivity::class.java, survey).setup().get()
        // Picks the second answer by its label.
        views(screen.window.decorView).filterIsInstance<RadioButton>().first { it.text == "Food" }.performClick()
        // The last Button that is not a RadioButton, because RadioButton is itself a Button.
        views(screen.window.decorView).filterIsInstance<Button>().last { it !is RadioButton }.performClick()

        waitFor { screen.isFinishing }
        // One result set, holding the question's id and the chosen answer's id.
        assertEquals(listOf(mapOf("question_id" to 7L, "answer_id" to 701L)), server.start.surveyResults.single())
    }
}
