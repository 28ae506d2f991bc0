/*
 * Lists the groups of all gateways, showing a no-data tip when there are none and a toolbar
 * subtitle with the count. Item clicks and the back button go to listener objects that receive
 * this activity. Each DeviceEndReply event from EventBus makes the activity read the groups from
 * the presenter again, hand the new list to the adapter and redraw it.
 */
package com.soldavel.ilightsinv2.activity.Group

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.adapter.GroupDeviceAdapter
import app.databinding.AreaDeviceListBinding
import app.group.click.GroupListBackClickListener
import app.group.click.GroupListItemClickListener
import app.model2.DeviceEndReply
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import app.model3.DeviceInfo
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList
import java.util.Collections

class GroupListActivity : BaseActivity() {

    private lateinit var ui: AreaDeviceListBinding
    private lateinit var adapter: GroupDeviceAdapter
    /**
     * Holds only the list read in onCreate; later updates replace adapter.devices and leave this
     * field unchanged.
     */
    private var groupList = Collections.synchronizedList(ArrayList<DeviceInfo>())

    override fun getViewBinding(): ViewBinding {
        ui = AreaDeviceListBinding.inflate(layoutInflater)
        return ui
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ui.toolbarCard.toolbar.setLeftText(getString(R.string.cancel))
        ui.toolbarCard.toolbar.setCenterTitleText(getString(R.string.common_groups))
        ui.toolbarCard.toolbar.setLeftBackClickListener(GroupListBackClickListener(this))
        groupList = presenter.getAllGatewaysAllGroups()
        // Both branches set the visibility, so the tip always matches this load whatever the
        // layout's default.
        if (groupList.isEmpty()) {
            ui.notDataTipLayout.visibility = View.VISIBLE
        } else {
            ui.notDataTipLayout.visibility = View.GONE
        }
        setTitleCount(groupList.size)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        ui.recycleListView.layoutManager = layoutManager
        adapter = GroupDeviceAdapter(this, groupList)
        ui.recycleListView.adapter = adapter
        adapter.setOnClickListener(GroupListItemClickListener(this))
    }

    /**
     * No threadMode is given, so EventBus calls this on the thread that posted the event. The
     * presenter query runs on that thread, and only the view update is posted to the UI thread.
     */
    @Subscribe
    fun onGroupUpdateEvent(deviceUpdateEvent: DeviceEndReply) {
        val groups = presenter.getAllGatewaysAllGroups()
        runOnUiThread {
            // The list is swapped on the UI thread, where the list view reads it, and the count
            // is read from it.
            adapter.devices = groups
            setTitleCount(adapter.devices.size)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Builds the subtitle from the count followed by the groups label; for example, a size of 3
     * becomes "3 " followed by the text of R.string.groups.
     */
    fun setTitleCount(size: Int) {
        ui.toolbarCard.toolbar.setCenterSmallTitleText("$size ${getString(R.string.groups)}")
    }

}
