/*
 * Loads a six-scene panel from its intent extra and copies each bound scene and the bound device
 * into fields that start as empty objects, then shows their names. The key rows and the device row
 * share one click listener that starts the pick screens. onActivityResult writes a returned scene
 * into the field chosen by the request code (1 to 6), or the returned device for
 * SELECT_DEVICE_REQUEST, then redraws the labels.
 */
package com.soldavel.ilightsinv2.activity.Bind

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import app.bind.SixScenePanelClickListener
import app.bind.SixScenePanelCloseListener
import app.databinding.SixScenePanelBindBinding
import app.model.SceneInfo
import app.model3.DeviceInfo

/**
 * The bindings of a six-scene panel (device type 19), opened from the bind list with the panel
 * under "BindDevice". Each scene key row opens SixScenePanelSelectSceneActivity, which sends the
 * chosen scene to the panel itself; the device row opens SixScenePanelSelectDeviceActivity, which
 * sends the device binding. This screen only shows what the panel holds and takes back the picks.
 */
class SixScenePanelBindActivity : BaseActivity() {

    lateinit var binding: SixScenePanelBindBinding
    /**
     * Replaced by the "BindDevice" extra in onCreate; startSelectScene passes it on to the scene
     * pick under the same key.
     */
    var bindDevice = app.model.DeviceInfo()
    /**
     * The six key fields start as empty objects and are replaced by the panel's bindings in
     * onCreate or by a pick result in onActivityResult.
     */
    var scene1 = SceneInfo()
    var scene2 = SceneInfo()
    var scene3 = SceneInfo()
    var scene4 = SceneInfo()
    var scene5 = SceneInfo()
    var scene6 = SceneInfo()
    var sceneDevice = DeviceInfo()

    companion object {
        // Indexes above this value count as set; showSceneName and showDeviceName blank a label at
        // this value or below.
        const val DEFAULT_VALUE = 0

        /** Request code of the device pick; the scene picks use their key number 1 to 6. */
        const val SELECT_DEVICE_REQUEST = 70

        @JvmStatic
        fun getBinding(activity: SixScenePanelBindActivity): SixScenePanelBindBinding {
            return activity.binding
        }

        /** Opens the scene pick for key type, with the key's current scene preselected. */
        @JvmStatic
        fun startSelectScene(activity: SixScenePanelBindActivity, type: Int, scene: SceneInfo, requestCode: Int) {
            // The pick screen gets the panel, the key's scene and its key type, and its answer
            // comes back to onActivityResult under requestCode.
            val intent = Intent(activity, SixScenePanelSelectSceneActivity::class.java)
            intent.putExtra("BindDevice", activity.bindDevice)
            intent.putExtra("Scene", scene)
            intent.putExtra("Type", type)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun getViewBinding(): ViewBinding {
        binding = SixScenePanelBindBinding.inflate(layoutInflater)
        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent.hasExtra("BindDevice")) {
            bindDevice = intent.getSerializableExtra("BindDevice") as app.model.DeviceInfo
        } else {
            finish()
        }

        binding.toolbarCard.toolbar.setLeftText(getString(R.string.back))
        binding.toolbarCard.toolbar.setCenterTitleText(getString(R.string.deviceTypeSixScenePanel))
        binding.toolbarCard.toolbar.setLeftBackClickListener(SixScenePanelCloseListener(this))

        // What the panel holds already; an empty slot keeps its empty SceneInfo / DeviceInfo.
        bindDevice.bindScene1?.let { scene1 = it }
        bindDevice.bindScene2?.let { scene2 = it }
        bindDevice.bindScene3?.let { scene3 = it }
        bindDevice.bindScene4?.let { scene4 = it }
        bindDevice.bindScene5?.let { scene5 = it }
        bindDevice.bindScene6?.let { scene6 = it }
        bindDevice.bindSceneDevice?.let { sceneDevice = it }

        // A panel that has only four scene keys does not show keys 5 and 6.
        if (bindDevice.isSixSceneTouchPanelWithScreenButOnlyHasFourScene) {
            binding.scene5Frame.visibility = View.GONE
            binding.scene6Frame.visibility = View.GONE
        }

        // All six labels are filled even when keys 5 and 6 are hidden.
        showScenes()
        showDeviceName()

        val clickListener = SixScenePanelClickListener(this)
        binding.scene1Frame.setOnClickListener(clickListener)
        binding.scene2Frame.setOnClickListener(clickListener)
        binding.scene3Frame.setOnClickListener(clickListener)
        binding.scene4Frame.setOnClickListener(clickListener)
        binding.scene5Frame.setOnClickListener(clickListener)
        binding.scene6Frame.setOnClickListener(clickListener)
        binding.deviceFrame.setOnClickListener(clickListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both pick screens answer with result code 1; anything else keeps the current value.
        if (resultCode != 1 || data == null) return
        // A device answer returns here whether or not it carried a device, so it never reaches the
        // scene branch below.
        if (requestCode == SELECT_DEVICE_REQUEST) {
            if (data.hasExtra("SixSceneDevice")) {
                sceneDevice = data.getSerializableExtra("SixSceneDevice") as DeviceInfo
                showDeviceName()
            }
            return
        }
        // Example: a result for request code 3 with a "Scene" extra replaces scene3 and redraws
        // all six labels; an unknown code returns before any redraw.
        if (!data.hasExtra("Scene")) return
        val scene = data.getSerializableExtra("Scene") as SceneInfo
        when (requestCode) {
            1 -> scene1 = scene
            2 -> scene2 = scene
            3 -> scene3 = scene
            4 -> scene4 = scene
            5 -> scene5 = scene
            6 -> scene6 = scene
            else -> return
        }
        showScenes()
    }

    fun showScenes() {
        showSceneName(binding.scene1Tv, scene1)
        showSceneName(binding.scene2Tv, scene2)
        showSceneName(binding.scene3Tv, scene3)
        showSceneName(binding.scene4Tv, scene4)
        showSceneName(binding.scene5Tv, scene5)
        showSceneName(binding.scene6Tv, scene6)
    }

    /** A scene with no index in the gateway is an empty key and shows no name. */
    fun showSceneName(tv: TextView, scene: SceneInfo) {
        tv.text = if (scene.sceneInGatewayIndex > DEFAULT_VALUE) scene.sceneName else ""
    }

    /** An index of 0 or less means no device is bound, and the label is blanked. */
    fun showDeviceName() {
        binding.deviceTv.text = if (sceneDevice.deviceInfoIndex > DEFAULT_VALUE) sceneDevice.getDisplayName(this) else ""
    }
}
