/*
 * Dismisses the six-scene panel screen's loading dialog, if one is shown, and nulls the reference
 * so the next send can show a new one.
 */
package app.bind

import android.view.View
import com.soldavel.ilightsinv2.activity.Bind.SixScenePanelSelectSceneActivity

class SixScenePanelDismissDialogListener(private val activity: SixScenePanelSelectSceneActivity):
    View.OnClickListener {

    override fun onClick(v: View?) {

        activity.loadingDialog?.dismiss()

        activity.loadingDialog = null
    }
}
