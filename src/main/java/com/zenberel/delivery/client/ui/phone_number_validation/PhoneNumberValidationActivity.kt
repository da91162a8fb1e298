/*
 * Hosts the code-entry screen that confirms a phone number and turns its outcome into an activity
 * result. A caller starts it with createIntent. onCreate then passes the intent's phone number and
 * card flag into a new PhoneNumberValidationFragment. That fragment later ends the activity
 * through finishWithPhoneNumber, finishWithPaymentError or the back press. A confirmed number
 * returns RESULT_OK with the number and whether a card was added, and every other exit returns
 * RESULT_CANCELED with a payment-error flag.
 */
package com.zenberel.delivery.client.ui.phone_number_validation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenberel.delivery.client.ui.FragmentAnimation
import com.zenberel.delivery.client.ui.RoutingActivity
import app.resources.LayoutIds
import app.resources.ResourceIds

class PhoneNumberValidationActivity : RoutingActivity() {
    private val titleResId = ResourceIds.phoneNumberValidationActivityTitle

    override val layoutId: Int get() = titleResId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activityPhoneNumberValidation)

        // Runs only on first creation, because after recreation the fragment manager restores the
        // existing fragment and adding one here would stack a second copy.
        if (savedInstanceState == null) {
            showFragment(
                fragment = PhoneNumberValidationFragment.newInstance(
                    phoneNumber = intent.extras!!.getString(PHONE_NUMBER_KEY, null),
                    shouldAddCard = intent.extras!!.getBoolean(SHOULD_ADD_CARD_KEY, false),
                ),
                animation = FragmentAnimation.NONE,
            )
        }
    }

    fun finishWithPhoneNumber(phoneNumber: String, isCardAdded: Boolean) {
        val result = Intent().apply {
            putExtra(PHONE_NUMBER_KEY, phoneNumber)
            putExtra(IS_CARD_ADDED_KEY, isCardAdded)
        }

        setResult(Activity.RESULT_OK, result)
        finish()
    }

    fun finishWithPaymentError(isPaymentError: Boolean) {
        val result = Intent().apply {
            putExtra(IS_PAYMENT_ERROR_KEY, isPaymentError)
        }

        setResult(Activity.RESULT_CANCELED, result)
        finish()
    }

    /**
     * The fragment's back button also lands here, so leaving by either route reports a cancel with
     * the payment-error flag set to false.
     */
    override fun onBackPressed() {
        val result = Intent().apply {
            putExtra(IS_PAYMENT_ERROR_KEY, false)
        }

        setResult(Activity.RESULT_CANCELED, result)
        finish()
    }

    companion object {
        const val PHONE_NUMBER_KEY = "phone_number"
        const val IS_CARD_ADDED_KEY = "is_card_added"
        /**
         * Used only between createIntent, which writes it, and onCreate, which reads it back with
         * false as the default.
         */
        private const val SHOULD_ADD_CARD_KEY = "should_add_card"

        private const val IS_PAYMENT_ERROR_KEY = "is_payment_error"

        fun createIntent(
            context: Context,
            phoneNumber: String,
            shouldAddCard: Boolean,
        ): Intent =
            Intent(context, PhoneNumberValidationActivity::class.java).apply {
                putExtra(PHONE_NUMBER_KEY, phoneNumber)
                putExtra(SHOULD_ADD_CARD_KEY, shouldAddCard)
            }
    }
}
