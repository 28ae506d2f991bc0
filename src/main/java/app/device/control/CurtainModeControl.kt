/*
 * Builds the curtain mode sheet and carries the user's pick back to the caller through an abstract
 * control. The sheet shows one row per mode constant and bolds the row equal to getMode. A tap
 * stores that mode with selectMode, calls onConfirm (where a subclass reads the pick through
 * selectedMode), and then closes the sheet.
 */
package app.device.control

import android.graphics.Typeface
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity

/**
 * Control of the curtain mode dialog (showModeSelectDialog with a CurtainModeControl): the
 * curtain's mode byte is 1 up, 2 down or 3 stop (DeviceControlImpl.curtainModeText).
 */
abstract class CurtainModeControl {
    /**
     * -1 means nothing has been picked yet, which makes selectedMode fall back to getMode; any
     * value from 0 up counts as a pick.
     */
    private var picked = -1

    /** The mode the dialog opens with (shown in bold). */
    abstract fun getMode(): Int

    /** The user picked a mode; selectedMode() returns it. */
    abstract fun onConfirm()

    /** The mode picked in the dialog, or the one it opened with while none is picked. */
    fun selectedMode(): Int = if (picked >= 0) picked else getMode()

    /**
     * Stores the pick without checking it against the mode constants; a negative value would read
     * as no pick.
     */
    fun selectMode(mode: Int) {
        picked = mode
    }

    companion object {
        const val MODE_UP = 1
        const val MODE_DOWN = 2
        const val MODE_STOP = 3
    }
}

/**
 * Bottom sheet listing the three curtain modes under the title; a tap picks that mode, confirms
 * it to the control and closes the sheet.
 */
fun BaseActivity.showModeSelectDialog(title: String?, control: CurtainModeControl) {
    // 16 density-independent pixels converted to device pixels and truncated: at density 2.75 this
    // gives 44.
    val padding = (16 * resources.displayMetrics.density).toInt()
    val root = LinearLayout(this)
    root.orientation = LinearLayout.VERTICAL
    val titleView = TextView(this)
    titleView.text = title
    titleView.gravity = Gravity.CENTER
    titleView.setPadding(padding, padding, padding, padding)
    root.addView(titleView)
    // The sheet must exist before the rows are built, since each row's click listener dismisses
    // it.
    val dialog = showBottomDialog(root)
    val modes = listOf(
        CurtainModeControl.MODE_UP to R.string.up,
        CurtainModeControl.MODE_DOWN to R.string.down,
        CurtainModeControl.MODE_STOP to R.string.stop
    )
    for ((mode, text) in modes) {
        val row = TextView(this)
        row.setText(text)
        row.gravity = Gravity.CENTER
        row.setPadding(padding, padding, padding, padding)
        // Compares with getMode, not selectedMode, so the bold row is always the mode the sheet
        // opened with.
        if (mode == control.getMode()) {
            row.setTypeface(row.typeface, Typeface.BOLD)
        }
        row.setOnClickListener {
            // selectMode must run before onConfirm, which reads the pick back through
            // selectedMode.
            control.selectMode(mode)
            control.onConfirm()
            dialog.dismiss()
        }
        root.addView(row)
    }
}
