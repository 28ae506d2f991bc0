/*
 * Binds one LinearLayout root with two FrameLayout options, a content view and the toolbar card;
 * inflate builds variant 0 from the backup layout. When the constructor is called with variant 1,
 * it also copies leftFrame, rightFrame and contentView into the three search-mode fields, so each
 * option can be reached under either name. Any other variant leaves those fields null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldavel.ilightsinv2.R;

/**
 * Binding shared by several layouts; {@link #variant} tells which one was bound.
 */
public final class ListRowBinding implements ViewBinding {
  public final int variant;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  /**
   * Stored as Object. In variant 1 it must be a FrameLayout, because the constructor casts it.
   */
  @NonNull
  public final Object contentView;

  @NonNull
  public final ToolbarCardBinding cardBinding;

  /**
   * The variant comes from the caller, unlike the other bindings here, which fix it per
   * constructor. Only the value 1 fills the alias fields.
   */
  public ListRowBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout leftFrame,
      @NonNull FrameLayout rightFrame, @NonNull View contentView,
      @NonNull ToolbarCardBinding cardBinding, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.contentView = contentView;
    this.cardBinding = cardBinding;
    // When variant is 1, a contentView that is not a FrameLayout makes the cast below throw
    // ClassCastException.
    if (variant == 1) {
      this.searchDali1Layout = leftFrame;
      this.searchDali2Layout = rightFrame;
      this.searchZigBeeLayout = (FrameLayout) contentView;
    }
  }

  // The names SelectSearchModeActivity and its handlers read (variant 1, activity_select_search_mode:
  // the three search-mode options; null in variant 0).

  /** DALI channel 1 search option (leftFrame). */
  public FrameLayout searchDali1Layout;

  /** DALI channel 2 search option (rightFrame). */
  public FrameLayout searchDali2Layout;

  /** ZigBee search option (contentView). */
  public FrameLayout searchZigBeeLayout;

  @Override
  @NonNull
  public View getRoot() {
    // Both branches return rootView, so the variant does not change the root.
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

  /** The toolbar card, under the name the backup screen uses. */
  @NonNull
  public ToolbarCardBinding getInnerBinding() {
    return cardBinding;
  }

  /**
   * Inflates and binds activity_backup_data (variant 0): leftFrame backs up, rightFrame restores,
   * contentView is the row holding the two.
   */
  @NonNull
  public static ListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the root comes back detached. The cast to
    // LinearLayout at the end fails if the layout's root is another type.
    View root = inflater.inflate(R.layout.activity_backup_data, null, false);
    // Set before each lookup, so a break carries the missing id to the error message below.
    int id;
    missingId: {
      id = R.id.backup_export_frame;
      FrameLayout leftFrame = ViewBindings.findChildViewById(root, id);
      if (leftFrame == null) {
        break missingId;
      }
      id = R.id.backup_import_frame;
      FrameLayout rightFrame = ViewBindings.findChildViewById(root, id);
      if (rightFrame == null) {
        break missingId;
      }
      id = R.id.backup_buttons_layout;
      View contentView = ViewBindings.findChildViewById(root, id);
      if (contentView == null) {
        break missingId;
      }
      // Found as a plain View and passed to ToolbarCardBinding.bind, which throws its own
      // NullPointerException if the card has no toolbar.
      id = R.id.toolbar_view_045a;
      View toolbarView = ViewBindings.findChildViewById(root, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Variant 0, so the three search-mode fields stay null.
      return new ListRowBinding((LinearLayout) root, leftFrame, rightFrame, contentView,
          ToolbarCardBinding.bind(toolbarView), 0);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
