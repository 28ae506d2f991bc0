/*
 * Opens a drop-down that switches the consumption screen between a year view and a month view. A
 * click shows the mask, turns the small title indicator by 180 degrees and shows a popup under the
 * anchor layout. Picking year or month resets the list's selection and scroll position, refills
 * the list, dismisses the popup, shows a loading dialog and posts a delayed load to the presenter.
 * The dismiss listener hides the mask and turns the indicator back, so each opening is paired with
 * one reversal.
 */
package app.energy.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Energy.EnergyConsumeActivity

class ConsumeFilterClickListener(
    private val activity: EnergyConsumeActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.ui.maskLayout.visibility = View.VISIBLE
        // Adding 180 here and subtracting 180 on dismiss keeps the indicator's net rotation at
        // zero after each open and close.
        activity.ui.centerSmallTitleTv.rotation = activity.ui.centerSmallTitleTv.rotation + 180
        val contentView: View = activity.inflateLayout(R.layout.easy_date_spinner)

        // The popup spans the full width and is as tall as its inflated content.
        val popupWindow = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Focusable and outside-touchable, with a background drawable set, a touch outside the
        // popup closes it, and that also runs the dismiss listener.
        popupWindow.isFocusable = true
        popupWindow.isTouchable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        /////////////////// Year button
        val btnYear = contentView.findViewById<TextView>(R.id.btnYear)
        btnYear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(showYear: View) {
                // The highlight and the scroll position go back to the first entry before the list
                // contents are replaced.
                activity.adapter.selectedIndex = 0
                activity.ui.recycleListView.scrollToPosition(0)
                activity.ui.centerTitleTv.text = activity.getString(R.string.year)
                // refreshYearList rebuilds the shown entries, while the month branch below does
                // this inline from monthList.
                activity.refreshYearList()
                // Dismissing here runs the dismiss listener, which hides the mask and restores the
                // title rotation.
                popupWindow.dismiss()

                activity.showLoadingDialog()

                // The load runs 1500 ms later on uiHandler, after the loading dialog is already
                // showing, and always uses currentYear rather than a tapped entry.
                activity.uiHandler.postDelayed(object : Runnable {
                    override fun run() {
                        if (activity.isAllDevice) {
                            activity.presenter.loadAllDeviceYearEnergy(activity.currentYear)
                        } else {
                            activity.presenter
                                .loadDeviceYearEnergy(activity.device, activity.currentYear)
                        }
                    }
                }, 1500)


            }
        })

        /////////////////// Month Button
        val btnMonth = contentView.findViewById<TextView>(R.id.btnMonth)
        btnMonth.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity.adapter.selectedIndex = 0
                activity.ui.recycleListView.scrollToPosition(0)
                activity.ui.centerTitleTv.text = activity.getString(R.string.month)
                // The shown list is cleared and refilled with monthList's entries, and
                // notifyDataSetChanged then redraws every row.
                activity.showYearOrMonthList.clear()
                activity.showYearOrMonthList.addAll(activity.monthList)
                activity.adapter.notifyDataSetChanged()
                popupWindow.dismiss()

                activity.showLoadingDialog()

                // This uses the same 1500 ms delay as the year branch and loads currentMonth of
                // currentYear.
                activity.uiHandler.postDelayed(object : Runnable {
                    override fun run() {
                        if (activity.isAllDevice) {
                            activity.presenter.loadAllDeviceMonthEnergy(
                                activity.currentYear,
                                activity.currentMonth
                            )
                        } else {
                            activity.presenter
                                .loadDeviceMonthEnergy(
                                    activity.device,
                                    activity.currentYear,
                                    activity.currentMonth
                                )
                        }
                    }
                }, 1500)
            }
        })

        popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                activity.ui.maskLayout.visibility = View.GONE
                activity.ui.centerSmallTitleTv.rotation = activity.ui.centerSmallTitleTv.rotation -180
            }
        })
        // The popup is shown directly below anchorLayout.
        popupWindow.showAsDropDown(activity.ui.anchorLayout)
    }
}
