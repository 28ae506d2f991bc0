/*
 * Holds the DALI parameter screen's views: four numeric inputs, each with a row and a label, plus
 * a frame, an action button and the toolbar card. The constructor stores what it is given and also
 * puts the four inputs into the dali fields, so each input can be reached by a position name or by
 * its meaning. No view is looked up here, and getRoot returns the root as View.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the DALI parameter screen (layout activity_dali_setting_params). DaliSettingParamsActivity
 * looks the views up itself and passes them to the constructor. firstInput is the curtain travel
 * time, secondInput the maximum, thirdInput the minimum and fourthInput the power-on level; each
 * label under an input shows its range tip.
 */
public final class DaliSettingParamsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText firstInput;

  /**
   * Rows are named one ahead of their inputs: the row passed right after firstInput is secondRow.
   * Callers must follow the parameter order, not the numbers in the names.
   */
  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final EditText secondInput;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final EditText thirdInput;

  @NonNull
  public final LinearLayout fourthRow;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final EditText fourthInput;

  @NonNull
  public final LinearLayout fifthRow;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final FrameLayout frameView;

  @NonNull
  public final Button actionButton;

  /**
   * A nested binding for the toolbar card, built by the caller before construction.
   */
  @NonNull
  public final ToolbarCardBinding cardBinding;

  /** The inputs under the names the submit handler reads them by. */
  @NonNull
  public final EditText daliCurtainET;

  @NonNull
  public final EditText daliMaxPowerET;

  @NonNull
  public final EditText daliMinPowerET;

  @NonNull
  public final EditText daliPowerOnET;

  /**
   * Parameters interleave input, row and label; several share a type, so a swap compiles but binds
   * the wrong view.
   */
  public DaliSettingParamsBinding(@NonNull LinearLayout rootView, @NonNull EditText firstInput,
      @NonNull LinearLayout secondRow, @NonNull TextView firstLabel,
      @NonNull EditText secondInput, @NonNull LinearLayout thirdRow,
      @NonNull TextView secondLabel, @NonNull EditText thirdInput,
      @NonNull LinearLayout fourthRow, @NonNull TextView thirdLabel,
      @NonNull EditText fourthInput, @NonNull LinearLayout fifthRow,
      @NonNull TextView fourthLabel, @NonNull FrameLayout frameView,
      @NonNull Button actionButton, @NonNull ToolbarCardBinding cardBinding) {
    this.rootView = rootView;
    this.firstInput = firstInput;
    this.secondRow = secondRow;
    this.firstLabel = firstLabel;
    this.secondInput = secondInput;
    this.thirdRow = thirdRow;
    this.secondLabel = secondLabel;
    this.thirdInput = thirdInput;
    this.fourthRow = fourthRow;
    this.thirdLabel = thirdLabel;
    this.fourthInput = fourthInput;
    this.fifthRow = fifthRow;
    this.fourthLabel = fourthLabel;
    this.frameView = frameView;
    this.actionButton = actionButton;
    this.cardBinding = cardBinding;
    // These are aliases, not copies: daliCurtainET and firstInput are one EditText, so text set
    // through one name is read through the other.
    this.daliCurtainET = firstInput;
    this.daliMaxPowerET = secondInput;
    this.daliMinPowerET = thirdInput;
    this.daliPowerOnET = fourthInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
