/*
 * Builds a DALI test command from four text fields and queues it on the activity's gateway. The
 * fields are checked in order, and the first empty one stops the click with a toast. The values
 * then go into a five-byte payload.
 */
package app.gateway.listeners

import android.view.View
import app.command.SpecialModeCommand
import app.gateway.GatewayController
import app.text.EditTextUtils
import com.soldavel.ilightsinv2.activity.Gateway.GatewayDeleteDaliActivity

class DaliTestCommandClickListener(private val activity: GatewayDeleteDaliActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (EditTextUtils.isTextEmpty(activity.ui.cmdTypeET, "ui.cmdTypeET")) {
            activity.showToastMessage(activity, "cmdType is Empty")
            return
        }

        if (EditTextUtils.isTextEmpty(activity.ui.addressET, "ui.addressET")) {
            activity.showToastMessage(activity, "Address is Empty")
            return
        }
        if (EditTextUtils.isTextEmpty(activity.ui.opCodeET, "ui.opCodeET")) {
            activity.showToastMessage(activity, "OpCode is Empty")
            return
        }
        if (EditTextUtils.isTextEmpty(activity.ui.opCode2ET, "ui.opCode2ET")) {
            activity.showToastMessage(activity, "OpCode is Empty")
            return
        }

        // Takes the controller singleton directly rather than the activity's presenter.
        val presenter = GatewayController.getInstance()
        val gateway = activity.gateway
        // Payload order differs from the check order: address, the fixed byte -4 (0xFC), opcode,
        // second opcode, then command type last. toByte keeps only the low eight bits, so an entry
        // of 300 is sent as 44.
        val command = SpecialModeCommand.create(
            activity.gateway,
            SpecialModeCommand.SpecialModeType.DALI_TEST_COMMAND,
            byteArrayOf(
                EditTextUtils.getInt(activity.ui.addressET, "ui.addressET").toByte(),
                (-4).toByte(),
                EditTextUtils.getInt(activity.ui.opCodeET, "ui.opCodeET").toByte(),
                EditTextUtils.getInt(activity.ui.opCode2ET, "ui.opCode2ET").toByte(),
                EditTextUtils.getInt(activity.ui.cmdTypeET, "ui.cmdTypeET").toByte()
            )
        )

        // Both settings are applied before the command is enqueued, so the queue sees them from
        // the start.
        command.acknowledged = true
        command.maxRetries = 1
        presenter.enqueueCommand(gateway, command, false)
    }
}
