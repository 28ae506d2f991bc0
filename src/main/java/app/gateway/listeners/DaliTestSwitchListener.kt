/*
 * Turns the device at a typed DALI address on or off when the test switch flips: it checks that
 * the address is 1 to 64, relabels the status text, then calls the presenter with the address,
 * delete mode and switch state.
 */
package app.gateway.listeners

import android.text.TextUtils
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Gateway.GatewayDeleteDaliActivity
import com.soldavel.ilightsinv2.view.IOSSwitch

class DaliTestSwitchListener(private val activity: GatewayDeleteDaliActivity) : IOSSwitch.OnCheckedChangeListener {
    
    override fun onCheckedChanged(isChecked: Boolean) {
        // An empty field is rejected before parsing; a number too long for an Int gets the range toast.
        if (TextUtils.isEmpty(activity.ui.enterDaliAddressET.text.toString().trim())) {
            activity.showToastMessage(activity,
                String.format(activity.getString(R.string.rangeMustBetween), 1, 64))
            return
        }
        
        // A parse failure maps to 0, so "abc" and "0" both fail the range check below and show the
        // toast.
        val address = activity.ui.enterDaliAddressET.text.toString().trim().toIntOrNull() ?: 0
        
        if (address < 1 || address > 64) {
            activity.showToastMessage(activity,
                String.format(activity.getString(R.string.rangeMustBetween), 1, 64))
            return
        }
        
        if (isChecked) {
            activity.ui.daliOnOffTv.setText(activity.getString(R.string.addresslabel_glance_off))
        } else {
            activity.ui.daliOnOffTv.setText(activity.getString(R.string.task_glance_on))
        }
        
        activity.presenter.setDaliOnOff(activity.gateway, address, activity.deleteMode, isChecked)
    }
}
