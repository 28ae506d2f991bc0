/*
 * Filters the account list as the search text changes, doing all of its work in afterTextChanged.
 */
package account.handlers

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.soldavel.ilightsinv2.activity.Account.AccountListActivity
import app.device.FormatHelper
import app.model.AccountInfo

class AccountSearchTextWatcher(private val accountListActivity: AccountListActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        
    }
    override fun afterTextChanged(s: Editable?) {
        // The emptiness test uses the untrimmed text. Input "  " therefore takes this branch with
        // keyword "", and contains("") is true for every name, so all accounts match. The match is
        // case-sensitive: "li" finds "Alice" but not "LIAM".
        if (!TextUtils.isEmpty(s.toString())) {
            val keyword = s.toString().trim()
            accountListActivity.filteredAccounts.clear()
            for (account in accountListActivity.accountList) {
                val name = FormatHelper.byteArrayToString(account.accountName)
                if (name.contains(keyword)) {
                    accountListActivity.filteredAccounts.add(account)
                }
            }
        } else {
            accountListActivity.filteredAccounts.clear()
            accountListActivity.filteredAccounts.addAll(accountListActivity.accountList)
        }

        val keyword: String = s.toString().trim()
        val accounts: ArrayList<AccountInfo> = accountListActivity.filteredAccounts
        // The adapter is updated only when something matched, so a search with no hits leaves the
        // previous results on screen.
        if (accounts.isNotEmpty()) {
            accountListActivity.adapter.accounts = ArrayList(accounts)
            accountListActivity.adapter.keyword = keyword
            accountListActivity.adapter.notifyDataSetChanged()
        }
    }
}
