/*
 * Serves two test screens with one type. The LinearLayout constructor fills the colour-button
 * fields, and the ConstraintLayout constructor fills the command-button fields. Which constructor
 * ran decides which group of fields is usable, and getRoot returns whichever root was given.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soldavel.ilightsinv2.view.ColorButton;
import com.soldavel.ilightsinv2.view.HorizontalSelectedView;

/**
 * Binding of the two test screens, written by hand: the colour-mode test screen (TestActivity,
 * layout 0x7f0c0046) and the command test screen (TestRemoteActivity, layout 0x7f0c0047). Each
 * constructor fills the fields of its screen; the other screen's fields stay null.
 */
public final class ActivityRemoteBinding implements ViewBinding {
  /**
   * Typed as View because the two constructors pass roots of different classes.
   */
  @NonNull
  public final View rootView;

  /**
   * Mutable and unannotated, unlike the root; each of these stays null unless the LinearLayout
   * constructor ran.
   */
  public ColorButton blueBtn;
  public ColorButton greenBtn;
  public HorizontalSelectedView yearView;
  public ColorButton redBtn;
  public ToolbarCardBinding innerBinding;
  public ColorButton whiteBtn;
  public ColorButton yellowBtn;

  /**
   * These stay null unless the ConstraintLayout constructor ran.
   */
  public TextView createFileButton;
  public TextView connectionClosedButton;
  public TextView queueButton;
  public TextView heartbeatButton;
  public TextView connectionLostButton;
  public TextView commandButton;
  public TextView shortCommandButton;

  /**
   * Sets only the colour-button fields and innerBinding; every command-button field stays null.
   */
  public ActivityRemoteBinding(@NonNull LinearLayout rootView, @NonNull ColorButton blueBtn,
      @NonNull ColorButton greenBtn, @NonNull HorizontalSelectedView yearView,
      @NonNull ColorButton redBtn, @NonNull ToolbarCardBinding innerBinding,
      @NonNull ColorButton whiteBtn, @NonNull ColorButton yellowBtn) {
    this.rootView = rootView;
    this.blueBtn = blueBtn;
    this.greenBtn = greenBtn;
    this.yearView = yearView;
    this.redBtn = redBtn;
    this.innerBinding = innerBinding;
    this.whiteBtn = whiteBtn;
    this.yellowBtn = yellowBtn;
  }

  /**
   * Sets only the command-button fields; the colour buttons, yearView and innerBinding stay null.
   */
  public ActivityRemoteBinding(@NonNull ConstraintLayout rootView, @NonNull TextView createFileButton,
      @NonNull TextView connectionClosedButton, @NonNull TextView queueButton,
      @NonNull TextView heartbeatButton, @NonNull TextView connectionLostButton,
      @NonNull TextView commandButton, @NonNull TextView shortCommandButton) {
    this.rootView = rootView;
    this.createFileButton = createFileButton;
    this.connectionClosedButton = connectionClosedButton;
    this.queueButton = queueButton;
    this.heartbeatButton = heartbeatButton;
    this.connectionLostButton = connectionLostButton;
    this.commandButton = commandButton;
    this.shortCommandButton = shortCommandButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
