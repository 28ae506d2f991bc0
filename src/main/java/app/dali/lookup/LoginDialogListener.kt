/*
 * Handles the buttons of the login screen's dialog: cancelling ends the process, confirming starts
 * the activity's first-launch permission check, and the link opens the privacy page only on a
 * validated network.
 */
package app.dali.lookup

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Login.LoginActivity
import com.soldavel.ilightsinv2.activity.Test.AppPrivacyActivity
import kotlin.system.exitProcess

/**
 * Handles the login screen's dialog button actions.
 */
class LoginDialogListener(@JvmField val activity: LoginActivity) : DialogCallback() {

    override fun onCancel() {
        exitProcess(0)
    }

    override fun onConfirm() {
        activity.checkFirstLaunchPermissions()
    }

    override fun onLinkClick() {
        val connMgr = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = connMgr.getNetworkCapabilities(connMgr.activeNetwork)

        // With no active network, getNetworkCapabilities can return null; the safe call then
        // yields null, which is not true, so the connect-to-network dialog is shown.
        if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true) {
            activity.openActivity(AppPrivacyActivity::class.java)
        } else {
            activity.showContentDialog(activity.getString(R.string.pleaseConnectToNetwork))
        }
    }
}
