/*
 * Opens a device-adding screen for the Gateway passed in the intent. getViewBinding inflates and
 * binds the layout by hand and fills ui, which onCreate then uses to set up the title bar. Back
 * and refresh clicks go to AddDevicesClickListener with codes 0 and 1. If the intent has no
 * "Gateway" extra, the activity finishes.
 */
package com.soldavel.ilightsinv2.activity.device

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import android.app.ProgressDialog
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import app.databinding.SearchDevicesBinding
import app.databinding.ToolbarCardBinding
import app.model3.Gateway
import androidx.viewbinding.ViewBinding
import app.device.settings.AddDevicesClickListener
import java.util.Timer

class AddDevicesActivity : BaseActivity() {
    lateinit var ui: SearchDevicesBinding

    var refreshTimer: Timer? = null
    var adapter: ProgressDialog? = null

    lateinit var gateway: Gateway

    /**
     * Binds the layout by hand. Each view is looked up in a fixed order, and the first null stops
     * the lookup. The layout is named: this screen's version numbers it 2131492895, the number
     * the area add/edit screen's layout holds in the build.
     */
    override fun getViewBinding(): ViewBinding {
        // Inflating with a null parent and attachToRoot false returns the layout's own root. That
        // root is later cast to LinearLayout, so any other root type would throw
        // ClassCastException there.
        val view = layoutInflater.inflate(R.layout.activity_add_devices, null, false)
        // Views are bound one by one; the id checked last is reported when its view is missing
        var id = 2131296660
        // Each lookup is nested inside the previous null check, so a view is searched only after
        // every earlier one was found. For example, if both EditTexts are found but the TextView
        // is not, id still holds the third id when control falls out, and that id is the one named
        // in the error.
        val editText: EditText? = ViewBindings.findChildViewById(view, 2131296660)
        if (editText != null) {
            id = 2131296665
            val secondEditText: EditText? = ViewBindings.findChildViewById(view, 2131296665)
            if (secondEditText != null) {
                id = 2131296714
                val textView: TextView? = ViewBindings.findChildViewById(view, 2131296714)
                if (textView != null) {
                    id = 2131296715
                    val imageView: ImageView? = ViewBindings.findChildViewById(view, 2131296715)
                    if (imageView != null) {
                        id = 2131296716
                        val frameLayout: FrameLayout? = ViewBindings.findChildViewById(view, 2131296716)
                        if (frameLayout != null) {
                            id = 2131296717
                            val secondTextView: TextView? = ViewBindings.findChildViewById(view, 2131296717)
                            if (secondTextView != null) {
                                id = 2131296811
                                val secondImageView: ImageView? = ViewBindings.findChildViewById(view, 2131296811)
                                if (secondImageView != null) {
                                    id = 2131297686
                                    val titleView: View? = ViewBindings.findChildViewById(view, 2131297686)
                                    if (titleView != null) {
                                        // ToolbarCardBinding.bind binds the toolbar's own child
                                        // views from the title view, and the result is passed as
                                        // the binding's last constructor argument.
                                        val titleBinding = ToolbarCardBinding.bind(titleView)
                                        ui = SearchDevicesBinding(
                                            view as LinearLayout,
                                            editText,
                                            secondEditText,
                                            textView,
                                            imageView,
                                            frameLayout,
                                            secondTextView,
                                            secondImageView,
                                            titleBinding
                                        )
                                        return ui
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when some lookup returned null. getResourceName turns the numeric
        // id into its resource name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ui.titleLayout.titleBar.setLeftText(getString(R.string.back))
        ui.titleLayout.titleBar.setLeftBackClickListener(
            AddDevicesClickListener(
                this,
                0
            )
        )
        ui.titleLayout.titleBar.setRightSaveText(getString(R.string.refresh))
        ui.titleLayout.titleBar.setRightSaveClickListener(
            AddDevicesClickListener(
                this,
                1
            )
        )

        // gateway is assigned only when the extra is present. Otherwise finish() is requested, but
        // the method still runs to its end and gateway stays unassigned, so any read of it then
        // would throw.
        if (intent.hasExtra("Gateway")) {
            gateway = intent.getSerializableExtra("Gateway") as Gateway

        } else finish()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
