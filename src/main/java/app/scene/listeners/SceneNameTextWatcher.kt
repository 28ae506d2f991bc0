/*
 * Watches the scene-name field. Any edit marks sceneNameEdited, and after each change the name is
 * checked for length and blankness, with a tip shown or hidden to match.
 */
package app.scene.listeners

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Scene.SceneAddOrEditActivity

class SceneNameTextWatcher(@JvmField val activity: SceneAddOrEditActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (!activity.sceneNameEdited) {
            activity.sceneNameEdited = true
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // No operation needed.
    }

    override fun afterTextChanged(editable: Editable?) {
        // Length is counted in UTF-8 bytes. "Lamp" is 4 bytes and passes, while nine Chinese
        // characters are 27 bytes and exceed 24. For 25 spaces both flags are true, and the length
        // warning wins because it is set last.
        activity.isEditing = editable.toString().toByteArray().size > 24
        activity.imageChanged = editable.toString().toByteArray().isEmpty() ||
                editable.toString().trim() == ""

        if (activity.isEditing || activity.imageChanged) {
            activity.ui.sceneNameTipTv.visibility = View.VISIBLE

            if (activity.imageChanged) {
                activity.ui.sceneNameTipTv.text = activity.getString(R.string.Hint_Null_Warning)
            }

            if (activity.isEditing) {
                activity.ui.sceneNameTipTv.text = activity.getString(R.string.Hint_Length_Warning)
            }
        } else {
            activity.ui.sceneNameTipTv.visibility = View.GONE
        }
    }
}
