/*
 * When the checkbox becomes unchecked, writes an empty string to preference flag "2" through
 * prefHelper; checking it does nothing here.
 */
package app.dali.lookup

import android.widget.CompoundButton
import com.soldavel.ilightsinv2.activity.Login.LoginActivity

/**
 * Listener for checkbox state changes.
 */
class CheckedChangeListener(@JvmField val activity: LoginActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (!isChecked) {
            activity.prefHelper.setFlag("2", "")
        }
    }
}
