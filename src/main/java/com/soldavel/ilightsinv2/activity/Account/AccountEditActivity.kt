/*
 * Shows an account form in one of two modes chosen by the "Type" intent extra. Type 0 edits the
 * serialized account from the "Account" extra: it fills in the name, sets the remote-control
 * switch from bit 0 of permissionFlag and shows the delete row; any other value shows the two
 * password entry rows instead. onCreate gives each toolbar button and form view a handler object
 * built with this activity, so handlers can reach its public state fields. EventBus delivers
 * device selections that replace accountDevices, and delete results that drive progressDialog.
 */
package com.soldavel.ilightsinv2.activity.Account

import account.handlers.FinishActivityClickListener
import account.handlers.DeleteAccountClickListener
import account.handlers.AccountSaveClickListener
import account.handlers.AccountNameTextWatcher
import account.handlers.PasswordAgainTextWatcher
import account.handlers.AccountSelectDeviceClickListener
import account.handlers.PasswordTextWatcher
import account.handlers.SwitchStateListener
import account.handlers.AccountEditSaveClickListener
import app.event.ItemListHolder
import android.os.Bundle
import android.view.View
import appevents.AccountDeleteStateEvent
import androidx.viewbinding.ViewBinding
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.dialog.MessageDialog
import app.model.DeviceListItem
import app.model.AccountInfo
import app.device.FormatHelper
import app.databinding.SettingsPanelBinding

class AccountEditActivity : BaseActivity() {

    /**
     * Assigned only in getViewBinding, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ui: SettingsPanelBinding
    override fun getViewBinding(): ViewBinding {
        // The layout is inflated with no parent, and the returned binding is the same object kept
        // in ui.
        ui = SettingsPanelBinding.bind(layoutInflater.inflate(R.layout.activity_account_edit, null, false))
        return ui
    }

    /**
     * Only 0 is tested, so -1 (no extra) and every other value take the set-password branch.
     */
    var type: Int = -1
    var account = AccountInfo()
    var accountDevices = ArrayList<DeviceListItem>()
    var passwordEnabled = false
    var deviceSelected = false
    var passwordVisible = false
    var modified = false
    var name = ""
    var canSave = false
    var dirty = false
    var progressDialog: MessageDialog? = null
    /**
     * Runs on the main thread because it touches dialog views; a null progressDialog makes both
     * branches do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountDeleteStateEvent(event: AccountDeleteStateEvent) {
        if (event.success) {
            progressDialog?.showMessage()
        } else {
            progressDialog?.showWarning()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        type = intent.getIntExtra("Type", -1)

        // Without "Account", account stays an empty AccountInfo and accountDevices stays an
        // empty list.
        if (intent.hasExtra("Account")) {
            // The cast to non-null AccountInfo throws if the extra holds another type.
            account = intent.getSerializableExtra("Account") as AccountInfo
            // Devices are looked up by the account name decoded from its bytes, so the list
            // matches the name stored at launch.
            accountDevices = presenter.accountManager.loadItems(FormatHelper.bytesToString(account.accountName))
        }


        //init toolbar
        ui.toolbar.titleBar.setLeftText(getString(R.string.back))
        // Type 0 gets one title resource and every other type gets the other.
        if (type == 0) ui.toolbar.titleBar.setCenterTitleText(getString(2131820805))
        else ui.toolbar.titleBar.setCenterTitleText(getString(2131820587))

        ui.toolbar.titleBar.setLeftBackClickListener(FinishActivityClickListener(this))
        // done confirm button
        ui.toolbar.titleBar.setRightSaveText(getString(R.string.ok))
        ui.toolbar.titleBar.setRightSaveClickListener(AccountEditSaveClickListener(this))

        if (type == 0) {
            // edit account view
            ui.accountNameEditTv.setText(FormatHelper.bytesToString(account.accountName))
            // name keeps the trimmed name as loaded, for example "  Hall " becomes "Hall".
            name = ui.accountNameEditTv.text.toString().trim()
            passwordVisible = false
            ui.accountSetPasswordLayout.visibility = View.GONE
            ui.accountSetPasswordAgainLayout.visibility = View.GONE
            ui.accountModifyPasswordLayout.visibility = View.VISIBLE
            // Only bit 0 decides the switch: a flag of 0x03 gives 3 and 1 = 1, so it is checked,
            // while 0x02 gives 0, so it is unchecked.
            ui.accountCanRemoteControlSwitch.isCheck = (account.permissionFlag.toInt() and 1).toByte().toInt() == 1
            ui.accountDeleteLayout.visibility = View.VISIBLE
        } else {
            // set password only
            showSetPasswordLayout()
            ui.accountDeleteLayout.visibility = View.GONE
        }




        ui.accountModifyPasswordLayout.setOnClickListener(AccountSaveClickListener(this))

        ui.accountSelectDeviceLayout.setOnClickListener(AccountSelectDeviceClickListener(this))

        // The watcher is added after setText above, so the prefilled name does not reach it.
        ui.accountNameEditTv.addTextChangedListener(AccountNameTextWatcher(this))

        ui.accountSetPasswordEditTv.addTextChangedListener(PasswordTextWatcher(this))

        ui.accountSetPasswordAgainEditTv.addTextChangedListener(PasswordAgainTextWatcher(this))

        ui.accountCanRemoteControlSwitch.setOnCheckChangeListener(SwitchStateListener(this))

        ui.accountDeleteLayout.setOnClickListener(DeleteAccountClickListener(this))
    }

    /**
     * Without a threadMode, EventBus runs this on the posting thread. clear() empties the old list
     * object before the field is pointed at event.items, so any other holder of the old list sees
     * it empty.
     */
    @Subscribe
    fun onSelectAccountDeviceBackEvent(event: ItemListHolder) {
        deviceSelected = true
        accountDevices.clear()
        accountDevices = event.items
    }

    fun showSetPasswordLayout() {
        passwordVisible = true
        ui.accountSetPasswordLayout.visibility = View.VISIBLE
        ui.accountSetPasswordAgainLayout.visibility = View.VISIBLE
        ui.accountModifyPasswordLayout.visibility = View.GONE
    }

    companion object {
        const val DEFAULT_ARG = 0
    }

}
