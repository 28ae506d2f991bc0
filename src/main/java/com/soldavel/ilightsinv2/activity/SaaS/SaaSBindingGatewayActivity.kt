/*
 * Shows a form for a SaaS server's IP, port, email and password, fills it from stored preferences,
 * and sends each click to an ActionClickListener chosen by an integer code: 2 for back, 0 for the
 * clear and show icons, 1 for confirm.
 */
package com.soldavel.ilightsinv2.activity.SaaS

import android.os.Bundle
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import app.databinding.SaaSBinDingBinding
import support.PrefHelper
import app.saas.ActionClickListener
import androidx.viewbinding.ViewBinding
class SaaSBindingGatewayActivity : BaseActivity() {

    /**
     * Set in getViewBinding. onCreate reads it after super.onCreate, so it must be assigned by
     * then, or the lateinit access throws.
     */
    lateinit var ui: SaaSBinDingBinding
    lateinit var prefHelper: PrefHelper;


    override fun getViewBinding(): ViewBinding {
        ui = SaaSBinDingBinding.inflate(layoutInflater)
        return ui
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ui.titleLayout.titleBar.setCenterTitleText(getString(R.string.saas_input_title))
        ui.titleLayout.titleBar.setLeftText(getString(R.string.back))
        ui.titleLayout.titleBar.setLeftBackClickListener(ActionClickListener(this, 2))

        prefHelper = PrefHelper.getInstance(this);

        // Values are read under the keys "sassIp", "saasPort", "saasEmail" and "saasPwd", so code
        // that stores them must use these exact strings.
        ui.ipEt.setText(prefHelper.getValue("sassIp"))
        ui.portEt.setText(prefHelper.getValue("saasPort"))
        ui.emailEt.setText(prefHelper.getValue("saasEmail"))
        ui.pwdEt.setText(prefHelper.getValue("saasPwd"))

        val listener = ActionClickListener(this@SaaSBindingGatewayActivity, 0)
        ui.ipClearIv.setOnClickListener(listener)
        ui.portClearIv.setOnClickListener(listener)
        ui.emailClearIv.setOnClickListener(listener)
        ui.pwdClearIv.setOnClickListener(listener)
        ui.pwdShowIv.setOnClickListener(listener)

        ui.confirmBtn.setOnClickListener(ActionClickListener(this, 1))
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
