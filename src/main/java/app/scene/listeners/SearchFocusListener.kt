package app.scene.listeners

import android.view.View
import android.widget.LinearLayout
import com.soldavel.ilightsinv2.activity.Scene.SceneSelectDeviceActivityNew

/**
 * Focus change listener for the search edit text in scene-select view.
 *
 * Hides the selection layout and shows the search icon and the cancel
 * button when the search field gains focus.
 */
class SearchFocusListener(val activity: SceneSelectDeviceActivityNew) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Only gaining focus changes the views. Losing focus leaves the search views shown until
        // cancel is clicked.
        if (hasFocus) {
            (activity.ui.selectLayout as LinearLayout).visibility = View.GONE
            activity.ui.searchIcon.visibility = View.VISIBLE
            activity.ui.searchCancel.visibility = View.VISIBLE
        }
    }
}
