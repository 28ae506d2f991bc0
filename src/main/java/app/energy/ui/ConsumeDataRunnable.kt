/*
 * Loads one month's energy for the year and month held by a date item when run, through the
 * consumption screen's presenter.
 */
package app.energy.ui

import com.soldavel.ilightsinv2.activity.Energy.EnergyConsumeActivity

class ConsumeDataRunnable(
    private val activity: EnergyConsumeActivity,
    private val item: EnergyConsumeActivity.DateItem
) : Runnable {
    override fun run() {
        // The item supplies only the year and month, and the activity's all-device flag picks
        // between the all-device and single-device loads.
        if (activity.isAllDevice) {
            activity.presenter.loadAllDeviceMonthEnergy(item.year, item.month)
        } else {
            activity.presenter.loadDeviceMonthEnergy(
                activity.device,
                item.year,
                item.month
            )
        }
    }
}
