package com.soldavel.ilightsinv2.activity.Bind.greenpower

import com.soldavel.ilightsinv2.base.DialogCallback

/**
 * Overriding onCancel() does nothing but finish the held function activity.
 */
class FunctionExitCallback(val activity: GreenPowerSixPanelSelectFunctionActivity) : DialogCallback() {
    override fun onCancel() {
        activity.finish()
    }

}
