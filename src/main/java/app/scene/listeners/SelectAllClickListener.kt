/*
 * Applies the Select All checkbox state to items, then updates area tracking and the count footer.
 * When showingDevices is false, it acts only on the devices of the opened area. Otherwise it walks
 * selectedItems, expanding each area into its devices and handling plain device items directly.
 * Each touched item has isChecked set before toggleDeviceSelection is called for it.
 */
package app.scene.listeners

import android.view.View
import android.widget.CheckBox
import com.soldavel.ilightsinv2.activity.Scene.SceneSelectDeviceActivityNew
import app.model.AreaInfo
import app.model.DeviceListItem
import app.text.EditTextUtils

/**
 * Click listener for the Select All checkbox in the scene device selection screen.
 *
 * Applies the checkbox state either to the devices of the currently opened area
 * or to every area and device of the full list, then updates the selection count.
 */
class SelectAllClickListener(val activity: SceneSelectDeviceActivityNew) : View.OnClickListener {

    override fun onClick(v: View) {
        val isSelected = (activity.ui.selectAllCheckbox as CheckBox).isChecked

        if (!activity.showingDevices) {
            val area: AreaInfo = activity.selectedArea
            // An area whose gatewayInfoIndex is zero or less is left untouched, but the area map
            // and count below are still updated.
            if (area.gatewayInfoIndex > 0) {
                val iterator = EditTextUtils.areaDeviceIterator(area, "currentClickArea.areaDeviceList")
                while (iterator.hasNext()) {
                    val deviceListItem: DeviceListItem = iterator.next()
                    deviceListItem.isChecked = isSelected
                    activity.toggleDeviceSelection(deviceListItem)
                }
            }
        } else {
            val iterator = activity.selectedItems.iterator()
            while (iterator.hasNext()) {
                val listItem = iterator.next()
                if (listItem is AreaInfo) {
                    val areaDeviceIterator = EditTextUtils.areaDeviceIterator(listItem, "it.areaDeviceList")
                    while (areaDeviceIterator.hasNext()) {
                        val deviceListItem2: DeviceListItem = areaDeviceIterator.next()
                        deviceListItem2.isChecked = isSelected
                        activity.toggleDeviceSelection(deviceListItem2)
                    }
                } else if (listItem is DeviceListItem) {
                    listItem.isChecked = isSelected
                    activity.toggleDeviceSelection(listItem)
                }
            }
        }

        // Checking in area mode records the area in areaMap under its areaInGatewayInfoIndex and
        // counts from checkedDevices. Checking in the full list shows pendingDevices.size as the
        // count instead. Unchecking removes selectedArea from areaMap in either mode and recounts
        // from checkedDevices.
        if (isSelected) {
            if (!activity.showingDevices) {
                activity.areaMap.put(activity.selectedArea.areaInGatewayInfoIndex, activity.selectedArea)
                val footerView = activity.ui.selectNumberTv
                EditTextUtils.updateSelectCount(activity.checkedDevices, footerView)
            } else {
                val footerView = activity.ui.selectNumberTv
                footerView.text = activity.pendingDevices.size.toString()
            }
        } else {
            activity.areaMap.remove(activity.selectedArea.areaInGatewayInfoIndex)
            val footerView = activity.ui.selectNumberTv
            EditTextUtils.updateSelectCount(activity.checkedDevices, footerView)
        }
        val isChecked = (activity.ui.selectAllCheckbox as CheckBox).isChecked
        // The adapter refresh redraws the checkboxes changed above.
        activity.deviceFragment.adapter.notifyDataSetChanged()
    }
}
