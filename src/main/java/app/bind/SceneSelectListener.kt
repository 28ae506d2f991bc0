/*
 * SceneListAdapter calls onSceneSelected on every row tap, even on the scene already checked.
 */
package app.bind

/** Told which scene (its index in the gateway) a green-power panel button is to run. */
interface SceneSelectListener {
    fun onSceneSelected(index: Int)
}
