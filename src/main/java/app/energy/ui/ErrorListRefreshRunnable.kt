package app.energy.ui

import com.soldavel.ilightsinv2.activity.Energy.EnergyDeviceErrorListActivity

class ErrorListRefreshRunnable(
    private val activity: EnergyDeviceErrorListActivity
) : Runnable {
    /**
     * Refreshes the device error list through the presenter (the energy manager) when run.
     */
    override fun run() {
        activity.presenter.refreshErrorList()
    }
}
