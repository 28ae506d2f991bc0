/*
 * Shows a web page inside the app under a toolbar, with a progress bar that is reset when a page
 * starts loading and hidden when it finishes. getViewBinding finds the web view, progress bar and
 * toolbar by id and builds the binding. onCreate enables JavaScript and DOM storage and then loads
 * one of two pages, chosen by the device language.
 */
package com.soldavel.ilightsinv2.activity.Test

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import app.databinding.SimpleLayoutBinding
import app.databinding.ToolbarCardBinding
import app.device.DeviceControlImpl
import java.util.Locale
import app.test.ui.FinishAppPrivacyClickListener

class AppPrivacyActivity : BaseActivity() {

	lateinit var ui: SimpleLayoutBinding

// 使用自定义的 ViewBinding 注入方式
	override fun getViewBinding(): ViewBinding {
		val view = layoutInflater.inflate(2131492925, null, false)
		// id tracks the lookup in progress, so a null result makes the exception name that view.
		var id = 2131296347
		val webView = DeviceControlImpl.findChildViewById(view, 2131296347) as WebView?
		if (webView != null) {
			id = 2131296962
			val progressBar = DeviceControlImpl.findChildViewById(view, 2131296962) as ProgressBar?
			if (progressBar != null) {
				id = 2131297370
				val toolbarView = DeviceControlImpl.findChildViewById(view, 2131297370)
				if (toolbarView != null) {
					val toolbarBinding = ToolbarCardBinding.bind(toolbarView)
					// contentView holds the WebView and detailView the ProgressBar; onCreate and
					// PrivacyWebViewClient cast them back to those types.
					ui = SimpleLayoutBinding(view as LinearLayout, webView, progressBar, toolbarBinding, 2)
					return ui
				}
			}
		}
		val resourceName = view.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Relies on getViewBinding having assigned the lateinit ui during super.onCreate.
		ui.innerBinding.toolbar.setLeftText(getString(R.string.app_back))
		ui.innerBinding.toolbar.setCenterTitleText(getString(R.string.app_setting_privacy_two))
		ui.innerBinding.toolbar.setLeftBackClickListener(FinishAppPrivacyClickListener(this@AppPrivacyActivity))
		(ui.contentView as WebView).webViewClient = PrivacyWebViewClient()
		(ui.contentView as WebView).settings.javaScriptEnabled = true
		(ui.contentView as WebView).settings.domStorageEnabled = true
		// Locale.language carries no region, so Chinese of any region, such as zh-TW, gets the
		// Chinese page; every other language gets the English one. The choice is made once per
		// onCreate.
		val url = if (Locale.getDefault().language == "zh") "https://www.vendor.example/#/privacy-CN" else "https://www.vendor.example/#/privacy-EN"
		(ui.contentView as WebView).loadUrl(url)
	}

// WebViewClient 实现进度监听
	inner class PrivacyWebViewClient : WebViewClient() {
		/**
		 * Sets the bar to full and hides it. Nothing in this class makes it visible again, so a
		 * later page load only resets its value in onPageStarted.
		 */
		override fun onPageFinished(view: WebView?, url: String?) {
			super.onPageFinished(view, url)
			(ui.detailView as ProgressBar).progress = 100
			(ui.detailView as ProgressBar).visibility = View.GONE
		}

		override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
			super.onPageStarted(view, url, favicon)
			(ui.detailView as ProgressBar).progress = 0
		}
	}
}
