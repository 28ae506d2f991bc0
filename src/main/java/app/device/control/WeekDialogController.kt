/*
 * Holds the views of a seven-day picker dialog: a title, a subtitle, cancel and OK texts, and a
 * frame with its check box for each day. WeekCheckBoxClickListener flips boxes through
 * getWeekCheckBox1 to 7, and WeekDialogSaveListener passes their states in day order to
 * applyWeekSelection, which subclasses implement along with isOption1Enabled to 7. Every lateinit
 * view must be assigned before these listeners run.
 */
package app.device.control

import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView

abstract class WeekDialogController {
    lateinit var titleTv: TextView
    lateinit var subtitleTv: TextView

    // 取消 / 确定 (the dialog's cancel and OK texts)
    lateinit var dialogWeekCancelTv: TextView
    lateinit var dialogWeekOKTv: TextView

    // 七天容器引用
    lateinit var dialogWeek1FL: FrameLayout
    lateinit var dialogWeek2FL: FrameLayout
    lateinit var dialogWeek3FL: FrameLayout
    lateinit var dialogWeek4FL: FrameLayout
    lateinit var dialogWeek5FL: FrameLayout
    lateinit var dialogWeek6FL: FrameLayout
    lateinit var dialogWeek7FL: FrameLayout

    // 七天复选框引用
    lateinit var dialogWeek1CheckBox: CheckBox
    lateinit var dialogWeek2CheckBox: CheckBox
    lateinit var dialogWeek3CheckBox: CheckBox
    lateinit var dialogWeek4CheckBox: CheckBox
    lateinit var dialogWeek5CheckBox: CheckBox
    lateinit var dialogWeek6CheckBox: CheckBox
    lateinit var dialogWeek7CheckBox: CheckBox

    abstract fun isOption1Enabled(): Boolean
    abstract fun isOption2Enabled(): Boolean
    abstract fun isOption3Enabled(): Boolean
    abstract fun isOption4Enabled(): Boolean
    abstract fun isOption5Enabled(): Boolean
    abstract fun isOption6Enabled(): Boolean
    abstract fun isOption7Enabled(): Boolean

    /**
     * Each getter returns the check box field with the same number, so the day numbers the
     * listeners use line up with the fields.
     */
    fun getWeekCheckBox1(): CheckBox = dialogWeek1CheckBox
    fun getWeekCheckBox2(): CheckBox = dialogWeek2CheckBox
    fun getWeekCheckBox3(): CheckBox = dialogWeek3CheckBox
    fun getWeekCheckBox4(): CheckBox = dialogWeek4CheckBox
    fun getWeekCheckBox5(): CheckBox = dialogWeek5CheckBox
    fun getWeekCheckBox6(): CheckBox = dialogWeek6CheckBox
    fun getWeekCheckBox7(): CheckBox = dialogWeek7CheckBox

    /**
     * Parameters follow day number order: week1 receives the state of box 1, and so on up to week7
     * with box 7.
     */
    abstract fun applyWeekSelection(
        week1: Boolean,
        week2: Boolean,
        week3: Boolean,
        week4: Boolean,
        week5: Boolean,
        week6: Boolean,
        week7: Boolean
    )
}
