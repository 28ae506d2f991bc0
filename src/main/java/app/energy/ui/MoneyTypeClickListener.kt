/*
 * Lets the user pick a money type from a picker dialog and stores the choice together with its
 * matching unit. The picker opens at the current type's position. A selection updates the activity
 * field, both text views and preference keys "6" and "7".
 */
package app.energy.ui

import android.view.View
import com.soldavel.ilightsinv2.activity.Energy.EnergySettingActivity
import callback.PercentPickerCallback

class MoneyTypeClickListener(
    private val activity: EnergySettingActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        var index = 0
        // A current type that is not in moneyTypes makes the picker open at index 0, the first
        // entry.
        if (activity.moneyTypes.indexOf(activity.moneyType) == -1) {
            index = 0
        } else {
            index = activity.moneyTypes.indexOf(activity.moneyType)
        }
        activity.showPercentDialog(index, activity.moneyTypes, object : PercentPickerCallback {
            override fun onPercentSelected(value: String) {
                activity.moneyType = value
                activity.ui.moneyTypeTv.text = value
                val index: Int = activity.moneyTypes.indexOf(value)
                // The unit is read at the same index as the type, so moneyTypeUnits must line up
                // entry for entry with moneyTypes.
                val unit: String = activity.moneyTypeUnits[index]
                activity.ui.moneyUnitTv.text = unit
                // "6": selected money type, "7": its unit
                activity.prefHelper.preferences.edit()
                    .putString("6", activity.moneyType).apply()
                // The type and its unit are saved in two separate edits, each committed with
                // apply.
                activity.prefHelper.preferences.edit().putString("7", unit).apply()
            }
        })
    }
}
