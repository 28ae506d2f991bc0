package app.dialog

import android.text.style.ClickableSpan
import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback

class TextLinkSpan(private val fragment: DialogCallback) : ClickableSpan() {
    /**
     * A span click calls fragment.onLinkClick only; no dialog is closed here.
     */
    override fun onClick(widget: View) {
        fragment.onLinkClick()
    }
}
