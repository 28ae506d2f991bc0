/*
 * Closes the admin password change screen by finishing AccountModifyAdminPasswordActivity, without
 * submitting anything typed there.
 */
package account.handlers

import android.view.View
import com.soldavel.ilightsinv2.activity.Account.AccountModifyAdminPasswordActivity

class AccountModifyBackClickListener(private val accountModifyPasswordActivity: AccountModifyAdminPasswordActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        accountModifyPasswordActivity.finish()
    }
}
