/*
 * Lets the user delete the DALI devices attached to a gateway and shows how the delete went.
 * onCreate reads the Gateway from the intent extra and gives each control a listener built with
 * this activity. By then getViewBinding must have filled ui. A delete starts in startDeleting,
 * which schedules DeleteDaliProgressTask on a Timer and shows a DeleteDaliFinishCallback as the
 * loading dialog. EventBus events drive the rest: a type 32 DeviceInfoHolder shows a tip and asks
 * the presenter to delete three seconds later, DeviceDeleteEvent writes the outcome into the
 * dialog, and DeleteAllDaliDeviceEvent closes it. These paths share the timer and dialog fields,
 * and onDestroy clears both.
 */
package com.soldavel.ilightsinv2.activity.Gateway

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import com.soldavel.ilightsinv2.view.IOSSwitch
import app.device.control.ProgressDialogController
import app.databinding.GatewayDeleteDaliBinding
import app.databinding.ToolbarCardBinding
import energy.DaliUsedEnergyEvent
import kotlin.jvm.internal.Ref
import app.gateway.listeners.DaliChannelSelectListener
import app.gateway.listeners.DaliDeleteAllClickListener
import app.gateway.listeners.DaliDeleteClickListener
import app.gateway.listeners.DaliDeleteSelectedClickListener
import app.gateway.listeners.DaliDeleteType1Listener
import app.gateway.listeners.DaliDeleteType2Listener
import app.gateway.listeners.DaliDeviceControlListener
import app.gateway.listeners.DaliTestClickListener
import app.gateway.listeners.DaliTestCommandClickListener
import app.gateway.listeners.DaliTestSendListener
import app.gateway.listeners.DaliTestStartListener
import app.gateway.listeners.DaliTestSwitchListener
import app.gateway.listeners.DeleteDaliCloseListener
import app.gateway.listeners.DeleteDaliFinishCallback
import app.gateway.listeners.DeleteDaliProgressTask
import app.model2.DeviceDeleteEvent
import app.model2.DeviceInfoHolder
import app.model2.DeleteAllDaliDeviceEvent
import app.model3.Gateway
import org.greenrobot.eventbus.Subscribe
import java.io.Serializable
import java.util.Timer

class GatewayDeleteDaliActivity : BaseActivity() {

    /**
     * The type 32 handler reads this value. A value of 1 selects the tip_delete_dali text, and the
     * value is also sent as the third argument of deleteDaliDevices.
     */
    var deleteChannel = 1
    var deleteMode = 1
    /**
     * startDeleting sets this field, and the DeleteAllDaliDeviceEvent event and onDestroy clear it. Every
     * handler treats it as possibly null.
     */
    var dialog: ProgressDialogController? = null
    /**
     * startDeleting sets this to the Timer that runs DeleteDaliProgressTask, and onDestroy cancels
     * it so the task stops running after the activity is gone.
     */
    var timer: Timer? = null

    /**
     * onCreate fills this from the "Gateway" intent extra, and the delayed delete request passes
     * it to presenter.deleteDaliDevices. As a lateinit property, it throws
     * UninitializedPropertyAccessException if read before it is assigned.
     */
    lateinit var gateway: Gateway

    /**
     * Only getViewBinding assigns this. onCreate reads it right after super.onCreate, so the
     * binding must exist by then or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var ui: GatewayDeleteDaliBinding

    /**
     * Posted for type 25 DeviceInfoHolder events. Its run does nothing, so those events cause no
     * visible change, and one shared instance serves every such post.
     */
    object NoOp : Runnable {
        override fun run() {
        }
    }

    /**
     * Reads the gateway, sets the toolbar text and back action, and then attaches one listener per
     * control, each built with this activity as its only argument.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (this.intent.hasExtra("Gateway")) {
            val serializableExtra: Serializable? = this.intent.getSerializableExtra("Gateway")
            // The cast throws if the extra is null or is not a Gateway, so the caller must put a
            // Gateway under this key.
            this.gateway = serializableExtra as Gateway
        } else {
            this.finish()
        }
        // ui.toolbar is the ToolbarCardBinding that getViewBinding builds. The left side gets the
        // back text and a DeleteDaliCloseListener.
        this.ui.toolbar.titleBar.setLeftText(this.getString(R.string.back))
        this.ui.toolbar.titleBar.setCenterTitleText(this.getString(R.string.menu_delete_andov))
        this.ui.toolbar.titleBar.setLeftBackClickListener(DeleteDaliCloseListener(this))
        // These lines, not the view names, decide which listener a control has. For example,
        // typeVgEv gets DaliTestClickListener and deleteDaliType gets
        // DaliTestCommandClickListener, so check these lines before moving any of them.
        this.ui.deleteDaliChannel.setOnClickListener(DaliChannelSelectListener(this))
        // deleteDaliStatusSwitch is an IOSSwitch, so it takes a state-change listener instead of a
        // click listener.
        this.ui.deleteDaliStatusSwitch.setOnSwitchStateChangeListener(DaliTestSwitchListener(this))
        this.ui.typeVgEnv.setOnClickListener(DaliDeleteClickListener(this))
        this.ui.typeVgEv.setOnClickListener(DaliTestClickListener(this))
        this.ui.channelSelected.setOnClickListener(DaliDeleteType1Listener(this))
        this.ui.typeVgBattery.setOnClickListener(DaliDeleteType2Listener(this))
        this.ui.presetMode.setOnClickListener(DaliDeleteAllClickListener(this))
        this.ui.deleteDaliCountVg.setOnClickListener(DaliDeleteSelectedClickListener(this))
        this.ui.deleteDaliType.setOnClickListener(DaliTestCommandClickListener(this))
        this.ui.testFlChannel.setOnClickListener(DaliTestSendListener(this))
        this.ui.daliSendBt.setOnClickListener(DaliTestStartListener(this))
        this.ui.channelAll.setOnClickListener(DaliDeviceControlListener(this))
    }

    /**
     * Inflates gateway_activity_delete_dali with no parent and looks up each required child by id
     * in a fixed order. On success it stores the new binding in ui and returns it. The first
     * lookup that returns null skips all the rest and ends in the exception at the bottom.
     */
    override fun getViewBinding(): ViewBinding {
        val inflate: View =
            this.layoutInflater.inflate(R.layout.gateway_activity_delete_dali, null as ViewGroup?, false)
        // i holds the id that is reported when a required view is missing
        var i = R.id.delete_dali_count_fl
        // Each step sets i to the id it is about to look up, so when a lookup fails, i still names
        // that view. For example, if delete_dali_start is absent, i was set to it just before, and
        // the message reads "Missing required view with ID:" followed by that resource name.
        val deleteDaliCountFl = ViewBindings.findChildViewById<EditText>(inflate, R.id.delete_dali_count_fl)
        if (deleteDaliCountFl != null) {
            i = R.id.delete_dali_count_vg
            val deleteDaliCountVg =
                ViewBindings.findChildViewById<FrameLayout>(inflate, R.id.delete_dali_count_vg)
            if (deleteDaliCountVg != null) {
                i = R.id.delete_dali_end_day_et
                val deleteDaliEndDayEt =
                    ViewBindings.findChildViewById<EditText>(inflate, R.id.delete_dali_end_day_et)
                if (deleteDaliEndDayEt != null) {
                    i = R.id.delete_dali_start
                    val deleteDaliStart = ViewBindings.findChildViewById<TextView>(inflate, R.id.delete_dali_start)
                    if (deleteDaliStart != null) {
                        i = R.id.delete_dali_status_switch
                        // The generic type says what the caller expects at this id, so the layout
                        // must declare an IOSSwitch here or using the value fails with a
                        // ClassCastException. The same holds for the EditText, FrameLayout,
                        // TextView and Button lookups.
                        val deleteDaliStatusSwitch = ViewBindings.findChildViewById<IOSSwitch>(
                            inflate,
                            R.id.delete_dali_status_switch
                        )
                        if (deleteDaliStatusSwitch != null) {
                            i = R.id.delete_dali_status_tv
                            val deleteDaliStatusTv =
                                ViewBindings.findChildViewById<TextView>(inflate, R.id.delete_dali_status_tv)
                            if (deleteDaliStatusTv != null) {
                                i = R.id.gateway_delete_dali_channel_all
                                val channelAll = ViewBindings.findChildViewById<FrameLayout>(
                                    inflate,
                                    R.id.gateway_delete_dali_channel_all
                                )
                                if (channelAll != null) {
                                    i = R.id.gateway_delete_dali_channel_selected
                                    val channelSelected = ViewBindings.findChildViewById<FrameLayout>(
                                        inflate,
                                        R.id.gateway_delete_dali_channel_selected
                                    )
                                    if (channelSelected != null) {
                                        i = R.id.gateway_delete_type_vg_battery
                                        val typeVgBattery =
                                            ViewBindings.findChildViewById<FrameLayout>(inflate, R.id.gateway_delete_type_vg_battery)
                                        if (typeVgBattery != null) {
                                            i = R.id.gateway_delete_type_vg_env
                                            val typeVgEnv =
                                                ViewBindings.findChildViewById<FrameLayout>(inflate, R.id.gateway_delete_type_vg_env)
                                            if (typeVgEnv != null) {
                                                i = R.id.gateway_delete_type_vg_ev
                                                val typeVgEv =
                                                    ViewBindings.findChildViewById<FrameLayout>(inflate, R.id.gateway_delete_type_vg_ev)
                                                if (typeVgEv != null) {
                                                    i = R.id.gateway_test_edit_address
                                                    val testEditAddress =
                                                        ViewBindings.findChildViewById<EditText>(inflate, R.id.gateway_test_edit_address)
                                                    if (testEditAddress != null) {
                                                        i = R.id.gateway_test_fl_channel
                                                        val testFlChannel =
                                                            ViewBindings.findChildViewById<FrameLayout>(inflate, R.id.gateway_test_fl_channel)
                                                        if (testFlChannel != null) {
                                                            i = R.id.gateway_test_fl_type
                                                            val testFlType =
                                                                ViewBindings.findChildViewById<FrameLayout>(inflate, R.id.gateway_test_fl_type)
                                                            if (testFlType != null) {
                                                                i = R.id.gw_delete_dali_preset_mode
                                                                val presetMode =
                                                                    ViewBindings.findChildViewById<FrameLayout>(inflate, R.id.gw_delete_dali_preset_mode)
                                                                if (presetMode != null) {
                                                                    i = R.id.schedule_dali_define_start
                                                                    val defineStart =
                                                                        ViewBindings.findChildViewById<EditText>(inflate, R.id.schedule_dali_define_start)
                                                                    if (defineStart != null) {
                                                                        i = R.id.dali_linecountr_target
                                                                        val lineCountTarget =
                                                                            ViewBindings.findChildViewById<EditText>(inflate, R.id.dali_linecountr_target)
                                                                        if (lineCountTarget != null) {
                                                                            i = R.id.gw_delete_dali_channel
                                                                            val deleteDaliChannel =
                                                                                ViewBindings.findChildViewById<FrameLayout>(
                                                                                    inflate,
                                                                                    R.id.gw_delete_dali_channel
                                                                                )
                                                                            if (deleteDaliChannel != null) {
                                                                                i = R.id.gw_delete_dali_type
                                                                                val deleteDaliType =
                                                                                    ViewBindings.findChildViewById<FrameLayout>(
                                                                                        inflate,
                                                                                        R.id.gw_delete_dali_type
                                                                                    )
                                                                                // Only views found in every earlier step reach this
                                                                                // point. Each nested check adds one more required
                                                                                // view, so removing a view from the layout makes the
                                                                                // whole method throw.
                                                                                if (deleteDaliType != null) {
                                                                                i = R.id.gw_jiankong_dali_send
                                                                                val daliSend =
                                                                                    ViewBindings.findChildViewById<EditText>(inflate, R.id.gw_jiankong_dali_send)
                                                                                if (daliSend != null) {
                                                                                    i = R.id.gw_jiankong_dali_send_bt
                                                                                    val daliSendBt =
                                                                                        ViewBindings.findChildViewById<Button>(inflate, R.id.gw_jiankong_dali_send_bt)
                                                                                    if (daliSendBt != null) {
                                                                                        i = R.id.gw_LED_Type_01_set_dali_text
                                                                                        val ledType01Text =
                                                                                            ViewBindings.findChildViewById<TextView>(inflate, R.id.gw_LED_Type_01_set_dali_text)
                                                                                        if (ledType01Text != null) {
                                                                                            i = R.id.gw_jiankong_reset_dali
                                                                                            val resetDali =
                                                                                                ViewBindings.findChildViewById<Button>(inflate, R.id.gw_jiankong_reset_dali)
                                                                                            if (resetDali != null) {
                                                                                                i = R.id.gw_LED_Type_02_set_dali_text
                                                                                                val ledType02Text =
                                                                                                    ViewBindings.findChildViewById<TextView>(inflate, R.id.gw_LED_Type_02_set_dali_text)
                                                                                                if (ledType02Text != null) {
                                                                                                    i = R.id.gw_jiankong_paizhao_dali_text
                                                                                                    // This view is not stored as it is. It goes to
                                                                                                    // ToolbarCardBinding.bind and becomes ui.toolbar,
                                                                                                    // the title bar that onCreate sets up.
                                                                                                    val toolbarView =
                                                                                                        ViewBindings.findChildViewById<View>(
                                                                                                            inflate,
                                                                                                            R.id.gw_jiankong_paizhao_dali_text
                                                                                                        )
                                                                                                    if (toolbarView != null) {
                                                                                                        // The layout root must be a LinearLayout, or this
                                                                                                        // cast throws ClassCastException. The arguments must
                                                                                                        // follow the order of the GatewayDeleteDaliBinding
                                                                                                        // constructor.
                                                                                                        this.ui = GatewayDeleteDaliBinding(
                                                                                                            inflate as LinearLayout,
                                                                                                            deleteDaliCountFl,
                                                                                                            deleteDaliCountVg,
                                                                                                            deleteDaliEndDayEt,
                                                                                                            deleteDaliStart,
                                                                                                            deleteDaliStatusSwitch,
                                                                                                            deleteDaliStatusTv,
                                                                                                            channelAll,
                                                                                                            channelSelected,
                                                                                                            typeVgBattery,
                                                                                                            typeVgEnv,
                                                                                                            typeVgEv,
                                                                                                            testEditAddress,
                                                                                                            testFlChannel,
                                                                                                            testFlType,
                                                                                                            presetMode,
                                                                                                            defineStart,
                                                                                                            lineCountTarget,
                                                                                                            deleteDaliChannel,
                                                                                                            deleteDaliType,
                                                                                                            daliSend,
                                                                                                            daliSendBt,
                                                                                                            ledType01Text,
                                                                                                            resetDali,
                                                                                                            ledType02Text,
                                                                                                            ToolbarCardBinding.bind(
                                                                                                                toolbarView
                                                                                                            )
                                                                                                        )
                                                                                                        // Returning here skips the throw below. This is the
                                                                                                        // only path that assigns ui and returns normally.
                                                                                                        return this.ui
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
        // Reached only when some lookup returned null. getResourceName turns the numeric id held
        // in i into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(i))
    }

    /**
     * Acts on DeviceInfoHolder events by their type field. Only types 25 and 32 have an effect,
     * the two checks are independent, and every other type is ignored.
     */
    @Subscribe
    fun onDaliParamsEvent(event: DeviceInfoHolder) {
        if (event.type == 25) {
            this.runOnUiThread(NoOp)
        }
        if (event.type == 32) {
            // The tip and the posting of the delayed request both run on the UI thread, because
            // the event may arrive on another thread.
            this.runOnUiThread {
                // A deleteChannel of 1 picks tip_delete_dali, and any other value, such as 2 or 0,
                // picks tip_delete_dali_count. When dialog is null the tip is skipped, but the
                // delayed request below is still posted.
                dialog?.showTip(if (deleteChannel == 1) getString(R.string.tip_delete_dali) else getString(R.string.tip_delete_dali_count))
                // The request waits 3000 ms on uiHandler, and it reads deleteChannel when it runs,
                // not when it is posted. If the event arrives with deleteChannel 1 and the value
                // becomes 2 one second later, the tip shows tip_delete_dali but the call sends 2.
                uiHandler.postDelayed({
                    presenter.deleteDaliDevices(gateway, 255, deleteChannel)
                }, 3000L)
            }
        }
    }

    /**
     * Shows the energy value from a DaliUsedEnergyEvent as a toast on the UI thread. It neither
     * reads nor changes the delete state or the dialog.
     */
    @Subscribe
    fun onDaliUsedEnergyEvent(event: DaliUsedEnergyEvent) {
        this.runOnUiThread {
            this@GatewayDeleteDaliActivity.showToastMessage(
                this@GatewayDeleteDaliActivity,
                "used energy: ${event.energy}"
            )
        }
    }

    /**
     * Ends a delete run. On the UI thread it closes the progress dialog and then shows
     * deleteSuccess in a content dialog.
     */
    @Subscribe
    fun onDeleteAllDaliDeviceEvent(event: DeleteAllDaliDeviceEvent) {
        this.runOnUiThread {
            // Dismissing the dialog and clearing the field means later DeviceDeleteEvent events find
            // it null and skip their update.
            this@GatewayDeleteDaliActivity.dialog?.dismissDialog()
            this@GatewayDeleteDaliActivity.dialog = null
            this@GatewayDeleteDaliActivity.showContentDialog(this@GatewayDeleteDaliActivity.getString(R.string.deleteSuccess))
        }
    }

    /**
     * Cancels the Timer so DeleteDaliProgressTask gets no more scheduled runs, then drops the
     * timer and dialog references. Handlers that run later find dialog null and skip their dialog
     * updates.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.timer?.cancel()
        this.timer = null
        this.dialog = null
    }

    /**
     * Shows the result of a single device delete inside the open progress dialog. A true
     * event.save shows deleteSuccess and a false one shows deleteFailed, in the small tip text,
     * which is made visible first.
     */
    @Subscribe
    fun onDeviceDeleteEvent(event: DeviceDeleteEvent) {
        this.runOnUiThread {
            // Kotlin cannot smart-cast a mutable property, so the field is copied into a local.
            // The null check and the two writes below then all refer to the same object.
            val dialog = this@GatewayDeleteDaliActivity.dialog
            if (dialog != null) {
                val string = this@GatewayDeleteDaliActivity.getString(if (event.save) R.string.deleteSuccess else R.string.deleteFailed)
                dialog.dialogTipSmallTv.visibility = View.VISIBLE
                dialog.dialogTipSmallTv.text = string
            }
        }
    }

    /** The delete-all (true) and delete-selected (false) buttons call this. */
    fun startDeleting(flag: Boolean) = startDeleting(this, flag)

    companion object {
        const val DEFAULT_VALUE = 0

        /** Starts the delete progress timer and shows the loading dialog. */
        @JvmStatic
        fun startDeleting(
            activity: GatewayDeleteDaliActivity,
            flag: Boolean,
        ) {
            // Ref.IntRef is a mutable box holding one Int, starting here at 1. The task receives
            // the box itself, not a copy of the number, so any change to element is kept across
            // runs and seen by anyone else holding the same box.
            val countRef = Ref.IntRef()
            countRef.element = 1

            val timerTask = DeleteDaliProgressTask(activity, flag, countRef)
            val timer = Timer()
            // Stored on the activity so that onDestroy can cancel it later.
            activity.timer = timer
            // The first run happens 2000 ms after scheduling and then every 1000 ms on the Timer's
            // own background thread, so at 2 s, 3 s, 4 s and onward until the timer is cancelled.
            timer.schedule(timerTask, 2000L, 1000L)
            // The same timerTask goes to the dialog object, which is stored in the dialog field
            // that the event handlers update. It is assigned before showLoadingDialog, so the !!
            // below reads a value just set on this thread.
            activity.dialog = DeleteDaliFinishCallback(activity, timerTask)
            val string = activity.getString(R.string.warning)
            val dialog = activity.dialog
            activity.showLoadingDialog(string, dialog!!)
        }
    }
}
