/*
 * Lists the gateway's scenes so the user can pick the one a six-panel button triggers. onCreate
 * reads the bound device, the stored BindGreenPanel and the button number from the intent. It
 * loads the scenes through presenter.listGroups and preselects greenPowerData.value.
 * SceneListAdapter receives this activity as its SceneSelectListener, so selections come back
 * through onSceneSelected into selectedScene. A GreenPowerPanelBindSuccessEvent finishes the
 * screen.
 */
package com.soldavel.ilightsinv2.activity.Bind.greenpower

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import model.BindGreenPanel
import app.model.SceneInfo
import app.model.*
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import app.databinding.ListCardBinding
import app.databinding.ToolbarCardBinding
import app.bind.SceneBarListener
import app.bind.SceneSelectListener
import org.greenrobot.eventbus.Subscribe
import app.bind.SceneListAdapter
import app.ui.holder.SelectItemViewHolder
import event.GreenPowerPanelBindSuccessEvent

class GreenPowerSixPanelSelectSceneActivity : BaseActivity(), SceneSelectListener {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var binding: ListCardBinding
    var sceneList = ArrayList<SceneInfo>()
    var bindDevice = app.model.DeviceInfo()
    var greenPowerData = BindGreenPanel()
    /**
     * Holds greenPowerData.value after onCreate, then the last index passed to onSceneSelected.
     */
    var selectedScene = -1
    var buttonNumber = 1

    override fun getViewBinding(): ViewBinding {
        binding = ListCardBinding.inflate(layoutInflater)
        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (binding.titleBarBinding as ToolbarCardBinding).titleBar.setLeftText(getString(R.string.ok))
        (binding.titleBarBinding as ToolbarCardBinding).titleBar.setCenterTitleText(getString(R.string.toScene))
        (binding.titleBarBinding as ToolbarCardBinding).titleBar.setLeftBackClickListener(
            SceneBarListener(this, 0)
        )
        (binding.titleBarBinding as ToolbarCardBinding).titleBar.setRightSaveText((getString(R.string.save)))
        (binding.titleBarBinding as ToolbarCardBinding).titleBar.setRightSaveClickListener(
            SceneBarListener(this, 1)
        )

        if (intent.hasExtra("BindDevice")) {
            bindDevice = intent.getSerializableExtra("BindDevice") as app.model.DeviceInfo
            greenPowerData = intent.getSerializableExtra("GreenPowerData") as BindGreenPanel? ?: greenPowerData
            buttonNumber = intent.getIntExtra("ButtonNumber", 1)
        } else {
            finish()
        }
        // Replaces the empty list with the presenter's scenes for the bound device's gateway.
        sceneList = presenter.listGroups(this, bindDevice.gatewayInfoIndex)
        selectedScene = greenPowerData.value
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter gets the starting selection plus this activity as listener, so its later
        // picks update selectedScene here.
        val sceneListAdapter: RecyclerView.Adapter<SelectItemViewHolder> =
            SceneListAdapter(this, sceneList, selectedScene, this)
        binding.recyclerView.adapter = sceneListAdapter
        sceneListAdapter.notifyDataSetChanged()

    }

    /**
     * Moves finish onto the UI thread, because the event may arrive on whichever thread posted it.
     */
    @Subscribe
    fun onGreenPowerPanelBindSuccessEvent(event: GreenPowerPanelBindSuccessEvent) {
        runOnUiThread {
            finish()
        }
    }

    /**
     * Called by the adapter through SceneSelectListener; it only stores the index and does not
     * redraw the list.
     */
    override fun onSceneSelected(index: Int) {
        selectedScene = index
    }
}
