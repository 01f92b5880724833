/*
 * Wraps a permission library's request flow with an explanatory popup and remembers past outcomes
 * per permission list. On launch, a stored flag picks one of two popups: a first-time one whose
 * confirm button starts the real request, or a later one whose confirm button opens the app's
 * system settings page. The grant and deny callbacks update that flag, plus a do-not-ask-again
 * flag, before passing on to the library's defaults. After a grant, it may also ask the user to
 * turn on Bluetooth or GPS. The finish callback closes the popup. One popup instance is held at a
 * time in mPermissionPopup.
 */
package com.pelbero.obsbot.start.presenter

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import applog.AppLogger
import com.hjq.permissions.PermissionFragment
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow
import com.pelbero.obsbot.res.R
import app.config.PreferenceStore
import com.hjq.permissions.IPermissionInterceptor as PermissionInterceptor
import com.hjq.permissions.OnPermissionCallback as PermissionRequestCallback
import handler.MainThreadHandler
import toast.ToastUtils

class IPermissionInterceptor : PermissionInterceptor {
    /**
     * Set only in launchPermissionRequest, and read only when a denial arrives, to decide whether
     * to show a toast.
     */
    private var popFlag = 0 /*0:不弹窗， 1：授权    2：拒绝权限不在询问*/
    private val DoNotAskAgain = "doNotAskAgain"
    private var mPermissionPopup: DefaultPopWindow? = null

    override fun launchPermissionRequest(
        activity: Activity, allPermissions: List<String>, callback: PermissionRequestCallback?
    ) {
        val grant = PreferenceStore.getInstance().getBooleanOrDefault(allPermissions.toString(), true)
        AppLogger.d("requestPermission launchPermissionRequest 权限开关: $grant  allPermissions=$allPermissions  ")
        if (grant) {/*未开启过*/
            popFlag = 1
            showPopupWindowAgain(activity, allPermissions, callback, 1)
        } else {
            popFlag = 2
            showPopupWindowAgain(activity, allPermissions, callback, 2)
        }
    }

    override fun grantedPermissionRequest(
        activity: Activity,
        allPermissions: List<String>,
        grantedPermissions: List<String>,
        all: Boolean,
        callback: PermissionRequestCallback?
    ) {
        AppLogger.d("requestPermission grantedPermissionRequest allPermissions=$allPermissions ")
        PreferenceStore.getInstance().putBoolean(allPermissions.toString(), true)
        checkPermissionOpen(activity, allPermissions.toString())
        super.grantedPermissionRequest(
            activity, allPermissions, grantedPermissions, all, callback
        )
    }

    override fun deniedPermissionRequest(
        activity: Activity,
        allPermissions: List<String>,
        deniedPermissions: List<String>,
        doNotAskAgain: Boolean,
        callback: PermissionRequestCallback?
    ) {
        AppLogger.d("requestPermission deniedPermissionRequest 用户拒绝权限  popFlag:$popFlag  doNotAskAgain:$doNotAskAgain  allPermissions=$allPermissions")
        val refuse =
            PreferenceStore.getInstance().getBooleanOrDefault(allPermissions.toString() + DoNotAskAgain, false)
        if (popFlag != 1 && refuse) {
            ToastUtils.show(allPermissions.toString())
        }
        if (doNotAskAgain && !refuse) {
            PreferenceStore.getInstance().putBoolean(allPermissions.toString() + DoNotAskAgain, true)
        }
        // Any denial, whether or not it is permanent, switches this list to the settings popup on
        // its next launch.
        PreferenceStore.getInstance().putBoolean(allPermissions.toString(), false)
        super.deniedPermissionRequest(activity, allPermissions, deniedPermissions, doNotAskAgain, callback)
    }

    override fun finishPermissionRequest(
        activity: Activity,
        allPermissions: List<String>,
        skipRequest: Boolean,
        callback: PermissionRequestCallback?
    ) {
        dismissPopupWindow()
    }

    /**
     * Passes this object to PermissionFragment so that the callbacks above run for the request it
     * starts.
     */
    fun launch(activity: Activity, allPermissions: List<String>, back: PermissionRequestCallback?) {
        PermissionFragment.launch(activity, allPermissions, this, back)
    }

    private fun showPopupWindowAgain(
        activity: Activity,
        allPermissions: List<String>,
        back: PermissionRequestCallback?,
        pop: Int
    ) {
        // Keeps a second popup from stacking over one that is still visible.
        if (mPermissionPopup != null && mPermissionPopup!!.isShowing) {
            return
        }
        val popup = DefaultPopWindow(activity)
        mPermissionPopup = popup
        mPermissionPopup!!.setListener(object : DefaultPopWindow.ActionListener {
            override fun confirm() { //准备拉起权限
                AppLogger.d("$pop 弹窗同意 $allPermissions")
                // Popup 2 never calls launch, so no system permission dialog appears; the user
                // grants the permission on the app details settings screen instead.
                if (pop == 2) {
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.packageName, null)
                    )
                    activity.startActivity(intent)
                } else {
                    launch(activity, allPermissions, back)
                }
            }

            override fun cancel() {
                AppLogger.d("$pop 弹窗: 拒绝了权限呢 $allPermissions")
            }
        })
        val content = getContent(activity, allPermissions.toString(), pop)
        val btnText: Int = if (pop == 1) R.string.common_confirm else R.string.privacy_to_settings
        // The popup is shown 300 ms later. The instance built here is put back into
        // mPermissionPopup just before showPopupWindow reads it.
        MainThreadHandler.getInstance().postDelayed({
            mPermissionPopup = popup
            showPopupWindow(activity, btnText, content)
        }, 300)
    }

    private fun getContent(activity: Activity, per: String, step: Int): String {
        // Matches by substring on the list string, and the first branch that matches wins: a list
        // with both BLUETOOTH_SCAN and ACCESS_FINE_LOCATION gets the Bluetooth text. Lists
        // matching none get the literal "other".
        return if (per.contains(Manifest.permission.BLUETOOTH_SCAN) || per.contains(Manifest.permission.NEARBY_WIFI_DEVICES)) {
            if (step == 1) activity.getString(R.string.privacy_BLUETOOTH_SCAN) else activity.getString(
                R.string.privacy_BLUETOOTH_SCAN_out
            )
        } else if (per.contains(Manifest.permission.READ_MEDIA_VIDEO)) {
            if (step == 1) activity.getString(R.string.privacy_READ_MEDI) else activity.getString(
                R.string.privacy_READ_MEDI_out
            )
        } else if (per.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (step == 1) activity.getString(R.string.privacy_ACCESS_FINE_LOCATION) else activity.getString(
                R.string.privacy_ACCESS_FINE_LOCATION_out
            )
        } else "other"
    }

    private fun isNecessary(per: String): Boolean {
        return per.contains(Manifest.permission.BLUETOOTH_SCAN) || per.contains(Manifest.permission.READ_MEDIA_VIDEO)
    }

    private fun showPopupWindow(activity: Activity, on: Int, content: String) {
        // Both calls use safe access, so nothing is shown if mPermissionPopup is null.
        mPermissionPopup?.popupWindow?.animationStyle = R.style.Popup_Permission
        mPermissionPopup?.showWithMessage(
            0, content, on, R.string.common_cancel, activity.currentFocus
        )
    }

    private fun dismissPopupWindow() {
        if (mPermissionPopup != null) {
            mPermissionPopup?.dismiss()
        }
    }

    private fun checkPermissionOpen(activity: Activity, per: String) {
        // Bluetooth is checked first, so a granted list that holds both permissions never reaches
        // the GPS check.
        if (per.contains(Manifest.permission.BLUETOOTH_SCAN)) {
            val bluetoothAdapter =
                (activity.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
            if (!bluetoothAdapter.isEnabled) { //请求打开蓝牙开关
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                // Both follow-up screens use request code 0.
                activity.startActivityForResult(enableBtIntent, 0)
            }
        } else if (per.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                activity.startActivityForResult(intent, 0)
            }
        }
    }
}
