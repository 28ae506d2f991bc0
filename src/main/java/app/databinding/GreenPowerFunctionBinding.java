/*
 * Stores the green-power function screen's views exactly as the screen passes them, with no lookup
 * or checks. The seek bars, spinner and sub-layouts arrive with their exact types but are stored
 * as plain View. Callers must therefore cast primarySeekBar and secondarySeekBar back to SeekBar,
 * and functionSpinner back to AppCompatSpinner, before using their own methods. Only the root and
 * the toolbar card are marked non-null.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding, written by hand, of the green-power function screen (GreenPowerSixPanelSelectFunctionActivity,
 * R.layout.activity_green_power_function), which looks up its views itself and hands them over in
 * the order of the constructor: the function list, the brightness part (primary: layout, bar,
 * value) and the colour temperature part (secondary), the toolbar card.
 */
public final class GreenPowerFunctionBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  /**
   * Unannotated, unlike rootView, so a null passed here is stored as is and only fails when it is
   * used.
   */
  public final View layout;
  public final View primaryLayout;
  public final TextView primaryValueText;
  /**
   * Declared View although the constructor takes a SeekBar; cast it back before setting progress
   * or listeners.
   */
  public final View primarySeekBar;
  public final TextView functionText;
  public final TextView secondaryValueText;
  public final ImageView primaryImage;
  public final ImageView secondaryImage;
  public final View secondarySeekBar;
  /**
   * An AppCompatSpinner stored as View; cast it before reading the selection or setting an
   * adapter.
   */
  public final View functionSpinner;
  public final View secondaryLayout;
  public final TextView primaryMinText;
  public final TextView primaryMaxText;
  public final TextView secondaryMinText;
  public final TextView secondaryMaxText;
  /**
   * Toolbar card binding, non-null like the root.
   */
  @NonNull public final ToolbarCardBinding titleBar;

  /**
   * The three layout parameters are ConstraintLayouts, but their fields are View. Without a cast,
   * only View methods such as visibility are reachable.
   */
  public GreenPowerFunctionBinding(@NonNull ConstraintLayout rootView, ConstraintLayout layout, ConstraintLayout primaryLayout,
      TextView primaryValueText, SeekBar primarySeekBar, TextView functionText, TextView secondaryValueText,
      ImageView primaryImage, ImageView secondaryImage, SeekBar secondarySeekBar, AppCompatSpinner functionSpinner,
      ConstraintLayout secondaryLayout, TextView primaryMinText, TextView primaryMaxText, TextView secondaryMinText,
      TextView secondaryMaxText, @NonNull ToolbarCardBinding titleBar) {
    this.rootView = rootView;
    this.layout = layout;
    this.primaryLayout = primaryLayout;
    this.primaryValueText = primaryValueText;
    this.primarySeekBar = primarySeekBar;
    this.functionText = functionText;
    this.secondaryValueText = secondaryValueText;
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
    this.secondarySeekBar = secondarySeekBar;
    this.functionSpinner = functionSpinner;
    this.secondaryLayout = secondaryLayout;
    this.primaryMinText = primaryMinText;
    this.primaryMaxText = primaryMaxText;
    this.secondaryMinText = secondaryMinText;
    this.secondaryMaxText = secondaryMaxText;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root ConstraintLayout.
    return rootView;
  }
}
