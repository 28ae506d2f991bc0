/*
 * Holds the gateway IP settings screen's views in final fields and only stores what the screen
 * passes in. The IP input is kept under two names, gatewayIPEditTv and startEdit, which refer to
 * one EditText. getRoot returns the ConstraintLayout root.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the gateway IP settings screen (layout gateway_setting_ip): the toolbar card and, for
 * each of the default gateway, the IP address and the subnet mask, a label, an input and a tip.
 * GatewaySettingIpActivity finds the views and passes them in this constructor's order.
 */
public final class GatewaySettingIpBinding implements ViewBinding {
  /**
   * Root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Row icons, passed in the order default gateway, IP, mask.
   */
  @NonNull
  public final ImageView defaultIpIcon;

  @NonNull
  public final ImageView ipIcon;

  @NonNull
  public final ImageView maskIcon;

  @NonNull
  public final TextView gatewayDefaultIpLabelTv;

  @NonNull
  public final EditText gatewayDefaultIpEditTv;

  @NonNull
  public final TextView gatewayDefaultIpTipTv;

  /** The IP address input. */
  @NonNull
  public final EditText gatewayIPEditTv;

  /** The IP address input, under the name the screen uses when it fills it. */
  @NonNull
  public final EditText startEdit;

  @NonNull
  public final TextView gatewayIpTipTv;

  @NonNull
  public final TextView gatewayIpLabelTv;

  @NonNull
  public final TextView gatewayMaskLabelTv;

  @NonNull
  public final EditText gatewayMaskEditTv;

  @NonNull
  public final TextView gatewayMaskTipTv;

  /**
   * Toolbar card binding, passed last.
   */
  @NonNull
  public final ToolbarCardBinding cardBinding;

  /**
   * Within each row the order is not uniform. The default gateway and mask rows come as label,
   * input, tip, but the IP row comes as input, tip, label. A positional call must follow this
   * exact list, since the TextViews are interchangeable to the compiler.
   */
  public GatewaySettingIpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView defaultIpIcon,
      @NonNull ImageView ipIcon, @NonNull ImageView maskIcon,
      @NonNull TextView gatewayDefaultIpLabelTv, @NonNull EditText gatewayDefaultIpEditTv,
      @NonNull TextView gatewayDefaultIpTipTv, @NonNull EditText gatewayIPEditTv,
      @NonNull TextView gatewayIpTipTv, @NonNull TextView gatewayIpLabelTv,
      @NonNull TextView gatewayMaskLabelTv, @NonNull EditText gatewayMaskEditTv,
      @NonNull TextView gatewayMaskTipTv, @NonNull ToolbarCardBinding cardBinding) {
    this.rootView = rootView;
    this.defaultIpIcon = defaultIpIcon;
    this.ipIcon = ipIcon;
    this.maskIcon = maskIcon;
    this.gatewayDefaultIpLabelTv = gatewayDefaultIpLabelTv;
    this.gatewayDefaultIpEditTv = gatewayDefaultIpEditTv;
    this.gatewayDefaultIpTipTv = gatewayDefaultIpTipTv;
    this.gatewayIPEditTv = gatewayIPEditTv;
    // An alias rather than another view: text set through startEdit is what gatewayIPEditTv reads
    // back.
    this.startEdit = gatewayIPEditTv;
    this.gatewayIpTipTv = gatewayIpTipTv;
    this.gatewayIpLabelTv = gatewayIpLabelTv;
    this.gatewayMaskLabelTv = gatewayMaskLabelTv;
    this.gatewayMaskEditTv = gatewayMaskEditTv;
    this.gatewayMaskTipTv = gatewayMaskTipTv;
    this.cardBinding = cardBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the ConstraintLayout passed first.
    return rootView;
  }
}
