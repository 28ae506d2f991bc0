/*
 * Validates the scene add/edit form when save is clicked and, once it passes, hands the name, fade
 * time and chosen items to the manager's updateGroup. Checks run in order, and the first failing
 * one shows its tip or dialog and stops. After saving, a picked image is moved to the scene's
 * picture file. When more than ten counted endpoints are involved, the screen shows a countdown
 * dialog driven by SceneSaveCountdownTask instead of closing at once.
 */
package app.scene.listeners

import android.view.View
import app.device.DeviceControlImpl
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Scene.SceneAddOrEditActivity
import java.io.File
import java.util.Timer
import kotlin.jvm.internal.Ref
import app.text.EditTextUtils

class SceneSaveClickListener(private val activity: SceneAddOrEditActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (activity.imageChanged
            || EditTextUtils.isEmpty(activity.ui.sceneNameEditTv, "ui.sceneNameEditTv")) {

            activity.ui.sceneNameTipTv.visibility = View.VISIBLE
            activity.ui.sceneNameTipTv.text =
                activity.getString(R.string.scene_name_is_empty)

        } else if (activity.isEditing) {

            activity.ui.sceneNameTipTv.visibility = View.VISIBLE
            activity.ui.sceneNameTipTv.text = activity.getString(R.string.select_scenes_device)

        } else if (activity.selectedDevices.isEmpty() && activity.selectedSchedules.isEmpty()){
            activity.showContentDialog(activity.getString(R.string.pleaseSelectAtLeastOneDevice))
        }else {
            // With sceneType 1 the name is always checked for duplicates; otherwise it is checked
            // only when the name was changed, so an edited scene keeps its own name.
            if (activity.sceneType == 1) {
                if (activity.manager.hasGroup(activity.ui.sceneNameEditTv.text.toString())){
                    activity.ui.sceneNameTipTv.visibility = View.VISIBLE
                    activity.ui.sceneNameTipTv.text =
                        activity.getString(R.string.scene_already_exists)
                    return
                }
            }else if (activity.isSceneNameChanged){
                if (activity.manager.hasGroup(activity.ui.sceneNameEditTv.text.toString())){
                    activity.ui.sceneNameTipTv.visibility = View.VISIBLE
                    activity.ui.sceneNameTipTv.text =
                        activity.getString(R.string.scene_already_exists)
                    return
                }
            }
            // An empty field means a fade time of 0; accepted values are 0 to 65530 inclusive.
            if (EditTextUtils.isEmpty(activity.ui.gradualTimeET, "ui.gradualTimeET").not()){
                activity.gradualTime =
                    EditTextUtils.toInt(activity.ui.gradualTimeET,
                        "ui.gradualTimeET")
            } else{
                activity.gradualTime = 0
            }

            if (activity.gradualTime < 0 || activity.gradualTime > 65530) {
                activity.ui.gradualTimeTipTv.visibility = View.VISIBLE
                activity.ui.gradualTimeTipTv.text = activity.getString(R.string.gradual_time_error)
            } else {
                // pendingIndex counts selected devices whose endpoint is one of the four listed
                // values, and it decides below whether to wait.
                activity.pendingIndex = 0
                activity.selectedDevices.forEach {
                    activity.pendingDevices.add(it)
                    if (it.endpoint == (-4).toByte()
                        || it.endpoint == (-3).toByte()
                        || it.endpoint == (-6).toByte()
                        || it.endpoint == (-5).toByte()){
                        activity.pendingIndex++
                    }
                }
                // Schedules follow the devices in the list passed to updateGroup.
                activity.pendingDevices.addAll(activity.selectedSchedules)
                activity.manager.updateGroup(activity.scene.sceneName,
                    EditTextUtils.textOf(activity.ui.sceneNameEditTv, "ui.sceneNameEditTv"),
                    activity.gradualTime, activity.pendingDevices,
                    activity.sceneType == 1)
                if (!activity.imagePath.isNullOrEmpty() && activity.imagePath != null) {
                    // With an unchanged name, the picture already stored under that name is
                    // deleted first, and then the new image file is renamed onto that path; a
                    // missing source file is skipped.
                    if (activity.isSceneNameChanged.not()) {
                        DeviceControlImpl.getPictureFile(activity, "SceneImage",
                            activity.ui.sceneNameEditTv.text.toString()).delete()
                    }
                    val file = DeviceControlImpl.getPictureFile(activity, "SceneImage",
                        activity.ui.sceneNameEditTv.text.toString())
                    val imgFile = File(activity.imagePath!!)
                    if (imgFile.exists()) {
                        imgFile.renameTo(file)
                    }
                }
                activity.logInfo("daliDeviceNumbers ${activity.pendingIndex}")
                // For example, 15 counted endpoints give 3 seconds, 30 give 6, and 41 or more give
                // 12; ten or fewer finish the activity straight away.
                if (activity.pendingIndex > 10){
                    val count = Ref.IntRef()
                    // seconds to wait, by the number of DALI devices
                    count.element = when (activity.pendingIndex) {
                        in 11..20 -> {
                            3
                        }
                        in 21..40 -> {
                            6
                        }
                        else -> 10 + 2
                    }
                    activity.pendingAction = SceneProgressDialog()
                    val task = SceneSaveCountdownTask(activity, count)
                    // The timer stays in activity.timer so the countdown task can cancel and clear
                    // it; the first tick comes after 100 ms, then one follows every second.
                    activity.timer = Timer()
                    activity.timer?.schedule(task, 100, 1000)
                    activity.showLoadingDialog(activity.getString(R.string.warning),
                        activity.pendingAction!!)
                } else{
                    activity.finish()
                }
            }
        }
    }
}
