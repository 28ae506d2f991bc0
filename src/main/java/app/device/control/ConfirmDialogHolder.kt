/*
 * Holds a confirm dialog, its title, message and confirm views, and the onConfirm action that
 * ConfirmDialogClickListener runs.
 */
package app.device.control

import android.app.Dialog
import android.widget.TextView

abstract class ConfirmDialogHolder {
    abstract fun onConfirm()
    lateinit var titleText: TextView
    lateinit var messageText: TextView
    lateinit var confirmText: TextView
    lateinit var dialog: Dialog
}
