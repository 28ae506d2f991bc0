/*
 * Closes the device selection screen for a binding when clicked by finishing the activity, without
 * saving anything from it.
 */
package app.bind

import android.view.View
import com.soldavel.ilightsinv2.activity.Bind.BindSelectDeviceActivity

//=================================================================
class BindSelectCloseListener(private val activity: BindSelectDeviceActivity):View.OnClickListener{
//=================================================================
    override fun onClick(v: View) {
        activity.finish()
    }
}
