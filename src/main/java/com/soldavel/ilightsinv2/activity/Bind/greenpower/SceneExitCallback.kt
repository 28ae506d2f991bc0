package com.soldavel.ilightsinv2.activity.Bind.greenpower

import androidx.fragment.app.o_2

/**
 * Overriding i() does nothing but finish the held scene activity.
 */
class SceneExitCallback(val activity: GreenPowerSixPanelSelectSceneActivity) : o_2() {
    override fun i() {
        activity.finish()
    }

}
