/*
 * Shows a mixed list of areas and scenes as cards in one RecyclerView, choosing how to bind by
 * each item's runtime type. Area cards show a name and an image. Scene cards also show a selected
 * look when their sceneInfoIndex equals selectedSceneIndex. Taps and long presses go through small
 * listener classes that call back into four late-initialised callback fields, so each matching
 * setter must run before a card of that kind is touched. Images load through Glide with both
 * caches switched off.
 */
package app.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soldavel.ilightsinv2.R
import app.model.AreaInfo
import app.model.SceneInfo
import app.theme.TabColors
import app.ui.holder.ItemCardViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.io.File

/**
 * 區域與場景列表的適配器
 */
class AreaSceneAdapter(
    private val context: Context,
    var items: List<Any>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 區域點擊事件
    lateinit var areaClickListener: AreaItemClickListener
    /**
     * Both area callbacks are late-initialised; a tap or long press on an area card before its
     * setter runs throws.
     */
    lateinit var areaLongClickListener: AreaItemLongClickListener

    // 場景點擊事件
    lateinit var sceneClickListener: SceneItemClickListener
    /**
     * Same rule for scenes: setOnSceneItemClickListener and setOnSceneItemLongClickListener must
     * run before scene cards are touched.
     */
    lateinit var sceneLongClickListener: SceneItemLongClickListener

    // 紀錄目前被選中的場景index
    var selectedSceneIndex = 0

    // 設置圖片加載選項
    private val requestOptions: RequestOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.NONE) // 不使用磁碟快取
        .skipMemoryCache(true) // 不使用記憶體快取

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 加載集合布局
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_layout_area_and_scene, parent, false)
        // 返回 ViewHolder 實體對象
        return ItemCardViewHolder(view)
    }

    // 將每個item內容與區域或場景資料綁定
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates ItemCardViewHolder.
        holder as ItemCardViewHolder
        // 依據 position 取出member
        val item: Any = items[position]
        // 判斷 item 實體型態來套用資料
        when (item) {
            // 顯示AreaInfo資訊
            is AreaInfo -> {
                // 綁定區域名稱資料
                holder.itemCardTitle.text = item.areaName
                // 設置區域圖片
                val imageFile = File(item.areaImagePath)
                // With both caches off, Glide reads the file from disk on every bind, so a picture
                // replaced at the same path shows its new content. A missing file shows the
                // placeholder drawable instead.
                if (imageFile.exists()) {
                    Glide.with(context).load(imageFile).apply(requestOptions).into(holder.itemCardImage)
                } else {
                    holder.itemCardImage.setImageResource(R.drawable.scene_card_img_not_pic)
                }
                // 點擊與長按事件
                holder.itemCard.setOnClickListener(AreaClickListener(this, holder, item))
                holder.itemCard.setOnLongClickListener(AreaLongClickListener(this, holder, item))
            }

            // 顯示SceneInfo資訊
            is SceneInfo -> {
                // 綁定 scene 名稱資料
                holder.itemCardTitle.text = item.sceneName
                // 設置場景圖片
                val imageFile = File(item.sceneImagePath)
                if (imageFile.exists()) {
                    Glide.with(context).load(imageFile).apply(requestOptions).into(holder.itemCardImage)
                } else {
                    holder.itemCardImage.setImageResource(R.drawable.scene_card_img_not_pic)
                }
                // Selection is matched by sceneInfoIndex, not by list position: with
                // selectedSceneIndex 3, the scene whose sceneInfoIndex is 3 is highlighted
                // wherever it sits in items. Changing selectedSceneIndex repaints only after the
                // adapter is notified. Both branches set the background and text color, so a
                // recycled card never keeps another scene's highlight.
                if (selectedSceneIndex == item.sceneInfoIndex) {
                    holder.itemCard.setCardBackgroundColor(TabColors.selectedBackgroundColor)
                    holder.itemCardTitle.setTextColor(Color.WHITE)
                } else {
                    holder.itemCard.setCardBackgroundColor(Color.WHITE)
                    holder.itemCardTitle.setTextColor(TabColors.normalTextColor)
                }
                // 點擊與長按事件
                holder.itemCard.setOnClickListener(SceneClickListener(this, holder, item))
                holder.itemCard.setOnLongClickListener(SceneLongClickListener(this, holder, item))
            }
        }
    }

    fun setOnAreaItemClickListener(areaClickListener: AreaItemClickListener) {
        this.areaClickListener = areaClickListener
    }

    fun setOnAreaItemLongClickListener(areaLongClickListener: AreaItemLongClickListener) {
        this.areaLongClickListener = areaLongClickListener
    }

    fun setOnSceneItemClickListener(sceneClickListener: SceneItemClickListener) {
        this.sceneClickListener = sceneClickListener
    }

    fun setOnSceneItemLongClickListener(sceneLongClickListener: SceneItemLongClickListener) {
        this.sceneLongClickListener = sceneLongClickListener
    }

    /**
     * Callbacks the host implements; each receives the item captured when the card was bound.
     */
    interface AreaItemClickListener {
        fun onAreaClick(areaInfo: AreaInfo)
    }

    interface AreaItemLongClickListener {
        fun onAreaLongClick(areaInfo: AreaInfo)
    }

    /**
     * Only onSceneClick receives the ItemCardViewHolder as well as the data, which lets the
     * receiver reach the tapped card's views.
     */
    interface SceneItemClickListener {
        fun onSceneClick(holder: ItemCardViewHolder, sceneInfo: SceneInfo)
    }

    interface SceneItemLongClickListener {
        fun onSceneLongClick(sceneInfo: SceneInfo)
    }
}
