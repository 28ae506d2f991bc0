/*
 * Starts a backup. A click first checks every gateway held by the activity's presenter. Only if
 * all of them have a nonzero PAN ID and channel does it record pending action 1 and launch a
 * single-selection, folder-only file picker through AppSettingsHolder with request code 0x2537.
 * Otherwise it shows a message dialog built from a string resource and launches nothing.
 */
package app.backup

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import app.filepicker.SelectableItem
import app.settings.AppSettingsHolder
import app.picker.FilePickerRequest
import com.soldavel.ilightsinv2.activity.Backup.BackupDataActivity
import java.lang.ref.WeakReference

//=================================================================
class BackupStartListener(private val activity:BackupDataActivity):View.OnClickListener{
//=================================================================
    override fun onClick(v: View) {
        val gatewayList =  activity.presenter.gateways
        var isOK = true
        // 如果没有设置网关
        for(gateway in gatewayList){
            // One gateway with a zero PAN ID or channel is enough to block the backup. An empty
            // gateway list leaves isOK true, so the picker still opens.
            if(gateway.gatewayPanID ==0 || gateway.gatewayChannel ==0){
                isOK = false
                break
            }
        }
        if(isOK){
            activity.pendingAction = 1
            val holder = AppSettingsHolder
            // Activity 引用
            holder.activityRef = WeakReference(activity)
            // 构造请求
            val request = FilePickerRequest(holder)
            request.pickerType = 1
            request.selectionMode = 1
            // keep folders only
            request.filter = object : DialogCallback() {
                override fun filterItems(list: ArrayList<SelectableItem>): ArrayList<SelectableItem> {
                    // Only directories pass the filter, so ordinary files are hidden from this
                    // picker.
                    return ArrayList(list.filter { it.isDir })
                }
            }
            request.multiple = false
            // 存储当前请求到 holder
            holder.request = request
            // 从当前 Activity 启动
            request.launch( 0x2537)

        }else{
            val message =  activity.getString(2131821079)
            activity.showContentDialog(message)

        }

    }

}
