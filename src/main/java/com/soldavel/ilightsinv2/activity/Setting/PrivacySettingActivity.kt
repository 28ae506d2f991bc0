/*
 * Shows the privacy settings screen: a toolbar, a switch whose starting state comes from the
 * online gateways, and two click targets handled by listener classes that receive this activity.
 * getViewBinding inflates the layout, finds each required child by id and builds the binding;
 * onCreate then wires the toolbar, switch and click targets onto it. Results of a cloud-data
 * deletion arrive as EventBus events on the main thread and are shown through messageDialog when
 * one is set.
 */
package com.soldavel.ilightsinv2.activity.Setting

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import com.soldavel.ilightsinv2.view.FixIOSSwitch
import app.databinding.ImageTextItemBinding
import app.databinding.ToolbarCardBinding
import app.device.DeviceControlImpl
import app.ui.dialog.MessageDialog
import app.model2.DeleteGatewayCloudDataStateEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.privacy.ui.DeleteCloudDataClickListener
import app.privacy.ui.FinishClickListener
import app.privacy.ui.OpenAppPrivacyClickListener
import app.privacy.ui.PrivacySwitchListener

class PrivacySettingActivity : BaseActivity() {

	lateinit var ui: ImageTextItemBinding

	var messageDialog: MessageDialog? = null

// 使用自定义的 ViewBinding 注入方式（手动处理多个子布局）
	override fun getViewBinding(): ViewBinding {
		val view = layoutInflater.inflate(2131492924, null, false)
		// id always holds the id of the lookup in progress. When a lookup returns null, the chain
		// stops there and the exception below names exactly that view.
		var id = 2131296419
		val titleLayout = DeviceControlImpl.findChildViewById(view, 2131296419) as FrameLayout?
		if (titleLayout != null) {
			id = 2131296801
			val actionLayout = DeviceControlImpl.findChildViewById(view, 2131296801) as FrameLayout?
			if (actionLayout != null) {
				id = 2131297130
				val textView = DeviceControlImpl.findChildViewById(view, 2131297130) as TextView?
				if (textView != null) {
					id = 2131297146
					val reportSwitch = DeviceControlImpl.findChildViewById(view, 2131297146) as FixIOSSwitch?
					if (reportSwitch != null) {
						id = 2131297370
						val toolbarView = DeviceControlImpl.findChildViewById(view, 2131297370)
						if (toolbarView != null) {
							val toolbarBinding = ToolbarCardBinding.bind(toolbarView)
							// Reached only when all five views were found. The root cast throws
							// ClassCastException if the layout's root is not a ConstraintLayout.
							ui = ImageTextItemBinding(view as ConstraintLayout, titleLayout, actionLayout, textView, reportSwitch, toolbarBinding, 0)
							return ui
						}
					}
				}
			}
		}
		val resourceName = view.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// ui is lateinit and assigned only in getViewBinding, so these lines need super.onCreate
		// to have built the binding first; otherwise reading ui throws.
		ui.innerBinding.toolbar.setLeftText(getString(R.string.app_back))
		ui.innerBinding.toolbar.setCenterTitleText(getString(R.string.app_setting_privacy))
		ui.innerBinding.toolbar.setLeftBackClickListener(FinishClickListener(this@PrivacySettingActivity))

		// The switch is turned on if at least one online gateway has canReportDataToCloud equal to
		// 0. The loop never turns it off, so with no online gateways, or none at 0, it keeps the
		// state the layout gives it.
		for (gw in presenter.getOnlineGatewayList()) {
			if (gw.canReportDataToCloud == 0x00) {
				(ui.contentView as FixIOSSwitch).setCheck(true)
			}
		}
		(ui.contentView as FixIOSSwitch).setOnCheckChangeListener(PrivacySwitchListener(this@PrivacySettingActivity))
		(ui.actionLayout as FrameLayout).setOnClickListener(DeleteCloudDataClickListener(this@PrivacySettingActivity))
		// Each listener gets this activity rather than a view, so it can reach the activity's
		// state when clicked.
		ui.titleView.setOnClickListener(OpenAppPrivacyClickListener(this@PrivacySettingActivity))
	}

// 删除数据

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onDeleteGatewayCloudDataStateEvent(event: DeleteGatewayCloudDataStateEvent) {
		// Only state 0x0C counts as success; every other state shows the warning. With
		// messageDialog null, nothing is shown.
		if (event.state == 0x0C) {
			messageDialog?.showMessage()
		} else {
			messageDialog?.showWarning()
		}
	}

	companion object {
		const val DEFAULT_VALUE = 0x00
	}
}
