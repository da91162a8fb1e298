/*
 * Runs one runtime permission request through callbacks. requestPermission checks the host and
 * answers at once if the permission is already granted. Otherwise it builds a token whose proceed
 * adds a headless PermissionRequestFragment. That fragment launches the system request in onCreate
 * and, once it has the answer, reports it and removes itself. When a rationale is due, the caller
 * gets the token and must call proceed or cancel, or nothing further is reported.
 */
package com.borzodelivery.base.permissions

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class PermissionsReport(val isGranted: Boolean)

/**
 * Given to the caller only when a rationale is due. proceed shows the system prompt, and cancel
 * reports cancellation.
 */
interface PermissionRequestToken {
    fun proceed()
    fun cancel()
}

interface PermissionRequestCallback {
    /** The user denied before; the caller may explain, then proceed or cancel through the token. */
    fun onRationaleRequired(token: PermissionRequestToken)
    fun onPermissionResult(report: PermissionsReport)
    fun onPermissionRequestCancelled()
}

/**
 * Asks for one runtime permission. A permission already held is reported at once; otherwise the
 * system prompt is shown from a headless fragment of the activity.
 */
fun requestPermission(activity: Activity?, permission: String, callback: PermissionRequestCallback) {
    // Only a FragmentActivity can host the fragment, so null or any other activity is reported as
    // cancelled.
    val host = activity as? FragmentActivity
    if (host == null) {
        callback.onPermissionRequestCancelled()
        return
    }
    if (ContextCompat.checkSelfPermission(host, permission) == PackageManager.PERMISSION_GRANTED) {
        callback.onPermissionResult(PermissionsReport(true))
        return
    }
    val token = object : PermissionRequestToken {
        override fun proceed() {
            val fragment = PermissionRequestFragment()
            fragment.permission = permission
            fragment.callback = callback
            // Added without a container, so the fragment has no view. commitAllowingStateLoss lets
            // it be added even after the activity has saved its state.
            host.supportFragmentManager.beginTransaction().add(fragment, PermissionRequestFragment.TAG).commitAllowingStateLoss()
        }

        override fun cancel() = callback.onPermissionRequestCancelled()
    }
    if (ActivityCompat.shouldShowRequestPermissionRationale(host, permission)) {
        callback.onRationaleRequired(token)
    } else {
        token.proceed()
    }
}

class PermissionRequestFragment : Fragment() {
    /**
     * Plain properties, not kept in saved state, so a recreated fragment starts with both null.
     */
    var permission: String? = null
    var callback: PermissionRequestCallback? = null

    /**
     * Registered in the initializer because the result API requires registration before the
     * fragment is started.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        callback?.onPermissionResult(PermissionsReport(granted))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val requested = permission
        // After recreation the callback is gone, so the request can no longer be answered.
        if (requested == null || callback == null) finish() else if (savedInstanceState == null) launcher.launch(requested)
    }

    private fun finish() {
        // Uses the same state-loss-tolerant commit, so removal works even if the answer arrives
        // after state was saved.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        const val TAG = "PermissionRequestFragment"
    }
}
