package com.soldavel.ilightsinv2.activity.Scene

import android.os.Bundle
import android.view.View

import app.model.AreaInfo
import app.model.DeviceListItem
import app.model.SceneInfo
import app.databinding.TabPagerBinding
import app.mine.SceneRecycleFragment
import app.scene.listeners.ScheduleFragment
import app.scene.listeners.SceneDetailBackListener
import app.scene.listeners.SceneDetailLoader
import app.scene.listeners.SceneDetailSubscriber

import com.soldavel.ilightsinv2.base.BaseActivity

import androidx.viewbinding.ViewBinding

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

class SceneDetailActivity : BaseActivity() {
    lateinit var sceneRecycleFragment: SceneRecycleFragment
    lateinit var scheduleFragment: ScheduleFragment
    lateinit var binding:TabPagerBinding
    var scene: SceneInfo = SceneInfo()
    var groupIdsByIndex: HashMap<Int, ArrayList<Long>> = HashMap()
    var idByIndex: HashMap<Int, Long> = HashMap()
    var deviceById: HashMap<Long, DeviceListItem> = HashMap()
    var selectedIds: HashSet<Long> = HashSet()
    var items: ArrayList<AreaInfo> = ArrayList()
    var pendingItems: ArrayList<Any> = ArrayList()

    val devices = ArrayList<DeviceListItem>()

    val disposables = a5.a_2(0)

    companion object {
        const val NO_REQUEST = 0
    }

    override fun getViewBinding(): a_2 {
        // binding must be set here, since onCreate reads it right after super.onCreate.
        binding = TabPagerBinding.inflatePager(layoutInflater)
        return binding
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.innerBinding.toolbar.setLeftText(this.getString(2131820628))
        binding.innerBinding.toolbar.setCenterTitleText(this.getString(2131821193))
        binding.innerBinding.toolbar.setLeftBackClickListener(SceneDetailBackListener(this))
        if (intent.hasExtra("Scene")) {
            scene = intent.getSerializableExtra("Scene") as SceneInfo
        } else {
            // finish() does not return, so setup continues and the loader still runs against the
            // empty SceneInfo.
            this.finish()
        }

        binding.panelTwo.visibility = View.GONE
        val observable = h5.b_2(SceneDetailLoader(this))
            .e(n5.a_2.a)
            .c(y4.b_2.a())
        val subscriber = SceneDetailSubscriber(this)
        observable.b(subscriber)
        // Kept in disposables so onDestroy can reach the subscriber through disposables.c().
        disposables.b(subscriber)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.c()
        // These collections are emptied only after super.onDestroy and disposables.c() have run.
        groupIdsByIndex.clear()
        idByIndex.clear()
        deviceById.clear()
        selectedIds.clear()
        items.clear()
        pendingItems.clear()
        devices.clear()
    }
}
