/*
 * Shows a test screen with five colour buttons, a horizontal year picker and a toolbar.
 * getViewBinding looks up all seven child views by id, stops at the first missing one, and
 * otherwise builds the binding. onCreate fills the picker with the years 2020 down to 2013 and
 * gives each button its own mode listener, which receives this activity. updateColorSelection
 * checks exactly one button for an index from 1 to 5 and unchecks all five for any other value.
 */
package com.soldavel.ilightsinv2.activity.Test

import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import com.soldavel.ilightsinv2.view.ColorButton
import com.soldavel.ilightsinv2.view.HorizontalSelectedView
import app.databinding.ActivityRemoteBinding
import app.databinding.ToolbarCardBinding
import app.device.DeviceControlImpl
import app.test.ui.FinishTestClickListener
import app.test.ui.SetTestModeFiveClickListener
import app.test.ui.SetTestModeFourClickListener
import app.test.ui.SetTestModeOneClickListener
import app.test.ui.SetTestModeThreeClickListener
import app.test.ui.SetTestModeTwoClickListener

class TestActivity : BaseActivity() {

// 使用自定义的 ViewBinding 注入方式（手动处理多个子布局）
	override fun getViewBinding(): ViewBinding {
		val view = layoutInflater.inflate(2131492934, null, false)
		// id always names the current lookup, so the exception reports the first view not found.
		var id = 2131296385
		val blueButton = DeviceControlImpl.findChildViewById(view, 2131296385) as ColorButton?
		if (blueButton != null) {
			id = 2131296839
			val greenButton = DeviceControlImpl.findChildViewById(view, 2131296839) as ColorButton?
			if (greenButton != null) {
				id = 2131296890
				val yearView = DeviceControlImpl.findChildViewById(view, 2131296890) as HorizontalSelectedView?
				if (yearView != null) {
					id = 2131297139
					val redButton = DeviceControlImpl.findChildViewById(view, 2131297139) as ColorButton?
					if (redButton != null) {
						id = 2131297368
						val toolbarView = DeviceControlImpl.findChildViewById(view, 2131297368)
						if (toolbarView != null) {
							// The toolbar is bound before the white and yellow lookups; if the
							// toolbar is found but white is missing, the exception still names the
							// white button.
							val toolbarBinding = ToolbarCardBinding.bind(toolbarView)
							id = 2131297406
							val whiteButton = DeviceControlImpl.findChildViewById(view, 2131297406) as ColorButton?
							if (whiteButton != null) {
								id = 2131297420
								val yellowButton = DeviceControlImpl.findChildViewById(view, 2131297420) as ColorButton?
								if (yellowButton != null) {
									// Argument order follows the constructor: blue, green, year,
									// red, toolbar, white, yellow. onCreate reads them back
									// through blueBtn, greenBtn, yearView, redBtn, innerBinding,
									// whiteBtn and yellowBtn.
									ui = ActivityRemoteBinding(view as LinearLayout, blueButton, greenButton, yearView, redButton,
										toolbarBinding, whiteButton, yellowButton)
									return ui
								}
							}
						}
					}
				}
			}
		}
		val resourceName = view.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}

	/**
	 * Assigned only in getViewBinding, which must run before onCreate's body reads it.
	 */
	lateinit var ui: ActivityRemoteBinding

	override fun onCreate(savedInstanceState: android.os.Bundle?) {
		super.onCreate(savedInstanceState)
		(ui.innerBinding as ToolbarCardBinding).toolbar.setLeftText(getString(R.string.app_back))
		(ui.innerBinding as ToolbarCardBinding).toolbar.setCenterTitleText("测试界面")
		(ui.innerBinding as ToolbarCardBinding).toolbar.setLeftBackClickListener(FinishTestClickListener(this@TestActivity))
		(ui.yearView as HorizontalSelectedView).setData(DeviceControlImpl.arrayListOf("2020", "2019", "2018", "2017", "2016", "2015", "2014", "2013"))
		(ui.blueBtn as ColorButton).setOnClickListener(SetTestModeOneClickListener(this@TestActivity))
		(ui.redBtn as ColorButton).setOnClickListener(SetTestModeTwoClickListener(this@TestActivity))
		(ui.yellowBtn as ColorButton).setOnClickListener(SetTestModeThreeClickListener(this@TestActivity))
		(ui.greenBtn as ColorButton).setOnClickListener(SetTestModeFourClickListener(this@TestActivity))
		(ui.whiteBtn as ColorButton).setOnClickListener(SetTestModeFiveClickListener(this@TestActivity))
	}

	/**
	 * 1 is blue, 2 red, 3 yellow, 4 green and 5 white, the same order as the mode listeners One to
	 * Five in onCreate. For example, 3 checks only yellow, while 0 or 6 unchecks all five.
	 */
	fun updateColorSelection(colorIndex: Int) {
		(ui.blueBtn as ColorButton).setChecked(colorIndex == 1)
		(ui.redBtn as ColorButton).setChecked(colorIndex == 2)
		(ui.yellowBtn as ColorButton).setChecked(colorIndex == 3)
		(ui.greenBtn as ColorButton).setChecked(colorIndex == 4)
		(ui.whiteBtn as ColorButton).setChecked(colorIndex == 5)
	}
}
