/*
 * Groups the views of one LinearLayout-rooted form so callers can reach them as fields: five
 * EditText inputs, four custom switches, eleven labels, the rows and frames around them, and the
 * nested toolbar card binding. The single constructor only stores the references it is given, and
 * getRoot returns rootView. The caller that builds the binding must therefore find every view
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
 * Unlike the variant bindings in this package, every field here has one fixed type, so reading it
 * needs no cast.
 */
public final class ConfigPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final EditText firstInput;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final EditText secondInput;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final EditText thirdInput;

  @NonNull
  public final LinearLayout fourthRow;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final FrameLayout fourthFrame;

  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final EditText fifthInput;

  @NonNull
  public final LinearLayout sixthRow;

  @NonNull
  public final TextView sixthLabel;

  @NonNull
  public final FrameLayout sixthFrame;

  /**
   * A custom switch type from the app's view package, not an Android widget. The four switches are
   * declared after sixthFrame, seventhFrame, eighthFrame and eleventhFrame respectively.
   */
  @NonNull
  public final FixIOSSwitch firstSwitch;

  @NonNull
  public final FrameLayout seventhFrame;

  @NonNull
  public final FixIOSSwitch secondSwitch;

  @NonNull
  public final FrameLayout eighthFrame;

  @NonNull
  public final FixIOSSwitch thirdSwitch;

  /**
   * Declared after the switches, so it is the 25th constructor argument, far from the other
   * inputs.
   */
  @NonNull
  public final EditText seventhInput;

  @NonNull
  public final LinearLayout eighthRow;

  @NonNull
  public final TextView eighthLabel;

  @NonNull
  public final FrameLayout ninthFrame;

  @NonNull
  public final TextView ninthLabel;

  @NonNull
  public final FrameLayout tenthFrame;

  @NonNull
  public final TextView tenthLabel;

  @NonNull
  public final FrameLayout eleventhFrame;

  @NonNull
  public final FixIOSSwitch fourthSwitch;

  @NonNull
  public final TextView eleventhLabel;

  /**
   * A nested binding, not a view: its getRoot gives the CardView and its toolbar field gives the
   * toolbar.
   */
  @NonNull
  public final ToolbarCardBinding cardBinding;

  /**
   * Takes 35 arguments in declaration order and keeps each reference as it is. Runs of
   * FrameLayout, TextView and EditText parameters sit side by side, so a misplaced argument of the
   * same type compiles and only shows up as the wrong view at run time.
   */
  public ConfigPanelBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout firstFrame,
      @NonNull TextView firstLabel, @NonNull EditText firstInput,
      @NonNull LinearLayout secondRow, @NonNull TextView secondLabel,
      @NonNull FrameLayout secondFrame, @NonNull EditText secondInput,
      @NonNull LinearLayout thirdRow, @NonNull TextView thirdLabel,
      @NonNull EditText thirdInput, @NonNull LinearLayout fourthRow,
      @NonNull TextView fourthLabel, @NonNull FrameLayout fourthFrame,
      @NonNull TextView fifthLabel, @NonNull EditText fifthInput,
      @NonNull LinearLayout sixthRow, @NonNull TextView sixthLabel,
      @NonNull FrameLayout sixthFrame, @NonNull FixIOSSwitch firstSwitch,
      @NonNull FrameLayout seventhFrame, @NonNull FixIOSSwitch secondSwitch,
      @NonNull FrameLayout eighthFrame, @NonNull FixIOSSwitch thirdSwitch,
      @NonNull EditText seventhInput, @NonNull LinearLayout eighthRow,
      @NonNull TextView eighthLabel, @NonNull FrameLayout ninthFrame,
      @NonNull TextView ninthLabel, @NonNull FrameLayout tenthFrame,
      @NonNull TextView tenthLabel, @NonNull FrameLayout eleventhFrame,
      @NonNull FixIOSSwitch fourthSwitch, @NonNull TextView eleventhLabel,
      @NonNull ToolbarCardBinding cardBinding) {
    // The assignments follow the parameter order one to one, so comparing the two lists finds any
    // field that was left out.
    this.rootView = rootView;
    this.firstFrame = firstFrame;
    this.firstLabel = firstLabel;
    this.firstInput = firstInput;
    this.secondRow = secondRow;
    this.secondLabel = secondLabel;
    this.secondFrame = secondFrame;
    this.secondInput = secondInput;
    this.thirdRow = thirdRow;
    this.thirdLabel = thirdLabel;
    this.thirdInput = thirdInput;
    this.fourthRow = fourthRow;
    this.fourthLabel = fourthLabel;
    this.fourthFrame = fourthFrame;
    this.fifthLabel = fifthLabel;
    this.fifthInput = fifthInput;
    this.sixthRow = sixthRow;
    this.sixthLabel = sixthLabel;
    this.sixthFrame = sixthFrame;
    this.firstSwitch = firstSwitch;
    this.seventhFrame = seventhFrame;
    this.secondSwitch = secondSwitch;
    this.eighthFrame = eighthFrame;
    this.thirdSwitch = thirdSwitch;
    this.seventhInput = seventhInput;
    this.eighthRow = eighthRow;
    this.eighthLabel = eighthLabel;
    this.ninthFrame = ninthFrame;
    this.ninthLabel = ninthLabel;
    this.tenthFrame = tenthFrame;
    this.tenthLabel = tenthLabel;
    this.eleventhFrame = eleventhFrame;
    this.fourthSwitch = fourthSwitch;
    this.eleventhLabel = eleventhLabel;
    this.cardBinding = cardBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The LinearLayout root. The toolbar card's own root is reached with cardBinding.getRoot().
    return rootView;
  }
}
