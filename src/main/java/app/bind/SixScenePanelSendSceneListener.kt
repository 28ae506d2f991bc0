/*
 * Sends the six-scene panel's chosen scene to its master device through the presenter's bind
 * device manager. A click marks the scene modified, shows one loading dialog and schedules the
 * send one second later. Two failure codes put initialScene back and report the reason on the UI
 * thread.
 */
package app.bind

import android.view.View
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Bind.SixScenePanelSelectSceneActivity
import model.SceneResultCodes

class SixScenePanelSendSceneListener(private val activity: SixScenePanelSelectSceneActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {

        // Set before the send runs and not cleared when the send fails.
        activity.sceneModified = true

        // Repeated clicks reuse the dialog already shown; SixScenePanelDismissDialogListener
        // closes it and sets the field back to null.
        if (activity.loadingDialog == null) {

            val message = activity.getString(R.string.loading)

            activity.loadingDialog = activity.showTipDialog(message, SixScenePanelDismissDialogListener(activity))
        }

        val task = Runnable {

            // masterDevice, scene and sceneType are read when the task runs, one second after the
            // click, not at click time.
            val result =
                activity.presenter.bindDeviceManager.sendSixScenePanelScene(activity.masterDevice, activity.scene, activity.sceneType)

            // On failure the previous scene is restored and the reason is shown
            when (result) {

                SceneResultCodes.NoDeviceInScene -> {

                    activity.runOnUiThread {
                        activity.scene = activity.initialScene
                        activity.dismissLoadingDialog()
                        activity.showLongToast(
                            activity,
                            activity.getString(R.string.isNoDeviceInScene)
                        )
                    }
                }

                SceneResultCodes.GatewayNotExist -> {

                    activity.runOnUiThread {
                        activity.scene = activity.initialScene
                        activity.dismissLoadingDialog()
                        activity.showLongToast(
                            activity,
                            activity.getString(R.string.gatewayNotExist)
                        )
                    }
                }

                else -> {}
            }
        }

        // The task runs 1000 ms later on uiHandler's looper; its UI changes are still wrapped in
        // runOnUiThread.
        activity.uiHandler.postDelayed(task, 1000)
    }
}
