/*
 * Lets the user set what each of six green power panel buttons does, either acting on a chosen
 * device with a function or triggering a scene, and hands the result to the presenter as a list of
 * BindInfo. onCreate reads the panel device from the intent, loadBindData copies its
 * bindGreenPanelList into six per-button BindGreenPanel fields and fills two columns of widgets
 * per button, and click listeners open the device, function and scene pickers. When a
 * BindUpdateEvent arrives, the stored bindings are reloaded from the device repository and the
 * screen is repainted on the main thread. The bind button builds one BindInfo per button whose
 * relationType is not 1, using the selected device and the panel's gateway.
 */
package com.soldavel.ilightsinv2.activity.Bind.greenpower

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.model3.DeviceInfo
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import app.bind.BindInfo
import app.bind.GreenPowerConfig
import app.gateway.DatabaseHelper
import app.gateway.GatewayController
import app.databinding.SixPanelBinding
import event.BindUpdateEvent
import model.BindGreenPanel
import app.model.*
import org.greenrobot.eventbus.Subscribe
import app.device.FormatHelper

class GreenPowerSixPanelNewActivity: BaseActivity() {

    /**
     * Per-button toggle state for the first column, flipped only by switchListener; loadBindData
     * sets the checkboxes directly and does not update these.
     */
    private var flag1: Boolean = false
    private var flag2: Boolean = false
    private var flag3: Boolean = false
    private var flag4: Boolean = false
    private var flag5: Boolean = false
    private var flag6: Boolean = false

    /**
     * Panel being configured, read from the intent in onCreate. Its gatewayInfoIndex scopes the
     * scene and gateway lookups, its bindGreenPanelList seeds the six greenPanel fields, and
     * bindDevice1 holds the device its buttons act on.
     */
    private var bindDevice: app.model.DeviceInfo = app.model.DeviceInfo()

    /**
     * Device the buttons act on. A deviceInfoIndex above 0 counts as selected, and the default
     * instance counts as none, so refreshDeviceInfo shows the select-device prompt and the bind
     * button keeps whatever bindDevice1 already holds.
     */
    private var currentDevice = DeviceInfo()

    private lateinit var ui: SixPanelBinding

    /**
     * Working copy for each button, numbered by btnNum 1 to 6. loadBindData replaces these with
     * the objects from bindGreenPanelList, switchListener resets them, the bind button reads them,
     * and the function picker receives the matching one under GreenPowerData.
     */
    private var greenPanel1 = BindGreenPanel()
    private var greenPanel2 = BindGreenPanel()
    private var greenPanel3 = BindGreenPanel()
    private var greenPanel4 = BindGreenPanel()
    private var greenPanel5 = BindGreenPanel()
    private var greenPanel6 = BindGreenPanel()

    companion object {
        // Reset value for a button's value field, and also the second argument passed to
        // formatColorTemperature.
        private const val DEFAULT_VALUE: Int = 0

        // The extras the panel's pickers read (GreenPowerSixPanelSelect*Activity).
        const val DEVICE = "DeviceInfo"
        // Same string as the key onCreate reads the panel device from.
        const val SIMPLE_BIND_DEVICE = "BindDevice"
        // Carries the button number, 1 to 6, to the function and scene pickers.
        const val panelNum = "ButtonNumber"
    }

    /**
     * Inflates the six-panel layout and keeps the binding in ui. ui is lateinit, so touching any
     * view before this has run throws.
     */
    override fun getViewBinding(): ViewBinding {
        ui = SixPanelBinding.inflate(layoutInflater)
        return ui
    }

    /**
     * Repaints the screen from bindDevice: it picks currentDevice from bindDevice1, then walks
     * bindGreenPanelList once. Each entry is stored in its greenPanel field and fills that
     * button's first column for device bindings or its second column for scene bindings
     * (relationType 1).
     */
    private fun loadBindData(){
        // A null bindDevice1, or one whose index is 0, resets currentDevice to an empty
        // DeviceInfo, so any device picked earlier is dropped whenever this runs.
        if(bindDevice.bindDevice1!=null&&bindDevice.bindDevice1.deviceInfoIndex>0){
            currentDevice = bindDevice.bindDevice1
        }else{
            currentDevice=DeviceInfo()
        }
        refreshDeviceInfo()

        // Entries with a btnNum outside 1 to 6 are not stored, and their widget updates land on
        // button 1 because the view getters fall back to it.
        for(i in bindDevice.bindGreenPanelList){
            log("btnNum: ${i.btnNum} functionType: ${i.functionType} value: ${i.value}")
            when(i.btnNum){
                1->greenPanel1 = i
                2->greenPanel2 = i
                3->greenPanel3 = i
                4->greenPanel4 = i
                5->greenPanel5 = i
                6->greenPanel6 = i
            }
            // setCheckBoxState(true) greys out the first-column container, blocks its clicks and
            // checks both checkboxes. The functionType 0 branch below reverses all of that.
            if (i.relationType != 1) {
                setCheckBoxState(i.btnNum, true)
                when (i.functionType) {
                    0 -> {//No function
                        setCheckBoxState(i.btnNum, false)
                        getTipTextView(i.btnNum).text = getFunctionName(i.functionType)
                    }
                    1, 2, 3 -> {
                        getTipTextView(i.btnNum).text = getFunctionName(i.functionType)
                    }
                    11 -> { //light brightness
                        // Brightness shows the raw value with a percent sign, for example 60 shows
                        // as 60%.
                        getTipTextView(i.btnNum).text = i.value.toString() + "%"
                    }
                    12 -> { //light color
                        // The stored colour value is offset by 153 before formatting, for example
                        // a value of 47 is passed as 200.
                        getTipTextView(i.btnNum).text = FormatHelper.formatColorTemperature(i.value + 153, DEFAULT_VALUE)
                    }
                    else -> {
                        getTipTextView(i.btnNum).text = getFunctionName(i.functionType)
                    }
                }
            } else {
                // Scene bindings use the second column instead. Both checkboxes are still checked,
                // because setOtherCheckBoxState sets them together.
                setOtherCheckBoxState(i.btnNum, true)
                val textView: TextView = getOtherTipTextView(i.btnNum)
                // The scene is looked up by this button's value as SceneInGatewayIndex together
                // with the panel's gateway index.
                val dbHelper = presenter.deviceRepo
                val value = i.value
                val gatewayInfoIndex = bindDevice.gatewayInfoIndex
                var sceneName = ""
                // Name of the scene bound to this button, last matching row wins
                dbHelper.runQuery(
                    dbHelper.buildQuery(
                        "SceneInfoTable", null, null,
                        DatabaseHelper.Condition("SceneInGatewayIndex", value),
                        DatabaseHelper.Condition("GatewayInfoIndex", gatewayInfoIndex)
                    )
                ) { row: android.database.Cursor ->
                    sceneName = dbHelper.readSceneName(row)
                }
                // Stays empty when no row matched.
                textView.text = sceneName
            }
        }

    }

    /**
     * Maps a button number to its greenPanel field. Any other number gets a new BindGreenPanel, so
     * changes made to that object are not kept.
     */
    private fun getGreenPanel(buttonNum: Int):BindGreenPanel{
        return when (buttonNum) {
            1 -> {
                greenPanel1
            }
            2 -> {
                greenPanel2
            }
            3 -> {
                greenPanel3
            }
            4 -> {
                greenPanel4
            }
            5 -> {
                greenPanel5
            }
            6 -> {
                greenPanel6
            }
            else -> {
                BindGreenPanel()
            }
        }
    }

    /**
     * First-column checkbox per button; numbers outside 1 to 6 return button 1's. The other view
     * getters below use the same fallback.
     */
    private fun getCheckBox(buttonNum: Int): CheckBox {
        return when (buttonNum) {
            1 -> {
                ui.checkbox1
            }
            2 -> {
                ui.checkbox2
            }
            3 -> {
                ui.checkbox3
            }
            4 -> {
                ui.checkbox4
            }
            5 -> {
                ui.checkbox5
            }
            6 -> {
                ui.checkbox6
            }
            else -> {
                ui.checkbox1
            }
        }
    }

    /**
     * Outer first-column container. switchListener is attached to these, and setCheckBoxState
     * changes their clickability and alpha.
     */
    private fun getCheckBoxLayout(buttonNum: Int): View {
        return when (buttonNum) {
            1 -> {
                ui.checkbox1CL
            }
            2 -> {
                ui.checkbox2CL
            }
            3 -> {
                ui.checkbox3CL
            }
            4 -> {
                ui.checkbox4CL
            }
            5 -> {
                ui.checkbox5CL
            }
            6 -> {
                ui.checkbox6CL
            }
            else -> {
                ui.checkbox1CL
            }
        }
    }

    /**
     * Inner first-column row whose click opens the function picker for that button.
     */
    private fun getCheckBoxLinearLayout(buttonNum: Int): View {
        return when (buttonNum) {
            1 -> {
                ui.checkboxLL1
            }
            2 -> {
                ui.checkboxLL2
            }
            3 -> {
                ui.checkboxLL3
            }
            4 -> {
                ui.checkboxLL4
            }
            5 -> {
                ui.checkboxLL5
            }
            6 -> {
                ui.checkboxLL6
            }
            else -> {
                ui.checkboxLL1
            }
        }
    }

    /**
     * A true flag dims the container to half alpha, and neither it nor the inner row takes clicks.
     * False restores full alpha and clicks. Both columns' checkboxes get the flag as their checked
     * state either way.
     */
    private fun setCheckBoxState(buttonNum:Int,flag: Boolean){
        if (flag){
            getCheckBoxLayout(buttonNum).isClickable=false
            getCheckBoxLayout(buttonNum).alpha = 0.5f
            getCheckBoxLinearLayout(buttonNum).isClickable=false
        }else{
            getCheckBoxLayout(buttonNum).isClickable=true
            getCheckBoxLayout(buttonNum).alpha = 1f
            getCheckBoxLinearLayout(buttonNum).isClickable=true
        }
        getCheckBox(buttonNum).isChecked = flag
        getOtherCheckBox(buttonNum).isChecked = flag
    }

    /**
     * Second-column (scene) checkbox per button.
     */
    private fun getOtherCheckBox(buttonNum: Int): CheckBox {
        return when (buttonNum) {
            1 -> {
                ui.otherCheckbox1
            }
            2 -> {
                ui.otherCheckbox2
            }
            3 -> {
                ui.otherCheckbox3
            }
            4 -> {
                ui.otherCheckbox4
            }
            5 -> {
                ui.otherCheckbox5
            }
            6 -> {
                ui.otherCheckbox6
            }
            else -> {
                ui.otherCheckbox1
            }
        }
    }

    /**
     * Outer second-column container; the shared scene listener built in onCreate is attached to
     * these.
     */
    private fun getOtherCheckBoxLayout(buttonNum: Int): View {
        return when (buttonNum) {
            1 -> {
                ui.otherCheckbox1CL
            }
            2 -> {
                ui.otherCheckbox2CL
            }
            3 -> {
                ui.otherCheckbox3CL
            }
            4 -> {
                ui.otherCheckbox4CL
            }
            5 -> {
                ui.otherCheckbox5CL
            }
            6 -> {
                ui.otherCheckbox6CL
            }
            else -> {
                ui.otherCheckbox1CL
            }
        }
    }

    /**
     * Inner second-column row that opens the scene picker for its button.
     */
    private fun getOtherCheckBoxLinearLayout(buttonNum: Int): View {
        return when (buttonNum) {
            1 -> {
                ui.otherCheckboxLL1
            }
            2 -> {
                ui.otherCheckboxLL2
            }
            3 -> {
                ui.otherCheckboxLL3
            }
            4 -> {
                ui.otherCheckboxLL4
            }
            5 -> {
                ui.otherCheckboxLL5
            }
            6 -> {
                ui.otherCheckboxLL6
            }
            else -> {
                ui.otherCheckboxLL1
            }
        }
    }

    /**
     * Works like setCheckBoxState for the scene column: only the second-column views change
     * clickability and alpha, while both checkboxes still take the flag.
     */
    private fun setOtherCheckBoxState(buttonNum:Int,flag: Boolean){
        if (flag){
            getOtherCheckBoxLayout(buttonNum).isClickable=false
            getOtherCheckBoxLayout(buttonNum).alpha = 0.5f
            getOtherCheckBoxLinearLayout(buttonNum).isClickable=false
        }else{
            getOtherCheckBoxLayout(buttonNum).isClickable=true
            getOtherCheckBoxLayout(buttonNum).alpha = 1f
            getOtherCheckBoxLinearLayout(buttonNum).isClickable=true
        }
        getCheckBox(buttonNum).isChecked = flag
        getOtherCheckBox(buttonNum).isChecked = flag
    }

    /**
     * Second-column text that shows the bound scene name.
     */
    private fun getOtherTipTextView(buttonNum:Int):TextView{
        return when(buttonNum){
            1->ui.otherCheckboxTipTv1
            2->ui.otherCheckboxTipTv2
            3->ui.otherCheckboxTipTv3
            4->ui.otherCheckboxTipTv4
            5->ui.otherCheckboxTipTv5
            6->ui.otherCheckboxTipTv6
            else->ui.otherCheckboxTipTv1
        }
    }

    /**
     * First-column tip text per button. Numbers outside 1..6 fall back to button 1.
     */
    private fun getTipTextView(buttonNum:Int):TextView{
        return when(buttonNum){
            1->ui.checkboxTipTv1
            2->ui.checkboxTipTv2
            3->ui.checkboxTipTv3
            4->ui.checkboxTipTv4
            5->ui.checkboxTipTv5
            6->ui.checkboxTipTv6
            else->ui.checkboxTipTv1
        }
    }

    /**
     * Turns a functionType code into its display label. It finds the code's position in
     * GreenPowerConfig.functionTypes and uses that position as an index into the gp_global_config
     * string array. Only the first 13 codes are checked, the last match wins, and an unknown code
     * yields entry 0. For example, if the code equals functionTypes[5], the label is the sixth
     * array entry.
     */
    private fun getFunctionName(pos: Int):String{
        val functionTypes = GreenPowerConfig.functionTypes
        // Index of the last matching function type, 0 if none matches
        var tempIndex = 0
        for(i in 0 until 13) {
            if (pos == functionTypes[i]) {
                tempIndex = i
            }
        }
        return resources.getStringArray(R.array.gp_global_config)[tempIndex]
    }

    /**
     * Shows the selected device's name and image with the next-step tip, or the select-device
     * prompt when none is chosen.
     */
    private fun refreshDeviceInfo(){
        // Same selection test as loadBindData. A fresh DeviceInfo() always takes the "select device"
        // branch, which hides the image.
        if (currentDevice.deviceInfoIndex>0){
            ui.deviceNameTv.text = currentDevice.getDisplayName(this)
            ui.deviceIv.visibility = View.VISIBLE
            ui.tipTv.text = getString(R.string.nextStep)
            ui.deviceIv.setImageResource(currentDevice.displayImage)
        }else{
            ui.deviceNameTv.text = getString(R.string.selectDevice)
            ui.deviceIv.visibility = View.GONE
            ui.tipTv.text = getString(R.string.bindSelectDevice)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 12 matches the device picker started from selectDeviceLL. The result must
        // carry a DeviceInfo under "SixSceneDevice", because a missing extra fails the non-null cast.
        if(requestCode == 12 && resultCode==1){
            data?.let{
                // This replaces only currentDevice. bindDevice.bindDevice1 takes the new choice
                // when the bind button is pressed.
                currentDevice = it.getSerializableExtra("SixSceneDevice") as DeviceInfo
                refreshDeviceInfo()
            }
        }
    }


    /**
     * EventBus handler that rebuilds bindDevice.bindGreenPanelList from the repository. It first
     * adds six placeholder entries numbered 1 to 6 with functionType 0, then overwrites entries in
     * query order, so the first row lands in slot 0 whatever its btnNum. bindDevice1 ends up as
     * the queryDevice result for the last row whose relationType is not 1, or null when no row
     * qualifies.
     */
    @Subscribe
    fun onBindUpdateEventEvent(event: BindUpdateEvent){
        val gatewayIndex = bindDevice.gatewayInfoIndex
        val greenPanelList = presenter.deviceRepo.
            querySceneInfoList(bindDevice.deviceInfoIndex, gatewayIndex)

        // Clearing and nulling first means bindings from before the event do not carry over into
        // the reload.
        bindDevice.bindGreenPanelList.clear()
        bindDevice.bindDevice1 = null

        for(i in 0 until 6){
            val temp = BindGreenPanel()
            temp.btnNum = i + 1
            temp.functionType = 0
            bindDevice.bindGreenPanelList.add(temp)
        }

        // Fields not copied here keep their placeholder values. For example, with two rows, slots
        // 2 to 5 stay as buttons 3 to 6 with functionType 0.
        for((i,sceneInfo) in greenPanelList.withIndex()) {
            bindDevice.bindGreenPanelList[i].btnNum = sceneInfo.btnNum
            bindDevice.bindGreenPanelList[i].deviceInfoIndex = sceneInfo.deviceInfoIndex
            bindDevice.bindGreenPanelList[i].relationType = sceneInfo.relationType
            bindDevice.bindGreenPanelList[i].functionType = sceneInfo.functionType
            bindDevice.bindGreenPanelList[i].value = sceneInfo.value

            if(bindDevice.bindGreenPanelList[i].relationType !=1) {
                val deviceInfoList =
                    GatewayController.getInstance().deviceRepo.queryDevice(sceneInfo.deviceInfoIndex)
                bindDevice.bindDevice1 = deviceInfoList
                deviceInfoList?.let {
                    log("Name: ${FormatHelper.formatName(it.deviceName)}")
                }
            }
        }
        // loadBindData touches views, and by default EventBus calls a handler on the thread that
        // posted the event, so the repaint is moved to the main thread.
        runOnUiThread {
            loadBindData()
        }
    }

    /**
     * Reads the panel device, sets up the title bar, paints the stored bindings, then attaches
     * every click listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen cannot work without a app.model.DeviceInfo in the intent, so it closes when the
        // extra is missing.
        if(intent.hasExtra("BindDevice")){
            bindDevice = intent.getSerializableExtra("BindDevice") as app.model.DeviceInfo
        }else{
            finish()
        }

        ui.titleLayout.titleBar.setLeftText(getString(R.string.cancel))
        ui.titleLayout.titleBar.setLeftBackClickListener(View.OnClickListener {
            finish()
        })
        // The title shows the panel's own name, not the name of the device it controls.
        ui.titleLayout.titleBar.setCenterTitleText(bindDevice.deviceName)

        loadBindData()

        // DeviceInfo selection button
        ui.selectDeviceLL.setOnClickListener {
            // Opens the device picker with request code 12, which onActivityResult checks. Both
            // the panel and the current choice are passed along.
            val intent = Intent(this@GreenPowerSixPanelNewActivity, GreenPowerSixPanelSelectDeviceActivity::class.java)
            intent.putExtra(SIMPLE_BIND_DEVICE, bindDevice)
            intent.putExtra(DEVICE, currentDevice)
            startActivityForResult(intent, 12)
        }

        ui.settingLL.setOnClickListener {
            // Opens the function picker without a button number or panel data. It needs a device
            // with a non-empty name first; without one, only a log line is written.
            if(currentDevice.deviceName.isNotEmpty()) {
                val intent = Intent(
                    this@GreenPowerSixPanelNewActivity,
                    GreenPowerSixPanelSelectFunctionActivity::class.java
                )
                intent.putExtra("Name", currentDevice.deviceName)
                intent.putExtra("Type", currentDevice.model)
                intent.putExtra("Scene", false)
                intent.putExtra(DEVICE, currentDevice)
                intent.putExtra(SIMPLE_BIND_DEVICE,bindDevice)
                startActivity(intent)
            }else{
                log(getString(R.string.selectDevice))
            }
        }

        ui.checkboxLL1.setOnClickListener {
            // Each of the six rows opens the function picker for its button with the same extras,
            // plus that button's greenPanel under GreenPowerData and its number under panelNum.
            // Rows do nothing until a named device is chosen. Because startActivity is used,
            // nothing comes back to this screen directly.
            if(currentDevice.deviceName.isNotEmpty()) {
                val intent = Intent(
                    this@GreenPowerSixPanelNewActivity,
                    GreenPowerSixPanelSelectFunctionActivity::class.java
                )
                intent.putExtra("Name", currentDevice.deviceName)
                intent.putExtra("Type", currentDevice.model)
                intent.putExtra("Scene", false)
                intent.putExtra(DEVICE, currentDevice)
                intent.putExtra("GreenPowerData", greenPanel1)
                intent.putExtra(SIMPLE_BIND_DEVICE, bindDevice)
                intent.putExtra(panelNum, 1)
                startActivity(intent)
            }
        }

        ui.checkboxLL2.setOnClickListener {
            if(currentDevice.deviceName.isNotEmpty()) {
                val intent = Intent(
                    this@GreenPowerSixPanelNewActivity,
                    GreenPowerSixPanelSelectFunctionActivity::class.java
                )
                intent.putExtra("Name", currentDevice.deviceName)
                intent.putExtra("Type", currentDevice.model)
                intent.putExtra("Scene", false)
                intent.putExtra(DEVICE, currentDevice)
                intent.putExtra("GreenPowerData", greenPanel2)
                intent.putExtra(SIMPLE_BIND_DEVICE, bindDevice)
                intent.putExtra(panelNum, 2)
                startActivity(intent)
            }
        }

        ui.checkboxLL3.setOnClickListener {
            if(currentDevice.deviceName.isNotEmpty()) {
                val intent = Intent(
                    this@GreenPowerSixPanelNewActivity,
                    GreenPowerSixPanelSelectFunctionActivity::class.java
                )
                intent.putExtra("Name", currentDevice.deviceName)
                intent.putExtra("Type", currentDevice.model)
                intent.putExtra("Scene", false)
                intent.putExtra(DEVICE, currentDevice)
                intent.putExtra("GreenPowerData", greenPanel3)
                intent.putExtra(SIMPLE_BIND_DEVICE, bindDevice)
                intent.putExtra(panelNum, 3)
                startActivity(intent)
            }
        }

        ui.checkboxLL4.setOnClickListener {
            if(currentDevice.deviceName.isNotEmpty()) {
                val intent = Intent(
                    this@GreenPowerSixPanelNewActivity,
                    GreenPowerSixPanelSelectFunctionActivity::class.java
                )
                intent.putExtra("Name", currentDevice.deviceName)
                intent.putExtra("Type", currentDevice.model)
                intent.putExtra("Scene", false)
                intent.putExtra(DEVICE, currentDevice)
                intent.putExtra("GreenPowerData", greenPanel4)
                intent.putExtra(SIMPLE_BIND_DEVICE, bindDevice)
                intent.putExtra(panelNum, 4)
                startActivity(intent)
            }
        }
        ui.checkboxLL5.setOnClickListener {
            if(currentDevice.deviceName.isNotEmpty()) {
                val intent = Intent(
                    this@GreenPowerSixPanelNewActivity,
                    GreenPowerSixPanelSelectFunctionActivity::class.java
                )
                intent.putExtra("Name", currentDevice.deviceName)
                intent.putExtra("Type", currentDevice.model)
                intent.putExtra("Scene", false)
                intent.putExtra(DEVICE, currentDevice)
                intent.putExtra("GreenPowerData", greenPanel5)
                intent.putExtra(SIMPLE_BIND_DEVICE, bindDevice)
                intent.putExtra(panelNum, 5)
                startActivity(intent)
            }
        }
        ui.checkboxLL6.setOnClickListener {
            if(currentDevice.deviceName.isNotEmpty()) {
                val intent = Intent(
                    this@GreenPowerSixPanelNewActivity,
                    GreenPowerSixPanelSelectFunctionActivity::class.java
                )
                intent.putExtra("Name", currentDevice.deviceName)
                intent.putExtra("Type", currentDevice.model)
                intent.putExtra("Scene", false)
                intent.putExtra(DEVICE, currentDevice)
                intent.putExtra("GreenPowerData", greenPanel6)
                intent.putExtra(SIMPLE_BIND_DEVICE, bindDevice)
                intent.putExtra(panelNum, 6)
                startActivity(intent)
            }
        }

        // Select the scene for each button

        ui.otherCheckboxLL1.setOnClickListener {
            // Scene rows pass only the button number and the panel, not the button's greenPanel.
            val intent =
                Intent(this@GreenPowerSixPanelNewActivity, GreenPowerSixPanelSelectSceneActivity::class.java)
            intent.putExtra(panelNum, 1)
            intent.putExtra(SIMPLE_BIND_DEVICE,bindDevice)
            startActivity(intent)
        }

        ui.otherCheckboxLL2.setOnClickListener {
            val intent =
                Intent(this@GreenPowerSixPanelNewActivity, GreenPowerSixPanelSelectSceneActivity::class.java)
            intent.putExtra(panelNum, 2)
            intent.putExtra(SIMPLE_BIND_DEVICE,bindDevice)
            startActivity(intent)
        }

        ui.otherCheckboxLL3.setOnClickListener {
            val intent =
                Intent(this@GreenPowerSixPanelNewActivity, GreenPowerSixPanelSelectSceneActivity::class.java)
            intent.putExtra(panelNum, 3)
            intent.putExtra(SIMPLE_BIND_DEVICE,bindDevice)
            startActivity(intent)
        }

        ui.otherCheckboxLL4.setOnClickListener {
            val intent =
                Intent(this@GreenPowerSixPanelNewActivity, GreenPowerSixPanelSelectSceneActivity::class.java)
            intent.putExtra(panelNum, 4)
            intent.putExtra(SIMPLE_BIND_DEVICE,bindDevice)
            startActivity(intent)
        }

        ui.otherCheckboxLL5.setOnClickListener {
            val intent =
                Intent(this@GreenPowerSixPanelNewActivity, GreenPowerSixPanelSelectSceneActivity::class.java)
            intent.putExtra(panelNum, 5)
            intent.putExtra(SIMPLE_BIND_DEVICE,bindDevice)
            startActivity(intent)
        }

        ui.otherCheckboxLL6.setOnClickListener {
            val intent =
                Intent(this@GreenPowerSixPanelNewActivity, GreenPowerSixPanelSelectSceneActivity::class.java)
            intent.putExtra(panelNum, 6)
            intent.putExtra(SIMPLE_BIND_DEVICE,bindDevice)
            startActivity(intent)
        }

        // switchListener tells the buttons apart by view id, so one instance serves all six
        // containers.
        ui.checkbox1CL.setOnClickListener(switchListener)
        ui.checkbox2CL.setOnClickListener(switchListener)
        ui.checkbox3CL.setOnClickListener(switchListener)
        ui.checkbox4CL.setOnClickListener(switchListener)
        ui.checkbox5CL.setOnClickListener(switchListener)
        ui.checkbox6CL.setOnClickListener(switchListener)

        ui.bindCL.setOnClickListener {
            // Entries are collected in button order 1 to 6, skipping relationType 1 panels.
            // A selected currentDevice becomes bindDevice1; nothing is sent while bindDevice1
            // is still unset.
            val bindList = arrayListOf<BindInfo>()
            // A device picked in this session overrides the one loaded from the repository.
            if(currentDevice.deviceInfoIndex>0) bindDevice.bindDevice1 = currentDevice
            if(bindDevice.bindDevice1!=null) {
                if (greenPanel1.relationType != 1) {
                    greenPanel1.let {
                        // presenter.getGateway is non-null asserted, so a gatewayInfoIndex with no
                        // matching gateway throws here.
                        val bindInfo = BindInfo(
                            gatewayInfo = presenter.getGateway(bindDevice.gatewayInfoIndex)!!,
                            relationType = it.relationType,
                            deviceInfo = (bindDevice.bindDevice1!!),
                            btnNum = it.btnNum,
                            functionType = it.functionType,
                            value = it.value
                        )
                        bindList.add(bindInfo)
                    }
                }

                if (greenPanel2.relationType != 1) {
                    greenPanel2.let {
                        val bindInfo = BindInfo(
                            gatewayInfo = presenter.getGateway(bindDevice.gatewayInfoIndex)!!,
                            relationType = it.relationType,
                            deviceInfo = (bindDevice.bindDevice1!!),
                            btnNum = it.btnNum,
                            functionType = it.functionType,
                            value = it.value
                        )
                        bindList.add(bindInfo)
                    }
                }

                if (greenPanel3.relationType != 1) {
                    greenPanel3.let {
                        val bindInfo = BindInfo(
                            gatewayInfo = presenter.getGateway(bindDevice.gatewayInfoIndex)!!,
                            relationType = it.relationType,
                            deviceInfo = (bindDevice.bindDevice1!!),
                            btnNum = it.btnNum,
                            functionType = it.functionType,
                            value = it.value
                        )
                        bindList.add(bindInfo)
                    }
                }

                if (greenPanel4.relationType != 1) {
                    greenPanel4.let {
                        val bindInfo = BindInfo(
                            gatewayInfo = presenter.getGateway(bindDevice.gatewayInfoIndex)!!,
                            relationType = it.relationType,
                            deviceInfo = (bindDevice.bindDevice1!!),
                            btnNum = it.btnNum,
                            functionType = it.functionType,
                            value = it.value
                        )
                        bindList.add(bindInfo)
                    }
                }

                if (greenPanel5.relationType != 1) {
                    greenPanel5.let {
                        val bindInfo = BindInfo(
                            gatewayInfo = presenter.getGateway(bindDevice.gatewayInfoIndex)!!,
                            relationType = it.relationType,
                            deviceInfo = (bindDevice.bindDevice1!!),
                            btnNum = it.btnNum,
                            functionType = it.functionType,
                            value = it.value
                        )
                        bindList.add(bindInfo)
                    }
                }

                if (greenPanel6.relationType != 1) {
                    greenPanel6.let {
                        val bindInfo = BindInfo(
                            gatewayInfo = presenter.getGateway(bindDevice.gatewayInfoIndex)!!,
                            relationType = it.relationType,
                            deviceInfo = (bindDevice.bindDevice1!!),
                            btnNum = it.btnNum,
                            functionType = it.functionType,
                            value = it.value
                        )
                        bindList.add(bindInfo)
                    }
                }
                // bindList is empty when every button is a scene binding, and it is passed on as
                // is.
                presenter.bindGreenPanel(bindDevice, bindList)
            }else{
                log(getString(R.string.selectDevice))
            }
        }

        // One listener serves all six second-column containers and picks the button from the view
        // id. An id it does not list opens the picker for button 6.
        View.OnClickListener {
            val intent = when(it.id){
                R.id.otherCheckbox1CL->{
                    Intent(this@GreenPowerSixPanelNewActivity, GreenPowerSixPanelSelectSceneActivity::class.java).apply {
                        putExtra(panelNum, 1)
                        putExtra(SIMPLE_BIND_DEVICE,bindDevice)
                    }
                }
                R.id.otherCheckbox2CL->{
                    Intent(this@GreenPowerSixPanelNewActivity, GreenPowerSixPanelSelectSceneActivity::class.java).apply {
                        putExtra(panelNum, 2)
                        putExtra(SIMPLE_BIND_DEVICE,bindDevice)
                    }
                }
                R.id.otherCheckbox3CL->{
                    Intent(this@GreenPowerSixPanelNewActivity, GreenPowerSixPanelSelectSceneActivity::class.java).apply {
                        putExtra(panelNum, 3)
                        putExtra(SIMPLE_BIND_DEVICE,bindDevice)
                    }
                }
                R.id.otherCheckbox4CL->{
                    Intent(this@GreenPowerSixPanelNewActivity, GreenPowerSixPanelSelectSceneActivity::class.java).apply {
                        putExtra(panelNum, 4)
                        putExtra(SIMPLE_BIND_DEVICE,bindDevice)
                    }
                }
                R.id.otherCheckbox5CL->{
                    Intent(this@GreenPowerSixPanelNewActivity, GreenPowerSixPanelSelectSceneActivity::class.java).apply {
                        putExtra(panelNum, 5)
                        putExtra(SIMPLE_BIND_DEVICE,bindDevice)
                    }
                }
                R.id.otherCheckbox6CL->{
                    Intent(this@GreenPowerSixPanelNewActivity, GreenPowerSixPanelSelectSceneActivity::class.java).apply {
                        putExtra(panelNum, 6)
                        putExtra(SIMPLE_BIND_DEVICE,bindDevice)
                    }
                }
                else->{
                    Intent(this@GreenPowerSixPanelNewActivity, GreenPowerSixPanelSelectSceneActivity::class.java).apply {
                        putExtra(panelNum, 6)
                        putExtra(SIMPLE_BIND_DEVICE,bindDevice)
                    }
                }
            }
            startActivity(intent)
        }.also {
            ui.otherCheckbox1CL.setOnClickListener(it)
            ui.otherCheckbox2CL.setOnClickListener(it)
            ui.otherCheckbox3CL.setOnClickListener(it)
            ui.otherCheckbox4CL.setOnClickListener(it)
            ui.otherCheckbox5CL.setOnClickListener(it)
            ui.otherCheckbox6CL.setOnClickListener(it)
        }

    }

    /**
     * Toggles the first-column state of the clicked button. Turning it on resets that button's
     * panel to relationType 0, functionType 0 and value 0, so the bind button sends it as a device
     * binding with functionType 0. Turning it off leaves the panel as it was.
     */
    private val switchListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.checkbox1CL -> {
                    flag1 = !flag1
                    setCheckBoxState(1,flag1)
                    if(flag1){
                        greenPanel1.relationType = 0
                        greenPanel1.functionType = 0
                        greenPanel1.value = DEFAULT_VALUE
                    }
                }
                R.id.checkbox2CL -> {
                    flag2 = !flag2
                    setCheckBoxState(2,flag2)
                    if(flag2){
                        greenPanel2.relationType = 0
                        greenPanel2.functionType = 0
                        greenPanel2.value = DEFAULT_VALUE
                    }
                }
                R.id.checkbox3CL -> {
                    flag3 = !flag3
                    setCheckBoxState(3,flag3)
                    if(flag3){
                        greenPanel3.relationType = 0
                        greenPanel3.functionType = 0
                        greenPanel3.value = DEFAULT_VALUE
                    }
                }

                R.id.checkbox4CL -> {
                    flag4 = !flag4
                    setCheckBoxState(4,flag4)
                    if(flag4){
                        greenPanel4.relationType = 0
                        greenPanel4.functionType = 0
                        greenPanel4.value = DEFAULT_VALUE
                    }
                }

                R.id.checkbox5CL -> {
                    flag5 = !flag5
                    setCheckBoxState(5,flag5)
                    if(flag5){
                        greenPanel5.relationType = 0
                        greenPanel5.functionType = 0
                        greenPanel5.value = DEFAULT_VALUE
                    }
                }

                R.id.checkbox6CL -> {
                    flag6 = !flag6
                    setCheckBoxState(6,flag6)
                    if(flag6){
                        greenPanel6.relationType = 0
                        greenPanel6.functionType = 0
                        greenPanel6.value = DEFAULT_VALUE
                    }
                }

            }
        }
    }
}
