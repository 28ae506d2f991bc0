/*
 * Handles a long press on a schedule row by opening a choice dialog whose callbacks delete, show
 * or edit that schedule. Detail and edit both pass the ScheduleInfo under the Timer extra. Edit
 * also sets Type 0, while AddTimerClickListener uses Type 1 for a new schedule.
 */
package app.mine

import android.content.Intent
import com.soldavel.ilightsinv2.base.DialogCallback
import app.adapter.ScheduleAdapter
import app.model.ScheduleInfo
import callback.PercentPickerCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Schedule.ScheduleAddOrEditActivity
import com.soldavel.ilightsinv2.activity.Schedule.ScheduleDetailActivity

// 日程适配器的点击监听
class ScheduleItemListener(val screen: ScheduleListFragment) :  ScheduleAdapter.OnScheduleLongClickListener{

    // 长按
    override fun onScheduleLongClick(schedule: ScheduleInfo) {
        // Delete is refused while the gateway is remote online. Otherwise it asks for confirmation
        // before isResultSaved sends the delete to the gateways.
        val name = schedule.getScheduleName()
        screen.showChoiceDialog(name, object: PercentPickerCallback {
            override fun onDeleteClick() {
                // Checked at click time on the ScheduleInfo given to the long press; nothing is
                // re-read from the manager.
                if (schedule.isGatewayRemoteOnline) {
                    screen.showMessage(screen.getString(R.string.canNotModifyDeviceInRemoteMode))
                } else {
                    screen.baseActivity.showConfirmDialog(
                        screen.getString(R.string.areYouSureToDeleteTimer),
                        true,
                        object : DialogCallback() {
                            override fun onConfirm() {
                                screen.api.scheduleManager.isResultSaved(schedule)
                            }
                        })
                }
            }

            override fun onDetailClick() {
                val intent = Intent(screen.baseActivity, ScheduleDetailActivity::class.java)
                // ScheduleInfo is put in as an extra, so it must be Serializable or Parcelable for
                // putExtra to accept it.
                intent.putExtra("Timer", schedule)
                screen.startActivity(intent)
            }

            override fun onEditClick() {
                val intent = Intent(screen.baseActivity, ScheduleAddOrEditActivity::class.java)
                intent.putExtra("Type", 0)
                intent.putExtra("Timer", schedule)
                screen.startActivity(intent)
            }
        })

    }
}
