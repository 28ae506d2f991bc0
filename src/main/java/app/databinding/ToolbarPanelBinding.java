/*
 * Binds one of two toolbar screen layouts and records in viewType which constructor filled the
 * fields. Type 0 is a form of framed rows with a switch and an edit field under a toolbar card;
 * type 1 is the gateway search screen built by inflate. Many fields are typed Object because the
 * two layouts put different view classes in the same field, so a reader must know the viewType
 * before casting. getRoot returns rootLayout whatever the viewType.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldavel.ilightsinv2.R;
import com.soldavel.ilightsinv2.view.CustomToolbar;
import com.soldavel.ilightsinv2.view.FixIOSSwitch;
import com.soldavel.ilightsinv2.view.RadarView;

import androidx.viewbinding.ViewBinding;

public final class ToolbarPanelBinding implements ViewBinding {
  // Tells which constructor built this binding, and so which layout it holds.
  public final int viewType;

  public final TextView titleView;

  /**
   * A FixIOSSwitch in viewType 0; in viewType 1, the TextView found under searchResultLabelTv.
   */
  public final Object switchView;

  public final Object panelOne;

  public final TextView subtitleView;

  public final Object panelTwo;

  public final Object panelThree;

  public final Object panelFour;

  /**
   * An EditText in viewType 0; in viewType 1, the TextView found under searchResultNumTv.
   */
  public final Object editField;

  /**
   * A FrameLayout in viewType 0 and the RadarView in viewType 1.
   */
  public final Object panelFive;

  public final Object panelSix;

  public final Object panelSeven;

  public final Button actionButton;

  public final TextView footerView;

  public final TextView labelView;

  /**
   * A ToolbarCardBinding in viewType 0; in viewType 1, the TextView found under viewDetailTv.
   */
  public final Object innerBinding;

  public final LinearLayout rootLayout;

  /**
   * viewType 0: FrameLayout rows, one switch and one edit field, together with the nested toolbar
   * card binding.
   */
  public ToolbarPanelBinding(LinearLayout rootLayout, TextView titleView, ImageView imageView,
      FrameLayout frameLayout, FixIOSSwitch switchView, FrameLayout panelOne,
      TextView subtitleView, FrameLayout panelTwo, FrameLayout panelThree,
      FrameLayout panelFour, EditText editField, FrameLayout panelFive, FrameLayout panelSix,
      FrameLayout panelSeven, FrameLayout otherFrameLayout, Button actionButton,
      TextView footerView, TextView labelView, ToolbarCardBinding innerBinding) {
    this.viewType = 0;
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.switchView = switchView;
    this.panelOne = panelOne;
    this.subtitleView = subtitleView;
    this.panelTwo = panelTwo;
    this.panelThree = panelThree;
    this.panelFour = panelFour;
    this.editField = editField;
    this.panelFive = panelFive;
    this.panelSix = panelSix;
    this.panelSeven = panelSeven;
    this.actionButton = actionButton;
    this.footerView = footerView;
    this.labelView = labelView;
    this.innerBinding = innerBinding;
  }

  /**
   * viewType 1: row, label and number views taken from inflate's new-add, online, remote-online
   * and offline IDs, plus a RadarView. Plain TextViews fill the fields where viewType 0 keeps its
   * switch, edit field and toolbar card.
   */
  public ToolbarPanelBinding(LinearLayout rootLayout, CustomToolbar toolbar, Button actionButton,
      LinearLayout linearLayout, TextView titleView, TextView subtitleView,
      LinearLayout panelOne, TextView footerView, TextView labelView,
      LinearLayout panelTwo, TextView panelThree, TextView panelFour, RadarView panelFive,
      LinearLayout panelSix, TextView panelSeven, TextView textView, TextView switchView,
      TextView editField, TextView innerBinding) {
    this.viewType = 1;
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.panelOne = panelOne;
    this.footerView = footerView;
    this.labelView = labelView;
    this.panelTwo = panelTwo;
    this.panelThree = panelThree;
    this.panelFour = panelFour;
    this.panelFive = panelFive;
    this.panelSix = panelSix;
    this.panelSeven = panelSeven;
    this.switchView = switchView;
    this.editField = editField;
    this.innerBinding = innerBinding;
  }

  /**
   * Inflates the search-gateways screen in the layout for longer words (languages other than
   * Chinese and English) and builds viewType 1.
   */
  public static ToolbarPanelBinding inflate(LayoutInflater inflater) {
    // Detached inflation: with a null parent and attachToRoot false, the root carries no parent
    // layout params until the caller attaches it.
    View root = inflater.inflate(R.layout.activity_search_gateway_long, null, false);
    // Arguments evaluate left to right, so views are looked up in the order listed. Each cast
    // throws ClassCastException if the view under that ID is of another class, and the root itself
    // must be a LinearLayout.
    return new ToolbarPanelBinding((LinearLayout) root,
        (CustomToolbar) SettingsPanelBinding.requireView(root, R.id.activityToolbar),
        (Button) SettingsPanelBinding.requireView(root, R.id.loginGatewayTv),
        (LinearLayout) SettingsPanelBinding.requireView(root, R.id.newAddRow),
        (TextView) SettingsPanelBinding.requireView(root, R.id.newAddLabelTv),
        (TextView) SettingsPanelBinding.requireView(root, R.id.newAddNumberTv),
        (LinearLayout) SettingsPanelBinding.requireView(root, R.id.onlineRow),
        (TextView) SettingsPanelBinding.requireView(root, R.id.onlineLabelTv),
        (TextView) SettingsPanelBinding.requireView(root, R.id.onlineNumberTv),
        (LinearLayout) SettingsPanelBinding.requireView(root, R.id.remoteOnlineRow),
        (TextView) SettingsPanelBinding.requireView(root, R.id.remoteOnlineLabelTv),
        (TextView) SettingsPanelBinding.requireView(root, R.id.remoteOnlineNumberTv),
        (RadarView) SettingsPanelBinding.requireView(root, R.id.radarView),
        (LinearLayout) SettingsPanelBinding.requireView(root, R.id.offlineRow),
        (TextView) SettingsPanelBinding.requireView(root, R.id.offlineLabelTv),
        (TextView) SettingsPanelBinding.requireView(root, R.id.offlineNumberTv),
        (TextView) SettingsPanelBinding.requireView(root, R.id.searchResultLabelTv),
        (TextView) SettingsPanelBinding.requireView(root, R.id.searchResultNumTv),
        (TextView) SettingsPanelBinding.requireView(root, R.id.viewDetailTv));
  }

  @Override
  public View getRoot() {
    // Every branch returns the same field, so both layouts use rootLayout as their root.
    switch (viewType) {
      case 0:
        return rootLayout;
      case 1:
        return rootLayout;
      default:
        return rootLayout;
    }
  }
}
