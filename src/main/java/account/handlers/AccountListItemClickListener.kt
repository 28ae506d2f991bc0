/*
 * Opens the account edit screen for a tapped account, passing Type 0 and the AccountInfo as
 * extras. Type 0 is the value on which AccountEditSaveClickListener takes its edit-existing path.
 */
package account.handlers

import android.content.Intent
import app.callback.DeviceCallback
import app.model.AccountInfo
import com.soldavel.ilightsinv2.activity.Account.AccountEditActivity
import com.soldavel.ilightsinv2.activity.Account.AccountListActivity

class AccountListItemClickListener(private val accountListActivity: AccountListActivity) : DeviceCallback {
    override fun onDeviceChanged(simpleAccount: AccountInfo) {
        val intent = Intent(accountListActivity, AccountEditActivity::class.java)
        intent.putExtra("Type", 0)
        intent.putExtra("Account", simpleAccount)
        accountListActivity.startActivity(intent)
    }
}
