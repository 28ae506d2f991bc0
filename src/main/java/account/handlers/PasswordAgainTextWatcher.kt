/*
 * After each edit of the repeated-password field, hides that field's tip label, but only while
 * passwordVisible is true. The before-change and on-change callbacks do nothing.
 */
package account.handlers

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.soldavel.ilightsinv2.activity.Account.AccountEditActivity

class PasswordAgainTextWatcher(private val activity: AccountEditActivity) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // While passwordVisible is false, the tip keeps whatever visibility it had.
        if (activity.passwordVisible) {
            activity.ui.accountSetPasswordAgainTipTv.visibility = View.GONE
        }
    }

}
