/*
 * Requires both login fields to be non-empty, showing a toast for the first one that is missing,
 * then opens SearchGatewaysActivity with the typed values.
 */
package app.dali.lookup

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Gateway.SearchGatewaysActivity
import com.soldavel.ilightsinv2.activity.Login.LoginActivity

/**
 * Handles "Search Gateways" button click.
 */
class SearchGatewaysClickListener(@JvmField val activity: LoginActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        if (TextUtils.isEmpty(activity.loginAccountEt.text)) {
            activity.showToastMessage(activity, activity.getString(R.string.pleaseEnterAccountName))
            return
        }
        if (TextUtils.isEmpty(activity.loginPasswordEt.text)) {
            activity.showToastMessage(activity, activity.getString(R.string.pleaseEnterPassword))
            return
        }

        // Navigate to gateway search screen with credentials
        val intent = Intent(activity, SearchGatewaysActivity::class.java).apply {
            // The extras "Account" and "Password" carry the raw field text without trimming; the
            // receiving screen reads them under these exact keys.
            putExtra("Account", activity.loginAccountEt.text.toString())
            putExtra("Password", activity.loginPasswordEt.text.toString())
        }
        activity.startActivity(intent)
    }
}
