/*
 * Holds a progress dialog and its title, message, bar and percent views. Each is lateinit and must
 * be set before it is read.
 */
package app.device.control

import android.app.Dialog
import android.widget.ProgressBar
import android.widget.TextView

abstract class ProgressDialogHolder {
    lateinit var dialog: Dialog
    lateinit var titleText: TextView
    lateinit var messageText: TextView
    lateinit var progressBar: ProgressBar
    lateinit var progressText: TextView
}
