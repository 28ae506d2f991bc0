package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a single form layout: a LinearLayout root, rows of labels, inputs, frames and icons,
 * and a nested toolbar card. There is no variant field, so every field has its real view type and
 * is set once.
 */
public final class FormPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final TextView secondLabel;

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
  public final ImageView fifthIcon;

  @NonNull
  public final TextView sixthLabel;

  @NonNull
  public final EditText sixthInput;

  @NonNull
  public final RelativeLayout sixthRow;

  @NonNull
  public final LinearLayout seventhRow;

  @NonNull
  public final TextView seventhLabel;

  @NonNull
  public final TextView eighthLabel;

  @NonNull
  public final FrameLayout eighthFrame;

  @NonNull
  public final TextView ninthLabel;

  @NonNull
  public final ImageView ninthIcon;

  @NonNull
  public final EditText ninthInput;

  @NonNull
  public final LinearLayout tenthRow;

  @NonNull
  public final TextView tenthLabel;

  @NonNull
  public final EditText eleventhInput;

  @NonNull
  public final TextView eleventhLabel;

  @NonNull
  public final RelativeLayout twelfthRow;

  @NonNull
  public final TextView twelfthLabel;

  /**
   * A nested binding, not a view. Its getRoot returns the card's CardView.
   */
  @NonNull
  public final ToolbarCardBinding rootCardBinding;

  /**
   * Parameters follow the layout order, not the field order. Neighbours often share a type
   * (TextView, EditText, FrameLayout), so a swapped argument still compiles and binds the wrong
   * view.
   */
  public FormPanelBinding(@NonNull LinearLayout rootView, @NonNull EditText nameInput,
      @NonNull FrameLayout nameFrame, @NonNull TextView labelView,
      @NonNull FrameLayout firstFrame, @NonNull TextView secondLabel,
      @NonNull EditText secondInput, @NonNull LinearLayout thirdRow,
      @NonNull TextView thirdLabel, @NonNull EditText thirdInput,
      @NonNull LinearLayout fourthRow, @NonNull TextView fourthLabel,
      @NonNull FrameLayout fourthFrame, @NonNull TextView fifthLabel,
      @NonNull ImageView fifthIcon, @NonNull TextView sixthLabel, @NonNull EditText sixthInput,
      @NonNull RelativeLayout sixthRow, @NonNull LinearLayout seventhRow,
      @NonNull TextView seventhLabel, @NonNull TextView seventhHint,
      @NonNull TextView eighthLabel, @NonNull FrameLayout eighthFrame,
      @NonNull TextView ninthLabel, @NonNull ImageView ninthIcon, @NonNull EditText ninthInput,
      @NonNull LinearLayout tenthRow, @NonNull TextView tenthLabel,
      @NonNull EditText eleventhInput, @NonNull FrameLayout eleventhFrame,
      @NonNull TextView eleventhLabel, @NonNull ImageView eleventhIcon,
      @NonNull RelativeLayout twelfthRow, @NonNull TextView twelfthHint,
      @NonNull TextView twelfthLabel, @NonNull ToolbarCardBinding rootCardBinding) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.labelView = labelView;
    this.firstFrame = firstFrame;
    this.secondLabel = secondLabel;
    this.secondInput = secondInput;
    this.thirdRow = thirdRow;
    this.thirdLabel = thirdLabel;
    this.thirdInput = thirdInput;
    this.fourthRow = fourthRow;
    this.fourthLabel = fourthLabel;
    this.fourthFrame = fourthFrame;
    this.fifthLabel = fifthLabel;
    this.fifthIcon = fifthIcon;
    this.sixthLabel = sixthLabel;
    this.sixthInput = sixthInput;
    this.sixthRow = sixthRow;
    this.seventhRow = seventhRow;
    this.seventhLabel = seventhLabel;
    this.eighthLabel = eighthLabel;
    this.eighthFrame = eighthFrame;
    this.ninthLabel = ninthLabel;
    this.ninthIcon = ninthIcon;
    this.ninthInput = ninthInput;
    this.tenthRow = tenthRow;
    this.tenthLabel = tenthLabel;
    this.eleventhInput = eleventhInput;
    this.eleventhLabel = eleventhLabel;
    this.twelfthRow = twelfthRow;
    this.twelfthLabel = twelfthLabel;
    this.rootCardBinding = rootCardBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
