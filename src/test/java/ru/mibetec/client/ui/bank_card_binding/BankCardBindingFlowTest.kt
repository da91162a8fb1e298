/*
 * Drives the phone-validation screen into card binding and checks how it ends when no card gets
 * bound. The activity is built and resumed first. A fragment is then given a hand-built presenter,
 * whose collaborators are local fakes and a signed-out AuthProvider, and is shown in the activity.
 * After each step the main looper is idled, so queued transactions and presenter callbacks run
 * before the next step. Closing the binding screen must finish the activity with RESULT_CANCELED
 * and an is_payment_error extra set to true.
 */
package ru.mibetec.client.ui.bank_card_binding

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.model.phone_number_validation.PhoneNumberValidationProvider
import com.zenberel.delivery.client.ui.FragmentAnimation
import com.zenberel.delivery.client.ui.phone_number_validation.PhoneNumberValidationActivity
import com.zenberel.delivery.client.ui.phone_number_validation.PhoneNumberValidationFragment
import com.zenberel.delivery.client.ui.phone_number_validation.PhoneNumberValidationPresenter
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import phoneformat.PhoneFormatUtils
import ru.mibetec.base.model.session.SessionManager
import ru.mibetec.client.model.auth.AuthProvider
import ru.mibetec.client.model.auth.OtpRetriever
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.model.bank_card.BankCardProvider
import strings.DefaultStringProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BankCardBindingFlowTest {

    @Test
    fun aCardThatCannotBeBoundEndsPhoneValidationWithAPaymentError() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val phone = "919812345678"
        // Driven through create, start and resume so the activity is already resumed when the
        // fragment is shown.
        val activity = Robolectric.buildActivity(
            PhoneNumberValidationActivity::class.java,
            PhoneNumberValidationActivity.createIntent(context, phone, true),
        ).create(Bundle()).start().resume().get()
        val strings = DefaultStringProvider(emptyMap(), context, Locale.US)
        // The session is cleared before the AuthProvider is made, so the flow runs with nobody
        // signed in.
        val auth = AuthProvider(SessionManager(context).also { it.session = null })
        val fragment = PhoneNumberValidationFragment.newInstance(phone, true).also {
            it.strings = strings
            // The AppConfigProvider2 proxy throws on any call, so the test fails if this path
            // reads app config. The BankCardProvider's first lambda answers with an empty list,
            // and the other two complete at once.
            it.presenter = PhoneNumberValidationPresenter(
                strings,
                PhoneFormatUtils("91", "*****-*****"),
                java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppConfigProvider2::class.java)) { _, _, _ -> error("unused") } as AppConfigProvider2,
                BankCardProvider({ Single.just(emptyList()) }, { _, _ -> Completable.complete() }, { Completable.complete() }),
                PhoneNumberValidationProvider(auth),
                OtpRetriever(),
                phone,
                true,
                auth,
            )
        }
        activity.showFragment(fragment, FragmentAnimation.NONE)
        shadowOf(Looper.getMainLooper()).idle()

        fragment.requestCardBinding()
        shadowOf(Looper.getMainLooper()).idle()
        // The !! fails the test if the binding screen's close button isn't among the activity's
        // views.
        activity.findViewById<Button>(R.id.bank_card_binding_close)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("is_payment_error", false))
    }
}
