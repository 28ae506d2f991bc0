/*
 * Loads one year's energy for the year held by a date item when run, through the consumption
 * screen's presenter.
 */
package app.energy.ui

import com.soldavel.ilightsinv2.activity.Energy.EnergyConsumeActivity

class ConsumeDeviceRunnable(
    private val activity: EnergyConsumeActivity,
    private val item: EnergyConsumeActivity.DateItem
) : Runnable {
    override fun run() {
        // In all-device mode activity.device is not passed, and the presenter loads the totals for
        // every device instead.
        if (activity.isAllDevice) {
            activity.presenter.loadAllDeviceYearEnergy(item.year)
        } else {
            activity.presenter.loadDeviceYearEnergy(
                activity.device,
                item.year
            )
        }
    }
}
