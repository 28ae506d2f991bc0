package com.soldavel.ilightsinv2.activity.Bind.greenpower

import androidx.fragment.app.o_2

/**
 * Overriding onCancel() does nothing but finish the held scene activity.
 */
class SceneExitCallback(val activity: GreenPowerSixPanelSelectSceneActivity) : o_2() {
    override fun onCancel() {
        activity.finish()
    }

}
