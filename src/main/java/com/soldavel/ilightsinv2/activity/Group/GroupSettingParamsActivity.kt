/*
 * Screen for viewing and editing one group's transfer parameters. onCreate takes the DeviceInfo
 * from the "Group" extra and asks the presenter for its TransferConfig. It then picks which panels
 * show by deviceType and copies each config field into an input, switch or check. Last, it
 * attaches the range watchers and the listener classes, each of which is given this activity.
 * PollSettingResultTask is the completion step: it rechecks the presenter's command queue every
 * 500 ms through uiHandler. Once the queue is empty, it dismisses and clears progressDialog and
 * shows a done toast.
 */
package com.soldavel.ilightsinv2.activity.Group

import android.app.Dialog
import android.os.Bundle
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.model3.DeviceInfo
import app.group.click.CloseActivityClickListener
import app.group.click.DeviceSetLifeToggleListener
import app.group.click.GroupSettingSwitchListener
import app.group.click.ResetTimeClickListener
import app.group.click.ResetWindowCoverClickListener
import app.group.click.SaveParamsClickListener
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import com.soldavel.ilightsinv2.base.DialogCallback
import app.databinding.GroupParamsWindowCoverBinding
import app.databinding.GroupParamsFormBinding
import app.databinding.GroupParamsLifeBinding
import app.model.TransferConfig

class GroupSettingParamsActivity : BaseActivity() {
    /**
     * Starts as an empty DeviceInfo and is replaced from the "Group" extra; the presenter lookup
     * and the panel choice both read it.
     */
    var group: DeviceInfo = DeviceInfo()
    var settingParams: TransferConfig =
        TransferConfig()
    /**
     * Shared with PollSettingResultTask, which dismisses it and sets it back to null when the
     * command queue empties; null means there is no dialog to close.
     */
    var progressDialog: Dialog? = null

    /**
     * Assigned only in getViewBinding; onCreate reads all three after super.onCreate, and reading
     * a lateinit before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var ui: GroupParamsFormBinding
    lateinit var uiDeviceSetLife: GroupParamsLifeBinding
    lateinit var uiWindowCover: GroupParamsWindowCoverBinding

    /**
     * All three bindings look up views in the one inflated GroupParamsFormBinding root, so every view
     * they reference must exist in that single layout.
     */
    override fun getViewBinding(): ViewBinding {
        val uiBinding = GroupParamsFormBinding.inflate(layoutInflater)
        ui = uiBinding
        val innerBinding = GroupParamsLifeBinding.bind(uiBinding.root)
        uiDeviceSetLife = innerBinding
        val outBinding = GroupParamsWindowCoverBinding.bind(uiBinding.root)
        uiWindowCover = outBinding
        return uiBinding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // finish() only schedules closing: without the extra, the rest of onCreate still runs,
        // using the default DeviceInfo for the presenter lookup and panel choice.
        if (intent.hasExtra("Group"))
            group = intent.getSerializableExtra("Group") as DeviceInfo
        else
            finish()

        ui.toolbar.titleBar.setLeftText(getString(R.string.common_back))
        ui.toolbar.titleBar.setCenterTitleText(getString(R.string.setit_device_parameter_title))
        ui.toolbar.titleBar.setLeftBackClickListener(CloseActivityClickListener(this))
        ui.toolbar.titleBar.setRightSaveText(getString(R.string.common_save))
        ui.toolbar.titleBar.setRightSaveClickListener(
            SaveParamsClickListener(
                this
            )
        )

        // Must come before the view filling below, which copies every displayed value from
        // settingParams.
        settingParams = presenter.getGroupSettingParams(group)
        logInfo("group.deviceType " + group.deviceType)
        // Only the listed types change visibility; any other deviceType keeps the layout's own
        // defaults. Some choices are overridden below: for type 12 panelFour is hidden here, but
        // the retry check below sets panelFour again, so with enableRetry true it ends VISIBLE.
        when (group.deviceType) {
            17 -> {
                ui.panelFive.visibility = View.GONE
                ui.panelOne.visibility = View.GONE
                ui.panelThree.visibility = View.GONE
                uiWindowCover.deviceSetWindowCoverParamsLayout.visibility = View.VISIBLE
            }

            6, 60001 -> {
                ui.panelFive.visibility = View.GONE
                ui.panelOne.visibility = View.GONE
                ui.panelThree.visibility = View.GONE
                ui.panelSeven.visibility = View.VISIBLE
            }

            12 -> {
                ui.panelFive.visibility = View.GONE
                ui.panelFour.visibility = View.GONE
                ui.panelOne.visibility = View.GONE
                ui.panelThree.visibility = View.GONE
            }

            40002, 50002 -> {
                uiDeviceSetLife.panelFive.visibility = View.VISIBLE
                ui.panelThree.visibility = View.GONE
            }

            1, 2, 13 -> {
                uiDeviceSetLife.panelFive.visibility = View.VISIBLE
            }
        }

        ui.inputThree.setText(settingParams.timeoutMs.toString())
        ui.switchThree.setOn(settingParams.enableRetry)
        ui.switchTwo.setOn(settingParams.enableEncryption)
        ui.switchFour.setOn(settingParams.enableLogging)
        ui.switchOne.isCheck = settingParams.enableCompression
        // panelFour follows the retry switch and panelTwo the compression check, so the panels
        // match the initial states before GroupSettingSwitchListener is registered on these two
        // widgets.
        if (ui.switchThree.isOn) {
            ui.panelFour.visibility = View.VISIBLE
        } else {
            ui.panelFour.visibility = View.GONE
        }
        if (ui.switchOne.isCheck) {
            ui.panelTwo.visibility = View.VISIBLE
        } else {
            ui.panelTwo.visibility = View.GONE
        }
        logInfo("autoRecoverSensorControlTime " + settingParams.heartbeatSeconds)
        ui.inputOne.setText(settingParams.heartbeatSeconds.toString())
        ui.inputTwo.setText(settingParams.retryCount.toString())
        // threadCount is only shown as text, with no input or range watcher.
        ui.footerView.text = settingParams.threadCount.toString()

        // rootLayout is shown only while the SSL check is on; DeviceSetLifeToggleListener is
        // attached to that check below.
        uiDeviceSetLife.panelOne.isCheck = settingParams.enableSsl
        if (uiDeviceSetLife.panelOne.isCheck) {
            uiDeviceSetLife.rootLayout.visibility = View.VISIBLE
        } else {
            uiDeviceSetLife.rootLayout.visibility = View.GONE
        }
        uiDeviceSetLife.innerBinding.setText(settingParams.qualityPercent.toString())
        uiDeviceSetLife.panelThree.setText(settingParams.intervalMs.toString())
        uiDeviceSetLife.panelFour.setText(settingParams.priority.toString())

        uiWindowCover.windowCoverOpenHandPullFS.isCheck = settingParams.enableCache
        uiWindowCover.windowCoverOpenReverseFS.isCheck = settingParams.enableDebug

        // Listeners are attached only after every initial value is set, so the setOn and isCheck
        // calls above run before any listener exists.
        ui.switchThree.setOnSwitchStateChangeListener(
            GroupSettingSwitchListener(this)
        )
        ui.switchOne.setOnCheckChangeListener(GroupSettingSwitchListener(this))
        ui.panelSix.setOnClickListener(ResetTimeClickListener(this))

        // Allowed ranges: inputThree 10000 to 100000 with captionView, inputOne 0 to 5000 with
        // titleView, inputTwo 0 to 30 with labelView.
        watchNumberRange(ui.inputThree, ui.captionView, 10000, 100000, false)
        watchNumberRange(ui.inputOne, ui.titleView, 0, 5000, false)
        watchNumberRange(ui.inputTwo, ui.labelView, 0, 30, false)

        uiDeviceSetLife.panelOne.setOnCheckChangeListener(
            DeviceSetLifeToggleListener(this)
        )
        uiWindowCover.resetWindowCoverButton.setOnClickListener(
            ResetWindowCoverClickListener(this)
        )
    }


    //轮询命令是否发送完毕
    inner class PollSettingResultTask : Runnable {

        /**
         * Each run checks the presenter's queue once; while it is non-empty, a fresh task is
         * posted 500 ms later, with no retry limit. Example: if the queue drains 1.2 s after the
         * first run, checks happen at 0, 0.5, 1.0 and 1.5 s, and the toast appears on the fourth.
         * Both branches go through runOnUiThread, so the dialog and toast are touched on the UI
         * thread.
         */
        override fun run() {
            if (!presenter.isCommandQueueEmpty()) {
                runOnUiThread {
                    uiHandler.postDelayed(PollSettingResultTask(), 500)
                }
            } else {
                runOnUiThread {
                    if (progressDialog != null) {
                        progressDialog!!.dismiss()
                    }
                    // Cleared after dismissing so no later code dismisses the same dialog again.
                    progressDialog = null
                    showToastMessage(this@GroupSettingParamsActivity, getString(R.string.settingDone))
                }
            }
        }

    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
