/*
 * Sends a DALI test command for the typed address straight to the presenter's command queue, with
 * no confirmation dialog in between.
 */
package app.gateway.listeners

import android.text.TextUtils
import android.view.View
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Gateway.GatewayDeleteDaliActivity
import app.command.SpecialModeCommand

class DaliTestClickListener(private val activity: GatewayDeleteDaliActivity) : View.OnClickListener {
    
    override fun onClick(v: View) {
        if (TextUtils.isEmpty(activity.ui.enterDaliAddressET.text.toString().trim())) {
            activity.showToastMessage(activity,
                String.format(activity.getString(R.string.rangeMustBetween), 1, 64))
            return
        }
        
        // Text that is not a whole number ends the click silently, with no toast.
        val address = activity.ui.enterDaliAddressET.text.toString().trim().toIntOrNull() ?: return
        
        // The five-byte payload starts with the address byte, then 0xfc when deleteMode is 1 and
        // 0xfd otherwise, and the command's timeout is set to 3000 ms before it is enqueued.
        activity.presenter.enqueueCommand(activity.gateway,
            SpecialModeCommand.create(activity.gateway,
                SpecialModeCommand.SpecialModeType.DALI_TEST_COMMAND,
                byteArrayOf(
                    address.toByte(),
                    (if (activity.deleteMode == 1) 0xfc else 0xfd).toByte(),
                    0x00,
                    0x00,
                    0x1F
                )).apply { timeout = 3000L }, false)
    }
}
