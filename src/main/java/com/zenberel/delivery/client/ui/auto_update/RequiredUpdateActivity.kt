/*
 * Full-screen host for the mandatory update screen. On creation it colours the root view and, on a
 * fresh start only, opens the required update fragment. When the update flow comes back cancelled,
 * it tells the update helper that the flow finished.
 */
package com.zenberel.delivery.client.ui.auto_update

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat

import com.zenberel.delivery.client.model.auto_update.app_update_manager_helper.AppUpdateManagerHelper
import com.zenberel.delivery.client.ui.BaseActivity

import app.resources.ColorIds

class RequiredUpdateActivity : BaseActivity() {

    /**
     * Must be injected before any activity result arrives, or the lateinit access throws.
     */
    lateinit var appUpdateManagerHelper: AppUpdateManagerHelper

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 250 is the request code of the update flow
        if (requestCode == 250 && resultCode == Activity.RESULT_CANCELED) {
            // Only a cancelled result for that request reaches the helper; other request codes and
            // result codes are left to the base class.
            appUpdateManagerHelper.onUpdateFlowFinished()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        rootView.setBackgroundColor(ContextCompat.getColor(this, ColorIds.required_update_background))

        // Skipped on recreation, because the fragment manager restores the open fragment itself.
        if (savedInstanceState == null) {
            openFragment(RequiredUpdateFragment.newInstance(), true, true, true)
        }
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, RequiredUpdateActivity::class.java))
        }
    }
}
