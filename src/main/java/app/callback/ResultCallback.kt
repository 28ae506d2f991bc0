/*
 * Listener with one method that takes a nullable SceneInfo through onResultReceived.
 */
package app.callback

import app.model.SceneInfo

interface ResultCallback {

    fun onResultReceived(scene: SceneInfo?)
}
