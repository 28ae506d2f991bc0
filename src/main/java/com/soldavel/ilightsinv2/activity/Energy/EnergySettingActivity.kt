/*
 * Shows and edits the money type, price and unit settings. getViewBinding binds the layout by
 * hand, looking each child view up in turn. onCreate wires the toolbar's back and save actions and
 * fills the screen from PrefHelper and the money type string arrays. The back, save and money type
 * listeners receive this activity, through which they can reach ui and the public fields set up
 * here.
 */
package com.soldavel.ilightsinv2.activity.Energy

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.databinding.ActivityEnergySettingBinding
import app.databinding.ToolbarCardBinding
import app.energy.ui.MoneyTypeClickListener
import app.energy.ui.SettingBackClickListener
import app.energy.ui.SettingSaveClickListener
import support.PrefHelper
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity

class EnergySettingActivity : BaseActivity() {
    private lateinit var binding: ActivityEnergySettingBinding
    /** The views, under the name the save and money type handlers use. */
    val ui: ActivityEnergySettingBinding get() = binding
    lateinit var prefHelper: PrefHelper
    var moneyTypes = ArrayList<String>()
    var moneyTypeUnits = ArrayList<String>()
    /**
     * The current money type text, shown in moneyTypeTv.
     */
    var moneyType = ""

    // Binds the layout's child views; a missing one fails with its resource name
    override fun getViewBinding(): androidx.viewbinding.ViewBinding {
        // Inflated with no parent; the root is cast to LinearLayout when the binding is built.
        val view = layoutInflater.inflate(2131492908, null, false)
        // missingId is set just before each lookup, so when a lookup returns null it names that
        // view. For example, if the FrameLayout is found but the first TextView is not, missingId
        // holds the second ID.
        var missingId = 2131296990
        val frameLayout = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296990) as FrameLayout?
        if (frameLayout != null) {
            missingId = 2131296992
            val textView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296992) as TextView?
            if (textView != null) {
                missingId = 2131296993
                val editText = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296993) as EditText?
                if (editText != null) {
                    missingId = 2131296994
                    val linearLayout = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296994) as LinearLayout?
                    if (linearLayout != null) {
                        missingId = 2131296995
                        val otherLinearLayout = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296995) as LinearLayout?
                        if (otherLinearLayout != null) {
                            missingId = 2131296996
                            val secondTextView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296996) as TextView?
                            if (secondTextView != null) {
                                missingId = 2131296997
                                val thirdTextView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296997) as TextView?
                                if (thirdTextView != null) {
                                    missingId = 2131297306
                                    val relativeLayout = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297306) as RelativeLayout?
                                    if (relativeLayout != null) {
                                        missingId = 2131297370
                                        val toolbarView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297370) as View?
                                        if (toolbarView != null) {
                                            // The toolbar view gets its own binding, whose
                                            // titleBar onCreate configures.
                                            val toolbar = ToolbarCardBinding.bind(toolbarView)
                                            // Reached only when all nine lookups succeed; this is
                                            // the only place binding is assigned.
                                            binding = ActivityEnergySettingBinding(view as LinearLayout, frameLayout, textView,
                                                editText, linearLayout, otherLinearLayout, secondTextView,
                                                thirdTextView, relativeLayout, toolbar)
                                            return binding
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the ID left in missingId into its resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (binding.toolbar as ToolbarCardBinding).titleBar.setLeftText(getString(R.string.back))
        (binding.toolbar as ToolbarCardBinding).titleBar.setCenterTitleText(getString(R.string.consume_setting))
        (binding.toolbar as ToolbarCardBinding).titleBar.setLeftBackClickListener(SettingBackClickListener(this))
        (binding.toolbar as ToolbarCardBinding).titleBar.setRightSaveText(getString(R.string.save))
        (binding.toolbar as ToolbarCardBinding).titleBar.setRightSaveClickListener(SettingSaveClickListener(this))
        prefHelper = PrefHelper.getInstance(this)
        // Appended rather than replaced, so the list holds the resource entries in their stored
        // order.
        moneyTypes.addAll(
            listOf(
                *resources.getStringArray(R.array.moneyType)
            )
        )
        moneyTypeUnits.addAll(
            listOf(
                *resources.getStringArray(R.array.moneyTypeUnit)
            )
        )

        // The stored type under preference key "6", or the moneyChina string when nothing is
        // stored; the !! throws if getString still yields null.
        moneyType =  prefHelper.preferences.getString("6", getString(R.string.moneyChina))!!
        binding.moneyTypeTv.text = moneyType
        // The stored price is shown as its toString text, which the user can edit before saving.
        binding.moneyET.setText(prefHelper.getPrice().toString())
        // The unit text comes from PrefHelper, with China_money_type_unit passed as the fallback.
        binding.moneyUnitTv.text = prefHelper.getMoneyUnit(getString(R.string.China_money_type_unit))

        (binding.moneyTypeLayout as LinearLayout).setOnClickListener(MoneyTypeClickListener(this))


    }
}
