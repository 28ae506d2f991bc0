/*
 * Reloads the current year's energy, for all devices or for the one device, with no date item
 * involved.
 */
package app.energy.ui

import com.soldavel.ilightsinv2.activity.Energy.EnergyConsumeActivity

class ConsumeRefreshDeviceRunnable(
    private val activity: EnergyConsumeActivity
) : Runnable {
    override fun run() {
        // currentYear is read at run time, so a change made after posting is picked up.
        if (activity.isAllDevice) {
            activity.presenter.loadAllDeviceYearEnergy(activity.currentYear)
        } else {
            activity.presenter.loadDeviceYearEnergy(
                activity.device,
                activity.currentYear
            )
        }
    }
}
