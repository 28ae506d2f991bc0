/*
 * Provides a screen for editing a gateway's IP address, subnet mask and default gateway IP. It
 * inflates and binds its views by hand, then reads the Gateway passed in the intent and fills the
 * fields from it. It also suggests a mask and a default gateway from the IP. Save and back clicks
 * go to listener objects built with this activity. The outcome arrives as EventBus events on the
 * main thread: a timeout reports failure, and an update for the same gateway MAC reloads the
 * fields and reports success if a save was pending.
 */
package com.soldavel.ilightsinv2.activity.Gateway

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.gateway.listeners.GatewayIpSaveClickListener
import app.gateway.listeners.GatewayIpTextWatcher
import app.gateway.listeners.GatewaySettingIpCloseClickListener

import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity

import org.greenrobot.eventbus.Subscribe
import java.util.regex.Pattern

import org.greenrobot.eventbus.ThreadMode

import app.device.DeviceControlImpl

import app.databinding.GatewaySettingIpBinding
import app.databinding.ToolbarCardBinding

import app.model2.GatewayUpdateEvent
import app.model2.GatewaySetIpTimeOutEvent

import app.model3.Gateway

class GatewaySettingIpActivity : BaseActivity() {
    companion object {
        const val NO_FLAG = 0

        /** The screen's binding, for its handlers. */
        @JvmStatic
        fun requireBinding(activity: GatewaySettingIpActivity): GatewaySettingIpBinding = activity.ui
    }

    /** The screen's binding, for its handlers. */
    fun requireBinding(): GatewaySettingIpBinding = ui

    /**
     * Progress dialog that both result events dismiss and set to null; it is public so code
     * outside this class can set it.
     */
    @JvmField
    var loadingDialog: Dialog? = null
    /**
     * Set from the intent in onCreate before any field is read, and replaced by the copy carried
     * in a matching update event.
     */
    lateinit var gateway: Gateway
    /**
     * True while a save awaits its result. Only a matching update event with this set shows the
     * success toast, and both result events clear it.
     */
    @JvmField
    var waitingForSave=false
    /**
     * Assigned only in getViewBinding. requireBinding, and every method that touches ui, throws
     * UninitializedPropertyAccessException if it runs before that.
     */
    private lateinit var ui: GatewaySettingIpBinding

    /**
     * Looks up each required child in a fixed order, and each lookup runs only if the previous one
     * found its view. The first missing view therefore ends the chain and falls through to the
     * exception at the bottom.
     */
    override fun getViewBinding(): GatewaySettingIpBinding {
        val view = layoutInflater.inflate(2131492915, null, false)
        // Id of the first required child view that could not be found
        var missingId = 2131296703
        val imageView1 = DeviceControlImpl.findChildViewById(view, missingId) as ImageView?
        if (imageView1 != null) {
            missingId = 2131296704
            val imageView2 = DeviceControlImpl.findChildViewById(view, missingId) as ImageView?
            if (imageView2 != null) {
                missingId = 2131296705
                val imageView3 = DeviceControlImpl.findChildViewById(view, missingId) as ImageView?
                if (imageView3 != null) {
                    missingId = 2131296767
                    val textView1 = DeviceControlImpl.findChildViewById(view, missingId) as TextView?
                    if (textView1 != null) {
                        missingId = 2131296768
                        val editText1 = DeviceControlImpl.findChildViewById(view, missingId) as EditText?
                        if (editText1 != null) {
                            missingId = 2131296769
                            val textView2 = DeviceControlImpl.findChildViewById(view, missingId) as TextView?
                            if (textView2 != null) {
                                missingId = 2131296775
                                val editText2 = DeviceControlImpl.findChildViewById(view, missingId) as EditText?
                                if (editText2 != null) {
                                    missingId = 2131296778
                                    val textView3 = DeviceControlImpl.findChildViewById(view, missingId) as TextView?
                                    if (textView3 != null) {
                                        missingId = 2131296779
                                        val textView4 = DeviceControlImpl.findChildViewById(view, missingId) as TextView?
                                        if (textView4 != null) {
                                            missingId = 2131296785
                                            val textView5 = DeviceControlImpl.findChildViewById(view, missingId) as TextView?
                                            if (textView5 != null) {
                                                missingId = 2131296786
                                                val editText3 = DeviceControlImpl.findChildViewById(view, missingId) as EditText?
                                                if (editText3 != null) {
                                                    missingId = 2131296787
                                                    val textView6 = DeviceControlImpl.findChildViewById(view, missingId) as TextView?
                                                    if (textView6 != null) {
                                                        missingId = 2131297370
                                                        val toolbarView = DeviceControlImpl.findChildViewById(view, missingId)
                                                        if (toolbarView != null) {
                                                            val toolbarBinding = ToolbarCardBinding.bind(toolbarView)
                                                            // The root is cast to ConstraintLayout, and the
                                                            // twelve views plus the nested toolbar binding are
                                                            // passed in the same order they were looked up.
                                                            ui = GatewaySettingIpBinding(view as ConstraintLayout, imageView1, imageView2,
                                                                imageView3, textView1, editText1, textView2, editText2, textView3, textView4,
                                                                textView5, editText3, textView6, toolbarBinding)
                                                            return ui
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. missingId still holds the id of that lookup,
        // so the message names the view that failed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the extra, the activity finishes and returns before the toolbar or fields are
        // touched. This matters because gateway would still be uninitialized and refreshFields
        // would throw.
        if (intent.hasExtra("Gateway")){
            gateway=intent.getSerializableExtra("Gateway")as Gateway
        }else{
            //没找到网关，关闭界面
            finish()
            return
        }
        ui.cardBinding.toolbar.setLeftText(getString(R.string.aircondition_back))
        ui.cardBinding.toolbar.setCenterTitleText(getString(R.string.gateway_settings_ip))
        ui.cardBinding.toolbar.setLeftBackClickListener(GatewaySettingIpCloseClickListener(this))
        ui.cardBinding.toolbar.setRightSaveText(getString(R.string.aircondition_save))
        // Save and back are both handed to listener objects that hold this activity, so the save
        // logic lives outside this class.
        ui.cardBinding.toolbar.setRightSaveClickListener(GatewayIpSaveClickListener(this))

        // Fields are filled before the text watcher is attached on the next line, so the initial
        // setText on startEdit is not seen by that watcher.
        refreshFields()

        ui.startEdit.addTextChangedListener(GatewayIpTextWatcher(this))

        watchTextClear(ui.gatewayMaskEditTv,ui.gatewayMaskTipTv)
        watchTextClear(ui.gatewayDefaultIpEditTv,ui.gatewayDefaultIpTipTv)


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGatewaySetIpTimeOutEvent(event: GatewaySetIpTimeOutEvent){
        waitingForSave=false
        loadingDialog?.dismiss()
        loadingDialog = null
        val string = getString(R.string.setGatewayIPFailed)

        showToastMessage(this, string)
    }

    /**
     * 监听网关更改事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGatewayUpdateEvent(event: GatewayUpdateEvent){
        //判断是否是同个的网关
        if (gateway.gatewayMacAddress.contentEquals(event.gateway?.gatewayMacAddress)){
            loadingDialog?.dismiss()
            loadingDialog = null
            // Adopts the event's gateway, so later refreshes and saves use its values instead of
            // the copy from the intent.
            gateway=event.gateway!!
            //刷新界面
            refreshFields()
            //如果是等待中的就显示更改成功
            if (waitingForSave){
                waitingForSave=false
                val string = getString(R.string.setGatewayIPSuccess)

                showToastMessage(this, string)
            }
        }
    }

    /**
     * Derives hints from a partly typed IP. With at least 3 characters and a dot, the text before
     * the first dot picks a mask hint by range. From 6 characters on, it fills the default gateway
     * and shows or hides the format tip.
     */
    fun validateIp(mAddress: String) {
        if (mAddress.length >= 3) {
            if (mAddress.indexOf(".")!= -1) {
                val addressSubstring = mAddress.substring(
                    0,
                    mAddress.indexOf(".")
                )
                // A non-numeric prefix becomes 0, which matches no range below, so the previous
                // hint stays in place.
                val integerAddressSubstring = addressSubstring.toIntOrNull() ?: 0
                if (1 <= integerAddressSubstring && 126 >= integerAddressSubstring) {
                    ui.gatewayMaskEditTv.hint = "255.0.0.0"
                }
                if (127 <= integerAddressSubstring && 191 >= integerAddressSubstring) {
                    ui.gatewayMaskEditTv.hint = "255.255.0.0"
                }
                if (192 <= integerAddressSubstring && 223 >= integerAddressSubstring) {
                    ui.gatewayMaskEditTv.hint = "255.255.255.0";
                }

            }
        }
        if (mAddress.length >= 6) {
            if (mAddress.lastIndexOf(".") != -1) {
                val addressSubstring = mAddress.substring(
                    0,
                    mAddress.lastIndexOf(".") + 1
                )
                val gateWayIp = addressSubstring + "1"
                ui.gatewayDefaultIpEditTv.setText(gateWayIp)

            }
            if (!Pattern.matches("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}", mAddress)) {
                ui.gatewayIpTipTv.visibility= View.VISIBLE
                ui.gatewayIpTipTv.text=getString(R.string.aircondition_illegal)
            } else {
                ui.gatewayIpTipTv.visibility= View.GONE
            }
        }
    }

    /**
     * Shows the gateway's stored IP. When the IP is set but both mask and default gateway are
     * empty, those two are derived from the IP by validateIp; otherwise the stored values are
     * shown as they are.
     */
    fun refreshFields(){
        ui.startEdit.setText(gateway.ip)
        if (!TextUtils.isEmpty(gateway.ip)&&TextUtils.isEmpty(gateway.gatewaySubnetMask)&&TextUtils.isEmpty(gateway.defaultGatewayIp)){
            validateIp(gateway.ip)
        }else{
            ui.gatewayMaskEditTv.setText(gateway.gatewaySubnetMask)
            ui.gatewayDefaultIpEditTv.setText(gateway.defaultGatewayIp)
        }
    }
}
