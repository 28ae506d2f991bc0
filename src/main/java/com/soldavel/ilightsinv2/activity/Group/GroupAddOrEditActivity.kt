/*
 * Runs the screen that creates or edits a group. onCreate reads the Type extra and, for type 0,
 * the group from the Group extra and its gateway, then shows the panels for that type and wires
 * the click listeners and the name watcher. Those listeners live in other classes and work through
 * this activity's public fields, such as gateway, selectedDevices, groupMode and operationList. A
 * save goes through OperationProgressTask: executeOperation hands the operation list to the
 * presenter's group manager, and EventBus replies then move its progress, redraw the dialog and,
 * at the last step, call finishTransfer. Other subscribers store the group, device selection or
 * gateway sent back to this screen.
 */
package com.soldavel.ilightsinv2.activity.Group

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import app.group.click.GroupDeleteClickListener
import app.group.click.GroupFinishClickListener
import app.group.click.GroupIconPickerClickListener
import app.group.click.GroupNameTextWatcher
import app.group.click.GroupSaveClickListener
import app.group.click.GroupSelectDevicesClickListener
import app.group.click.GroupSelectGatewayClickListener
import app.group.click.GroupSettingParamsClickListener

import app.device.FormatHelper
import app.device.control.ProgressDialogHolder
import app.databinding.GroupAddOrEditBinding
import app.databinding.ToolbarCardBinding
import app.model3.DeviceInfo
import app.model3.Gateway
import app.model2.DeviceEndReply
import event.GroupDeleteEvent
import app.model2.ModeSettings
import event.ModelInfo
import event.StateEvent
import app.event.DeviceListCache

import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity

import app.util.DeviceTypeUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupAddOrEditActivity : BaseActivity() {
    lateinit var binding: GroupAddOrEditBinding
    var nameEdited: Boolean = false
    var isSaving: Boolean = false
    /**
     * Mode from the Type extra: -1 means the extra is absent and the screen closes, 0 works on the
     * group from the Group extra, and 1 starts without one.
     */
    var type: Int = -1
    /**
     * Written only by updateGroupType, which folds some device types together, so device types 4
     * and 40001 both end up as 40001.
     */
    var groupType: Int = 1
    var gateway: Gateway = Gateway()
    /**
     * For type 0 this starts as the group's current devices, and a DeviceListCache event replaces
     * it with the event's list; groupDevices keeps the list as it was on opening.
     */
    var selectedDevices: ArrayList<DeviceInfo> = ArrayList()
    var groupName: String = ""
    var groupMode: Byte = -1
    var operationTask: OperationProgressTask? = null
    /**
     * Holds the steps of a save: it is passed to startTransfer, and the task's progress is used as
     * an index into it to title the current step.
     */
    val operationList: ArrayList<DeviceInfo> = ArrayList()
    /**
     * Devices the group held when the screen opened; nothing here changes it after onCreate, and
     * it is passed to finishTransfer.
     */
    val groupDevices: ArrayList<DeviceInfo> = ArrayList()
    /**
     * Replaced by each ModelInfo event, so finishTransfer sends the latest group model rather than
     * the one from the intent.
     */
    var editedGroup: DeviceInfo = DeviceInfo()
    var isLoading: Boolean = false
    // Set by GroupNameTextWatcher after each edit of the name field.
    var nameTooLong: Boolean = false
    var nameEmpty: Boolean = false
    // The tip under the name field, where the save listener and the name watcher show what is wrong with the name.
    val groupTipTv: TextView by lazy { findViewById<TextView>(R.id.group_tip_tv) }

    companion object {
        @JvmStatic
        fun isNameChanged(activity: GroupAddOrEditActivity): Boolean {
            // True only once the name was edited and the field differs from the stored name, e.g.
            // groupName "Hall" with field "Hall 2" gives true, and with field "Hall" gives false.
            return activity.nameEdited && activity.groupName != activity.binding.inputField.text.toString()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Extract Intent extras
        type = intent.getIntExtra("Type", -1)
        // Without a Type extra there is nothing to show, so a message is shown and the screen
        // closes.
        if (type == -1) {
            showToast(this, 2131820828)
            finish()
        }
        if (type == 0 && intent.hasExtra("Group")) {
            val group = intent.getSerializableExtra("Group") as DeviceInfo
            editedGroup = group
            // The group's gateway is looked up by its stored index; if there is none the screen
            // closes, otherwise later transfers use it.
            var gateway = presenter.getGateway(group.gatewayInfoIndex)
            if (gateway == null) {
                finish()
            } else {
                this.gateway = gateway
            }
        }

        // Initialize UI
        when (type) {
            0 -> binding.innerBinding.toolbar.setCenterTitleText(getString(2131820802))
            1 -> binding.innerBinding.toolbar.setCenterTitleText(getString(2131820584))
        }
        binding.innerBinding.toolbar.setLeftText(getString(2131820628))
        binding.innerBinding.toolbar.setLeftBackClickListener(GroupFinishClickListener(this))
        binding.innerBinding.toolbar.setRightSaveText(getString(2131821176))
        binding.innerBinding.toolbar.setRightSaveClickListener(GroupSaveClickListener(this))

        when (type) {
            1 -> {
                binding.panelFive.visibility = View.GONE
                binding.panelThree.visibility = View.GONE
                binding.panelOne.visibility = View.GONE
                binding.labelView.text = getString(2131821212)
            }
            0 -> {
                groupName = editedGroup.getDisplayName(this)
                (binding.imageThree as View).visibility = View.GONE
                (binding.imageTwo as View).visibility = View.GONE
                binding.panelOne.visibility = View.VISIBLE
                binding.panelFive.visibility = View.VISIBLE
                binding.panelThree.visibility = View.VISIBLE
                binding.titleView.text = FormatHelper.formatAddress(editedGroup.deviceAddress)
                binding.labelView.text = getString(2131820856)
                binding.subtitleView.text = editedGroup.belongGatewayName
                binding.inputField.setText(editedGroup.getDisplayName(this))
                updateGroupType(editedGroup.deviceType)
                // groupType was just set by updateGroupType from the group's device type.
                if (groupType == 40001) {
                    binding.panelFive.visibility = View.GONE
                }
            }
        }
        if (type == 0) {
            // Both lists start with the same devices, so a later selection can be set against the
            // original membership.
            var iterator = presenter.getGroupDevices(editedGroup)
            iterator.forEach {
                groupDevices.add(it)
                selectedDevices.add(it)
            }
        }
        when (type) {
            1 -> {
                binding.panelSix.setOnClickListener(GroupIconPickerClickListener(this))
                binding.panelTwo.setOnClickListener(GroupSelectGatewayClickListener(this))
            }
            0 -> {
                // DALI groups hide the same panel, even though its click listener is still
                // attached below.
                if (editedGroup.isDaliGroup) {
                    binding.panelFive.visibility = View.GONE
                }
                binding.panelFive.setOnClickListener(GroupSettingParamsClickListener(this))
                binding.panelThree.setOnClickListener(GroupDeleteClickListener(this))
            }
        }
        binding.inputField.addTextChangedListener(GroupNameTextWatcher(this))
        binding.panelFour.setOnClickListener(GroupSelectDevicesClickListener(this))
    }

    // Inflates the layout and binds its child views, failing on the first missing one
    public override fun getViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131492917, null, false)
        // id always holds the ID of the lookup in progress, so when one returns null the error
        // below names exactly that view.
        var id = 2131296703
        // Each elvis return@run leaves only this block, so a missing view falls through to the
        // throw instead of building a partial binding.
        run {
            val imageOne = ViewBindings.findChildViewById<ImageView>(view, 2131296703) ?: return@run
            id = 2131296840
            val panelOne = ViewBindings.findChildViewById<FrameLayout>(view, 2131296840) ?: return@run
            id = 2131296841
            val titleView = ViewBindings.findChildViewById<TextView>(view, 2131296841) ?: return@run
            id = 2131296847
            val subtitleView = ViewBindings.findChildViewById<TextView>(view, 2131296847) ?: return@run
            id = 2131296848
            val panelTwo = ViewBindings.findChildViewById<FrameLayout>(view, 2131296848) ?: return@run
            id = 2131296849
            val labelView = ViewBindings.findChildViewById<TextView>(view, 2131296849) ?: return@run
            id = 2131296853
            val panelThree = ViewBindings.findChildViewById<FrameLayout>(view, 2131296853) ?: return@run
            id = 2131296858
            val inputField = ViewBindings.findChildViewById<EditText>(view, 2131296858) ?: return@run
            id = 2131296864
            val panelFour = ViewBindings.findChildViewById<FrameLayout>(view, 2131296864) ?: return@run
            id = 2131296865
            val imageTwo = ViewBindings.findChildViewById<ImageView>(view, 2131296865) ?: return@run
            id = 2131296866
            val imageThree = ViewBindings.findChildViewById<ImageView>(view, 2131296866) ?: return@run
            id = 2131296872
            val panelFive = ViewBindings.findChildViewById<FrameLayout>(view, 2131296872) ?: return@run
            id = 2131296875
            val infoView = ViewBindings.findChildViewById<TextView>(view, 2131296875) ?: return@run
            id = 2131296876
            val switchView = ViewBindings.findChildViewById<ImageView>(view, 2131296876) ?: return@run
            id = 2131296877
            val panelSix = ViewBindings.findChildViewById<FrameLayout>(view, 2131296877) ?: return@run
            id = 2131296878
            val footerView = ViewBindings.findChildViewById<TextView>(view, 2131296878) ?: return@run
            id = 2131297370
            val toolbarView = ViewBindings.findChildViewById<View>(view, 2131297370) ?: return@run
            val toolbar = ToolbarCardBinding.bind(toolbarView)
            binding = GroupAddOrEditBinding(view as LinearLayout, imageOne, panelOne, titleView, subtitleView,
                    panelTwo, labelView, panelThree, inputField, panelFour, imageTwo, imageThree, panelFive,
                    infoView, switchView, panelSix, footerView, toolbar)
            return binding
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Event handlers act only through operationTask?.let, so clearing it makes replies that
        // arrive after closing do nothing.
        operationTask = null
        operationList.clear()
    }

    @Subscribe
    fun onGroupAddOrRemoveDeviceBackEvent(event: StateEvent) {
        // The reply's state becomes the step index, which updateProgress uses to title the dialog
        // and to decide when the transfer ends.
        operationTask?.let { task->
            task.progress = event.state
            task.updateProgress()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupDeleteEvent(event: GroupDeleteEvent) {
        if (event.success) {
            showToast(this, 2131820888)
            finish()
        } else {
            showToastMessage(this, getString(2131820985))
        }
    }

    @Subscribe
    fun onGroupEditGroupBackEvent(event: ModeSettings) {
        // The low value is the step index; high picks the outcome, and enabled separates the
        // failure cases from the finishing one.
        operationTask?.let { task->
            task.progress = event.low
            if (event.enabled) {
                // High 3 marks the transfer as ended so updateProgress never sends finishTransfer
                // after the commit failed.
                when (event.high) {
                    3 -> {
                        task.transferEnded = true
                        runOnUiThread(CommitToGatewayFailTask(task))
                    }
                    4 -> {
                        runOnUiThread(CreateGroupFailedTask(task))
                    }
                }
            } else if (event.high == 4) {
                runOnUiThread(GroupTypeMessageTask(task))
                task.dialog.dismiss()
                postEvent(DeviceEndReply())
                finish()
            }
            // Every reply except high 4 redraws the dialog, including the high 3 failure.
            if (event.high != 4) {
                task.updateProgress()
            }
        }
    }

    @Subscribe
    fun onGroupUpdateEvent(event: ModelInfo) {
        editedGroup = event.model
    }

    @Subscribe
    fun onSelectDeviceBackEvent(event: DeviceListCache) {
        selectedDevices = event.items
    }

    @Subscribe
    fun onSelectGatewayBackEvent(gateway: Gateway) {
        this.gateway = gateway
        // Default EventBus delivery runs on the posting thread, so the view update is moved to the
        // UI thread.
        runOnUiThread { binding.subtitleView.text = FormatHelper.formatGatewayName(this.gateway.gatewayName) }
    }

    /**
     * Maps a device type to the group icon, the footer text and groupType, e.g. 6 shows the same
     * icon and text as 7 but stores 60001. A type with no branch changes none of the three.
     */
    fun updateGroupType(deviceType: Int) {
        when (deviceType) {
            1 -> {
                (binding.switchView as ImageView).setImageResource(2131230971)
                binding.footerView.text = getString(2131821252)
                groupType = 1
            }
            2 -> {
                (binding.switchView as ImageView).setImageResource(2131230901)
                binding.footerView.text = getString(2131820791)
                groupType = 2
            }
            3 -> {
                (binding.switchView as ImageView).setImageResource(2131230885)
                binding.footerView.text = getString(2131820725)
                groupType = 3
            }
            4, 40001 -> {
                (binding.switchView as ImageView).setImageResource(2131230994)
                binding.footerView.text = getString(2131821226)
                groupType = 40001
            }
            6, 60001 -> {
                (binding.switchView as ImageView).setImageResource(2131230945)
                binding.footerView.text = getString(2131820975)
                groupType = 60001
            }
            7, 70001 -> {
                (binding.switchView as ImageView).setImageResource(2131230945)
                binding.footerView.text = getString(2131820975)
                groupType = 70001
            }
            // For type 0 the icon follows the edited group's switch flags, checked in this order;
            // a new group always gets the first icon.
            12 -> {
                if (type == 0) {
                    if (editedGroup.isDALIFourPathSwitch) {
                        (binding.switchView as ImageView).setImageResource(2131230979)
                    } else if (editedGroup.isThreeSwitch) {
                        (binding.switchView as ImageView).setImageResource(2131230981)
                    } else if (editedGroup.isTwoSwitch) {
                        (binding.switchView as ImageView).setImageResource(2131230983)
                    } else {
                        (binding.switchView as ImageView).setImageResource(2131230979)
                    }
                } else {
                    (binding.switchView as ImageView).setImageResource(2131230979)
                }
                binding.footerView.text = getString(2131821297)
                groupType = 12
            }
            13 -> {
                (binding.switchView as ImageView).setImageResource(DeviceTypeUtils.getLedGroupIconId())
                binding.footerView.text = getString(2131821173)
                groupType = 13
            }
            17 -> {
                (binding.switchView as ImageView).setImageResource(2131230879)
                binding.footerView.text = getString(2131821380)
                groupType = 17
            }
            50002 -> {
                (binding.switchView as ImageView).setImageResource(2131230901)
                binding.footerView.text = getString(2131820792)
                groupType = 50002
            }
            40002 -> {
                (binding.switchView as ImageView).setImageResource(2131230971)
                binding.footerView.text = getString(2131820942)
                groupType = 40002
            }
        }
        // When creating a group, any change of type drops devices already picked.
        if (type == 1) {
            selectedDevices.clear()
        }
    }

    inner class OperationProgressTask() : ProgressDialogHolder() {
        // The activity this task reports to (read by the Runnable tasks it posts).
        val activity: GroupAddOrEditActivity get() = this@GroupAddOrEditActivity
        // The dialog's cancel button, set by GroupSaveClickListener.
        lateinit var dialogCancel: View
        /**
         * Set by executeOperation from startTransfer; step titles appear only while it is at least
         * 1, and it is the total in the "progress / total" message.
         */
        var operationResult: Int = 0
        var progress: Int = 0
        // Set once finishTransfer has been sent or the commit has failed.
        var transferEnded: Boolean = false

        fun updateProgress() {
            val title = StringBuilder()
            val message = StringBuilder()
            var isStructureOperation = false

            // A title is built only when progress indexes a real step, e.g. with 4 operations
            // progress 2 reads operationList[2]; types 1 and 2 also add a count such as "2 / 4".
            if (FormatHelper.isInRange(progress, 0, operationList.size - 1)) {
                if (operationResult >= 1) {
                    val operation = operationList[progress]
                    when (operation.operationType) {
                        1 -> {
                            title.append(this@GroupAddOrEditActivity.getString(2131820590))
                            title.append(this@GroupAddOrEditActivity.getString(2131820753))
                            isStructureOperation = true
                        }
                        2 -> {
                            title.append(this@GroupAddOrEditActivity.getString(2131820750))
                            title.append(this@GroupAddOrEditActivity.getString(2131820753))
                            isStructureOperation = true
                        }
                        3 -> {
                            title.append(this@GroupAddOrEditActivity.getString(2131820590))
                            title.append(this@GroupAddOrEditActivity.getString(2131820886))
                        }
                        4 -> title.append(this@GroupAddOrEditActivity.getString(2131820807))
                        else -> title.append(this@GroupAddOrEditActivity.getString(2131820849))
                    }
                }
            }
            if (isStructureOperation) {
                message.append(progress)
                message.append(" / ")
                message.append(operationResult)
            }
            // The text is built off the UI thread, but the views are set on it, because event
            // handlers call this from whichever thread posted the event.
            this@GroupAddOrEditActivity.runOnUiThread {
                val titleStr = title.toString()
                if (TextUtils.isEmpty(titleStr)) {
                    titleText.visibility = View.GONE
                } else {
                    titleText.visibility = View.VISIBLE
                    titleText.text = titleStr
                }
                val currentProgress = progress
                messageText.text = message.toString()
                progressBar.progress = currentProgress
            }
            // Triggers once progress reaches the last index or beyond. For example, with 4
            // operations, progress 3 or more calls finishTransfer. An empty list triggers it for
            // any progress of -1 or more. It is sent at most once, and never after a commit failure.
            if (!transferEnded && operationList.size - progress <= 1) {
                transferEnded = true
                gateway.let { it ->
                    presenter.groupManager.finishTransfer(it, editedGroup, type, groupDevices)
                }
            }
        }

        /**
         * Must run before progress events arrive, since updateProgress reads operationResult to
         * decide whether to show titles.
         */
        fun executeOperation() {
            operationResult = presenter.groupManager.startTransfer(gateway, editedGroup, binding.inputField.text.toString().trim(), groupMode, operationList)
        }
    }
}
