/*
 * Holds final references to the settings tab's root, title bar, user card, version and exit texts,
 * and its FrameLayout rows. It has no inflate or bind, so no id lookup or check happens here, and
 * the caller decides which view fills each slot.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soldavel.ilightsinv2.view.CustomToolbar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding of fragment_setting (the settings tab). SettingsFragment looks the views up itself and
 * builds it with the constructor.
 */
public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final FrameLayout addDeviceLayout;
  @NonNull
  public final FrameLayout addGroupLayout;
  @NonNull
  public final TextView appVersionTv;
  @NonNull
  public final FrameLayout bindSettingLayout;
  @NonNull
  public final FrameLayout dataBackupLayout;
  @NonNull
  public final FrameLayout editDeviceLayout;
  @NonNull
  public final FrameLayout editGroupLayout;
  @NonNull
  public final FrameLayout errorInfoLayout;
  /**
   * A CustomToolbar, the same type the list tabs use for their title bar, not a nested binding.
   */
  @NonNull
  public final CustomToolbar toolbar;
  @NonNull
  public final CardView cardView;
  @NonNull
  public final FrameLayout gatewaySettingLayout;
  @NonNull
  public final RelativeLayout accountManagerLayout;
  @NonNull
  public final TextView exitAppTv;
  @NonNull
  public final FrameLayout powerInfoLayout;
  @NonNull
  public final FrameLayout privacyLayout;
  @NonNull
  public final CircleImageView headImage;
  @NonNull
  public final TextView userNameTv;

  public FragmentSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout addDeviceLayout, @NonNull FrameLayout addGroupLayout,
      @NonNull TextView appVersionTv, @NonNull FrameLayout bindSettingLayout,
      @NonNull FrameLayout dataBackupLayout, @NonNull FrameLayout editDeviceLayout,
      @NonNull FrameLayout editGroupLayout, @NonNull FrameLayout errorInfoLayout,
      @NonNull CustomToolbar toolbar, @NonNull CardView cardView,
      @NonNull FrameLayout gatewaySettingLayout, @NonNull RelativeLayout accountManagerLayout,
      @NonNull TextView exitAppTv, @NonNull FrameLayout powerInfoLayout,
      @NonNull FrameLayout privacyLayout, @NonNull CircleImageView headImage,
      @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.addDeviceLayout = addDeviceLayout;
    this.addGroupLayout = addGroupLayout;
    this.appVersionTv = appVersionTv;
    this.bindSettingLayout = bindSettingLayout;
    this.dataBackupLayout = dataBackupLayout;
    this.editDeviceLayout = editDeviceLayout;
    this.editGroupLayout = editGroupLayout;
    this.errorInfoLayout = errorInfoLayout;
    this.toolbar = toolbar;
    this.cardView = cardView;
    this.gatewaySettingLayout = gatewaySettingLayout;
    this.accountManagerLayout = accountManagerLayout;
    this.exitAppTv = exitAppTv;
    this.powerInfoLayout = powerInfoLayout;
    this.privacyLayout = privacyLayout;
    this.headImage = headImage;
    this.userNameTv = userNameTv;
  }

  /**
   * Returns the concrete ConstraintLayout, narrowing the View the ViewBinding interface declares,
   * so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
