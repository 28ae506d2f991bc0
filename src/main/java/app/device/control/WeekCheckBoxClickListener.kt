/*
 * Toggles one of seven weekday check boxes when its surrounding frame is clicked, so the whole
 * frame works as the tap target. The clicked view is matched by identity against dialogWeek1FL to
 * dialogWeek7FL, and the box with the same number is flipped through the controller's getters. The
 * new states stay only in the check boxes until WeekDialogSaveListener reads them.
 */
package app.device.control

import android.view.View

class WeekCheckBoxClickListener(private val weekDialog: WeekDialogController) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A view that is none of the seven frames changes nothing.
        if (v == this@WeekCheckBoxClickListener.weekDialog.dialogWeek1FL) {
            // Reading isChecked and setting its negation flips the box each time; for example, an
            // empty box becomes checked and a second click clears it.
            this@WeekCheckBoxClickListener.weekDialog.getWeekCheckBox1().setChecked(!this@WeekCheckBoxClickListener.weekDialog.getWeekCheckBox1().isChecked())
        } else if (v == this@WeekCheckBoxClickListener.weekDialog.dialogWeek2FL) {
            this@WeekCheckBoxClickListener.weekDialog.getWeekCheckBox2().setChecked(!this@WeekCheckBoxClickListener.weekDialog.getWeekCheckBox2().isChecked())
        } else if (v == this@WeekCheckBoxClickListener.weekDialog.dialogWeek3FL) {
            this@WeekCheckBoxClickListener.weekDialog.getWeekCheckBox3().setChecked(!this@WeekCheckBoxClickListener.weekDialog.getWeekCheckBox3().isChecked())
        } else if (v == this@WeekCheckBoxClickListener.weekDialog.dialogWeek4FL) {
            this@WeekCheckBoxClickListener.weekDialog.getWeekCheckBox4().setChecked(!this@WeekCheckBoxClickListener.weekDialog.getWeekCheckBox4().isChecked())
        } else if (v == this@WeekCheckBoxClickListener.weekDialog.dialogWeek5FL) {
            this@WeekCheckBoxClickListener.weekDialog.getWeekCheckBox5().setChecked(!this@WeekCheckBoxClickListener.weekDialog.getWeekCheckBox5().isChecked())
        } else if (v == this@WeekCheckBoxClickListener.weekDialog.dialogWeek6FL) {
            this@WeekCheckBoxClickListener.weekDialog.getWeekCheckBox6().setChecked(!this@WeekCheckBoxClickListener.weekDialog.getWeekCheckBox6().isChecked())
        } else if (v == this@WeekCheckBoxClickListener.weekDialog.dialogWeek7FL) {
            this@WeekCheckBoxClickListener.weekDialog.getWeekCheckBox7().setChecked(!this@WeekCheckBoxClickListener.weekDialog.getWeekCheckBox7().isChecked())
        }
    }
}
