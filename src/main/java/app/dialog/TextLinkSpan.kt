package app.dialog

import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.d_2

class TextLinkSpan(private val fragment: d_2) : ClickableSpan() {
    /**
     * A span click calls fragment.y only; no dialog is closed here.
     */
    override fun onClick(widget: View) {
        fragment.onLinkClick()
    }
}
