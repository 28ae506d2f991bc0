/*
 * Sends the back button's click to the activity's onBackPressed, matching the system back key.
 */
package app.scene.listeners

import android.view.View
import com.soldavel.ilightsinv2.activity.Scene.SceneAddOrEditActivity

class BackClickListener(@JvmField val activity: SceneAddOrEditActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.onBackPressed()
    }
}
