/*
 * Builds a screen from an inflated view binding. onCreate opens the "saveip" preferences, shows
 * the binding root, runs an ActivityRunnable, and attaches an ActivityClickListener to the toolbar
 * back control, six images and two buttons. Each listener is built with this activity and its own
 * index from 0 to 8. The public fields savedIp, savedPassword, state and loading, and the progress
 * dialog, are not set in this class.
 */
package com.soldavel.ilightsinv2.activity.SaaS;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soldavel.ilightsinv2.base.BaseActivity;

import app.databinding.ToolbarCardBinding;
import app.databinding.SaaSBinDingBinding;

import app.saas.ActivityRunnable;
import app.saas.ActivityClickListener;

import app.saas.SaaSBinDingState;

import androidx.viewbinding.ViewBinding;
public class SaaSBinDingActivity extends BaseActivity {
    public static final int NO_FLAG = 0;
    public SaaSBinDingState state;
    public String savedIp;
    public String savedPassword;
    public SaaSBinDingBinding binding;
    public SharedPreferences savedIpPreferences;
    /**
     * Starts null; dismissProgressDialog checks for that, so calling it before any dialog is
     * assigned does nothing.
     */
    public ProgressDialog progressDialog = null;
    public boolean loading = false;

    /**
     * Takes the activity as a parameter instead of using this, so it can be called with only an
     * activity reference.
     */
    public static void dismissProgressDialog(SaaSBinDingActivity saaSBinDingActivity) {
        Dialog dialog = saaSBinDingActivity.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override // com.soldavel.ilightsinv2.base.BaseActivity, android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read this preferences file.
        this.savedIpPreferences = getSharedPreferences("saveip", 0);
        // binding is assigned only in getViewBinding, so that must have run before this point
        // or this line throws.
        setContentView((LinearLayout) this.binding.root);
        // onCreate runs on the UI thread, so runOnUiThread runs this runnable at once, before the
        // toolbar text and click listeners below are set.
        runOnUiThread(new ActivityRunnable(this, 0));
        ((ToolbarCardBinding) this.binding.titleBar).titleView.setLeftText(getString(2131820630));
        ((ToolbarCardBinding) this.binding.titleBar).titleView.setCenterTitleText(getString(2131821262));
        ((ToolbarCardBinding) this.binding.titleBar).titleView.setLeftBackClickListener(new ActivityClickListener(this, 8));
        ((ImageView) this.binding.image1).setOnClickListener(new ActivityClickListener(this, 0));
        ((ImageView) this.binding.image2).setOnClickListener(new ActivityClickListener(this, 1));
        ((ImageView) this.binding.image3).setOnClickListener(new ActivityClickListener(this, 2));
        ((ImageView) this.binding.image4).setOnClickListener(new ActivityClickListener(this, 3));
        ((ImageView) this.binding.image5).setOnClickListener(new ActivityClickListener(this, 4));
        ((Button) this.binding.button1).setOnClickListener(new ActivityClickListener(this, 5));
        ((Button) this.binding.button2).setOnClickListener(new ActivityClickListener(this, 6));
        ((ImageView) this.binding.image6).setOnClickListener(new ActivityClickListener(this, 7));
    }

    @Override // com.soldavel.ilightsinv2.base.BaseActivity
    public final ViewBinding getViewBinding() {
        SaaSBinDingBinding inflated = SaaSBinDingBinding.inflate(getLayoutInflater());
        // Keeps the binding in the field as well as returning it, because onCreate reads
        // this.binding rather than this return value.
        this.binding = inflated;
        return inflated;
    }
}
