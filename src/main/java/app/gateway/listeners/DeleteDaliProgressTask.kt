/*
 * Timer task that walks a shared counter once per tick, showing the count in the activity's dialog
 * and passing each value to the presenter until the count passes 64.
 */
package app.gateway.listeners

import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Gateway.GatewayDeleteDaliActivity
import kotlin.jvm.internal.Ref

import java.util.TimerTask

class DeleteDaliProgressTask(
    private val activity: GatewayDeleteDaliActivity,
    private val repeatMode: Boolean,
    private val counter: Ref.IntRef
) : TimerTask() {
    override fun run() {
        // run executes on the timer's thread, so the dialog text is changed on the UI thread
        // instead.
        activity.runOnUiThread {
            activity.dialog?.showTip(
                if (repeatMode) "${activity.getString(R.string.recover_time)} ${counter.element}"
                else "${activity.getString(R.string.send_cmd_success)} ${counter.element}"
            )
        }

        // One command per tick up to 64; the tick after that stops the timer and closes the dialog.
        if (counter.element <= 64) {
            activity.presenter.checkColumnMove(
                activity.gateway,
                counter.element,
                activity.deleteMode,
                repeatMode
            )
        }

        // A counter started at 1 sends values 1 through 64, and the tick that reads 65 cancels the
        // task and timer and dismisses the dialog.
        if (counter.element == 65) {
            cancel()
            activity.timer?.cancel()
            activity.timer = null
            activity.dialog?.dismissDialog()
            activity.dialog = null
        }

        counter.element++
    }
}
