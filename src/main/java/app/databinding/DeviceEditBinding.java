/*
 * Holds typed references to the device edit screen's views. These are the rows for name, type,
 * gateway, addresses and version, the update, address-update and remote-bind buttons, and the
 * toolbar card. The constructor stores the given references and sets two aliases, deviceNameEditTv
 * for deviceNameEt and deviceTipTv for deviceTitleTv, so each pair is one view. Nothing is
 * inflated or looked up here, and getRoot returns the root as View.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the device edit screen (layout activity_device_edit). DeviceEditActivity looks the
 * views up itself and passes them to the constructor.
 */
public final class DeviceEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView deviceBelongGatewayNameTv;

  @NonNull
  public final FrameLayout deviceBelongGatewayLayout;

  @NonNull
  public final Button deviceCheckUpdateBtn;

  @NonNull
  public final FrameLayout deviceClearBindLayout;

  @NonNull
  public final FrameLayout deviceDeleteLayout;

  @NonNull
  public final TextView deviceMacAddressTv;

  @NonNull
  public final FrameLayout deviceNameLayout;

  @NonNull
  public final EditText deviceNameEt;

  /** The same name input, under the name the save handler uses. */
  @NonNull
  public final EditText deviceNameEditTv;

  @NonNull
  public final TextView deviceNetworkAddressTv;

  @NonNull
  public final Button deviceNetworkAddressUpdateBtn;

  @NonNull
  public final FrameLayout deviceSettingParamsLayout;

  @NonNull
  public final FrameLayout deviceTwoInOneModeLayout;

  @NonNull
  public final FrameLayout deviceRemoteBindLayout;

  @NonNull
  public final Button deviceRemoteBindBtn;

  @NonNull
  public final TextView deviceTitleTv;

  /** The tip line under the name input (the same view as deviceTitleTv). */
  @NonNull
  public final TextView deviceTipTv;

  @NonNull
  public final ImageView deviceImageIv;

  @NonNull
  public final FrameLayout deviceTypeLayout;

  @NonNull
  public final TextView deviceTypeTv;

  @NonNull
  public final LinearLayout deviceInfoLayout;

  /**
   * A RelativeLayout, although the other rows are FrameLayouts; code that casts or adds children
   * must use this type.
   */
  @NonNull
  public final RelativeLayout deviceVersionLayout;

  @NonNull
  public final TextView deviceVersionTv;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * A nested binding for the toolbar card, not a view; the caller builds it before construction.
   */
  @NonNull
  public final ToolbarCardBinding toolbar;

  /**
   * Takes twenty-five references. deviceNameEditTv and deviceTipTv are not parameters but are set
   * from deviceNameEt and deviceTitleTv. Several parameters share a type, so their order must
   * match the caller's.
   */
  public DeviceEditBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deviceBelongGatewayNameTv, @NonNull FrameLayout deviceBelongGatewayLayout,
      @NonNull Button deviceCheckUpdateBtn, @NonNull FrameLayout deviceClearBindLayout,
      @NonNull FrameLayout deviceDeleteLayout, @NonNull TextView deviceMacAddressTv,
      @NonNull FrameLayout deviceNameLayout, @NonNull EditText deviceNameEt,
      @NonNull TextView deviceNetworkAddressTv, @NonNull Button deviceNetworkAddressUpdateBtn,
      @NonNull FrameLayout deviceSettingParamsLayout, @NonNull FrameLayout deviceTwoInOneModeLayout,
      @NonNull FrameLayout deviceRemoteBindLayout, @NonNull Button deviceRemoteBindBtn,
      @NonNull TextView deviceTitleTv, @NonNull ImageView deviceImageIv,
      @NonNull FrameLayout deviceTypeLayout, @NonNull TextView deviceTypeTv,
      @NonNull LinearLayout deviceInfoLayout, @NonNull RelativeLayout deviceVersionLayout,
      @NonNull TextView deviceVersionTv, @NonNull ImageView arrowIv,
      @NonNull FrameLayout contentLayout, @NonNull ToolbarCardBinding toolbar) {
    this.rootView = rootView;
    this.deviceBelongGatewayNameTv = deviceBelongGatewayNameTv;
    this.deviceBelongGatewayLayout = deviceBelongGatewayLayout;
    this.deviceCheckUpdateBtn = deviceCheckUpdateBtn;
    this.deviceClearBindLayout = deviceClearBindLayout;
    this.deviceDeleteLayout = deviceDeleteLayout;
    this.deviceMacAddressTv = deviceMacAddressTv;
    this.deviceNameLayout = deviceNameLayout;
    this.deviceNameEt = deviceNameEt;
    // Same object as deviceNameEt, so whichever name a handler uses, it reads and writes one
    // input.
    this.deviceNameEditTv = deviceNameEt;
    this.deviceNetworkAddressTv = deviceNetworkAddressTv;
    this.deviceNetworkAddressUpdateBtn = deviceNetworkAddressUpdateBtn;
    this.deviceSettingParamsLayout = deviceSettingParamsLayout;
    this.deviceTwoInOneModeLayout = deviceTwoInOneModeLayout;
    this.deviceRemoteBindLayout = deviceRemoteBindLayout;
    this.deviceRemoteBindBtn = deviceRemoteBindBtn;
    this.deviceTitleTv = deviceTitleTv;
    // deviceTipTv is deviceTitleTv, so setting a tip replaces the title text, and setting the
    // title replaces the tip.
    this.deviceTipTv = deviceTitleTv;
    this.deviceImageIv = deviceImageIv;
    this.deviceTypeLayout = deviceTypeLayout;
    this.deviceTypeTv = deviceTypeTv;
    this.deviceInfoLayout = deviceInfoLayout;
    this.deviceVersionLayout = deviceVersionLayout;
    this.deviceVersionTv = deviceVersionTv;
    this.arrowIv = arrowIv;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
