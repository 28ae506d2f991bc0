/*
 * Keeps the picked function position in both the activity and the adapter, then lets the activity
 * redraw its value views. onNothingSelected leaves the last pick in place.
 */
package app.bind

import android.view.View
import android.widget.AdapterView
import com.soldavel.ilightsinv2.activity.Bind.greenpower.GreenPowerSixPanelSelectFunctionActivity

/** The green-power function screen's function list: the picked position shows its value bar. */
class FunctionSpinnerListener(
    private val activity: GreenPowerSixPanelSelectFunctionActivity,
    private val adapter: FunctionSpinnerAdapter
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.selectedFunctionIndex = position
        adapter.selectedIndex = position
        activity.updateFunctionViews()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
