/*
 * View binding for the password screen. inflate inflates the layout and passes its root to bind,
 * which looks up the toolbar include and the six field and tip views by id once and keeps them in
 * final fields. The toolbar gets its own binding through ToolbarCardBinding, and getRoot returns
 * the LinearLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldavel.ilightsinv2.R;

/**
 * The admin password screen (activity_account_modify_password): the toolbar card, then the old,
 * new and repeated password fields, each with the tip shown under it when its check fails.
 */
public final class AccountModifyPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding over the included toolbar layout, not a plain view.
   */
  @NonNull
  public final ToolbarCardBinding toolbarCard;

  @NonNull
  public final EditText inputOldPasswordET;

  @NonNull
  public final TextView inputOldPasswordTipTv;

  @NonNull
  public final EditText inputNewPasswordET;

  @NonNull
  public final TextView inputNewPasswordTipTv;

  @NonNull
  public final EditText inputNewPasswordAgainET;

  @NonNull
  public final TextView inputNewPasswordAgainTipTv;

  private AccountModifyPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarCardBinding toolbarCard, @NonNull EditText inputOldPasswordET,
      @NonNull TextView inputOldPasswordTipTv, @NonNull EditText inputNewPasswordET,
      @NonNull TextView inputNewPasswordTipTv, @NonNull EditText inputNewPasswordAgainET,
      @NonNull TextView inputNewPasswordAgainTipTv) {
    this.rootView = rootView;
    this.toolbarCard = toolbarCard;
    this.inputOldPasswordET = inputOldPasswordET;
    this.inputOldPasswordTipTv = inputOldPasswordTipTv;
    this.inputNewPasswordET = inputNewPasswordET;
    this.inputNewPasswordTipTv = inputNewPasswordTipTv;
    this.inputNewPasswordAgainET = inputNewPasswordAgainET;
    this.inputNewPasswordAgainTipTv = inputNewPasswordAgainTipTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the root comes back unattached. Layout attributes on
    // the root are not applied, because there is no parent to build layout params from.
    return bind(inflater.inflate(R.layout.activity_account_modify_password, null, false));
  }

  /** A missing view ends in a NullPointerException that names its id. */
  @NonNull
  public static AccountModifyPasswordBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break out with id still set to that lookup's id.
    // Only a complete set of views reaches the return inside the block.
    missingId: {
      // Lookups run in this order, so when several views are missing, the first one here is the
      // one reported.
      id = R.id.account_modify_password_toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarCardBinding toolbarCard = ToolbarCardBinding.bind(toolbarView);

      id = R.id.inputOldPasswordET;
      // findChildViewById returns null when no view carries the id. A view of another type with
      // that id would instead fail the assignment with ClassCastException.
      EditText inputOldPasswordET = ViewBindings.findChildViewById(rootView, id);
      if (inputOldPasswordET == null) {
        break missingId;
      }
      id = R.id.inputOldPasswordTipTv;
      TextView inputOldPasswordTipTv = ViewBindings.findChildViewById(rootView, id);
      if (inputOldPasswordTipTv == null) {
        break missingId;
      }
      id = R.id.inputNewPasswordET;
      EditText inputNewPasswordET = ViewBindings.findChildViewById(rootView, id);
      if (inputNewPasswordET == null) {
        break missingId;
      }
      id = R.id.inputNewPasswordTipTv;
      TextView inputNewPasswordTipTv = ViewBindings.findChildViewById(rootView, id);
      if (inputNewPasswordTipTv == null) {
        break missingId;
      }
      id = R.id.inputNewPasswordAgainET;
      EditText inputNewPasswordAgainET = ViewBindings.findChildViewById(rootView, id);
      if (inputNewPasswordAgainET == null) {
        break missingId;
      }
      id = R.id.inputNewPasswordAgainTipTv;
      TextView inputNewPasswordAgainTipTv = ViewBindings.findChildViewById(rootView, id);
      if (inputNewPasswordAgainTipTv == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, so a layout with another root type throws
      // ClassCastException here.
      return new AccountModifyPasswordBinding((LinearLayout) rootView, toolbarCard,
          inputOldPasswordET, inputOldPasswordTipTv, inputNewPasswordET, inputNewPasswordTipTv,
          inputNewPasswordAgainET, inputNewPasswordAgainTipTv);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
