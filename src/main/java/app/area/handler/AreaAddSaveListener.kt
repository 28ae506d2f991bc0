/*
 * Handles the save click on the area add or edit screen. Checks run in order: no edit while the
 * area's gateway is remote online, a non-blank name, at least one device, and an unused name. The
 * first check that fails shows a tip or dialog, and nothing is saved. On success the area manager
 * saves the area, a cropped image is moved onto the area's picture file and the screen closes.
 */
package app.area.handler

import android.text.TextUtils
import android.view.View
import app.device.DeviceControlImpl
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Area.AreaAddOrEditActivity
import java.io.File

class AreaAddSaveListener(
    private val activity: AreaAddOrEditActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Type 1 is the add path. Any other type is an edit, and edits are refused while
        // isGatewayRemoteOnline is set.
        if (activity.type != 1 && activity.area.isGatewayRemoteOnline) {
            activity.showContentDialog(activity.getString(R.string.canNotModifyDeviceInRemoteMode))
            return
        }
        if (TextUtils.isEmpty(activity.ui.areaNameEditTv.text.toString().trim()) || activity.ui.areaNameEditTv.text.toString()
                .trim() == ""
        ) {
            activity.ui.areaNameTipTv.visibility = View.VISIBLE
        } else if (!activity.saving && !activity.hasImage) {
            if (activity.devices.isEmpty()) { //没有选择灯
                activity.showContentDialog ( activity.getString (R.string.pleaseSelectAtLeastOneDevice) )
                return
            }

            //判断新建的区域名称是否重复了
            if (activity.type == 1) {
                if (activity.presenter.isAreaNameExist(activity.ui.areaNameEditTv.text.toString())) {
                    activity.ui.areaNameTipTv.visibility = View.VISIBLE
                    activity.ui.areaNameTipTv.text = activity.getString(R.string.area_name_exist)                    //区域名称已存在
                    return
                }
            } else {
                // An edit checks for duplicates only when the name changed, so an unchanged name
                // is never rejected here.
                if (activity.isAreaNameChanged) {
                    if (activity.presenter.isAreaNameExist(activity.ui.areaNameEditTv.text.toString())) {
                        activity.ui.areaNameTipTv.visibility = View.VISIBLE
                        activity.ui.areaNameTipTv.text = activity.getString(R.string.area_name_exist) //区域名称已存在
                        return
                    }
                }
            }
            // The old name is passed alongside the new one, and the last argument is true only on
            // the add path.
            activity.presenter.areaManager.saveArea(activity.area.areaName, activity.ui.areaNameEditTv.text.toString(), activity.devices, activity.type == 1)
            if (!TextUtils.isEmpty(activity.imagePath) && activity.imagePath != null) {
                //revise the picture name
                if (!activity.isAreaNameChanged) {
                    // With an unchanged name, this file is the area's existing picture; it is
                    // deleted first so the cropped image replaces it.
                    val oldImageFile = DeviceControlImpl.getPictureFile(
                        activity,
                        "AreaImage", activity.ui.areaNameEditTv.text.toString()
                    )
                    oldImageFile.delete()
                }
                val areaFile = DeviceControlImpl.getPictureFile(
                    activity,
                    "AreaImage", activity.ui.areaNameEditTv.text.toString()
                )
                val cutFile = File(activity.imagePath!!)
                if (cutFile.exists()) {
                    cutFile.renameTo(areaFile)
                }
            }
            activity.finish()
        } else {
            activity.ui.areaNameTipTv.visibility = View.VISIBLE
        }
    }
}
