package com.soldavel.ilightsinv2.activity.Bind.greenpower

import androidx.fragment.app.o_2

/**
 * Overriding onCancel() does nothing but finish the held function activity.
 */
class FunctionExitCallback(val activity: GreenPowerSixPanelSelectFunctionActivity) : o_2() {
    override fun onCancel() {
        activity.finish()
    }

}
