/*
 * Builds and wires the bottom sheet shown when an area in AreaListFragment is long-pressed.
 * onAreaLongClick inflates the popup, shows it as a bottom dialog, fills in the area name, and
 * hands one shared AreaMenuActions plus the sheet to each row listener. AreaMenuActions carries
 * the pressed area into three paths: the brightness dialog, the delete confirmation, or the editor
 * activity. Its nested callbacks forward slider and switch changes to areaManager. Every path
 * reads strings and services through the fragment, so the presenter only works while that fragment
 * is attached to its activity.
 */
package app.mine

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.adapter.AreaSceneAdapter
import app.device.control.ProgressDialogController
import app.device.control.SingleLightBrightnessControl
import app.dialog.CancelListener1
import app.dialog.FragmentActionHClickListener
import app.dialog.FragmentActionJClickListener
import app.dialog.FragmentActionIClickListener
import app.model.AreaInfo
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Area.AreaAddOrEditActivity

class AreaDialogPresenter(private val fragment: AreaListFragment) : AreaSceneAdapter.AreaItemLongClickListener {

    /**
     * The row count, the actions object and the sheet are all built fresh on each long press, so
     * nothing from an earlier press carries over.
     */
    override fun onAreaLongClick(area: AreaInfo) {
        val areaName = area.areaName
        // The control row is shown only when the area holds dimmable groups (countDimmableAreaGroups counts
        // them); a count of zero hides it.
        val isControlledByAdmin = fragment.api.areaManager.countDimmableAreaGroups(area) > 0
        val menuActions = AreaMenuActions(area)

        val container = fragment.baseActivity.inflateLayout(R.layout.popup_main_option1)
        // The sheet is shown before the views are filled in and wired; the four rows below get
        // listeners that are given this same sheet.
        val sheet = fragment.baseActivity.showBottomDialog(container)

        val tvTitle: TextView = container.findViewById(R.id.dialog_area_title_tv)
        val tvControl: TextView = container.findViewById(R.id.dialog_area_control_tv)
        val tvDelete: TextView = container.findViewById(R.id.dialog_area_delete_tv)
        val tvEdit: TextView = container.findViewById(R.id.dialog_area_edit_tv)
        val tvClose: TextView = container.findViewById(R.id.dialog_area_close_tv)

        tvTitle.text = areaName

        if (isControlledByAdmin) {
            tvControl.visibility = View.VISIBLE
        } else {
            tvControl.visibility = View.GONE
        }

        tvControl.setOnClickListener(FragmentActionHClickListener(menuActions, sheet))
        tvDelete.setOnClickListener(FragmentActionJClickListener(menuActions, sheet))
        tvEdit.setOnClickListener(FragmentActionIClickListener(menuActions, sheet))
        tvClose.setOnClickListener(CancelListener1(sheet))
    }

    /**
     * Holds the long-pressed area for the lifetime of this sheet. onControl opens the brightness dialog, onDelete
     * asks to confirm deletion, and onEdit opens the editor.
     */
    internal inner class AreaMenuActions(private val area: AreaInfo) : com.soldavel.ilightsinv2.base.DialogCallback() {

        override fun onControl() {
            fragment.baseActivity.showSingleLightDialog(true, fragment.getString(R.string.areaControl), AreaControlCallback())
        }

        override fun onDelete() {
            // A remote-online gateway blocks deletion outright, so the confirm dialog is reached
            // only when isGatewayRemoteOnline is false.
            if (area.isGatewayRemoteOnline) {
                fragment.showMessage(fragment.getString(R.string.canNotModifyDeviceInRemoteMode))
            } else {
                fragment.baseActivity.showConfirmDialog(fragment.getString(R.string.areYouSureToDeleteArea), true, DeleteConfirmCallback())
            }
        }

        /**
         * The editor is told which mode to open in by the "Type" extra: 0 here, together with the
         * area under "Area", while AddAreaClickListener sends 1 and no area.
         */
        override fun onEdit() {
            val intent = Intent(fragment.baseActivity, AreaAddOrEditActivity::class.java)
            intent.putExtra("Type", 0)
            intent.putExtra("Area", area)
            fragment.startActivity(intent)
        }

        internal inner class DeleteConfirmCallback : com.soldavel.ilightsinv2.base.DialogCallback() {
            override fun onConfirm() {
                fragment.api.areaManager.isDeckLocked(area)
            }
        }

        internal inner class AreaControlCallback : SingleLightBrightnessControl() {

            /**
             * Both values are read once, when the brightness dialog builds this callback; the
             * getters below keep returning them even if the area changes while the dialog is open.
             */
            private val minProgress = fragment.api.areaManager.countDeckCards(area)
            private val isHeightBrightnessEnabled = fragment.api.areaManager.isFavorite(area)

            override fun getMinProgress(): Int = minProgress

            override fun isHeightBrightnessEnabled(): Boolean = isHeightBrightnessEnabled

            /**
             * Dragging and committing both pass the raw progress through progressToValue before
             * calling setDeckCount, so intermediate and final positions use the same mapping.
             */
            override fun updateBrightnessPercent(value: Int) {
                fragment.api.areaManager.setDeckCount(area, progressToValue(value))
            }

            override fun onBrightnessCommitted(progress: Int) {
                fragment.api.areaManager.setDeckCount(area, progressToValue(progress))
            }

            /**
             * Reads the current slider progress and switch state and sends both in one
             * setAreaState call, then shows a loading dialog that is stored on the fragment rather
             * than kept locally.
             */
            override fun onBrightnessReset() {
                val brightness = singleLightSeekBar.progress
                val isChecked = lightSwitch1.isChecked
                fragment.api.areaManager.setAreaState(area, brightness, isChecked)
                fragment.loadingDialog = fragment.baseActivity.showLoadingDialog(
                    fragment.getString(R.string.settingInProgress),
                    object : ProgressDialogController() {}
                )
                val checkSettingTask = fragment.SettingCheckTask()
                // SettingCheckTask runs on uiHandler 1000 ms after the state was sent, while the
                // loading dialog is already on screen.
                fragment.baseActivity.uiHandler.postDelayed(checkSettingTask, 1000L)
            }

            override fun onPowerToggled(isOn: Boolean) {
                fragment.api.areaManager.setDeckLocked(area, isOn)
            }
        }
    }
}
