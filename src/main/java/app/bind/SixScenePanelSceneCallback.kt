/*
 * Stores a scene picked in the six-scene scene list as the activity's scene and resets
 * sceneModified to false. A null scene changes neither field.
 */
package app.bind

import app.callback.ResultCallback
import app.model.SceneInfo
import com.soldavel.ilightsinv2.activity.Bind.SixScenePanelSelectSceneActivity

//=================================================================
class SixScenePanelSceneCallback(private val activity:SixScenePanelSelectSceneActivity):ResultCallback{
//=================================================================
    override fun onResultReceived(scene: SceneInfo?) {
        if (scene == null) return
        activity.sceneModified = false
        activity.scene = scene
    }

}
