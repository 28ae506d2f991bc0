/*
 * Watches the account-name field of AccountEditActivity. Any pending edit sets the activity's
 * modified flag, and after each change the text is checked for two errors that drive one tip
 * label. canSave is set when the UTF-8 encoding is over 24 bytes and dirty when the text is empty
 * or blank. The tip is shown if either flag holds and hidden otherwise.
 */
package account.handlers

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Account.AccountEditActivity

class AccountNameTextWatcher(private val activity: AccountEditActivity) : TextWatcher {

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
        // Only the first edit changes the flag; later edits leave it true.
        if (!activity.modified) {
            activity.modified = true
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {

        // set when the name is longer than 24 bytes
        activity.canSave = s.toString().toByteArray(Charsets.UTF_8).size > 24

        // set when the name is empty or blank
        activity.dirty = s.toString().toByteArray(Charsets.UTF_8).isEmpty() || s.toString().trim() == ""


        // Both flags can hold at once; for example, 25 spaces give 25 bytes and trim to an empty
        // string. The over-length message is assigned last, so it is the one shown. The limit
        // counts bytes, not characters: nine characters of three UTF-8 bytes each give 27 bytes
        // and fail.
        if (activity.canSave || activity.dirty) {
            activity.ui!!.accountNameTipTv.visibility = View.VISIBLE
            if (activity.dirty) {
                activity.ui!!.accountNameTipTv.text = activity.getString(R.string.The_account_name_cannot_be_null)
            }

            if (activity.canSave) {
                activity.ui!!.accountNameTipTv.text =
                    activity.getString(R.string.Account_name_cannot_exceed_N_characters)
            }
        } else {
            activity.ui!!.accountNameTipTv.visibility = View.GONE
        }
    }
}
