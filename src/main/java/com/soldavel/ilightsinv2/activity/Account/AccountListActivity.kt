/*
 * Shows the account list in a vertical RecyclerView under a toolbar whose back and add buttons are
 * handled by listener objects that receive this activity. onCreate sets up the toolbar, hides the
 * footer, attaches the adapter, the item click listener and the search text watcher, then loads
 * the list once. refreshAccountList is the single reload path. It is called at start, by both
 * event bus subscribers, and only after a successful password change.
 */
package com.soldavel.ilightsinv2.activity.Account

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity

import org.greenrobot.eventbus.Subscribe

import app.adapter.AccountAdapter
import app.databinding.HomeItemBinding
import app.databinding.ToolbarCardBinding
import app.model.AccountInfo
import app.model2.AccountUpdateEvent
import app.model2.VisibilityHolder

import org.greenrobot.eventbus.ThreadMode

import account.handlers.AccountListItemClickListener
import account.handlers.AccountListBackClickListener
import account.handlers.AccountSearchTextWatcher
import account.handlers.AddSubAccountClickListener

class AccountListActivity : BaseActivity() {

    companion object {
        const val permissionRequestCode: Int = 0
    }

    lateinit var binding : HomeItemBinding
    lateinit var adapter: AccountAdapter

    var accountList : ArrayList<AccountInfo> = arrayListOf()
    var filteredAccounts : ArrayList<AccountInfo> = arrayListOf()

    /**
     * binding is lateinit and is assigned only here, so onCreate's reads of it depend on this
     * method having run before them.
     */
    override fun getViewBinding(): ViewBinding {
        binding = HomeItemBinding.inflate(layoutInflater)
        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (binding.cardBinding as ToolbarCardBinding).toolbar.setLeftText(getString(R.string.back))
        (binding.cardBinding as ToolbarCardBinding).toolbar.setCenterTitleText(getString(R.string.manager))
        (binding.cardBinding as ToolbarCardBinding).toolbar.setLeftBackClickListener(AccountListBackClickListener(this))
        (binding.cardBinding as ToolbarCardBinding).toolbar.setRightAddImage(R.drawable.user)
        (binding.cardBinding as ToolbarCardBinding).toolbar.setRightAddClickListener(AddSubAccountClickListener(this))

        (binding.footerLayout as LinearLayout).visibility = View.GONE

        // The adapter starts on the still-empty list. refreshAccountList later hands it the loaded
        // one.
        adapter = AccountAdapter(this, accountList, "")
        (binding.listView as RecyclerView).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        (binding.listView as RecyclerView).adapter = adapter

        adapter.setOnAccountClick(AccountListItemClickListener(this))
        (binding.inputView as EditText).addTextChangedListener(AccountSearchTextWatcher(this))

        refreshAccountList()
    }

    fun refreshAccountList(){
        // The list field is replaced, not filled in place, so the adapter holds the old list until
        // it is given the new one below.
        accountList = presenter.listItems(this)

        // titleView acts as the empty-list label. It is visible only when the presenter returns no
        // accounts.
        if(accountList.isEmpty()){
            (binding.titleView as TextView).visibility = View.VISIBLE
        }
        else{
            (binding.titleView as TextView).visibility = View.GONE
        }

        adapter.accounts = accountList
        // A full notify is used because the whole list is swapped, not single rows.
        adapter.notifyDataSetChanged()
    }

    /**
     * Runs on the main thread, so it may touch views. It reloads the whole list whatever the event
     * holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountUpdateEvent(event: AccountUpdateEvent){
        refreshAccountList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountModifyPasswordEvent(event: VisibilityHolder){
        // The event's visibility flag carries the outcome. True shows the success message and
        // reloads the list. False only shows the failure message and leaves the list as it was.
        if(event.visibility){
            val successMessage = getString(R.string.modifyPasswordOk)
            showContentDialog(successMessage)

            refreshAccountList()
        }
        else{
            val failedMessage = getString(R.string.modifyPasswordFail)
            showContentDialog(failedMessage)
        }
    }

}
