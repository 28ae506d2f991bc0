/*
 * Validates and saves a group from the add/edit screen, then starts the activity's operation task
 * behind a progress dialog. The checks run in this order: a non-empty name, at most 24 characters,
 * a name not already taken when it changed, at least one device, and, for new groups, the
 * gateway's group limit. The first check that fails shows a message and stops. The code then
 * builds operationList from a leading entry, the added and removed devices, and a closing entry if
 * any device changed. If nothing changed, the screen simply closes.
 */
package app.group.click

import android.text.TextUtils
import android.view.View
import app.device.control.DialogDismissClickListener
import app.model3.DeviceInfo
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Group.GroupAddOrEditActivity

class GroupSaveClickListener(
    private val activity: GroupAddOrEditActivity,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The emptiness check uses the trimmed text, so input made only of spaces counts as empty.
        val name =
            if (activity.binding.inputField.text.toString()
                    .trim().isNotEmpty()
            ) activity.binding.inputField.text.toString()
                .trim() else ""
        if (TextUtils.isEmpty(name)) {
            // Hiển thị warning
            activity.groupTipTv.apply {
                visibility = View.VISIBLE
                text = activity.getString(R.string.group_enter_name)
            }
            return
        }

        // The length check uses the untrimmed text, so surrounding spaces count toward the limit;
        // for example, a 23-character name with two trailing spaces fails.
        if (activity.binding.inputField.text.toString().length > 24) {
            // Hiển thị warning
            activity.groupTipTv.apply {
                visibility = View.VISIBLE
                text = activity.getString(R.string.group_name_cannot_exceed_24_characters)
            }
            return
        }

        // Kiểm tra trùng tên nhóm sau khi validate input
        if (GroupAddOrEditActivity.isNameChanged(activity)) {
            val manager = activity.presenter
            val gatewayDevice = activity.gateway
            if (!manager.deviceManager.hasColumnTag(
                    gatewayDevice,
                    activity.binding.inputField.text.toString()
                        .trim()
                )
            ) {
                activity.groupTipTv.apply {
                    visibility = View.VISIBLE
                    text = activity.getString(R.string.existed)
                }
                return
            }
        }

        if (activity.selectedDevices.isEmpty()) {
            val msg = activity.getString(R.string.groupMustContainOneDevice)
            activity.showContentDialog(msg)
            return
        }

        // The limit is checked only when adding a new group; editing an existing group never
        // reaches this check.
        if (activity.type == 1) {
            // check group max

            if (activity.presenter.isMaxReached(activity.gateway)) {
                val string = activity.getString(R.string.groupReachMaxLimit)
                activity.showContentDialog(string)
                return
            }
        }
        // operationList is rebuilt on every click, so a repeated save carries no entries from an
        // earlier attempt.
        activity.operationList.clear()
        // The first entry is a placeholder DeviceInfo, with operationType 3 for a new group and 5
        // for an edit.
        if (activity.type == 1) {
            // new add
            val deviceInfo = DeviceInfo()
            deviceInfo.operationType = 3
            activity.operationList.add(deviceInfo)
        } else {
            // modify
            val deviceInfo = DeviceInfo()
            deviceInfo.operationType = 5
            activity.operationList.add(deviceInfo)
        }
        // Devices are compared by deviceInfoIndex. A selected device not in the original group
        // gets type 1, and an original device no longer selected gets type 2. For example,
        // original {1,2} and selected {2,3} add device 3 as type 1 and device 1 as type 2.
        val originIds = HashSet<Int>()
        val selectedIds = HashSet<Int>()
        for (device in activity.groupDevices) {
            originIds.add(device.deviceInfoIndex)
        }
        for (device in activity.selectedDevices) {
            selectedIds.add(device.deviceInfoIndex)
            if (!originIds.contains(device.deviceInfoIndex)) {
                device.operationType = 1
                activity.operationList.add(device)
            }
        }
        for (device in activity.groupDevices) {
            if (!selectedIds.contains(device.deviceInfoIndex)) {
                device.operationType = 2
                activity.operationList.add(device)
            }
        }
        // A size above 1 means at least one device was added or removed, so a closing entry of
        // type 4 is appended; the example above ends with four entries.
        if (activity.operationList.size > 1) {
            // add or remove exists
            val deviceInfo = DeviceInfo()
            deviceInfo.operationType = 4
            activity.operationList.add(deviceInfo)
        }
        // With only the leading entry and an unchanged name there is nothing to apply, so the
        // screen closes without saving.
        if (activity.operationList.size == 1 && !GroupAddOrEditActivity.isNameChanged(activity)) {
            activity.finish()
        } else {
            if (activity.type == 1) {
                var havePass = true
                // An address whose first two bytes are both 0 counts as unassigned and receives
                // the presenter's next address for the gateway; any nonzero byte keeps the
                // existing address.
                if (activity.editedGroup.deviceAddress[0].toInt() == 0) {
                    if (activity.editedGroup.deviceAddress[1].toInt() == 0) {
                        havePass = false
                    }
                }
                if (!havePass) {
                    // 自动进行编号
                    activity.editedGroup.deviceAddress =
                        activity.presenter.nextAddress(activity.gateway)
                }
                activity.editedGroup.selectedGroupType = activity.groupType
                activity.presenter.groupManager.applyTransferData(
                    activity.gateway,
                    activity.editedGroup.deviceAddress
                )
            }
            activity.groupMode = activity.presenter.groupManager.transferType(activity.selectedDevices)
            activity.operationTask = activity.OperationProgressTask()
            val dialogTitle = if (activity.type == 1)
                activity.getString(R.string.group_saving) else activity.getString(R.string.group_editing)
            // The progress bar's maximum equals the number of entries, including the leading and
            // closing entries.
            val maxProgress = activity.operationList.size
            val task = activity.operationTask!!
            val dialogView = activity.inflateLayout(R.layout.layout_operating_progress_dialog)
            val builder = activity.showCenterDialog(dialogView)
            // The dialog and its views are set on the task before executeOperation is called.
            task.apply {
                dialog = builder
                titleText = dialogView.findViewById(R.id.dialogGroupEditTitle)
                messageText = dialogView.findViewById(R.id.dialogGroupEditProgressTv)
                progressBar = dialogView.findViewById(R.id.dialogGroupEditProgressBar)
                dialogCancel = dialogView.findViewById(R.id.dialogGroupEditCancel)

                titleText.text = dialogTitle
                progressBar.progress = 0
                progressBar.max = maxProgress
                dialogCancel.setOnClickListener(DialogDismissClickListener(builder))
                executeOperation()
            }
            // Back presses and outside touches no longer dismiss the dialog, so its cancel
            // button's listener closes it.
            builder.setCancelable(false)
            builder.setCanceledOnTouchOutside(false)
        }
    }


}
