/*
 * Handles the clicks of the SaaS input screen, with one listener instance per action code. Icon
 * clicks go to the shared iconClicked, which the binding screen's listener also calls.
 */
package app.saas

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.databinding.SaaSBinDingBinding
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.SaaS.SaaSBindingGatewayActivity

/**
 * Clicks of the SaaS input screen: 0 = a clear icon or the password eye (the clicked view tells
 * which), 1 = confirm (the four inputs become the preferences the screen reads), 2 = back.
 */
class ActionClickListener(private val activity: SaaSBindingGatewayActivity, private val code: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val ui = activity.ui
        // Any code other than 0 or 1 finishes the activity, so an unknown code acts as back.
        when (code) {
            0 -> iconClicked(ui, v)
            1 -> {
                // Inputs are stored as typed, without checks; an empty field is saved as an empty
                // string, and the toast follows the four writes.
                activity.prefHelper.putString("sassIp", ui.ipEt.text.toString())
                activity.prefHelper.putString("saasPort", ui.portEt.text.toString())
                activity.prefHelper.putString("saasEmail", ui.emailEt.text.toString())
                activity.prefHelper.putString("saasPwd", ui.pwdEt.text.toString())
                activity.showToast(activity.getString(R.string.saveSuccess))
            }
            else -> activity.finish()
        }
    }

    companion object {
        /** A clear icon empties the input beside it; the eye shows or hides the password. */
        @JvmStatic
        fun iconClicked(ui: SaaSBinDingBinding, v: View) {
            // The clicked view is compared with the binding's views; a view not listed here is
            // ignored.
            when (v) {
                ui.ipClearIv -> ui.ipEt.setText("")
                ui.portClearIv -> ui.portEt.setText("")
                ui.emailClearIv -> ui.emailEt.setText("")
                ui.pwdClearIv -> ui.pwdEt.setText("")
                // Toggles the password input: masked text becomes visible, and any other
                // transformation switches back to the mask.
                ui.pwdShowIv -> ui.pwdEt.transformationMethod =
                    if (ui.pwdEt.transformationMethod is PasswordTransformationMethod)
                        HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            }
        }
    }
}
