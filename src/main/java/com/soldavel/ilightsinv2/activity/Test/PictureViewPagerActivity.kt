/*
 * Shows a fixed set of nine drawable pictures as swipeable PhotoView pages, starting at the index
 * passed in the "PictureIndex" intent extra. getViewBinding finds the pager and toolbar by id and
 * builds the binding. onCreate wires the toolbar's back and save actions, reads the extra and
 * attaches PictureViewPagerAdapter, which creates one page per entry of pictureResIds. Saving and
 * page changes are handled by listener classes that receive this activity.
 */
package com.soldavel.ilightsinv2.activity.Test

import android.os.Bundle
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.PagerAdapter
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import com.soldavel.ilightsinv2.view.HackyViewPager
import app.databinding.SimpleLayoutBinding
import app.databinding.ToolbarCardBinding
import app.device.DeviceControlImpl
import app.test.ui.FinishPictureViewPagerClickListener
import app.test.ui.PicturePageChangeListener
import app.test.ui.SetPictureClickListener

class PictureViewPagerActivity : BaseActivity() {

	/**
	 * Page shown first; set from the extra in onCreate, and left at 0 when the extra is absent.
	 */
	var startIndex = 0x00

// 图片资源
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

// 使用自定义的 ViewBinding 注入方式
	override fun getViewBinding(): ViewBinding {
		val view = layoutInflater.inflate(2131492923, null, false)
		val layout = view as LinearLayout
		// Holds the id being looked up, so the exception names the first missing view.
		var id = 2131297123
		val pager = DeviceControlImpl.findChildViewById(view, 2131297123) as HackyViewPager?
		if (pager != null) {
			id = 2131297368
			val toolbarView = DeviceControlImpl.findChildViewById(view, 2131297368)
			if (toolbarView != null) {
				val toolbarBinding = ToolbarCardBinding.bind(toolbarView)
				// The root LinearLayout fills both the root and contentView slots, while
				// detailView holds the pager; onCreate casts detailView back to HackyViewPager.
				ui = SimpleLayoutBinding(layout, layout, pager, toolbarBinding, 1)
				return ui
			}
		}
		val resourceName = view.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		ui.innerBinding.toolbar.setLeftText(getString(R.string.app_back))
		ui.innerBinding.toolbar.setCenterTitleText(getString(R.string.app_picture))
		ui.innerBinding.toolbar.setLeftBackClickListener(FinishPictureViewPagerClickListener(this@PictureViewPagerActivity))
		ui.innerBinding.toolbar.setRightSaveText(getString(R.string.app_save))
		ui.innerBinding.toolbar.setRightSaveClickListener(SetPictureClickListener(this@PictureViewPagerActivity))
		// finish() only asks for the activity to close. onCreate still goes on and builds the
		// pager, with startIndex at 0.
		if (intent.hasExtra("PictureIndex")) {
			startIndex = intent.getIntExtra("PictureIndex", 0)
		} else {
			finish()
		}

		// The adapter is set before currentItem, so the index applies to nine pages. ViewPager
		// clamps an out-of-range index, so a PictureIndex of 12 opens the last page, index 8.
		val pictureViewPagerAdapter = PictureViewPagerAdapter()
		(ui.detailView as HackyViewPager).adapter = pictureViewPagerAdapter
		(ui.detailView as HackyViewPager).currentItem = startIndex
		(ui.detailView as HackyViewPager).addOnPageChangeListener(PicturePageChangeListener(this@PictureViewPagerActivity))
	}

// 图片分页适配器，每页一个 PhotoView
	inner class PictureViewPagerAdapter : PagerAdapter() {
		/**
		 * Works because instantiateItem returns the page view itself as the key object.
		 */
		override fun destroyItem(container: android.view.ViewGroup, position: Int, `object`: Any) {
			container.removeView(`object` as android.view.View)
		}

		/**
		 * Nine, one page per drawable, so positions run from 0 to 8.
		 */
		override fun getCount(): Int {
			return pictureResIds.size
		}

		/**
		 * Builds a fresh PhotoView for every requested page with no reuse, filled from the
		 * drawable at that position.
		 */
		override fun instantiateItem(container: android.view.ViewGroup, position: Int): Any {
			val photoView = com.github.chrisbanes.photoview.PhotoView(container.context)
			photoView.setImageResource(pictureResIds[position])
			container.addView(photoView, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT)
			return photoView
		}

		/**
		 * The key and the page are the same object, so a plain equality check matches them.
		 */
		override fun isViewFromObject(view: android.view.View, `object`: Any): Boolean {
			return view == `object`
		}

		/**
		 * POSITION_NONE makes notifyDataSetChanged destroy and recreate every page instead of
		 * keeping the existing ones.
		 */
		override fun getItemPosition(`object`: Any): Int {
			return PagerAdapter.POSITION_NONE // 每次刷新页面
		}
	}

// 保持 binding 引用
	lateinit var ui: SimpleLayoutBinding
}
