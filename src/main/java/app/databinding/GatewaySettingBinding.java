/*
 * Gives the gateway settings screen named, typed access to its rows and the value views inside
 * them. The rows cover CCT range, on/off time, power, reset and restart, IP mode, commands, switch
 * type, device upload and the cloud-report switch. The class only stores what the constructor
 * receives; it does no lookup, inflating or checking. getRoot returns the LinearLayout passed
 * first.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.soldavel.ilightsinv2.view.FixIOSSwitch;

/**
 * Binding of the gateway settings screen (layout activity_gateway_setting). The screen finds the
 * views and passes them in this constructor's order; the fields carry the names its handlers use.
 */
public final class GatewaySettingBinding implements ViewBinding {
  /**
   * The root LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout rootView;

  /** The CCT range row. */
  @NonNull
  public final FrameLayout gatewayCCTRangeLayout;

  /**
   * Value text of the CCT range row, passed right after that row.
   */
  @NonNull
  public final TextView gatewayCCTRangeTv;

  /** The "upload devices" row. */
  @NonNull
  public final FrameLayout panelSix;

  /** The on/off time row. */
  @NonNull
  public final FrameLayout panelTwo;

  @NonNull
  public final TextView gatewayOnOffTimeTv;

  /**
   * Power input; it arrives together with its row gatewayPowerFL and its tip gatewayPowerTipTv.
   */
  @NonNull
  public final EditText gatewayPowerET;

  /** The power row, shown for STM32 version 20 and above. */
  @NonNull
  public final FrameLayout gatewayPowerFL;

  @NonNull
  public final TextView gatewayPowerTipTv;

  /** The reset row. */
  @NonNull
  public final FrameLayout panelThree;

  /**
   * Restart row, a separate view from panelThree, the reset row.
   */
  @NonNull
  public final FrameLayout gatewayRestartLayout;

  /** The IP mode row (DHCP or a fixed address). */
  @NonNull
  public final FrameLayout imageTwo;

  @NonNull
  public final TextView gatewaySetIpModeTv;

  /** The gateway commands row. */
  @NonNull
  public final FrameLayout panelOne;

  /** The DALI gateway contact (switch) type row. */
  @NonNull
  public final FrameLayout gatewaySwitchTypeLayout;

  @NonNull
  public final TextView gatewaySwitchTypeTv;

  /** Whether the gateway reports its data to the cloud. */
  @NonNull
  public final FixIOSSwitch reportGatewayDataToCloudSwitch;

  /**
   * Toolbar card binding, the last argument.
   */
  @NonNull
  public final ToolbarCardBinding innerBinding;

  /**
   * The parameter order must match the screen's call exactly. Neighbours often share a type
   * (FrameLayout, TextView), so a swapped pair still compiles and binds the wrong view.
   */
  public GatewaySettingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout gatewayCCTRangeLayout, @NonNull TextView gatewayCCTRangeTv,
      @NonNull FrameLayout panelSix, @NonNull FrameLayout panelTwo,
      @NonNull TextView gatewayOnOffTimeTv, @NonNull EditText gatewayPowerET,
      @NonNull FrameLayout gatewayPowerFL, @NonNull TextView gatewayPowerTipTv,
      @NonNull FrameLayout panelThree, @NonNull FrameLayout gatewayRestartLayout,
      @NonNull FrameLayout imageTwo, @NonNull TextView gatewaySetIpModeTv,
      @NonNull FrameLayout panelOne, @NonNull FrameLayout gatewaySwitchTypeLayout,
      @NonNull TextView gatewaySwitchTypeTv, @NonNull FixIOSSwitch reportGatewayDataToCloudSwitch,
      @NonNull ToolbarCardBinding innerBinding) {
    this.rootView = rootView;
    this.gatewayCCTRangeLayout = gatewayCCTRangeLayout;
    this.gatewayCCTRangeTv = gatewayCCTRangeTv;
    this.panelSix = panelSix;
    this.panelTwo = panelTwo;
    this.gatewayOnOffTimeTv = gatewayOnOffTimeTv;
    this.gatewayPowerET = gatewayPowerET;
    this.gatewayPowerFL = gatewayPowerFL;
    this.gatewayPowerTipTv = gatewayPowerTipTv;
    this.panelThree = panelThree;
    this.gatewayRestartLayout = gatewayRestartLayout;
    this.imageTwo = imageTwo;
    this.gatewaySetIpModeTv = gatewaySetIpModeTv;
    this.panelOne = panelOne;
    this.gatewaySwitchTypeLayout = gatewaySwitchTypeLayout;
    this.gatewaySwitchTypeTv = gatewaySwitchTypeTv;
    this.reportGatewayDataToCloudSwitch = reportGatewayDataToCloudSwitch;
    this.innerBinding = innerBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root LinearLayout, as ViewBinding requires.
    return rootView;
  }
}
