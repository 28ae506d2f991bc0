/*
 * Edits one gateway, received as a serialized Gateway extra; without that extra the screen closes
 * at once. onCreate builds the views through the binding made in getViewBinding and asks the
 * presenter whether other gateways exist and what the current channel is. It then fills the panels
 * and hands this activity to a listener class per panel. EventBus subscribers keep the shared
 * gateway field current: an incoming gateway whose MAC address matches replaces it, and the views
 * are refreshed. A confirmed channel and PAN ID push sets waitingForSettingDone and opens
 * loadingDialog, which a matching channel event or timeout event later closes.
 */
package com.soldavel.ilightsinv2.activity.Gateway

import android.os.Bundle
import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.soldavel.ilightsinv2.base.DialogCallback
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import app.gateway.listeners.EditDialogDismissListener
import app.gateway.listeners.GatewayChannelPickClickListener
import app.gateway.listeners.GatewayDeleteDaliOpenClickListener
import app.gateway.listeners.GatewayEditSaveClickListener
import app.gateway.listeners.GatewayEditSaveListener
import app.gateway.listeners.GatewayEditSwitchListener
import app.gateway.listeners.GatewayFinishClickListener
import app.gateway.listeners.GatewayInfoOpenClickListener
import app.gateway.listeners.GatewayNameTextWatcher
import app.gateway.listeners.GatewayPanIdClickListener
import app.gateway.listeners.GatewaySelectClickListener
import app.gateway.listeners.GatewaySettingOpenClickListener
import app.gateway.listeners.GatewayTestPowerClickListener

import app.databinding.ToolbarCardBinding
import app.databinding.GatewayEditBinding

import app.device.FormatHelper

import app.event.ImportDataEvent
import app.model2.GatewaySetChannelOverTimeEvent
import app.model2.GatewayUpdateEvent
import app.model2.GatewayTarget
import app.model3.Gateway

import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import com.soldavel.ilightsinv2.view.FixIOSSwitch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GatewayEditActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any view reads it; the event handlers replace it whenever an
     * incoming gateway carries the same MAC address.
     */
    lateinit var gateway: Gateway
    lateinit var ui: GatewayEditBinding
    /**
     * Both tip flags are read only by updateTipVisibility, which decides the footer text from
     * them.
     */
    var showTipOne = false
    var showTipTwo = false
    var hasOtherGateways = false
    /**
     * Set when the user confirms the push in updateSendDatabaseLayout; it lets
     * onGatewayChannelAndPanIDEvent close the loading dialog and show the done toast once, after
     * which it is cleared.
     */
    var waitingForSettingDone = false
    /**
     * Set when the push-confirm dialog is cancelled.
     */
    var sendDatabaseConfirmed = false
    /**
     * Set by the sticky import event; it keeps panel five visible in updateSendDatabaseLayout even
     * when the versions match.
     */
    var importedData = false
    /**
     * Kept so that both the channel event and the timeout event can dismiss the same dialog; null
     * when none is showing.
     */
    var loadingDialog: Dialog? = null
    var fromDetail = false
    /**
     * Decoded again from the gateway's name bytes each time updateGatewayViews runs.
     */
    var gatewayName = ""

    var pending = false

    // 刷新发送配置数据的面板
    fun updateSendDatabaseLayout() {
        val gatewayPanel: FrameLayout = ui.panelFive
        val deviceRepo = presenter.deviceRepo
        // If either lookup yields null, nothing below runs and panel five keeps whatever
        // visibility it already had.
        val gatewayInfo = deviceRepo.findGatewayByInfoIndex(gateway.gatewayInfoIndex) ?: return
        val version = gatewayInfo.enOceanVersion ?: return
        // 比较一下版本
        val version1 = gateway.enOceanVersion
        // Compares array contents, not identity. A mismatch shows the panel and asks whether to
        // push the stored gateway info's channel and PAN ID onto this gateway.
        if (!version.contentEquals(version1)) {
            gatewayPanel.visibility = View.VISIBLE
            val message = getString(R.string.setPanIdToCurrentGateway)
            showConfirmDialog(message, false, object : DialogCallback() {
                override fun onCancel() {
                    sendDatabaseConfirmed = true
                }

                override fun onConfirm() {
                    waitingForSettingDone = true
                    showLoadingDialog()
                    // The presenter call runs 1000 ms after the loading dialog appears, on the UI
                    // handler; the dialog stays up until a matching channel event or timeout event
                    // dismisses it.
                    uiHandler.postDelayed({
                        presenter.onColumnSwapCards(gateway, gatewayInfo.gatewayChannel, gatewayInfo.gatewayPanID)
                    }, 1000)
                }
            })
            // Returning here skips the importedData check, so a version mismatch leaves the panel
            // visible regardless of that flag.
            return
        }
        if (importedData) {
            gatewayPanel.visibility = View.VISIBLE
        } else {
            gatewayPanel.visibility = View.GONE
        }
    }

    // 刷新网关相关的资料
    private fun updateGatewayViews() {
        // Rewrites the edit field with the stored name, so an update event that calls this method
        // replaces any unsaved typing.
        gatewayName = FormatHelper.byteArrayToString(gateway.gatewayName)
        ui.editField.setText(gatewayName)

        // 没有别的网关 并且 不是从网关详情过来的，显示信道
        if (!hasOtherGateways && !fromDetail) {
            // A channel of 0 triggers another presenter query; on first entry this comes on top of
            // the query already made in onCreate, and the subtitle shows 0 until a channel event
            // updates it.
            if (gateway.gatewayChannel == 0) {
                presenter.queryGatewayChannel(gateway)
            }
            ui.panelOne.visibility = View.VISIBLE
            ui.subtitleView.text = gateway.gatewayChannel.toString()
        } else {
            ui.panelOne.visibility = View.GONE
        }

        // 更新的标签
        if (gateway.isCanUpdateSTM32 || gateway.isCanUpdateCC2538) {
            ui.labelView.visibility = View.VISIBLE
        } else {
            ui.labelView.visibility = View.GONE
        }

        // Only DALI gateways get panel three, whose click goes to
        // GatewayDeleteDaliOpenClickListener.
        if (gateway.isDaliGateway) {
            ui.panelThree.visibility = View.VISIBLE
        } else {
            ui.panelThree.visibility = View.GONE
        }

    }

    /**
     * Inflates the layout and looks up each required child in order. id always holds the ID of the
     * lookup in progress, so when one returns null and the block exits early, the exception names
     * exactly that view. For example, if the third lookup fails, id still holds the third ID and
     * the message carries its resource name.
     */
    override fun getViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131492911, null, false)
        var id = 2131296390
        // 逐个查找必需的子视图，缺少任何一个都会抛出下面的异常
        run lookup@{
            val firstText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@lookup
            id = 2131296703
            val icon = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@lookup
            id = 2131296759
            val firstLayout = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@lookup
            id = 2131296760
            val switchView = ViewBindings.findChildViewById<FixIOSSwitch>(view, id) ?: return@lookup
            id = 2131296764
            val secondLayout = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@lookup
            id = 2131296765
            val secondText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@lookup
            id = 2131296766
            val thirdLayout = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@lookup
            id = 2131296770
            val fourthLayout = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@lookup
            id = 2131296777
            val fifthLayout = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@lookup
            id = 2131296789
            val editField = ViewBindings.findChildViewById<EditText>(view, id) ?: return@lookup
            id = 2131296806
            val sixthLayout = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@lookup
            id = 2131296808
            val seventhLayout = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@lookup
            id = 2131296810
            val eighthLayout = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@lookup
            id = 2131296815
            val ninthLayout = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@lookup
            id = 2131296816
            val button = ViewBindings.findChildViewById<Button>(view, id) ?: return@lookup
            id = 2131296817
            val thirdText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@lookup
            id = 2131296818
            val fourthText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@lookup
            id = 2131297370
            // The toolbar child is wrapped by ToolbarCardBinding.bind instead of being passed as a
            // raw view.
            val toolbarView = ViewBindings.findChildViewById<View>(view, id) ?: return@lookup
            // The arguments must follow the GatewayEditBinding constructor order, and the root
            // view is cast to LinearLayout, so changing the layout root type makes this throw.
            ui = GatewayEditBinding(
                view as LinearLayout, firstText, icon, firstLayout, switchView, secondLayout, secondText,
                thirdLayout, fourthLayout, fifthLayout, editField, sixthLayout, seventhLayout, eighthLayout,
                ninthLayout, button, thirdText, fourthText, ToolbarCardBinding.bind(toolbarView)
            )
            return ui
        }
        // Reached only when some lookup returned null, since the success path returns from inside
        // the block.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Only the logout action is handled; any other action string falls through the when and is
     * ignored.
     */
    override fun handlePrivateAction(action: String) {
        when (action) {
            "logout" -> {
                logInfo("------------------------------ onAction GatewayEditActivity finish ---------------------------")
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a Gateway extra the activity finishes before the lateinit gateway is read.
        // ViewGatewayDetail counts only alongside a Gateway extra and, through fromDetail, hides
        // the channel panel.
        if (intent.hasExtra("Gateway")) {
            gateway = intent.getSerializableExtra("Gateway") as Gateway
            if (intent.hasExtra("ViewGatewayDetail")) {
                fromDetail = true
            }
        } else {
            finish()
            return
        }

        // 顶部工具栏
        ui.innerBinding.toolbar.setLeftText(getString(2131820628))
        ui.innerBinding.toolbar.setCenterTitleText(getString(2131820801))
        ui.innerBinding.toolbar.setLeftBackClickListener(GatewayFinishClickListener(this@GatewayEditActivity))
        ui.innerBinding.toolbar.setRightSaveText(getString(2131821176))
        ui.innerBinding.toolbar.setRightSaveClickListener(GatewayEditSaveListener(this@GatewayEditActivity))

        // 是否有其他的网关
        val gateways = presenter.getOtherGateways(gateway, false)
        // The list feeds only this flag, which together with fromDetail decides whether the
        // channel panel is shown.
        hasOtherGateways = gateways.size > 0

        // 首次进入刷新一下信道
        presenter.queryGatewayChannel(gateway)

        // hasOtherGateways and fromDetail are set above because updateGatewayViews reads them;
        // updateSendDatabaseLayout may open its confirm dialog before the views are filled.
        updateSendDatabaseLayout()
        updateGatewayViews()
        // 网关名称
        ui.editField.addTextChangedListener(GatewayNameTextWatcher(this))
        ui.actionButton.setOnClickListener(GatewayEditSaveClickListener(this@GatewayEditActivity))
        // 允许广播
        ui.switchView.setCheck(true)
        // The switch is checked before its listener is attached, so the initial text comes from
        // this direct call and GatewayEditSwitchListener only ever sees later changes.
        updateBroadcastText(ui.switchView.isState)
        ui.switchView.setOnCheckChangeListener(GatewayEditSwitchListener(this@GatewayEditActivity))
        ui.panelFour.setOnClickListener(GatewayInfoOpenClickListener(this))
        ui.panelSeven.setOnClickListener(GatewaySettingOpenClickListener(this))
        // 删除Dali界面
        ui.panelThree.setOnClickListener(GatewayDeleteDaliOpenClickListener(this))
        // 点击选择信道
        ui.panelOne.setOnClickListener(GatewayChannelPickClickListener(this))
        ui.panelSix.setOnClickListener(GatewayPanIdClickListener(this))
        ui.panelFive.setOnClickListener(GatewaySelectClickListener(this))
        ui.panelTwo.setOnClickListener(GatewayTestPowerClickListener(this))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGatewayChannelAndPanIDEvent(event: GatewayTarget) {
        // 更新一下当前的值
        if (event.gateway.gatewayMacAddress!!.contentEquals(gateway.gatewayMacAddress)) {
            // Only the channel subtitle is refreshed here; other views keep their values until
            // updateGatewayViews runs again.
            gateway = event.gateway

            logInfo("event gateway channel ${gateway.gatewayChannel} panId ${gateway.gatewayPanID}")

            ui.subtitleView.text = gateway.gatewayChannel.toString() // 更新信道

            // Only the push started in updateSendDatabaseLayout sets this flag, so ordinary
            // channel queries update the subtitle without a toast.
            if (waitingForSettingDone) {
                // 结束对话框
                loadingDialog?.dismiss()
                loadingDialog = null

                val message = getString(R.string.settingDone)
                showToastMessage(this, message)

                waitingForSettingDone = false
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGatewayEvent(event: GatewayUpdateEvent) {
        // 更新当前存储的网关
        if (gateway.gatewayMacAddress.contentEquals(event.gateway?.gatewayMacAddress)) {
            gateway = event.gateway!!
            updateGatewayViews() // 更新一些静态界面
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGatewaySetChannelOverTimeEvent(event: GatewaySetChannelOverTimeEvent) {
        // The event's buffer is compared against this gateway's MAC address, so a timeout for
        // another gateway leaves the dialog open.
        val mac = event.buffer
        if (mac.contentEquals(gateway.gatewayMacAddress)) {
            // 结束对话框
            loadingDialog?.dismiss()
            loadingDialog = null

            val message = getString(R.string.setGatewayChannelTimeout)
            showContentDialog(message)
        }
    }


    /**
     * Sticky, so an import posted before this subscriber registers is still delivered on
     * registration; with no thread mode given it runs on the posting thread. It only sets the
     * flag, which takes effect the next time updateSendDatabaseLayout runs.
     */
    @Subscribe(sticky = true)
    fun onImportDataEvent(event: ImportDataEvent) {
        logInfo("导入数据事件发生了")
        importedData = true
    }

    fun showLoadingDialog() {
        // Overwrites any earlier reference, so the event handlers can dismiss only the newest
        // dialog.
        loadingDialog = showTipDialog(getString(R.string.loading), EditDialogDismissListener(this))
    }

    fun updateBroadcastText(broadcast: Boolean) {
        if (broadcast) {
            ui.titleView.text = getString(2131820645)
        } else {
            ui.titleView.text = getString(2131820644)
        }
    }

    /**
     * With both flags true, showTipTwo's text is set first and then overwritten by showTipOne's,
     * so tip one wins; with both false the footer is hidden.
     */
    fun updateTipVisibility() {
        if (showTipOne || showTipTwo) {
            ui.footerView.visibility = View.VISIBLE
            if (showTipTwo) {
                ui.footerView.text = getString(2131821087)
            }
            if (showTipOne) {
                ui.footerView.text = getString(2131821042)
            }
        } else {
            ui.footerView.visibility = View.GONE
        }
    }

    companion object {
        val INSTANCE: GatewayEditActivity? = null

        /** The listeners' static form of [GatewayEditActivity.updateTipVisibility]. */
        @JvmStatic
        fun updateTipVisibility(activity: GatewayEditActivity) = activity.updateTipVisibility()
        /**
         * Sixteen channel labels, 11 through 26 in steps of one, stored as strings.
         */
        val CHANNELS = arrayListOf("11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26")
    }

}
