/*
 * Wraps the ConstraintLayout root of an item layout for view binding and records in viewType which
 * layout variant it stands for. The constructor also takes the item's child views, but the root
 * and viewType are what the binding keeps, and getRoot reads only the root.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintItemBinding implements ViewBinding {
  // Tells which layout this binding was created for.
  public final int viewType;

  public final ConstraintLayout rootLayout;

  public ConstraintItemBinding(ConstraintLayout rootLayout, ImageView iconView,
      TextView titleView, TextView subtitleView, ImageView captionView, EditText descView,
      ImageView footerView, Button labelView, TextView contentView, EditText hintContainer,
      ImageView hintView, ImageView containerView, ProgressBar recyclerView, CheckBox titleLabel,
      TextView titleContainer, ImageView descLabel, TextView descContainer, TextView descView1,
      int viewType) {
    this.viewType = viewType;
    this.rootLayout = rootLayout;
  }

  @Override
  public View getRoot() {
    // Every branch, default included, returns the same rootLayout, so any viewType value yields
    // the root given to the constructor.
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
