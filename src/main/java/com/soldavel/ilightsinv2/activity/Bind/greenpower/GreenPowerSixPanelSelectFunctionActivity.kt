/*
 * Lets the user choose what a six-panel button does for a target device: a function from a spinner
 * and, for function types 11 and 12, a value on one of two seek bars. onCreate reads the bound
 * device, the target device, the stored BindGreenPanel and the button number from the intent. It
 * then builds functionMap from Utils.functionTypes and the function_array labels, trims it for
 * type 1 targets, and preselects the stored function and value. selectedFunctionIndex is a
 * position in functionMap's key order and is shared by updateFunctionViews, the spinner adapter
 * and FunctionSpinnerListener. A GreenPowerPanelBindSuccessEvent closes the screen.
 */
package com.soldavel.ilightsinv2.activity.Bind.greenpower

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.bind.GreenPowerConfig as Utils
import model.BindGreenPanel
import app.model.*
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import app.bind.format
import app.databinding.GreenPowerFunctionBinding as SaaSBinDingBinding
import app.databinding.ToolbarCardBinding
import app.bind.FunctionBarListener
import app.bind.FunctionSpinnerListener
import app.bind.PrimarySeekBarListener
import app.bind.SecondarySeekBarListener
import app.model3.DeviceInfo
import org.greenrobot.eventbus.Subscribe
import app.bind.FunctionSpinnerAdapter
import event.GreenPowerPanelBindSuccessEvent

class GreenPowerSixPanelSelectFunctionActivity : BaseActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * A position in functionMap's key iteration order, not a function type; -1 means nothing has
     * been chosen yet.
     */
    var selectedFunctionIndex = -1
    var bindDevice = app.model.DeviceInfo()
    var device = DeviceInfo()
    /**
     * Defaults to 1, both here and when the ButtonNumber extra is absent.
     */
    var buttonNumber: Int = 1
    var primaryValue: Int = 0
    var secondaryValue = 0
    var greenPowerData = BindGreenPanel()
    /**
     * Maps each function type to its label. In a HashMap, keys and values iterate in the same
     * order, so the spinner labels line up with key positions.
     */
    var functionMap = java.util.HashMap<Int, String>()
    lateinit var binding: SaaSBinDingBinding

    /**
     * Shows the primary bar only for type 11 and the secondary bar only for type 12, and hides
     * both for any other type. An index of -1, or one at or past the key count, leaves visibility
     * unchanged.
     */
    fun updateFunctionViews() {
        if (selectedFunctionIndex != -1 && selectedFunctionIndex < functionMap.keys.size) {
            when (functionMap.keys.toTypedArray()[selectedFunctionIndex]) {
                11 -> {
                    (binding.primaryLayout as ConstraintLayout).visibility = View.VISIBLE
                    (binding.secondaryLayout as ConstraintLayout).visibility = View.GONE
                }

                12 -> {
                    (binding.primaryLayout as ConstraintLayout).visibility = View.GONE
                    (binding.secondaryLayout as ConstraintLayout).visibility = View.VISIBLE
                }

                else -> {
                    (binding.primaryLayout as ConstraintLayout).visibility = View.GONE
                    (binding.secondaryLayout as ConstraintLayout).visibility = View.GONE
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.hasExtra("BindDevice")) {
            bindDevice = intent.getSerializableExtra("BindDevice") as app.model.DeviceInfo
            device = intent.getSerializableExtra("DeviceInfo") as DeviceInfo
            // A missing or null GreenPowerData extra keeps the default BindGreenPanel.
            greenPowerData = intent.getSerializableExtra("GreenPowerData") as BindGreenPanel? ?: greenPowerData
            buttonNumber = intent.getIntExtra("ButtonNumber", 1)
        } else {
            finish()
        }
        (binding.titleBar as ToolbarCardBinding).titleBar.setLeftText(getString(R.string.ok))
        (binding.titleBar as ToolbarCardBinding).titleBar.setLeftBackClickListener(
            FunctionBarListener(this, 0)
        )
        (binding.titleBar as ToolbarCardBinding).titleBar.setCenterTitleText(bindDevice.deviceName)
        (binding.titleBar as ToolbarCardBinding).titleBar.setRightSaveText(getString(R.string.save))
        (binding.titleBar as ToolbarCardBinding).titleBar.setRightSaveClickListener(FunctionBarListener(this, 1))
        // Pairs each of the first 13 functionTypes entries with the function_array label at the
        // same index; if a type repeats, only its later label is kept.
        for (index in 0 until 13) {
            functionMap.put(
                Utils.functionTypes[index], resources.getStringArray(R.array.function_array)[index]
            )
        }
        // a type 1 device does not offer functions 7, 8, 9 and 12
        if (device.deviceInfoIndex > 0 && device.deviceType == 1) {
            // The trim runs only when deviceInfoIndex is above 0 and the target's type is 1.
            // Removing a type that is not in the map changes nothing.
            for (index in 0 until 13) {
                val id = Utils.functionTypes[index]
                if (id == 7 || id == 8 || id == 9 || id == 12) {
                    functionMap.remove(id)
                }
            }
        }
        // Starts at 0, so a stored type that is not in the map preselects the first entry. For
        // example, a stored 7 on a type 1 target was trimmed above and so falls back to position
        // 0.
        var functionIndex = 0
        val functionType = greenPowerData.functionType
        functionMap.keys.forEachIndexed { index, key ->
            if (functionType == key) {
                functionIndex = index
            }
        }

        selectedFunctionIndex = functionIndex

        // Only types 11 and 12 restore a stored value; any other type leaves both values at 0.
        when (greenPowerData.functionType) {
            11 -> {
                primaryValue = greenPowerData.value
            }

            12 -> {
                secondaryValue = greenPowerData.value
            }
        }
        (binding.primarySeekBar as SeekBar).progress = primaryValue
        // The shown text never drops below 1%: progress 0 or 1 both read "1%", while 40 reads
        // "40%".
        if (primaryValue <= 1) {
            binding.primaryValueText.text = "1%"
        } else
            binding.primaryValueText.text = "$primaryValue%"
        // the secondary bar runs reversed over 217 steps and its shown value starts at 153
        (binding.secondarySeekBar as SeekBar).max = 217
        (binding.secondarySeekBar as SeekBar).progress = 217 - secondaryValue
        // The shown number equals secondaryValue + 153. For example, secondaryValue 50 gives
        // progress 167, and 217 - 167 + 153 shows 203; 0 shows 153 and 217 shows 370.
        val finalProgress = 217 - (binding.secondarySeekBar as SeekBar).progress + 153
        binding.secondaryValueText.text = finalProgress.format(0)
        // Runs after selectedFunctionIndex is set, so the matching bar is visible from the start.
        updateFunctionViews()
        // Labels are passed in the same order as the keys, so a spinner position equals a key
        // position.
        val functionSpinnerAdapter = FunctionSpinnerAdapter(
            this,
            selectedFunctionIndex,
            functionMap.values.toTypedArray()
        )
        (binding.functionSpinner as AppCompatSpinner).adapter = functionSpinnerAdapter
        (binding.functionSpinner as AppCompatSpinner).setSelection(selectedFunctionIndex)
        (binding.functionSpinner as AppCompatSpinner).onItemSelectedListener = FunctionSpinnerListener(
            this@GreenPowerSixPanelSelectFunctionActivity,
            functionSpinnerAdapter
        )
        (binding.primarySeekBar as SeekBar).setOnSeekBarChangeListener(PrimarySeekBarListener(this))
        (binding.secondarySeekBar as SeekBar).setOnSeekBarChangeListener(SecondarySeekBarListener(this))
    }

    /**
     * Inflates the layout by hand and finds each child by numeric ID. If any child is absent, it
     * throws a NullPointerException that names the resource. The binding is then built in the
     * constructor's argument order.
     */
    override fun getViewBinding(): ViewBinding {
        // The layout is named: this screen's version numbers it 2131492925, the number the privacy
        // page's layout holds in the build.
        val view = layoutInflater.inflate(R.layout.activity_green_power_function, null, false)

        // looks up a child view that the layout must contain
        @Suppress("UNCHECKED_CAST")
        fun <T : View> findRequired(id: Int): T {
            return ViewBindings.findChildViewById<View>(view, id) as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )
        }

        val layout: ConstraintLayout = findRequired(2131296393)
        val layout1: ConstraintLayout = findRequired(2131296415)
        val text1: TextView = findRequired(2131296416)
        val seekBar: SeekBar = findRequired(2131296494)
        val text2: TextView = findRequired(2131296890)
        val text3: TextView = findRequired(2131297549)
        val image1: ImageView = findRequired(2131297551)
        val image2: ImageView = findRequired(2131297552)
        val seekBar1: SeekBar = findRequired(2131297553)
        val spinner: AppCompatSpinner = findRequired(2131297563)
        val layout2: ConstraintLayout = findRequired(2131297564)
        val text4: TextView = findRequired(2131297670)
        val text5: TextView = findRequired(2131297671)
        val text6: TextView = findRequired(2131297672)
        val text7: TextView = findRequired(2131297673)
        val titleBarView: View = findRequired(2131297684)
        // The argument order must match SaaSBinDingBinding's constructor. The title bar child is
        // wrapped with ToolbarCardBinding.bind, so onCreate can cast binding.titleBar to it.
        binding = SaaSBinDingBinding(
            view as ConstraintLayout, layout, layout1, text1, seekBar, text2, text3,
            image1, image2, seekBar1, spinner, layout2, text4, text5, text6, text7,
            ToolbarCardBinding.bind(titleBarView)
        )
        return binding
    }

    /**
     * EventBus delivers on the posting thread by default, so finish is moved onto the UI thread.
     */
    @Subscribe
    fun onGreenPowerPanelBindSuccessEvent(event: GreenPowerPanelBindSuccessEvent) {
        runOnUiThread {
            finish()
        }
    }


}
