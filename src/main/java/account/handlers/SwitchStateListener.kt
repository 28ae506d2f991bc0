/*
 * Any switch change, on or off and whether from the user or not, sets passwordEnabled to true.
 */
package account.handlers

import com.soldavel.ilightsinv2.activity.Account.AccountEditActivity
import com.soldavel.ilightsinv2.view.FixIOSSwitch

class SwitchStateListener(private val activity: AccountEditActivity) : FixIOSSwitch.OnCheckChangeListener {

    override fun onCheckChanged(isOpen: Boolean, fromUser: Boolean) {
        activity.passwordEnabled = true
    }

}
