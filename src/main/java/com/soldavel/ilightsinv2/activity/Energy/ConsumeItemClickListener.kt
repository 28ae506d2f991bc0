/*
 * Reacts to a tap on one entry of the date list. It stores the tapped index on the adapter, shows
 * a loading dialog and, 1500 ms later on the activity's UI handler, runs ConsumeDeviceRunnable
 * when the entry's month is 0 or ConsumeDataRunnable otherwise. It then scrolls the list toward
 * the tapped entry, comparing against the activity's selectedPosition from the previous tap to
 * pick a direction. Finally it rebinds the adapter so the new selection is drawn.
 */
package com.soldavel.ilightsinv2.activity.Energy

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.energy.ui.ConsumeDataRunnable
import app.energy.ui.ConsumeDeviceRunnable

class ConsumeItemClickListener(
    val holder: EnergyConsumeActivity.DateAdapter,
    val position: Int,
    val item: EnergyConsumeActivity.DateItem
) : View.OnClickListener {

    override fun onClick(view: View) {
        val previousSelectedIndex = holder.selectedIndex

        // 如果点击的是当前已选中的月份，则不执行任何操作
        if (previousSelectedIndex != 0 && previousSelectedIndex == position) {
            // The early return needs a nonzero previous index, so tapping entry 0 again still
            // reloads.
            return
        }

        // 更新选中的月份索引
        holder.selectedIndex = position

        val activity = holder.activity

        if (item.month == 0) { // 检查月份是否为0
            activity.showLoadingDialog()
            activity.uiHandler.postDelayed(ConsumeDeviceRunnable(activity,item),1500)
        } else {
            activity.showLoadingDialog()
            activity.uiHandler.postDelayed(ConsumeDataRunnable(activity,item),1500)
        }

        val recyclerView = activity.ui.recycleListView as RecyclerView
        val layoutManager = recyclerView.layoutManager

        if (layoutManager is LinearLayoutManager) {
            // NO_POSITION (-1) and 0 both clamp to 0.
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition().let { if (it > 0) it else 0 }
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition().let { if (it > 0) it else 0 }
            // This is one less than the number of visible entries; first 2 and last 6 give 4.
            val visibleItemCount = lastVisibleItem - firstVisibleItem


            // 点击位置不小于可见项数减一
            if (position >= visibleItemCount - 1) {
                if (position > activity.selectedPosition) {
                    // 如果点击的是右边项，则向右滚动
                    if (visibleItemCount/2+position < activity.showYearOrMonthList.size)
                        // Example: visibleItemCount 4, previously selected 3, tap 5 scrolls to 7,
                        // but only if the list has more than 7 entries.
                        recyclerView.scrollToPosition(position + visibleItemCount/2)
                } else {
                    // 如果点击的是左边项，则向左滚动
                    if (position - visibleItemCount/2 > 0)
                        recyclerView.scrollToPosition(position - visibleItemCount/2)
                    else{
                        recyclerView.scrollToPosition(position + visibleItemCount/2)
                    }
                }
            } else {
                // 点击位置小于可见项数减一
                if (position < activity.selectedPosition) {
                    // 如果点击的是左边项，并且position - visibleItemCount/2大于0，向左滚动
                    if (position - visibleItemCount/2> 0) {
                        recyclerView.scrollToPosition(position - visibleItemCount/2)
                    } else if (visibleItemCount/2 > Math.abs(position - visibleItemCount/2)) {
                        // Example: visibleItemCount 4 and tap 1 after 3 gives 1 - 2, which is not
                        // above 0, while 2 > 1, so the list returns to the start.
                        recyclerView.scrollToPosition(0)
                    }
                }
            }
            // Stored only when the layout manager is linear, so the next tap compares against this
            // one.
            activity.selectedPosition = position
        }

        // Rebinds every row so both the old and new selected entries redraw.
        holder.notifyDataSetChanged()
    }
}
