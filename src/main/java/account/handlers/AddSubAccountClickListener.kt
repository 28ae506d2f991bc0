package account.handlers

import android.content.Intent
import android.view.View
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Account.AccountEditActivity
import com.soldavel.ilightsinv2.activity.Account.AccountListActivity

/**
 * Opens the edit screen to add a sub-account, unless the presenter reports the maximum count has
 * been reached.
 */
class AddSubAccountClickListener(private val accountListActivity: AccountListActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (accountListActivity.presenter.isSubAccountCountReachMax()) {
            val message = accountListActivity.getString(R.string.subAccountCountAlreadyReachMax)
            accountListActivity.showContentDialog(message)
            return
        }

        val intent = Intent(accountListActivity, AccountEditActivity::class.java)
        // Type 1 sends the edit screen's save down its non-zero branch, which checks for a
        // duplicate name and calls updateItem. No Account extra is sent.
        intent.putExtra("Type", 1)
        accountListActivity.startActivity(intent)
    }
}
