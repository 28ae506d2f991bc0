/*
 * Lets the user pick a scene for one slot of a six-scene panel and hands the choice back to the
 * caller. onCreate reads the bound device, the current scene and a slot type from the launching
 * intent. It fills a searchable list with the scenes of that device's gateway and wires the
 * toolbar, list and search callbacks to helper objects that receive this activity. Save and delete
 * outcomes arrive as EventBus events, which close the loading dialog and show a message. Leaving
 * through returnResult sends result code 1 with either the edited scene or the one it started
 * with.
 */
package com.soldavel.ilightsinv2.activity.Bind

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import app.adapter.SceneSelectAdapter
import app.bind.SixScenePanelRefreshListener
import app.bind.SixScenePanelSceneCallback
import app.bind.SixScenePanelSceneSearchWatcher
import app.bind.SixScenePanelSendSceneListener
import app.databinding.HomeItemBinding
import app.model3.DeviceInfo
import app.model.SceneInfo
import app.model2.AcceptResponse
import app.model2.ErrorResponse
import app.model2.RefreshRequest
import app.model2.RejectResponse
import event.SixTouchPanelDeleteSceneOverTimeEvent
import event.SixTouchPanelSetSceneOverTimeEvent
import org.greenrobot.eventbus.Subscribe
class SixScenePanelSelectSceneActivity : BaseActivity() {

    lateinit var binding: HomeItemBinding
    lateinit var adapter: SceneSelectAdapter
    lateinit var masterDevice: app.model.DeviceInfo
    /**
     * Decides what returnResult hands back: true keeps scene, false falls back to initialScene.
     * The save failure and save timeout handlers reset it to false.
     */
    var sceneModified = false
    /**
     * Stays 1 when the intent carries no Type extra.
     */
    var sceneType = DEFAULT_VALUE + 1
    var scene = SceneInfo()
    var sceneList = ArrayList<SceneInfo>()
    var initialScene = SceneInfo()
    var sceneCache = ArrayList<SceneInfo>()
    var loadingDialog: Dialog? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun getViewBinding(): ViewBinding {
        binding = HomeItemBinding.inflate(layoutInflater)
        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.cardBinding.toolbar.setLeftText(getString(R.string.cancel))
        binding.cardBinding.toolbar.setCenterTitleText(getString(R.string.selectScene))

        binding.cardBinding.toolbar.setLeftBackClickListener(SixScenePanelRefreshListener(this))
        binding.cardBinding.toolbar.setRightSaveText(getString(R.string.save))
        binding.cardBinding.toolbar.setRightSaveClickListener(SixScenePanelSendSceneListener(this))

        if (intent.hasExtra("BindDevice")) {
            this.masterDevice = intent.getSerializableExtra("BindDevice") as app.model.DeviceInfo
            if (intent.hasExtra("Scene")) {
                this.scene = intent.getSerializableExtra("Scene") as SceneInfo
                // Both fields now refer to the same object. Falling back to initialScene undoes a
                // reassignment of scene, but not changes made to the fields of that shared object.
                this.initialScene = this.scene
            }
            if (intent.hasExtra("Type")) {
                // The subtitle appends the number to the public scene label, so a Type of 3 shows
                // that label followed by 3.
                sceneType = intent.getIntExtra("Type", DEFAULT_VALUE + 1)
                binding.cardBinding.toolbar.setCenterSmallTitleText(getString(R.string.publicScene) + this.sceneType)
            }
        } else {
            // Returning right after finish keeps the code below from reading masterDevice, which
            // is still unset and would throw.
            finish()
            return
        }

        //  显示场景列表
        adapter = SceneSelectAdapter(this, sceneList, scene, "")
        binding.recycleListView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recycleListView.adapter = adapter
        adapter.setOnClickListener(SixScenePanelSceneCallback(this))

        binding.searchEdit.addTextChangedListener(SixScenePanelSceneSearchWatcher(this))

        val currentGatewayId = masterDevice.gatewayInfoIndex
        // The adapter was built around the empty initial list. listGroups gives a new list that
        // sceneList holds from here on, so it is also pushed into adapter.scenes before the full
        // refresh.
        sceneList = presenter.sceneManager.listGroups(this, currentGatewayId)
        adapter.scenes = sceneList
        adapter.notifyDataSetChanged()
    }

    override fun onBackPressed() {
        // Does not call super; returnResult sets the result and finishes instead.
        returnResult()
    }

    fun dismissLoadingDialog() {
        // Clearing the reference makes a second call do nothing.
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * +++++++++++++++++++++++++++++++++事件处理
     */
    @Subscribe
    fun onSixTouchPanelSetSceneSuccessEvent(event: RefreshRequest) {
        dismissLoadingDialog()
        // EventBus subscribers without a thread mode run on the posting thread, so the dialog is
        // shown through runOnUiThread.
        runOnUiThread { showContentDialog(getString(R.string.saveSuccess)) }
    }

    @Subscribe
    fun onSixTouchPanelSetSceneFailEvent(event: ErrorResponse) {
        sceneModified = false
        dismissLoadingDialog()
        runOnUiThread { showContentDialog(getString(R.string.saveFailed)) }
    }

    @Subscribe
    fun onSixTouchPanelSetSceneOverTimeEvent(event: SixTouchPanelSetSceneOverTimeEvent) {
        sceneModified = false
        dismissLoadingDialog()
        runOnUiThread { showContentDialog(getString(R.string.saveFailed)) }
    }

    @Subscribe
    fun onSixTouchPanelDeleteSceneSuccessEvent(event: AcceptResponse) {
        dismissLoadingDialog()
        runOnUiThread { showContentDialog(getString(R.string.deleteSuccess)) }
    }

    @Subscribe
    fun onSixTouchPanelDeleteSceneFailEvent(event: RejectResponse) {
        dismissLoadingDialog()
        // Only the delete failure puts the starting scene back into scene; the delete timeout
        // leaves scene as it is.
        scene = initialScene
        runOnUiThread { showContentDialog(getString(R.string.deleteFailed)) }
    }

    @Subscribe
    fun onSixTouchPanelDeleteSceneOverTimeEvent(event: SixTouchPanelDeleteSceneOverTimeEvent) {
        dismissLoadingDialog()
        runOnUiThread { showContentDialog(getString(R.string.deleteFailed)) }
    }
    /**
     * ++++++++++++++++++++++++++++++cancel
     */
    fun returnResult() {
        val intent = Intent()
        scene = if (sceneModified) {
            scene
        } else {
            initialScene
        }
        intent.putExtra("Scene", scene)
        // The result code is 1 on every exit through this method, and the Scene extra is always
        // filled, with initialScene when nothing was modified.
        setResult(1, intent)
        finish()
    }
}
