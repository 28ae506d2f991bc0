package app.scene.listeners

import android.view.View
import android.widget.LinearLayout
import com.soldavel.ilightsinv2.activity.Scene.SceneSelectDeviceActivityNew

/**
 * Click listener for the cancel button in the scene-select search view.
 *
 * Hides the search icon and the cancel button, restores the selection layout,
 * and clears the search text.
 */
class SearchCancelClickListener(val activity: SceneSelectDeviceActivityNew) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.ui.searchIcon.visibility = View.GONE
        activity.ui.searchCancel.visibility = View.GONE
        (activity.ui.selectLayout as LinearLayout).visibility = View.VISIBLE
        // Clearing the text fires any TextWatcher on inputView. With SearchTextWatcher attached,
        // an empty query brings back the full list.
        activity.ui.inputView.setText("")
    }
}
