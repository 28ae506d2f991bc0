/*
 * Lists scenes for picking at most one, each with a keyword-highlighted name and the scene's image
 * or a placeholder. The checked row is the one whose sceneInGatewayIndex equals that of
 * selectedScene. SceneSelectClickListener toggles selectedScene between the tapped scene and
 * emptyScene, reports the result through onSelectASceneListener and redraws all rows, so
 * setOnClickListener must run before the first tap.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soldavel.ilightsinv2.R
import app.callback.ResultCallback
import app.model.SceneInfo
import app.theme.DeviceNameFormatter
import app.theme.TabColors
import app.ui.holder.DeviceCheckBoxViewHolder
import com.bumptech.glide.Glide
import java.io.File

/**
 * 选择情景列表Adapter
 */
class SceneSelectAdapter(private val context: Context, private var sceneList: List<SceneInfo>, preSelectScene: SceneInfo, var keyword: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts as the scene passed in, so the list opens with a row checked if any listed scene
     * shares that scene's sceneInGatewayIndex.
     */
    var selectedScene: SceneInfo = preSelectScene
    /**
     * Stands for no selection; the click listener puts it in selectedScene when the checked scene
     * is tapped again.
     */
    var emptyScene: SceneInfo = SceneInfo() //空情景
    lateinit var onSelectASceneListener: ResultCallback

    /** The listed scenes; the caller must refresh after setting them. */
    var scenes: List<SceneInfo>
        get() = sceneList
        set(value) {
            sceneList = value
        }

    fun setOnClickListener(onSelectASceneListener: ResultCallback) {
        this.onSelectASceneListener = onSelectASceneListener
    }

    override fun getItemCount(): Int = sceneList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DeviceCheckBoxViewHolder(LayoutInflater.from(context).inflate(R.layout.item_layout_select_device, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as DeviceCheckBoxViewHolder
        val sceneInfo = sceneList[position]

        holder.deviceCheckBox.run {
            // Matching uses sceneInGatewayIndex, not object identity or list position, so a
            // different SceneInfo instance with the same index still shows as checked.
            isChecked = sceneInfo.sceneInGatewayIndex == selectedScene.sceneInGatewayIndex
        }

        DeviceNameFormatter(context, sceneInfo.sceneName, keyword, TabColors.highlightColor).highlight()?.let { span ->
            holder.deviceName.text = span.styledText()
        } ?: run {
            holder.deviceName.text = sceneInfo.sceneName
        }

        val file = File(sceneInfo.sceneImagePath)
        // Both branches load into the image view, which replaces whatever a recycled row showed
        // before.
        if (file.exists()) { //有照片
            Glide.with(context).load(file).into(holder.deviceImage)
        } else { //无照片
            Glide.with(context).load(R.drawable.scene_card_img_not_pic).into(holder.deviceImage)
        }

        holder.deviceWithCheckBoxLayout.setOnClickListener(SceneSelectClickListener(this, sceneInfo))
    }
}
