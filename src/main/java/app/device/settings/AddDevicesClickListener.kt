/*
 * Runs one of two toolbar actions, chosen by the code fixed at construction: 0 finishes the
 * activity, and every other code recreates it.
 */
package app.device.settings

import android.view.View
import com.soldavel.ilightsinv2.activity.device.AddDevicesActivity

/** Add devices screen toolbar: 0 = back, 1 = refresh (the screen is built again). */
class AddDevicesClickListener(private val activity: AddDevicesActivity, private val code: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (code == 0) activity.finish() else activity.recreate()
    }
}
