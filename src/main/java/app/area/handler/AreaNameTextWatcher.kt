/*
 * Checks the area name as it is typed and drives a single tip line that reports errors.
 */
package app.area.handler

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Area.AreaAddOrEditActivity

class AreaNameTextWatcher(private val activity: AreaAddOrEditActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // areaNameChanged turns true on the first edit and is never reset here.
        if (!activity.areaNameChanged) {
            activity.areaNameChanged = true
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // saving is true past 24 UTF-8 bytes, and hasImage is true when the name is empty or
        // blank. Eight 3-byte characters make 24 bytes and pass. Twenty-five spaces set both
        // flags, and the max-byte text, written last, is the one shown.
        activity.saving = s.toString().toByteArray(Charsets.UTF_8).size > 24
        activity.hasImage = s.toString().toByteArray(Charsets.UTF_8).isEmpty()
                || s.toString().trim() == ""

        if (activity.saving || activity.hasImage) {
            activity.ui.areaNameTipTv.visibility = View.VISIBLE
            if (activity.hasImage) {
                activity.ui.areaNameTipTv.text = activity.getString(R.string.area_image_not_empty)
            }
            if (activity.saving) {
                activity.ui.areaNameTipTv.text = activity.getString(R.string.area_name_max_byte)
            }
        } else {
            activity.ui.areaNameTipTv.visibility = View.GONE
        }
    }
}
