/*
 * Checks the fine location permission through ContextCompat and asks for it over the activity
 * returned by BaseActivity.getCurrentActivity. The caller type is accepted but does not change the
 * check or the request. The request reports nothing back: the granted state has to be read again
 * through isLocationPermissionGranted.
 */
package permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.borzodelivery.base.permissions.PermissionRequestCallback
import com.borzodelivery.base.permissions.PermissionRequestToken
import com.borzodelivery.base.permissions.PermissionsReport
import com.borzodelivery.base.permissions.requestPermission
import com.zenberel.delivery.client.ui.BaseActivity
import com.zenberel.delivery.client.ui.permission_dialog.location.CallerType

/**
 * The fine location permission of the app; asking shows the system prompt over the screen on top.
 */
class AndroidLocationPermissionProvider(private val context: Context) : LocationPermissionProvider {

    override val isLocationPermissionGranted: Boolean
        get() = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * The answer is the same for every caller type.
     */
    override fun isPermissionGranted(callerType: CallerType): Boolean = isLocationPermissionGranted

    override fun requestPermission(callerType: CallerType) {
        requestPermission(BaseActivity.getCurrentActivity(), Manifest.permission.ACCESS_FINE_LOCATION, object : PermissionRequestCallback {
            // When a rationale is required, the request goes on at once without showing one.
            override fun onRationaleRequired(token: PermissionRequestToken) = token.proceed()
            // The result and a cancellation are both ignored.
            override fun onPermissionResult(report: PermissionsReport) = Unit
            override fun onPermissionRequestCancelled() = Unit
        })
    }
}
