/*
 * Forwards a tap on an account row to the adapter's onAccountClickListener, passing the account
 * captured at bind time.
 */
package app.adapter

import android.view.View
import app.model.AccountInfo

class AccountClickListener(
    private val adapter: AccountAdapter,
    private val account: AccountInfo
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onAccountClickListener.onDeviceChanged(account)
    }
}
