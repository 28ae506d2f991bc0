/*
 * Holds direct references to the views of one form layout, made of framed rows with switches and
 * text inputs, plus the binding of an embedded toolbar card. The constructor copies each given
 * view into a public final field, and getRoot returns the LinearLayout root. After construction,
 * callers reach every control through these fields.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldavel.ilightsinv2.view.FixIOSSwitch;
import com.soldavel.ilightsinv2.view.IOSSwitch;

import androidx.viewbinding.ViewBinding;

public final class SwitchFormBinding implements ViewBinding {
  public final LinearLayout rootLayout;

  public final FrameLayout panelOne;

  /**
   * A FixIOSSwitch, unlike switchTwo, switchThree and switchFour, which are IOSSwitch.
   */
  public final FixIOSSwitch switchOne;

  public final EditText inputOne;

  public final LinearLayout panelTwo;

  public final TextView titleView;

  public final EditText inputTwo;

  public final LinearLayout panelThree;

  public final TextView labelView;

  public final FrameLayout panelFour;

  public final IOSSwitch switchTwo;

  public final FrameLayout panelFive;

  public final IOSSwitch switchThree;

  public final EditText inputThree;

  public final TextView captionView;

  public final FrameLayout panelSix;

  public final TextView footerView;

  public final FrameLayout panelSeven;

  public final IOSSwitch switchFour;

  /**
   * Binding of the nested toolbar card, kept so that the card's own views can be reached through
   * it.
   */
  public final ToolbarCardBinding innerBinding;

  /**
   * No lookups or null checks happen here. Whoever builds the binding must pass views already
   * found in the inflated layout, and because the fields are final they cannot be rebound later.
   */
  public SwitchFormBinding(LinearLayout rootLayout, FrameLayout panelOne, FixIOSSwitch switchOne,
      EditText inputOne, LinearLayout panelTwo, TextView titleView, EditText inputTwo,
      LinearLayout panelThree, TextView labelView, FrameLayout panelFour, IOSSwitch switchTwo,
      FrameLayout panelFive, IOSSwitch switchThree, EditText inputThree, LinearLayout linearLayout,
      TextView captionView, FrameLayout panelSix, TextView footerView, FrameLayout panelSeven,
      IOSSwitch switchFour, ToolbarCardBinding innerBinding) {
    this.rootLayout = rootLayout;
    this.panelOne = panelOne;
    this.switchOne = switchOne;
    this.inputOne = inputOne;
    this.panelTwo = panelTwo;
    this.titleView = titleView;
    this.inputTwo = inputTwo;
    this.panelThree = panelThree;
    this.labelView = labelView;
    this.panelFour = panelFour;
    this.switchTwo = switchTwo;
    this.panelFive = panelFive;
    this.switchThree = switchThree;
    this.inputThree = inputThree;
    this.captionView = captionView;
    this.panelSix = panelSix;
    this.footerView = footerView;
    this.panelSeven = panelSeven;
    this.switchFour = switchFour;
    this.innerBinding = innerBinding;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
