/*
 * Routes clicks on the six-scene panel bind screen. Each of the six scene frames starts scene
 * selection for its own slot, passing the slot number twice along with that slot's current scene.
 * The device frame opens SixScenePanelSelectDeviceActivity for a result under request code 70.
 * Views are compared by reference against the binding fetched from the activity, so a click on any
 * other view does nothing.
 */
package app.bind

import android.content.Intent
import android.view.View
import com.soldavel.ilightsinv2.activity.Bind.SixScenePanelBindActivity
import com.soldavel.ilightsinv2.activity.Bind.SixScenePanelSelectDeviceActivity

//=================================================================
class SixScenePanelClickListener(private val activity: SixScenePanelBindActivity):View.OnClickListener{
//=================================================================
    override fun onClick(v: View) {
        val binding = SixScenePanelBindActivity.getBinding(activity)
        if (v == binding.scene1Frame) {
            SixScenePanelBindActivity.startSelectScene(activity, 1, activity.scene1,1)
        } else if (v == binding.scene2Frame) {
            SixScenePanelBindActivity.startSelectScene(activity, 2, activity.scene2,2)
        } else if (v == binding.scene3Frame) {
            SixScenePanelBindActivity.startSelectScene(activity,3, activity.scene3,3)
        } else if (v == binding.scene4Frame) {
            SixScenePanelBindActivity.startSelectScene(activity,4, activity.scene4,4)
        } else if (v == binding.scene5Frame) {
            SixScenePanelBindActivity.startSelectScene(activity,5, activity.scene5,5)
        } else if (v == binding.scene6Frame) {
            SixScenePanelBindActivity.startSelectScene(activity,6, activity.scene6,6)
        }
        else if (v == binding.deviceFrame){
            val sixSceneDevice = activity.sceneDevice
            val intent = Intent(activity, SixScenePanelSelectDeviceActivity::class.java)
            intent.putExtra("BindDevice", activity.bindDevice)
            intent.putExtra("Device", sixSceneDevice)
            // The chosen device comes back through SixScenePanelConfirmListener, which sets result
            // code 1 and puts the device in the "SixSceneDevice" extra.
            activity.startActivityForResult(intent, 70)
        }

    }
}
