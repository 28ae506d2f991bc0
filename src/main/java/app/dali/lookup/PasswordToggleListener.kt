/*
 * Flips the activity's passwordVisible flag on each click and passes the new value to
 * updatePasswordVisibility, so the state lives in the activity.
 */
package app.dali.lookup

import android.view.View
import com.soldavel.ilightsinv2.activity.Login.LoginActivity

/**
 * Listener for password toggle click.
 */
class PasswordToggleListener(@JvmField val activity: LoginActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // Toggle password visibility
        activity.passwordVisible = !activity.passwordVisible
        activity.updatePasswordVisibility(activity.passwordVisible)
    }
}
