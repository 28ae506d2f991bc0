/*
 * Closes the account editor on click by finishing AccountEditActivity, with no checks or saving.
 */
package account.handlers

import android.view.View
import com.soldavel.ilightsinv2.activity.Account.AccountEditActivity

class FinishActivityClickListener(private val activity: AccountEditActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.finish()
    }

}
