/*
 * Finishes the file picker with the paths of the checked items. If any are checked, the paths are
 * stored in AppSettingsHolder and the result is RESULT_OK. If none are checked, the result is
 * RESULT_CANCELED.
 */
package app.filepicker

import android.app.Activity
import android.content.Intent
import android.view.View
import app.settings.AppSettingsHolder
import com.soldavel.ilightsinv2.component.FilePickerActivity

class ConfirmSelectionClickListener(
    private val activity: FilePickerActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val selectedPaths = arrayListOf<String>()
        val resultIntent = Intent()
        for (item in activity.adapter!!.items!!) {
            if (item.selected) {
                selectedPaths.add(item.fullPath)
            }
        }
        // When nothing is checked, the result is cancelled and AppSettingsHolder's stored paths
        // are left unchanged.
        if (selectedPaths.isEmpty()) {
            activity.setResult(Activity.RESULT_CANCELED, resultIntent)
            activity.finish()
            return
        }
        AppSettingsHolder.selectedPaths = selectedPaths
        activity.setResult(Activity.RESULT_OK, resultIntent)
        activity.finish()
    }
}
