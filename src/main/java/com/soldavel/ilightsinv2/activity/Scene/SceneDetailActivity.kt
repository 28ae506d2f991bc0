/*
 * Shows one scene, passed in the "Scene" extra, on a tab-and-pager layout. onCreate wraps
 * SceneDetailLoader in an RxJava callable that runs on the io scheduler, and SceneDetailSubscriber
 * receives the result on the main thread. Both get the activity and work through its public maps,
 * lists and Views getters. onDestroy disposes the subscription and then empties every collection.
 */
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
import androidx.viewpager.widget.ViewPager
import app.gateway.GatewayController
import com.google.android.material.tabs.TabLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

class SceneDetailActivity : BaseActivity() {
    lateinit var sceneDeviceFragment: SceneRecycleFragment
    lateinit var sceneScheduleFragment: ScheduleFragment
    lateinit var binding:TabPagerBinding
    var scene: SceneInfo = SceneInfo()
    var groupIdsByIndex: HashMap<Int, ArrayList<Long>> = HashMap()
    var idByIndex: HashMap<Int, Long> = HashMap()
    var deviceById: HashMap<Long, DeviceListItem> = HashMap()
    var selectedIds: HashSet<Long> = HashSet()
    var items: ArrayList<AreaInfo> = ArrayList()
    var pendingItems: ArrayList<Any> = ArrayList()

    /**
     * A val, unlike the collections above, so only its contents change; onDestroy clears it.
     */
    val devices = ArrayList<DeviceListItem>()

    val disposables = CompositeDisposable()

    /** The gateway facade, under the name the loader uses. */
    val manager: GatewayController get() = presenter

    /** The views of the pager layout with their own types, under the names the handlers use. */
    val ui = Views()

    inner class Views {
        // The casts throw ClassCastException if the bound views are not a TabLayout and a
        // ViewPager.
        val recyclerOrTabs: TabLayout get() = binding.recyclerOrTabs as TabLayout
        val sceneViewPager: ViewPager get() = binding.checkOne as ViewPager
    }

    companion object {
        const val NO_REQUEST = 0
    }

    override fun getViewBinding(): ViewBinding {
        // Unlike the add/edit screen, the binding comes from the pager inflate helper and is
        // stored before it is returned.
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
            this.finish()
        }

        (binding.panelTwo as View).visibility = View.GONE
        // fromCallable calls the loader once per subscription; subscribeOn moves that call to io,
        // and observeOn delivers the result on the main thread.
        val observable = Observable.fromCallable(SceneDetailLoader(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val subscriber = SceneDetailSubscriber(this)
        observable.subscribe(subscriber)
        // Kept in disposables so onDestroy can reach the subscriber through disposables.dispose().
        disposables.add(subscriber)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A disposed CompositeDisposable also disposes anything added to it later.
        disposables.dispose()
        // These collections are emptied only after super.onDestroy and disposables.dispose() have run.
        groupIdsByIndex.clear()
        idByIndex.clear()
        deviceById.clear()
        selectedIds.clear()
        items.clear()
        pendingItems.clear()
        devices.clear()
    }
}
