/*
 * One class holds the views of either of two group add/edit layouts, with one constructor per
 * layout. Each constructor stamps viewType with 0 or 1 and assigns every argument to the field of
 * the same name. Fields whose view kind differs between the layouts are typed Object, so callers
 * read viewType before casting them. getRoot returns rootLayout for either layout.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldavel.ilightsinv2.view.FixIOSSwitch;

import androidx.viewbinding.ViewBinding;

/**
 * Two layouts. Most fields keep one declared type; only imageOne, imageTwo, imageThree and
 * switchView vary, so only those need a viewType check before casting.
 */
public final class GroupAddOrEditBinding implements ViewBinding {
  // Tells which constructor built this binding, and so which layout it holds.
  public final int viewType;

  /**
   * Root of either layout; the only field getRoot returns.
   */
  public final LinearLayout rootLayout;

  public final FrameLayout panelOne;

  public final TextView titleView;

  public final FrameLayout panelTwo;

  public final FrameLayout panelThree;

  public final TextView subtitleView;

  public final EditText inputField;

  public final FrameLayout panelFour;

  public final TextView labelView;

  public final FrameLayout panelFive;

  public final FrameLayout panelSix;

  public final Object imageOne;

  public final TextView iconView;

  public final Object imageTwo;

  public final Object imageThree;

  public final TextView footerView;

  /**
   * A FixIOSSwitch when viewType is 0 but a plain ImageView when viewType is 1, so switch state
   * can only be read from a binding built by the first constructor.
   */
  public final Object switchView;

  /**
   * Toolbar card binding, the last argument in both constructors.
   */
  public final ToolbarCardBinding innerBinding;

  /**
   * viewType 0: the image fields hold FrameLayouts and switchView holds a FixIOSSwitch. Casting
   * any of them to ImageView here throws ClassCastException.
   */
  public GroupAddOrEditBinding(LinearLayout rootLayout, FrameLayout panelOne, TextView titleView,
      FrameLayout panelTwo, FrameLayout panelThree, TextView subtitleView, EditText inputField,
      FrameLayout panelFour, TextView labelView, FrameLayout panelFive, FrameLayout panelSix,
      FrameLayout imageOne, TextView iconView, FrameLayout imageTwo, FrameLayout imageThree,
      TextView footerView, FixIOSSwitch switchView, ToolbarCardBinding innerBinding) {
    // viewType is final and set only here or in the other constructor. The kind held by each
    // Object field is therefore fixed for the life of the binding.
    this.viewType = 0;
    this.rootLayout = rootLayout;
    this.panelOne = panelOne;
    this.titleView = titleView;
    this.panelTwo = panelTwo;
    this.panelThree = panelThree;
    this.subtitleView = subtitleView;
    this.inputField = inputField;
    this.panelFour = panelFour;
    this.labelView = labelView;
    this.panelFive = panelFive;
    this.panelSix = panelSix;
    this.imageOne = imageOne;
    this.iconView = iconView;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.footerView = footerView;
    this.switchView = switchView;
    this.innerBinding = innerBinding;
  }

  /**
   * viewType 1: imageOne, imageTwo, imageThree and switchView are all ImageViews. The typed fields
   * take the same kinds as in the first constructor but in a different argument order, so a
   * positional call must follow this list.
   */
  public GroupAddOrEditBinding(LinearLayout rootLayout, ImageView imageOne, FrameLayout panelOne,
      TextView titleView, TextView subtitleView, FrameLayout panelTwo, TextView labelView,
      FrameLayout panelThree, EditText inputField, FrameLayout panelFour, ImageView imageTwo,
      ImageView imageThree, FrameLayout panelFive, TextView iconView, ImageView switchView,
      FrameLayout panelSix, TextView footerView, ToolbarCardBinding innerBinding) {
    // Arguments are assigned by name, not position. Despite the different order, each typed field
    // holds the same role of view in both layouts.
    this.viewType = 1;
    this.rootLayout = rootLayout;
    this.imageOne = imageOne;
    this.panelOne = panelOne;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.panelTwo = panelTwo;
    this.labelView = labelView;
    this.panelThree = panelThree;
    this.inputField = inputField;
    this.panelFour = panelFour;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.panelFive = panelFive;
    this.iconView = iconView;
    this.switchView = switchView;
    this.panelSix = panelSix;
    this.footerView = footerView;
    this.innerBinding = innerBinding;
  }

  @Override
  public View getRoot() {
    // Same root for every viewType.
    switch (viewType) {
      case 0:
        return rootLayout;
      case 1:
        return rootLayout;
      default:
        // Not reachable through these constructors, which set only 0 or 1.
        return rootLayout;
    }
  }
}
