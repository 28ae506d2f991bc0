/*
 * Closes the scene detail screen by finishing its activity whenever the attached view is clicked.
 */
package app.scene.listeners

import android.view.View
import com.soldavel.ilightsinv2.activity.Scene.SceneDetailActivity

class SceneDetailBackListener(private val activity: SceneDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
