/*
 * Closes the DALI settings screen: any click on the attached view calls finish on the given
 * DaliSettingParamsActivity.
 */
package app.device.settings

import android.view.View
import com.soldavel.ilightsinv2.activity.Device.DaliSettingParamsActivity

class DaliBackClickListener(
    @JvmField val activity: DaliSettingParamsActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.finish()
    }
}
