/*
 * Keeps the views of two four-row layouts in one binding. Each constructor fixes variant and fills
 * the shared fields, which callers cast according to variant. In variant 0 the rows are
 * LinearLayouts with EditText inputs and a Button as the action. In variant 1 the rows are
 * FrameLayouts, the input slots alternate TextView and FrameLayout, and the action is a TextView.
 * Both variants keep the root in the same LinearLayout field, so getRoot does not depend on
 * variant.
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
 * Binding shared by several layouts; {@link #variant} tells which one was bound, and the
 * fields typed {@code Object} hold a different view type per layout.
 */
public final class GridPanelBinding implements ViewBinding {
  /**
   * 0 from the EditText constructor and 1 from the one taking extraFrame second. No other value is
   * ever set.
   */
  public final int variant;

  @NonNull
  public final LinearLayout rootView;

  /**
   * An EditText in variant 0 and a TextView in variant 1. thirdInput follows the same pattern,
   * while secondInput and fourthInput are FrameLayouts in variant 1.
   */
  @NonNull
  public final Object firstInput;

  /**
   * A LinearLayout in variant 0 and a FrameLayout in variant 1. The same holds for the other three
   * rows.
   */
  @NonNull
  public final Object firstRow;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final Object secondInput;

  @NonNull
  public final Object secondRow;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final Object thirdInput;

  @NonNull
  public final Object thirdRow;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final Object fourthInput;

  @NonNull
  public final Object fourthRow;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final FrameLayout extraFrame;

  /**
   * A Button in variant 0 and a TextView in variant 1. Button extends TextView, so a cast to
   * TextView works in both variants.
   */
  @NonNull
  public final Object actionView;

  @NonNull
  public final ToolbarCardBinding cardBinding;

  /**
   * Variant 1: extraFrame comes second and each label comes before its row, with all four inputs
   * after the rows. This order differs from the variant 0 constructor.
   */
  public GridPanelBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout extraFrame,
      @NonNull TextView firstLabel, @NonNull FrameLayout firstRow,
      @NonNull TextView secondLabel, @NonNull FrameLayout secondRow,
      @NonNull TextView thirdLabel, @NonNull FrameLayout thirdRow,
      @NonNull TextView fourthLabel, @NonNull FrameLayout fourthRow,
      @NonNull TextView firstInput, @NonNull FrameLayout secondInput,
      @NonNull TextView thirdInput, @NonNull FrameLayout fourthInput,
      @NonNull TextView actionView, @NonNull ToolbarCardBinding cardBinding) {
    variant = 1;
    this.rootView = rootView;
    this.extraFrame = extraFrame;
    this.firstLabel = firstLabel;
    this.firstRow = firstRow;
    this.secondLabel = secondLabel;
    this.secondRow = secondRow;
    this.thirdLabel = thirdLabel;
    this.thirdRow = thirdRow;
    this.fourthLabel = fourthLabel;
    this.fourthRow = fourthRow;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.fourthInput = fourthInput;
    this.actionView = actionView;
    this.cardBinding = cardBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Every branch returns rootView, because both constructors store the root there.
    int variant = this.variant;
    switch (variant) {
      case 0: {
        LinearLayout root;
        switch (variant) {
          case 0:
            root = this.rootView;
            break;
          default:
            root = this.rootView;
            break;
        }
        return root;
      }
      default: {
        LinearLayout root;
        switch (variant) {
          case 0:
            root = this.rootView;
            break;
          default:
            root = this.rootView;
            break;
        }
        return root;
      }
    }
  }

  /**
   * Variant 0: for each row come the input, the row and the label in turn, then extraFrame and the
   * Button.
   */
  public GridPanelBinding(@NonNull LinearLayout rootView, @NonNull EditText firstInput,
      @NonNull LinearLayout firstRow, @NonNull TextView firstLabel,
      @NonNull EditText secondInput, @NonNull LinearLayout secondRow,
      @NonNull TextView secondLabel, @NonNull EditText thirdInput,
      @NonNull LinearLayout thirdRow, @NonNull TextView thirdLabel,
      @NonNull EditText fourthInput, @NonNull LinearLayout fourthRow,
      @NonNull TextView fourthLabel, @NonNull FrameLayout extraFrame,
      @NonNull Button actionView, @NonNull ToolbarCardBinding cardBinding) {
    variant = 0;
    this.rootView = rootView;
    this.firstInput = firstInput;
    this.firstRow = firstRow;
    this.firstLabel = firstLabel;
    this.secondInput = secondInput;
    this.secondRow = secondRow;
    this.secondLabel = secondLabel;
    this.thirdInput = thirdInput;
    this.thirdRow = thirdRow;
    this.thirdLabel = thirdLabel;
    this.fourthInput = fourthInput;
    this.fourthRow = fourthRow;
    this.fourthLabel = fourthLabel;
    this.extraFrame = extraFrame;
    this.actionView = actionView;
    this.cardBinding = cardBinding;
  }
}
