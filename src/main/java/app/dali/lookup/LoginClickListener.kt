/*
 * Validates the login form and ends in one of three outcomes: a toast for missing input, an
 * offline demo login for the test credentials, or a real login through the stored gateways.
 * onClick reads the account and password fields straight from LoginActivity. The demo path builds
 * an Account and a Gateway, registers them and moves on to MainActivity.
 */
package app.dali.lookup

import android.text.TextUtils
import android.view.View
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Login.LoginActivity
import com.soldavel.ilightsinv2.activity.MainActivity
import app.model3.Account
import app.model3.Gateway
import app.device.FormatHelper

/**
 * Handles login button click.
 */
class LoginClickListener(@JvmField val activity: LoginActivity) : View.OnClickListener {

    /**
     * Order matters here. The empty checks run first, so the test credentials are compared only
     * once both fields have text. The test check runs before the gateway check, so the demo login
     * works even when no gateways are stored.
     */
    override fun onClick(v: View) {
        if (TextUtils.isEmpty(activity.loginAccountEt.text)) {
            activity.showToastMessage(activity, activity.getString(R.string.pleaseEnterAccountName))
            return
        }
        if (TextUtils.isEmpty(activity.loginPasswordEt.text)) {
            activity.showToastMessage(activity, activity.getString(R.string.pleaseEnterPassword))
            return
        }

        // Test account login
        if (activity.loginAccountEt.text.toString() == activity.testAccount &&
            activity.loginPasswordEt.text.toString() == activity.guestPassword
        ) {
            createTestAccountAndLogin()
            return
        }

        // Check if gateways exist; if so, try to login
        if (activity.presenter.hasGateways()) {
            activity.logInfo("latitude ${activity.prefHelper.latitude}")
            activity.logInfo("longitude ${activity.prefHelper.longitude}")

            // The entered credentials are saved on the gateway registry together with the
            // preference latitude and longitude before the login count is taken.
            activity.presenter.gatewayRegistry.saveCredentials(
                activity.loginAccountEt.text.toString(),
                activity.loginPasswordEt.text.toString(),
                activity.prefHelper.latitude,
                activity.prefHelper.longitude
            )

            // The value returned by countLoginNeeded is kept on the activity as counter and then
            // logged; the last argument is passed as false.
            activity.counter = activity.presenter.countLoginNeeded(
                activity.loginAccountEt.text.toString(),
                activity.loginPasswordEt.text.toString(),
                false
            )
            activity.logInfo("mNeedToLoginCount ${activity.counter}")
            activity.showLoggingInState()
        } else {
            activity.showToastMessage(activity, activity.getString(R.string.addGatewayFirst))
        }
    }

    /**
     * Builds an in-memory account at index 1 and a gateway at index 1 that owns it. The name and
     * password are passed through FormatHelper.fit with 24 and 16, and both gateway names are set
     * to "Test".
     */
    private fun createTestAccountAndLogin() {
        val account = Account().apply {
            accountInfoIndex = 1
            accountName = FormatHelper.fit(activity.loginAccountEt.text.toString(), 24)
            accountPassword = FormatHelper.fit(activity.loginPasswordEt.text.toString(), 16)
        }

        val gateway = Gateway().apply {
            gatewayInfoIndex = 1
            this.account = account
            gatewayAccount = FormatHelper.fit("Test", 24)
            gatewayName = FormatHelper.fit("Test", 24)
            // The demo gateway's relay address is a setting (system properties
            // ilights.testGatewayIp / ilights.testGatewayPort), by default the one the app names.
            // The gateway is offline, so nothing is sent there.
            serverIp1 = FormatHelper.fit(System.getProperty("ilights.testGatewayIp", "192.168.1.1"), 30)
            serverPort = Integer.getInteger("ilights.testGatewayPort", 11001)
            offline = true
        }

        // ready is set before the gateway is added and MainActivity opens; finish() then removes
        // the login screen from the back stack.
        activity.presenter.ready = true
        activity.presenter.gatewayRegistry.addGateway(gateway, true)
        activity.openActivity(MainActivity::class.java)
        activity.finish()
    }
}
