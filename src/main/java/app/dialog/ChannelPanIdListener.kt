/*
 * Click handler that reads the channel and panid EditTexts as raw, possibly empty strings, hands
 * both to onChannelPanIdEntered, then dismisses rather than cancels the dialog.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import android.widget.EditText
import com.soldavel.ilightsinv2.base.DialogCallback

class ChannelPanIdListener(
    private val fragment: DialogCallback,
    private val dialogChannelEt: EditText,
    private val dialogPanIDEt: EditText,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val channel = dialogChannelEt.text.toString()
        val panid = dialogPanIDEt.text.toString()
        fragment.onChannelPanIdEntered(channel, panid)
        dialog.dismiss()
    }
}
