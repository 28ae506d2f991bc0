/*
 * Button 0 finishes the function screen. Any other number builds one device BindInfo (relation
 * type 0) from bindDevice, the picked function and its bar value, and hands it to
 * presenter.bindGreenPanel.
 */
package app.bind

import android.view.View
import com.soldavel.ilightsinv2.activity.Bind.greenpower.GreenPowerSixPanelSelectFunctionActivity

/**
 * Toolbar buttons of the green-power function screen: 0 (OK/back) closes it, 1 (save) sends the
 * button's binding to the chosen function of the device, with the value of the function's bar (11
 * the brightness, 12 the colour temperature, else 0). The screen closes when the gateway takes it.
 */
class FunctionBarListener(private val activity: GreenPowerSixPanelSelectFunctionActivity, private val button: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (button == 0) {
            activity.finish()
            return
        }
        with(activity) {
            // If no gateway is found for bindDevice, nothing is sent and the screen stays open.
            val gateway = presenter.getGateway(bindDevice.gatewayInfoIndex) ?: return
            // The picked position indexes functionMap's keys in the map's iteration order. For
            // example, with keys 0 to 12 in order, position 11 gives function 11, which sends
            // primaryValue.
            val functionType = functionMap.keys.toTypedArray()[selectedFunctionIndex]
            val value = when (functionType) {
                11 -> primaryValue
                12 -> secondaryValue
                else -> 0
            }
            presenter.bindGreenPanel(bindDevice, listOf(BindInfo(gateway, 0, device, buttonNumber, functionType, value)))
        }
    }
}
