package app.scene.listeners

import android.view.View
import com.soldavel.ilightsinv2.activity.Scene.SceneSelectDeviceActivityNew

/**
 * Click listener for the confirm button in scene-select view.
 *
 * Validates selections and returns the result to the parent activity.
 */
class ConfirmClickListener(val activity: SceneSelectDeviceActivityNew) : View.OnClickListener {

    override fun onClick(v: View) {
        // While a search filter is showing, confirm leaves without saving.
        if (!activity.showingDevices) {
            activity.exitWithoutSaving()
            return
        }

        // The lists are refreshed first, so the limit check and dispatch see the current
        // selection.
        activity.refreshSceneLists()

        // Over the limit, only the dialog is shown: nothing is dispatched and the screen stays
        // open.
        if (activity.exceedsGatewayLimit()) {
            activity.showContentDialog(activity.getString(2131820766))
        } else {
            activity.dispatchLists()
            activity.finish()
        }
    }
}
