/*
 * Asks the user to confirm leaving the app. On confirm, it opens LoginActivity through
 * openActivityOptionallyFinish with true, then calls logout on the fragment's api. If the dialog
 * is not confirmed, nothing happens.
 */
package app.mine

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Login.LoginActivity

class ExitAppClickListener(private val owner: SettingsFragment) : View.OnClickListener{
    override fun onClick(v: View) {
        owner.baseActivity.showConfirmDialog(
            owner.getString(R.string.areYouSureToExitApplication),
            false,
            object: DialogCallback() {
                override fun onConfirm() {
                    owner.baseActivity.openActivityOptionallyFinish(
                        LoginActivity::class.java,
                        true
                    )
                    // Logout is requested only after the login screen has been requested.
                    owner.api.logout()
                }
            })
    }

}
