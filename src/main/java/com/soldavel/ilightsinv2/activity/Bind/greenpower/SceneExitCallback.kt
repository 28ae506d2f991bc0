package com.soldavel.ilightsinv2.activity.Bind.greenpower

import com.soldavel.ilightsinv2.base.DialogCallback

/**
 * Overriding onCancel() does nothing but finish the held scene activity.
 */
class SceneExitCallback(val activity: GreenPowerSixPanelSelectSceneActivity) : DialogCallback() {
    override fun onCancel() {
        activity.finish()
    }

}
