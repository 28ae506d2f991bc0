/*
 * Keeps the views of three layouts in one binding object. Each constructor stores its views in the
 * shared fields and fixes variant at 0, 1 or 2, and getRoot uses variant to pick and cast the
 * root. The fields typed Object change type with the variant, so a caller reads variant first and
 * casts to what that variant's constructor took. All fields are final and set only in the
 * constructors, so a binding never changes variant after it is built.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.CombinedChart;

/**
 * Binding shared by several layouts; {@link #variant} tells which one was bound, and the
 * fields typed {@code Object} hold a different view type per layout.
 */
public final class ChartPanelBinding implements ViewBinding {
  /**
   * Set only by the constructors: 0 by the LinearLayout-first one, 2 by the ConstraintLayout-first
   * one and 1 by the RelativeLayout-first one. getRoot switches on it.
   */
  public final int variant;

  /**
   * A LinearLayout in variants 0 and 1 and a ConstraintLayout in variant 2. In variant 1 it is not
   * the view that getRoot returns.
   */
  @NonNull
  public final Object rootView;

  @NonNull
  public final ImageView backupGenerateButton;

  @NonNull
  public final ImageView backupSettingsButton;

  /**
   * An ImageView in variants 0 and 2, but in variant 1 the RelativeLayout that getRoot returns.
   */
  @NonNull
  public final Object backupStatusContainer;

  /**
   * endEdit, secondEdit and thirdEdit are EditTexts in variants 0 and 2. In variant 1 they hold a
   * CombinedChart, a plain View and a RecyclerView.
   */
  @NonNull
  public final Object endEdit;

  @NonNull
  public final TextView backupStatusTextView;

  @NonNull
  public final TextView noteView;

  @NonNull
  public final Object secondEdit;

  @NonNull
  public final TextView rangeView;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final Object thirdEdit;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final TextView footerView;

  /**
   * A ToolbarCardBinding in variants 0 and 2 but a FrameLayout in variant 1, so a cast to
   * ToolbarCardBinding is only valid when variant is not 1.
   */
  @NonNull
  public final Object rootCardBinding;

  /**
   * Variant 0. Its parameter order differs from the variant 2 constructor: endEdit comes before
   * backupStatusTextView, and thirdEdit before captionView. A call written for one constructor
   * must not be reused for the other.
   */
  public ChartPanelBinding(@NonNull LinearLayout rootView, @NonNull ImageView backupGenerateButton,
      @NonNull ImageView backupSettingsButton, @NonNull ImageView backupStatusContainer,
      @NonNull EditText endEdit, @NonNull TextView backupStatusTextView,
      @NonNull TextView noteView, @NonNull EditText secondEdit, @NonNull TextView rangeView,
      @NonNull TextView detailView, @NonNull EditText thirdEdit, @NonNull TextView captionView,
      @NonNull TextView footerView, @NonNull ToolbarCardBinding rootCardBinding) {
    variant = 0;
    this.rootView = rootView;
    this.backupGenerateButton = backupGenerateButton;
    this.backupSettingsButton = backupSettingsButton;
    this.backupStatusContainer = backupStatusContainer;
    this.endEdit = endEdit;
    this.backupStatusTextView = backupStatusTextView;
    this.noteView = noteView;
    this.secondEdit = secondEdit;
    this.rangeView = rangeView;
    this.detailView = detailView;
    this.thirdEdit = thirdEdit;
    this.captionView = captionView;
    this.footerView = footerView;
    this.rootCardBinding = rootCardBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Each cast matches the type its variant's constructor stores, so none of them fails for a
    // binding built here. Variant 2 reaches the default branch.
    switch (variant) {
      case 0:
        return (LinearLayout) rootView;
      case 1:
        return (RelativeLayout) backupStatusContainer;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  /**
   * Variant 2: the same view types as variant 0, but with a ConstraintLayout root and a reordered
   * parameter list.
   */
  public ChartPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backupGenerateButton, @NonNull ImageView backupSettingsButton,
      @NonNull ImageView backupStatusContainer, @NonNull TextView backupStatusTextView,
      @NonNull EditText endEdit, @NonNull TextView noteView, @NonNull EditText secondEdit,
      @NonNull TextView rangeView, @NonNull TextView detailView, @NonNull TextView captionView,
      @NonNull EditText thirdEdit, @NonNull TextView footerView,
      @NonNull ToolbarCardBinding rootCardBinding) {
    variant = 2;
    this.rootView = rootView;
    this.backupGenerateButton = backupGenerateButton;
    this.backupSettingsButton = backupSettingsButton;
    this.backupStatusContainer = backupStatusContainer;
    this.backupStatusTextView = backupStatusTextView;
    this.endEdit = endEdit;
    this.noteView = noteView;
    this.secondEdit = secondEdit;
    this.rangeView = rangeView;
    this.detailView = detailView;
    this.captionView = captionView;
    this.thirdEdit = thirdEdit;
    this.footerView = footerView;
    this.rootCardBinding = rootCardBinding;
  }

  /**
   * Variant 1: the RelativeLayout passed first becomes backupStatusContainer and the root.
   * rootView receives a LinearLayout passed near the end of the list.
   */
  public ChartPanelBinding(@NonNull RelativeLayout backupStatusContainer,
      @NonNull ImageView backupGenerateButton, @NonNull TextView backupStatusTextView,
      @NonNull TextView noteView, @NonNull CombinedChart endEdit, @NonNull TextView rangeView,
      @NonNull TextView detailView, @NonNull View secondEdit, @NonNull RecyclerView thirdEdit,
      @NonNull TextView captionView, @NonNull LinearLayout rootView,
      @NonNull ImageView backupSettingsButton, @NonNull FrameLayout rootCardBinding,
      @NonNull TextView footerView) {
    variant = 1;
    this.backupStatusContainer = backupStatusContainer;
    this.backupGenerateButton = backupGenerateButton;
    this.backupStatusTextView = backupStatusTextView;
    this.noteView = noteView;
    this.endEdit = endEdit;
    this.rangeView = rangeView;
    this.detailView = detailView;
    this.secondEdit = secondEdit;
    this.thirdEdit = thirdEdit;
    this.captionView = captionView;
    this.rootView = rootView;
    this.backupSettingsButton = backupSettingsButton;
    this.rootCardBinding = rootCardBinding;
    this.footerView = footerView;
  }
}
