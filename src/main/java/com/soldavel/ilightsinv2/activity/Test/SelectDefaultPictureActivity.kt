/*
 * Shows the nine default pictures in a three-column grid in which at most one is marked, with a
 * checked box and a visible cover. selectedIndex holds the marked position, and onBindViewHolder
 * compares each position against it. Each item's image and check box get click listeners that
 * receive the adapter and that position, and the toolbar's save action goes to a listener given
 * this activity. The picture array lives in the companion object, so it can be read without an
 * instance.
 */
package com.soldavel.ilightsinv2.activity.Test

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import app.databinding.ImageTextItemBinding
import app.test.ui.FinishSelectDefaultPictureClickListener
import app.test.ui.SetDefaultPictureClickListener

class SelectDefaultPictureActivity : BaseActivity() {

	/**
	 * Grid position drawn as selected; any value outside 0..8 marks nothing.
	 */
	var selectedIndex = 0x00

// 默认图片资源
	companion object {
		/**
		 * Positions 0..8; getItemCount and onBindViewHolder index this array directly.
		 */
		val pictureResIds = intArrayOf(
			R.drawable.default_image_1,
			R.drawable.default_image_2,
			R.drawable.default_image_3,
			R.drawable.default_image_4,
			R.drawable.default_image_5,
			R.drawable.default_image_6,
			R.drawable.default_image_7,
			R.drawable.default_image_8,
			R.drawable.default_image_9)
		// The names the picture handlers read the same array by.
		val defaultPictureIds get() = pictureResIds
		/**
		 * Both getters return the very same array instance, so a write through either one changes
		 * what the grid shows.
		 */
		val defaultPictures get() = pictureResIds
	}

// 使用自定义的 ViewBinding 注入方式
	override fun getViewBinding(): ViewBinding {
		// ImageTextItemBinding.inflate builds the binding directly, without looking up children by
		// id in this class.
		ui = ImageTextItemBinding.inflate(layoutInflater)
		return ui
	}

	override fun onCreate(savedInstanceState: android.os.Bundle?) {
		super.onCreate(savedInstanceState)
		ui.innerBinding.toolbar.setLeftText(getString(R.string.app_back))
		ui.innerBinding.toolbar.setCenterTitleText(getString(R.string.app_picture))
		ui.innerBinding.toolbar.setLeftBackClickListener(FinishSelectDefaultPictureClickListener(this@SelectDefaultPictureActivity))
		ui.innerBinding.toolbar.setRightSaveText(getString(R.string.app_save))
		ui.innerBinding.toolbar.setRightSaveClickListener(SetDefaultPictureClickListener(this@SelectDefaultPictureActivity))
		// Set to 9, one past the last position 8, so no picture starts out marked.
		selectedIndex = pictureResIds.size
		// contentView is cast to RecyclerView and laid out as a vertical grid of three columns, so
		// the nine pictures fill three rows.
		val pictureGridAdapter = PictureGridAdapter(this@SelectDefaultPictureActivity)
		(ui.contentView as RecyclerView).layoutManager = GridLayoutManager(this@SelectDefaultPictureActivity, 0x03, GridLayoutManager.VERTICAL, false)
		(ui.contentView as RecyclerView).adapter = pictureGridAdapter
		resources.getInteger(android.R.integer.config_shortAnimTime)
	}

// 默认图片网格适配器
	inner class PictureGridAdapter(val activity: SelectDefaultPictureActivity) : RecyclerView.Adapter<PictureViewHolder>() {
		override fun getItemCount(): Int {
			return pictureResIds.size
		}

		/**
		 * Each bind recomputes the check box and cover from selectedIndex, so rows only show a new
		 * selection after the adapter is notified. New listeners replace those from the row's
		 * previous position.
		 */
		override fun onBindViewHolder(viewHolder: PictureViewHolder, position: Int) {
			val pictureResId = pictureResIds[position]
			viewHolder.pictureImage.setImageResource(pictureResId)
			// With selectedIndex 4, only position 4 is checked with its cover visible; every other
			// row is unchecked with the cover GONE.
			viewHolder.pictureCheckBox.setChecked(selectedIndex == position)
			viewHolder.pictureCover.setVisibility(if (selectedIndex == position) View.VISIBLE else View.GONE)
			// 设置点击监听
			viewHolder.pictureImage.setOnClickListener(PictureIndexClickListener(this, position))
			viewHolder.pictureCheckBox.setOnClickListener(PictureSelectClickListener(this, position))
		}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureViewHolder {
			// attachToRoot is false, so RecyclerView attaches the row itself while the parent's
			// layout params still apply.
			val inflate = layoutInflater.inflate(2131493001, parent, false)
			return PictureViewHolder(inflate)
		}
	}

	inner class PictureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		/**
		 * The views are looked up once per holder. If the item layout lacks pictureIv, pictureCB
		 * or pictureCover, assigning null to these non-null properties makes holder construction
		 * throw.
		 */
		val pictureImage: ImageView = itemView.findViewById(com.soldavel.ilightsinv2.R.id.pictureIv)
		val pictureCheckBox: CheckBox = itemView.findViewById(com.soldavel.ilightsinv2.R.id.pictureCB)
		val pictureCover: ImageView = itemView.findViewById(com.soldavel.ilightsinv2.R.id.pictureCover)
	}

// 界面绑定
	lateinit var ui: ImageTextItemBinding
}
