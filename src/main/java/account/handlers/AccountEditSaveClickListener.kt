/*
 * Validates the account edit form, writes it through the presenter's accountManager, and then
 * closes the screen. The click runs its checks in a fixed order: remote mode, blank name, canSave,
 * empty device list, then the password pair. Each check shows a tip or a dialog and returns at the
 * first failure, so finish() runs only when all of them pass. Type 0, which the list sends for a
 * tapped account, edits an existing entry through several accountManager calls keyed by the stored
 * name. Any other type checks the new name for duplicates and calls updateItem once.
 */
package account.handlers

import android.text.TextUtils
import android.view.View
import app.device.FormatHelper
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Account.AccountEditActivity
import app.text.EditTextUtils

class AccountEditSaveClickListener(private val accountEditActivity: AccountEditActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val account = accountEditActivity
        // Editing an existing account (type 0) is refused while account.isGatewayRemoteOnline is
        // true; other types are not blocked by this check.
        if (account.type == 0 && account.account.isGatewayRemoteOnline) {
            val tips = account.getString(R.string.canNotModifyDeviceInRemoteMode)
            account.showContentDialog(tips)
            return
        }
        
        // Validate account name
        if (EditTextUtils.isBlank(account.ui.accountNameEditTv, "ui.accountNameEditTv")) {
            account.ui.accountNameTipTv.visibility = View.VISIBLE
            account.ui.accountNameTipTv.text=(account.getString(R.string.account_name_empty))
            return
        }

        // A true canSave ends the save with the user_list_full tip under the name field; only a
        // false value lets the save continue.
        if (account.canSave) {
            account.ui.accountNameTipTv.visibility = View.VISIBLE
            account.ui.accountNameTipTv.text=(account.getString(R.string.user_list_full))
            return
        }

        // Check if any devices are selected
        if (account.accountDevices.isEmpty()) {
            val message = account.getString(R.string.pleaseSelectAtLeastOneDevice)
            account.showContentDialog(message)
            return
        }

        // Get password from password field, or the one stored in the account
        var password: String?
        if (account.passwordVisible) {
            password = FormatHelper.encryptPassword(account.ui.accountSetPasswordEditTv.text.toString().trim())
        } else {
            password = FormatHelper.byteArrayToString(account.account.accountPassword)
        }
        // Stays null when the fields are hidden, and in that case all three password checks are
        // skipped.
        var passwordAgain: String? = null
        if (account.passwordVisible) {
            passwordAgain = FormatHelper.encryptPassword(account.ui.accountSetPasswordAgainEditTv.text.toString().trim())
            if (TextUtils.isEmpty(password)) {
                account.ui.accountSetPasswordTipTv.visibility = View.VISIBLE
                account.ui.accountSetPasswordTipTv.text=(account.getString(R.string.please_enter))
                return
            }
            if (TextUtils.isEmpty(passwordAgain)) {
                account.ui.accountSetPasswordAgainTipTv.visibility = View.VISIBLE
                account.ui.accountSetPasswordAgainTipTv.text=(account.getString(R.string.please_enter))
                return
            }
            if (password != passwordAgain) {
                account.ui.accountSetPasswordAgainTipTv.visibility = View.VISIBLE
                account.ui.accountSetPasswordAgainTipTv.text=(account.getString(R.string.password_not_match))
                return
            }
        }

        val isVisible: Boolean = account.type == 0
        if (isVisible) {
            // nameChanged needs modified to be true and the trimmed field text to differ from
            // account.name. For example, name "Guest" with field " Guest " gives false, so there
            // is no duplicate check and no rename.
            val nameChanged = account.modified && account.name != account.ui.accountNameEditTv.text.toString().trim()
            // Each call below finds the account by its stored name, which the gateway's answer to
            // the update or the rename changes; so the duplicate check and the remote control and
            // password changes come before those two.
            if (nameChanged && account.presenter.countItems(account.ui.accountNameEditTv.text.toString()) > 0) {
                account.ui.accountNameTipTv.visibility = View.VISIBLE
                account.ui.accountNameTipTv.text=(account.getString(R.string.user_exist))
                return
            }
            //Update the remote control permission.
            if (account.passwordEnabled) {
                account.presenter.accountManager.setItemFlag(
                    FormatHelper.byteArrayToString(account.account.accountName), account.ui.accountCanRemoteControlSwitch.isChecked
                )
            }
             //If password is visible, reset the password.
            if (account.passwordVisible) {
                account.presenter.accountManager.removeItem(
                    FormatHelper.byteArrayToString(account.account.accountName), password
                )
            }
            //Update the account with the edited values.
            if (account.modified) {
                // insertItem receives both the old stored name and the new field text, so a
                // changed name reaches the gateway here as well as through renameItem below.
                account.presenter.accountManager.insertItem(
                    FormatHelper.byteArrayToString(account.account.accountName),
                    EditTextUtils.readText(account.ui.accountNameEditTv, "ui.accountNameEditTv"),
                    password,
                    account.ui.accountCanRemoteControlSwitch.isChecked,
                    account.accountDevices
                )
            }
            if (nameChanged) {
                account.presenter.accountManager.renameItem(
                    FormatHelper.byteArrayToString(account.account.accountName),
                    EditTextUtils.readText(account.ui.accountNameEditTv, "ui.accountNameEditTv")
                )
            }
        } else {
            //Or insert the user.
            if (account.presenter.countItems(account.ui.accountNameEditTv.text.toString()) > 0) {
                account.ui.accountNameTipTv.visibility = View.VISIBLE
                account.ui.accountNameTipTv.text=(account.getString(R.string.user_exist))
                return
            }
            account.presenter.accountManager.updateItem(
                EditTextUtils.readText(account.ui.accountNameEditTv, "ui.accountNameEditTv"),
                password,
                account.ui.accountCanRemoteControlSwitch.isChecked,
                account.accountDevices
            )
        }

        // Reached only after the accountManager calls have been issued; none of their results is
        // checked here.
        account.finish()
    }

}
