package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.soldavel.ilightsinv2.view.CustomToolbar;

import androidx.viewbinding.ViewBindings;
public final class ToolbarCardBinding implements ViewBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final CustomToolbar toolbar;

  /** The same toolbar; screens that bind this card as titleLayout call it titleBar. */
  @NonNull
  public final CustomToolbar titleBar;

  /** The same toolbar, under the name the SaaS and DALI five-channel screens use. */
  @NonNull
  public final CustomToolbar titleView;

  public ToolbarCardBinding(@NonNull CardView cardView, @NonNull CustomToolbar toolbar) {
    this.cardView = cardView;
    this.toolbar = toolbar;
    this.titleBar = toolbar;
    this.titleView = toolbar;
  }

  /**
   * Binds an already inflated card whose root must be a CardView, or the cast throws
   * ClassCastException. A missing toolbar ends in a NullPointerException that names the id.
   */
  @NonNull
  public static ToolbarCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Keep this id equal to the lookup below so the error names the right view.
      id = 2131296334;
      CustomToolbar toolbar = (CustomToolbar) ViewBindings.findChildViewById(rootView, 2131296334);
      if (toolbar == null) {
        break missingId;
      }

      return new ToolbarCardBinding((CardView) rootView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return cardView;
  }

  /** The toolbar, under the name the energy lists use. */
  @NonNull
  public CustomToolbar getTitleBar() {
    return toolbar;
  }
}
