/*
 * Opens a dialog for entering the gateway's channel and PAN ID; once both pass range checks, it
 * asks the presenter to apply them after one second. If sendDatabaseConfirmed is already set, the
 * click only refreshes the send-database layout and no dialog appears. Live hints from
 * watchNumberRange and the final checks in the callback use the same bounds.
 */
package app.gateway.listeners

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.soldavel.ilightsinv2.base.DialogCallback
import app.dialog.ChannelPanIdListener
import app.dialog.DismissListener
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Gateway.GatewayEditActivity

class GatewayPanIdClickListener(private val activity: GatewayEditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.sendDatabaseConfirmed) {
            activity.updateSendDatabaseLayout()
            return
        }
        val content = activity.getString(R.string.setPanIdAndChannel)
        // Checks the two strings in order: channel blank, channel range, PAN ID blank, then PAN ID
        // range. The first failure shows a toast and returns before any flag or loading dialog is
        // touched.
        val listener = object : DialogCallback() {
            override fun onChannelPanIdEntered(channel: String, panId: String) {
                if (channel.isBlank()) {
                    activity.showToastMessage(
                        activity,
                        activity.getString(R.string.pleaseInputChannel)
                    )
                    return
                }
                // Channel must lie within 11..26
                if (channel.toInt() > 26 || channel.toInt() < 11) {
                    activity.showToastMessage(
                        activity,
                        activity.getString(R.string.inputChannelWrong)
                    )
                    return
                }
                if (panId.isBlank()) {
                    activity.showToastMessage(
                        activity,
                        activity.getString(R.string.pleaseInputPanId)
                    )
                    return
                }
                // PAN ID must lie within 256..65024
                if (panId.toInt() > 0xfe00 || panId.toInt() < 0x100) {
                    activity.showToastMessage(
                        activity,
                        activity.getString(R.string.inputPanIdWrong)
                    )
                    return
                }
                // The waiting flag is raised before the loading dialog appears and before the
                // delayed presenter call is queued.
                activity.waitingForSettingDone = true
                activity.showLoadingDialog()
                activity.uiHandler.postDelayed(
                    {
                        // Channel and PAN ID are parsed again here and handed over as integers,
                        // together with the current gateway.
                        activity.presenter.onColumnSwapCards(
                            activity.gateway,
                            channel.toInt(),
                            panId.toInt()
                        )
                    }, 1000
                )
            }
        }
        val dialogView = activity.inflateLayout(R.layout.dialog_exit_group)
        val dialog = activity.showCenterDialog(dialogView)
        val contentTv = dialogView.findViewById<View>(R.id.content) as TextView
        val panIdEt = dialogView.findViewById<View>(R.id.panid) as EditText
        val panIdTv = dialogView.findViewById<View>(R.id.panid_tips) as TextView
        val channelEt = dialogView.findViewById<View>(R.id.channel) as EditText
        val channelTv = dialogView.findViewById<View>(R.id.channel_tips) as TextView
        val primaryBtn = dialogView.findViewById<View>(R.id.primary_btn) as TextView
        val secondaryBtn = dialogView.findViewById<View>(R.id.secondary_btn) as TextView
        contentTv.text = content
        // These bounds match the callback's checks, so the hint text and the final validation
        // agree on what is allowed.
        activity.watchNumberRange(panIdEt, panIdTv, 256, 65024, false)
        activity.watchNumberRange(channelEt, channelTv, 11, 26, false)
        // The primary button gets the callback together with both fields and the dialog; the
        // secondary button gets a DismissListener over the dialog only.
        primaryBtn.setOnClickListener(
            ChannelPanIdListener(
                listener,
                channelEt,
                panIdEt,
                dialog
            )
        )
        secondaryBtn.setOnClickListener(DismissListener(dialog))
    }
}
