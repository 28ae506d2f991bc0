/*
 * Lets the user pick one of three search modes for a gateway. onCreate reads the gateway from the
 * "Gateway" extra, binds the toolbar's left button to SearchModeCloseClickListener and gives the
 * three FrameLayouts found in getViewBinding one shared SearchModeClickListener, which receives
 * this activity. The binding is built in getViewBinding before onCreate uses ui.
 */
package com.soldavel.ilightsinv2.activity.Device

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import app.databinding.ListRowBinding
import app.databinding.ToolbarCardBinding
import app.device.settings.SearchModeClickListener
import app.device.settings.SearchModeCloseClickListener
import app.model3.Gateway

class SelectSearchModeActivity : BaseActivity() {
    lateinit var ui : ListRowBinding
    /**
     * Set only when the intent carries a "Gateway" extra; as a lateinit it throws if read
     * otherwise.
     */
    lateinit var gateway: Gateway

    // Binds the layout's child views; throws if a required one is missing
    override fun getViewBinding(): ViewBinding {
        // Inflated without a parent; the root is cast to LinearLayout when the binding is built.
        val view = layoutInflater.inflate(2131492932, null, false)
        // Holds the ID currently being looked up, so the exception names the first view that is
        // missing.
        var id = 2131297233
        val frameLayout = ViewBindings.findChildViewById<FrameLayout>(view, 2131297233)
        if (frameLayout != null) {
            id = 2131297234
            val secondFrameLayout = ViewBindings.findChildViewById<FrameLayout>(view, 2131297234)
            if (secondFrameLayout != null) {
                id = 2131297243
                val thirdFrameLayout = ViewBindings.findChildViewById<FrameLayout>(view, 2131297243)
                if (thirdFrameLayout != null) {
                    id = 2131297370
                    val toolbarView = ViewBindings.findChildViewById<View>(view, 2131297370)
                    if (toolbarView != null) {
                        val toolbarBinding = ToolbarCardBinding.bind(toolbarView)
                        ui = ListRowBinding(view as LinearLayout, frameLayout, secondFrameLayout, thirdFrameLayout,
                            toolbarBinding, 1)
                        return ui
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ui.cardBinding.toolbar.setLeftText(getString(R.string.Text_Cancel))
        ui.cardBinding.toolbar.setCenterTitleText(getString(R.string.Title_Search_Devices))
        ui.cardBinding.toolbar.setLeftBackClickListener(SearchModeCloseClickListener(this))

        // finish() does not return from onCreate, so the listeners below are still set even when
        // the extra is missing and gateway stays unset.
        if(intent.hasExtra("Gateway")){
            gateway = intent.getSerializableExtra("Gateway") as Gateway
        } else{
            finish()
        }

        // One listener shared by all three mode options
        val modeClickListener = SearchModeClickListener(this)
        ui.searchZigBeeLayout.setOnClickListener(modeClickListener)
        ui.leftFrame.setOnClickListener(modeClickListener)
        ui.rightFrame.setOnClickListener(modeClickListener)
    }
}
