/*
 * Checks the admin password change form: the old, new and repeated passwords must each be
 * non-blank, in that order, and the two new entries must match. Each failure shows a tip under the
 * field concerned and stops the click. If all checks pass, the old password and the repeated new
 * one go to accountManager.hasItem, and a false result marks the old password field with
 * error_login.
 */
package account.handlers

import android.view.View
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Account.AccountModifyAdminPasswordActivity
import app.text.EditTextUtils

class AccountModifyPasswordSubmitClickListener(private val accountModifyPasswordActivity: AccountModifyAdminPasswordActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val account = accountModifyPasswordActivity
        if (EditTextUtils.isBlank(account.ui.inputOldPasswordET, "ui.inputOldPasswordET")) {
            account.ui.inputOldPasswordTipTv.visibility = View.VISIBLE
            account.ui.inputOldPasswordTipTv.text=(account.getString(R.string.please_enter))
            return
        }
        if (EditTextUtils.isBlank(account.ui.inputNewPasswordET, "ui.inputNewPasswordET")) {
            account.ui.inputNewPasswordTipTv.visibility = View.VISIBLE
            account.ui.inputNewPasswordTipTv.text=(account.getString(R.string.default_password_tips))
            return
        }
        if (EditTextUtils.isBlank(account.ui.inputNewPasswordAgainET, "ui.inputNewPasswordAgainET")) {
            account.ui.inputNewPasswordAgainTipTv.visibility = View.VISIBLE
            account.ui.inputNewPasswordAgainTipTv.text=(account.getString(R.string.default_password_tips))
            return
        }
        val newPassword = EditTextUtils.readText(account.ui.inputNewPasswordET, "ui.inputNewPasswordET")
        // The repeat is read straight from the field, while the first entry goes through readText,
        // and the comparison uses those two values as they come back.
        val newPasswordAgain = account.ui.inputNewPasswordAgainET.text.toString()
        if (newPassword != newPasswordAgain) {
            account.ui.inputNewPasswordAgainTipTv.visibility = View.VISIBLE
            account.ui.inputNewPasswordAgainTipTv.text=(account.getString(R.string.password_not_match))
            return
        }
        // Verify password validity.
        val accountValid = account.presenter.accountManager.hasItem(
            EditTextUtils.readText(account.ui.inputOldPasswordET, "ui.inputOldPasswordET"),
            EditTextUtils.readText(account.ui.inputNewPasswordAgainET, "ui.inputNewPasswordAgainET")
        )
        // Only a false result produces visible output in this method; a true one leaves the screen
        // unchanged.
        if (!accountValid) {
            account.ui.inputOldPasswordTipTv.visibility = View.VISIBLE
            account.ui.inputOldPasswordTipTv.text=(account.getString(R.string.error_login))
        }
    }
}
