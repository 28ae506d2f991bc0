/*
 * Binds one of three switch-item layouts, and viewType, set by whichever constructor ran, says
 * which one. Fields typed Object hold different view classes in each layout, so readers cast them
 * according to viewType. The static bind looks up the children of an already inflated view and
 * builds viewType 2, whose root is the view passed in. The channel getters read the viewType 1
 * arrangement of four FrameLayout rows, each paired with a TextView.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldavel.ilightsinv2.view.FixIOSSwitch;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchItemBinding implements ViewBinding {
  // Tells which constructor built this binding, and so which layout it holds.
  public final int viewType;

  /**
   * Under viewType 2 this is the bound root view itself; under viewType 1 it is a FrameLayout row.
   */
  public final Object panelTwo;

  public final Object panelFour;

  public final TextView titleView;

  public final Object panelThree;

  public final TextView subtitleView;

  public final Object panelFive;

  public final LinearLayout rootLayout;

  public final Object panelOne;

  /**
   * A ToolbarCardBinding for viewTypes 0 and 1 but an EditText for viewType 2, which is why it is
   * typed Object.
   */
  public final Object innerBinding;

  public final TextView captionView;

  /**
   * viewType 1 layout: channel rows panelOne to panelFour, each followed by its TextView, with
   * panelFive holding the fourth TextView.
   */
  public SwitchItemBinding(LinearLayout rootLayout, FrameLayout panelOne, TextView titleView,
      FrameLayout panelTwo, TextView subtitleView, FrameLayout panelThree, TextView captionView,
      FrameLayout panelFour, TextView panelFive, ToolbarCardBinding innerBinding) {
    this.viewType = 1;
    this.rootLayout = rootLayout;
    this.panelOne = panelOne;
    this.titleView = titleView;
    this.panelTwo = panelTwo;
    this.subtitleView = subtitleView;
    this.panelThree = panelThree;
    this.captionView = captionView;
    this.panelFour = panelFour;
    this.panelFive = panelFive;
    this.innerBinding = innerBinding;
  }

  /**
   * viewType 0 layout: panelFour is an EditText, panelTwo and panelThree are LinearLayouts and
   * panelFive is a RelativeLayout. The channel getters, which cast to FrameLayout and TextView,
   * therefore apply to viewType 1 only.
   */
  public SwitchItemBinding(LinearLayout rootLayout, FrameLayout panelOne, TextView titleView,
      EditText panelFour, LinearLayout panelTwo, LinearLayout panelThree, TextView subtitleView,
      TextView captionView, RelativeLayout panelFive, ToolbarCardBinding innerBinding) {
    this.viewType = 0;
    this.rootLayout = rootLayout;
    this.panelOne = panelOne;
    this.titleView = titleView;
    this.panelFour = panelFour;
    this.panelTwo = panelTwo;
    this.panelThree = panelThree;
    this.subtitleView = subtitleView;
    this.captionView = captionView;
    this.panelFive = panelFive;
    this.innerBinding = innerBinding;
  }

  /**
   * viewType 2 layout, built only by bind. It has no ToolbarCardBinding, and its root is panelTwo
   * rather than rootLayout.
   */
  public SwitchItemBinding(View panelTwo, EditText panelFour, TextView titleView,
      EditText panelThree, TextView subtitleView, RelativeLayout panelFive, LinearLayout rootLayout,
      FixIOSSwitch panelOne, EditText innerBinding, TextView captionView) {
    this.viewType = 2;
    this.panelTwo = panelTwo;
    this.panelFour = panelFour;
    this.titleView = titleView;
    this.panelThree = panelThree;
    this.subtitleView = subtitleView;
    this.panelFive = panelFive;
    this.rootLayout = rootLayout;
    this.panelOne = panelOne;
    this.innerBinding = innerBinding;
    this.captionView = captionView;
  }

  @Override
  public View getRoot() {
    // viewTypes 0 and 1 return rootLayout. Type 2 and any other value return panelTwo, which bind
    // sets to the view it was given.
    switch (viewType) {
      case 0:
        return rootLayout;
      case 1:
        return rootLayout;
      case 2:
        return (View) panelTwo;
      default:
        return (View) panelTwo;
    }
  }

  /**
   * Lookups run in the order written. The first one that returns null breaks past the return to
   * the throw below, so a single missing child stops the bind.
   */
  public static SwitchItemBinding bind(View view) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = 2131296553;
      EditText descView = ViewBindings.findChildViewById(view, id);
      if (descView == null) {
        break missingId;
      }

      id = 2131296554;
      TextView panelFour = ViewBindings.findChildViewById(view, id);
      if (panelFour == null) {
        break missingId;
      }

      id = 2131296555;
      EditText panelThree = ViewBindings.findChildViewById(view, id);
      if (panelThree == null) {
        break missingId;
      }

      id = 2131296556;
      TextView panelTwo = ViewBindings.findChildViewById(view, id);
      if (panelTwo == null) {
        break missingId;
      }

      id = 2131296588;
      RelativeLayout panelFive = ViewBindings.findChildViewById(view, id);
      if (panelFive == null) {
        break missingId;
      }

      id = 2131296589;
      LinearLayout rootLayout = ViewBindings.findChildViewById(view, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = 2131296590;
      FixIOSSwitch panelOne = ViewBindings.findChildViewById(view, id);
      if (panelOne == null) {
        break missingId;
      }

      id = 2131296597;
      EditText innerBinding = ViewBindings.findChildViewById(view, id);
      if (innerBinding == null) {
        break missingId;
      }

      id = 2131296598;
      TextView captionView = ViewBindings.findChildViewById(view, id);
      if (captionView == null) {
        break missingId;
      }

      // The local names differ from the parameters they feed. descView becomes panelFour,
      // panelFour becomes titleView, and panelTwo becomes subtitleView. The view itself becomes
      // panelTwo, the root that getRoot returns for viewType 2.
      return new SwitchItemBinding(view, descView, panelFour, panelThree, panelTwo, panelFive,
          rootLayout, panelOne, innerBinding, captionView);
    }
    // Reached only through a break, so id still holds the lookup that failed; getResourceName
    // turns it into a package:type/entry name for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // ---- bind: the views of the touch panel layout (switch_item, viewType 1) under the names
  // TouchPanelBindActivity uses ----
  /** viewType 1: the channel 1 row. */
  public FrameLayout getChannel1FL() {
    return (FrameLayout) panelOne;
  }

  /** viewType 1: the name of the device bound to channel 1. */
  public TextView getChannel1Tv() {
    return titleView;
  }

  /** viewType 1: the channel 2 row. */
  public FrameLayout getChannel2FL() {
    return (FrameLayout) panelTwo;
  }

  /** viewType 1: the name of the device bound to channel 2. */
  public TextView getChannel2Tv() {
    return subtitleView;
  }

  /** viewType 1: the channel 3 row. */
  public FrameLayout getChannel3FL() {
    return (FrameLayout) panelThree;
  }

  /** viewType 1: the name of the device bound to channel 3. */
  public TextView getChannel3Tv() {
    return captionView;
  }

  /** viewType 1: the channel 4 row. */
  public FrameLayout getChannel4FL() {
    return (FrameLayout) panelFour;
  }

  /** viewType 1: the name of the device bound to channel 4. */
  public TextView getChannel4Tv() {
    return (TextView) panelFive;
  }

  /** viewType 1: the toolbar card. */
  public ToolbarCardBinding getToolbarCard() {
    // The cast holds for viewTypes 0 and 1, which store a ToolbarCardBinding here; viewType 2
    // stores an EditText in this field.
    return (ToolbarCardBinding) innerBinding;
  }
}
