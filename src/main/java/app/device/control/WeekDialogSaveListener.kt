/*
 * On OK, passes the checked state of all seven day boxes, in order 1 to 7, to applyWeekSelection
 * and then closes the dialog.
 */
package app.device.control

import android.app.Dialog
import android.view.View

class WeekDialogSaveListener(private val weekDialog: WeekDialogController, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // If applyWeekSelection throws, dismiss is skipped and the dialog stays open.
        this@WeekDialogSaveListener.weekDialog.applyWeekSelection(this@WeekDialogSaveListener.weekDialog.getWeekCheckBox1().isChecked(), this@WeekDialogSaveListener.weekDialog.getWeekCheckBox2().isChecked(), this@WeekDialogSaveListener.weekDialog.getWeekCheckBox3().isChecked(), this@WeekDialogSaveListener.weekDialog.getWeekCheckBox4().isChecked(), this@WeekDialogSaveListener.weekDialog.getWeekCheckBox5().isChecked(), this@WeekDialogSaveListener.weekDialog.getWeekCheckBox6().isChecked(), this@WeekDialogSaveListener.weekDialog.getWeekCheckBox7().isChecked())
        this@WeekDialogSaveListener.dialog.dismiss()
    }
}
