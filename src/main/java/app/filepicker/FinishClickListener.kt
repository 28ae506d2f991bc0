/*
 * Closes the file picker without setting a result of its own.
 */
package app.filepicker

import android.view.View
import com.soldavel.ilightsinv2.component.FilePickerActivity

class FinishClickListener(
    private val activity: FilePickerActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
