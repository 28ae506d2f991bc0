/*
 * Clicking sets passwordVisible before calling showSetPasswordLayout, which also lets the password
 * text watchers start hiding their tips.
 */
package account.handlers

import android.view.View
import com.soldavel.ilightsinv2.activity.Account.AccountEditActivity

class AccountSaveClickListener(private val activity: AccountEditActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.passwordVisible = true
        activity.showSetPasswordLayout()
    }

}
