/*
 * Saves the money value typed on the settings screen to preferences, then closes that screen.
 */
package app.energy.ui

import android.view.View
import com.soldavel.ilightsinv2.activity.Energy.EnergySettingActivity
import app.text.EditTextUtils

class SettingSaveClickListener(
    private val activity: EnergySettingActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        var money = 0f
        // An empty field saves 0f, and any other text is parsed with toFloat, which throws on text
        // that is not a number.
        if (!EditTextUtils.isEmpty(activity.ui.moneyET, "ui.moneyET")) {
            money = activity.ui.moneyET.text.toString().toFloat()
        }
        // "5": money value
        activity.prefHelper.preferences.edit().putFloat("5", money).apply()
        activity.finish()
    }
}
