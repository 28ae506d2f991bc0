/*
 * Button 0 finishes the scene screen. Any other number sends one BindInfo to
 * presenter.bindGreenPanel, with relation type 1, function type 0 and the activity's selectedScene
 * as its value.
 */
package app.bind

import android.view.View
import app.model3.DeviceInfo
import com.soldavel.ilightsinv2.activity.Bind.greenpower.GreenPowerSixPanelSelectSceneActivity

/**
 * Toolbar buttons of the green-power scene screen: 0 (OK/back) closes it, 1 (save) sends the
 * button's binding to the picked scene (relation type 1, value the scene's index in the gateway).
 * The screen closes when the gateway takes it.
 */
class SceneBarListener(private val activity: GreenPowerSixPanelSelectSceneActivity, private val button: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (button == 0) {
            activity.finish()
            return
        }
        with(activity) {
            // If no gateway is found for bindDevice, nothing is sent and the screen stays open.
            val gateway = presenter.getGateway(bindDevice.gatewayInfoIndex) ?: return
            presenter.bindGreenPanel(bindDevice, listOf(BindInfo(gateway, 1, DeviceInfo(), buttonNumber, 0, selectedScene)))
        }
    }
}
