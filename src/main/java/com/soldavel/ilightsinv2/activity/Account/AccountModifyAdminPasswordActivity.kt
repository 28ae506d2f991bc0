/*
 * Shows the password change form, wires the toolbar's back and save buttons to their listeners,
 * and shows the gateway's result in a dialog. The view binding is created in getViewBinding and
 * kept in ui, which onCreate then uses to set up the toolbar.
 */
package com.soldavel.ilightsinv2.activity.Account

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import app.databinding.AccountModifyPasswordBinding
import account.handlers.AccountModifyBackClickListener
import account.handlers.AccountModifyPasswordSubmitClickListener
import app.model2.VisibilityHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Changes the password of the login account on the gateways: old password, new password and its
 * repeat. The save button runs AccountModifyPasswordSubmitClickListener, which checks the fields
 * and hands old and new to accountManager.hasItem (the old one must match each LAN gateway's stored
 * password; on a match the new one is sent to that gateway).
 * AccountManagerActivity passes its isSubAccountManager flag as the "Account" extra; the change
 * is the same either way, so the screen does not read it.
 */
class AccountModifyAdminPasswordActivity : BaseActivity() {

    /**
     * Set only in getViewBinding; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ui: AccountModifyPasswordBinding

    override fun getViewBinding(): ViewBinding {
        ui = AccountModifyPasswordBinding.inflate(layoutInflater)
        return ui
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every toolbar line reads ui, so getViewBinding must already have run by the time
        // super.onCreate returns.
        ui.toolbarCard.toolbar.setLeftText(getString(R.string.back))
        ui.toolbarCard.toolbar.setCenterTitleText(getString(R.string.password_modify_admin_password))
        ui.toolbarCard.toolbar.setLeftBackClickListener(AccountModifyBackClickListener(this))
        ui.toolbarCard.toolbar.setRightSaveText(getString(R.string.save))
        ui.toolbarCard.toolbar.setRightSaveClickListener(AccountModifyPasswordSubmitClickListener(this))
    }

    /** The gateway's answer to the change (0x32), or its time-out, as the sub-account list shows it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyPasswordEvent(event: VisibilityHolder) {
        // visibility true shows modifyPasswordOk; false shows modifyPasswordFail, so a time-out
        // reads as a failure.
        showContentDialog(getString(if (event.visibility) R.string.modifyPasswordOk else R.string.modifyPasswordFail))
    }
}
