/*
 * Handles the scene list's title-bar add button. When the device manager reports that the scene
 * limit is reached, it shows a message and stops. Otherwise it opens SceneAddOrEditActivity with a
 * Type extra of 1 and no scene.
 */
package app.mine

import android.content.Intent
import android.view.View
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Scene.SceneAddOrEditActivity

internal class AddSceneClickListener(private val fragment: SceneListFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        if (fragment.api.deviceManager.isSceneLimitReached()) {
            fragment.showMessage(fragment.getString(R.string.sceneReachMaxLimit))
            return
        }

        val intent = Intent(fragment.baseActivity, SceneAddOrEditActivity::class.java)
        intent.putExtra("Type", 1)
        fragment.startActivity(intent)
    }
}
