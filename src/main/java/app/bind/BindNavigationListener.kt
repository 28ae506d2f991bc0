/*
 * Opens the binding editor that matches a device's type when its status callback fires. Types 9,
 * 11 and 14 go to TouchPanelBindActivity, type 19 goes to SixScenePanelBindActivity, and every
 * other type goes to BindSelectDeviceActivity. The device is passed as the "BindDevice" extra, and
 * the new screen is started from the bind list activity.
 */
package app.bind

import android.content.Intent
import app.callback.StatusCallback
import app.model.DeviceInfo
import com.soldavel.ilightsinv2.activity.Bind.BindListActivity
import com.soldavel.ilightsinv2.activity.Bind.BindSelectDeviceActivity
import com.soldavel.ilightsinv2.activity.Bind.SixScenePanelBindActivity
import com.soldavel.ilightsinv2.activity.Bind.TouchPanelBindActivity

//=================================================================
class BindNavigationListener(private val activity: BindListActivity):StatusCallback{
//=================================================================
    override fun onStatusChanged(bindDevice: DeviceInfo) {
        val clsName =  when (bindDevice.deviceType) {
            9, 11, 14 -> {
                TouchPanelBindActivity::class.java
            }

            19 -> {
                SixScenePanelBindActivity::class.java
            }



            else -> {
                BindSelectDeviceActivity::class.java
            }

        }
        val intent = Intent(activity, clsName)
        // The receiving activity must read the device under this same key.
        intent.putExtra("BindDevice", bindDevice)
        activity.startActivity(intent)
    }


}
