/*
 * Holds the gateway edit screen's views in final fields so its handlers can reach them by typed
 * name. It does no inflating or lookup of its own. The constructor takes nineteen views but keeps
 * sixteen of them. It stores editField and footerView twice each, so two names point at one
 * object. getRoot returns the LinearLayout passed first.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.soldavel.ilightsinv2.view.FixIOSSwitch;

/**
 * The views of the gateway edit screen (layout 2131492911), typed as that layout holds them.
 * GatewayEditActivity looks the views up itself and passes them in this constructor order (the
 * order of ToolbarPanelBinding's first constructor, whose fields are untyped because that class
 * also serves the search-gateways layout).
 */
public final class GatewayEditBinding implements ViewBinding {
  /**
   * The view getRoot hands back; every other field is a descendant the caller found under it.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /** Text beside the permit-broadcast switch. */
  @NonNull
  public final TextView titleView;

  /**
   * The permit-broadcast switch beside titleView, kept as the FixIOSSwitch type so its own methods
   * can be called without a cast.
   */
  @NonNull
  public final FixIOSSwitch switchView;

  /** Row of the ZigBee channel. */
  @NonNull
  public final FrameLayout panelOne;

  /** The current channel. */
  @NonNull
  public final TextView subtitleView;

  /** Row of the test output. */
  @NonNull
  public final FrameLayout panelTwo;

  /** Row that opens the DALI delete screen (DALI gateways only). */
  @NonNull
  public final FrameLayout panelThree;

  /** Row that opens the gateway info screen. */
  @NonNull
  public final FrameLayout panelFour;

  /** The gateway's name. */
  @NonNull
  public final EditText editField;

  /** Same view as editField, under the name the save listener uses. */
  @NonNull
  public final EditText gatewayNameEditTv;

  /** Row that sends the stored configuration to this gateway. */
  @NonNull
  public final FrameLayout panelFive;

  /** Row of the channel and PAN ID. */
  @NonNull
  public final FrameLayout panelSix;

  /** Row that opens the gateway settings screen. */
  @NonNull
  public final FrameLayout panelSeven;

  /**
   * Stored exactly as passed; nothing in this class reads or changes it.
   */
  @NonNull
  public final Button actionButton;

  /** Tip under the name (too long, empty, already exists). */
  @NonNull
  public final TextView footerView;

  /** Same view as footerView, under the name the save listener uses. */
  @NonNull
  public final TextView gatewayTipTv;

  /** The "can be updated" label. */
  @NonNull
  public final TextView labelView;

  /**
   * Binding of the included toolbar card, built by the caller and only held here.
   */
  @NonNull
  public final ToolbarCardBinding innerBinding;

  /** imageView, frameLayout and otherFrameLayout are looked up by the screen but not used. */
  public GatewayEditBinding(@NonNull LinearLayout rootLayout, @NonNull TextView titleView,
      @NonNull ImageView imageView, @NonNull FrameLayout frameLayout,
      @NonNull FixIOSSwitch switchView, @NonNull FrameLayout panelOne,
      @NonNull TextView subtitleView, @NonNull FrameLayout panelTwo,
      @NonNull FrameLayout panelThree, @NonNull FrameLayout panelFour,
      @NonNull EditText editField, @NonNull FrameLayout panelFive,
      @NonNull FrameLayout panelSix, @NonNull FrameLayout panelSeven,
      @NonNull FrameLayout otherFrameLayout, @NonNull Button actionButton,
      @NonNull TextView footerView, @NonNull TextView labelView,
      @NonNull ToolbarCardBinding innerBinding) {
    // Plain assignments with no checks, since @NonNull only marks the contract. A view passed at
    // the wrong position lands in that field unnoticed, and several neighbouring parameters share
    // the FrameLayout type.
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.switchView = switchView;
    this.panelOne = panelOne;
    this.subtitleView = subtitleView;
    this.panelTwo = panelTwo;
    this.panelThree = panelThree;
    this.panelFour = panelFour;
    this.editField = editField;
    // An alias, not a second lookup: text set through gatewayNameEditTv is what editField shows,
    // because both hold the same object.
    this.gatewayNameEditTv = editField;
    this.panelFive = panelFive;
    this.panelSix = panelSix;
    this.panelSeven = panelSeven;
    this.actionButton = actionButton;
    this.footerView = footerView;
    // Same aliasing as the name field, so a tip written through gatewayTipTv appears in
    // footerView.
    this.gatewayTipTv = footerView;
    this.labelView = labelView;
    this.innerBinding = innerBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Satisfies ViewBinding by returning the root that was passed in.
    return rootLayout;
  }
}
