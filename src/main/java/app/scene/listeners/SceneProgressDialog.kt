/*
 * Subclasses ProgressDialogController unchanged, giving the scene save flow its own dialog type.
 */
package app.scene.listeners

import app.device.control.ProgressDialogController

class SceneProgressDialog : ProgressDialogController()
