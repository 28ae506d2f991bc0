package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;
/**
 * Binding shared by several layouts; {@link #variant} tells which one was bound, and the
 * fields hold a different view type per layout.
 */
public final class HomeItemBinding implements ViewBinding {
  /**
   * Set by the constructor that was chosen: 0 to 3. Even rootView is an Object, because the root's
   * type, and the field that holds it, differ per variant.
   */
  public final int variant;

  @NonNull
  public final Object rootView;

  @NonNull
  public final Object ninthLabel;

  @NonNull
  public final Object itemImageView;

  @NonNull
  public final Object itemListView;

  @NonNull
  public final Object itemTextView;

  @NonNull
  public final Object ninthFrame;

  @NonNull
  public final Object toolbarCardBinding;

  /**
   * Variant 0: LinearLayout root with a CircleImageView and a nested toolbar card.
   */
  public HomeItemBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView itemImageView,
      @NonNull FrameLayout itemListView, @NonNull FrameLayout itemTextView,
      @NonNull TextView ninthLabel, @NonNull FrameLayout ninthFrame,
      @NonNull ToolbarCardBinding toolbarCardBinding) {
    variant = 0;
    this.rootView = rootView;
    this.itemImageView = itemImageView;
    this.itemListView = itemListView;
    this.itemTextView = itemTextView;
    this.ninthLabel = ninthLabel;
    this.ninthFrame = ninthFrame;
    this.toolbarCardBinding = toolbarCardBinding;
  }

  /**
   * Inflates with no parent and always yields variant 1. The first missing id stops the lookups
   * and is named in the NullPointerException. The root must be a LinearLayout or the cast throws.
   */
  @NonNull
  public static HomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(2131492900, null, false);
    int id;
    missingId: {
      id = 2131297087;
      TextView titleView = (TextView) ViewBindings.findChildViewById(root, 2131297087);
      if (titleView == null) {
        break missingId;
      }
      id = 2131297138;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, 2131297138);
      if (recyclerView == null) {
        break missingId;
      }
      id = 2131297237;
      EditText editText = (EditText) ViewBindings.findChildViewById(root, 2131297237);
      if (editText == null) {
        break missingId;
      }
      id = 2131297239;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, 2131297239);
      if (imageView == null) {
        break missingId;
      }
      id = 2131297240;
      LinearLayout inputLayout = (LinearLayout) ViewBindings.findChildViewById(root, 2131297240);
      if (inputLayout == null) {
        break missingId;
      }
      id = 2131297370;
      View toolbarView = ViewBindings.findChildViewById(root, 2131297370);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarCardBinding toolbarCard = ToolbarCardBinding.bind(toolbarView);

      return new HomeItemBinding((LinearLayout) root, titleView, recyclerView, editText, imageView,
          inputLayout, toolbarCard);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Variants 0 and 1 return rootView as a LinearLayout. Variant 2 returns itemImageView, which
   * holds its ConstraintLayout root. Variant 3 and any other value cast rootView to
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public View getRoot() {
    int variant = this.variant;
    switch (variant) {
      case 0: {
        LinearLayout root;
        switch (variant) {
          case 0:
            root = (LinearLayout) rootView;
            break;
          default:
            root = (LinearLayout) rootView;
            break;
        }
        return root;
      }
      case 1: {
        LinearLayout root;
        switch (variant) {
          case 0:
            root = (LinearLayout) rootView;
            break;
          default:
            root = (LinearLayout) rootView;
            break;
        }
        return root;
      }
      case 2: {
        ConstraintLayout root;
        switch (variant) {
          // In variant 2 the constructor stores the root in itemImageView, not rootView.
          case 2:
            root = (ConstraintLayout) itemImageView;
            break;
          default:
            root = (ConstraintLayout) rootView;
            break;
        }
        return root;
      }
      default: {
        ConstraintLayout root;
        switch (variant) {
          case 2:
            root = (ConstraintLayout) itemImageView;
            break;
          default:
            root = (ConstraintLayout) rootView;
            break;
        }
        return root;
      }
    }
  }

  /**
   * Variant 3: ConstraintLayout root with radio buttons and a radio group. toolbarCardBinding
   * holds a ViewPager instead of a nested binding.
   */
  public HomeItemBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton itemImageView,
      @NonNull RadioGroup itemListView, @NonNull RadioButton itemTextView,
      @NonNull RadioButton ninthFrame, @NonNull RadioButton ninthLabel,
      @NonNull ViewPager toolbarCardBinding) {
    variant = 3;
    this.rootView = rootView;
    this.itemImageView = itemImageView;
    this.itemListView = itemListView;
    this.itemTextView = itemTextView;
    this.ninthFrame = ninthFrame;
    this.ninthLabel = ninthLabel;
    this.toolbarCardBinding = toolbarCardBinding;
  }

  public HomeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView ninthLabel,
      @NonNull RecyclerView itemImageView, @NonNull EditText itemListView,
      @NonNull ImageView itemTextView, @NonNull LinearLayout ninthFrame,
      @NonNull ToolbarCardBinding toolbarCardBinding) {
    variant = 1;
    this.rootView = rootView;
    this.ninthLabel = ninthLabel;
    this.itemImageView = itemImageView;
    this.itemListView = itemListView;
    this.itemTextView = itemTextView;
    this.ninthFrame = ninthFrame;
    this.toolbarCardBinding = toolbarCardBinding;
  }

  /**
   * Variant 2: the first parameter is the root and lands in itemImageView, while rootView holds an
   * inner LinearLayout.
   */
  public HomeItemBinding(@NonNull ConstraintLayout itemImageView, @NonNull TextView ninthLabel,
      @NonNull RecyclerView itemListView, @NonNull TextView itemTextView,
      @NonNull EditText ninthFrame, @NonNull LinearLayout rootView,
      @NonNull ToolbarCardBinding toolbarCardBinding) {
    variant = 2;
    this.itemImageView = itemImageView;
    this.ninthLabel = ninthLabel;
    this.itemListView = itemListView;
    this.itemTextView = itemTextView;
    this.ninthFrame = ninthFrame;
    this.rootView = rootView;
    this.toolbarCardBinding = toolbarCardBinding;
  }

  /**
   * Binds MainActivity's layout (activity_main_2) as variant 3: the four tab radio buttons, the
   * radio group holding them and the pager. The first missing id is named in the
   * NullPointerException; the root must be a ConstraintLayout or the cast throws.
   */
  @NonNull
  public static HomeItemBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = com.soldavel.ilightsinv2.R.id.area_tab_item;
      RadioButton areaTab = (RadioButton) ViewBindings.findChildViewById(root, id);
      if (areaTab == null) {
        break missingId;
      }
      id = com.soldavel.ilightsinv2.R.id.main_tab_group;
      RadioGroup tabGroup = (RadioGroup) ViewBindings.findChildViewById(root, id);
      if (tabGroup == null) {
        break missingId;
      }
      id = com.soldavel.ilightsinv2.R.id.scene_tab_item;
      RadioButton sceneTab = (RadioButton) ViewBindings.findChildViewById(root, id);
      if (sceneTab == null) {
        break missingId;
      }
      id = com.soldavel.ilightsinv2.R.id.settings_tab_item;
      RadioButton settingsTab = (RadioButton) ViewBindings.findChildViewById(root, id);
      if (settingsTab == null) {
        break missingId;
      }
      id = com.soldavel.ilightsinv2.R.id.timer_tab_item;
      RadioButton timerTab = (RadioButton) ViewBindings.findChildViewById(root, id);
      if (timerTab == null) {
        break missingId;
      }
      id = com.soldavel.ilightsinv2.R.id.main_view_pager;
      ViewPager pager = (ViewPager) ViewBindings.findChildViewById(root, id);
      if (pager == null) {
        break missingId;
      }
      return new HomeItemBinding((ConstraintLayout) root, areaTab, tabGroup, sceneTab, settingsTab,
          timerTab, pager);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Variant 3: the area tab (page 0). */
  @NonNull
  public RadioButton getAreaTabButton() {
    return (RadioButton) itemImageView;
  }

  /** Variant 3: the scene tab (page 1). */
  @NonNull
  public RadioButton getSceneTabButton() {
    return (RadioButton) itemTextView;
  }

  /** Variant 3: the timer tab (page 2). */
  @NonNull
  public RadioButton getTimerTabButton() {
    return (RadioButton) ninthLabel;
  }

  /** Variant 3: the settings tab (page 3). */
  @NonNull
  public RadioButton getSettingTabButton() {
    return (RadioButton) ninthFrame;
  }

  /** Variant 3: the pager of the four tab fragments. */
  @NonNull
  public ViewPager getMainViewPager() {
    return (ViewPager) toolbarCardBinding;
  }

  /**
   * The input view of the layout: in variant 3 the RadioGroup holding the tabs. Its type differs
   * per variant, so callers cast it.
   */
  @NonNull
  public View getInputView() {
    return (View) itemListView;
  }

  // ---- The views of the list layout (2131492900, variant 1) under the names the gateway
  // picker uses ----

  /** Variant 1: the toolbar card. */
  @NonNull
  public ToolbarCardBinding getCardBinding() {
    return (ToolbarCardBinding) toolbarCardBinding;
  }

  /** Variant 1: the list. */
  @NonNull
  public RecyclerView getRecycleListView() {
    return (RecyclerView) itemImageView;
  }

  /** Variant 1: the tip shown when the list is empty. */
  @NonNull
  public TextView getNotDataTipLayout() {
    return (TextView) ninthLabel;
  }

  /** Variant 1: the select/edit bar above the list. */
  @NonNull
  public LinearLayout getSelectEditLayout() {
    return (LinearLayout) ninthFrame;
  }

  /** Variant 1: the search field. */
  @NonNull
  public EditText getSearchEdit() {
    return (EditText) itemListView;
  }

  /** Variant 1: the search field, under the name the clear button's handler uses. */
  @NonNull
  public EditText getSearchET() {
    return (EditText) itemListView;
  }

  /** Variant 1: the button that clears the search field. */
  @NonNull
  public ImageView getClearButton() {
    return (ImageView) itemTextView;
  }

  /** Variant 1: the clear button, under the name the search watcher uses to show or hide it. */
  @NonNull
  public ImageView getSearchCancel() {
    return (ImageView) itemTextView;
  }

  // ---- The views of the account layout (home_item, variant 0) under the names the account
  // screen and its avatar handler use ----

  /** Variant 0: the round avatar image; variant 1: the list. Callers cast it. */
  @NonNull
  public View getListView() {
    return (View) itemImageView;
  }

  /**
   * Variant 0: the row that opens the sub-account list; variant 1: the select/edit bar (a
   * LinearLayout). Callers cast it.
   */
  @NonNull
  public View getFooterLayout() {
    return (View) (variant == 0 ? itemTextView : ninthFrame);
  }

  /** Variant 0: the heading naming the kind of account. */
  @NonNull
  public TextView getTitleView() {
    return (TextView) ninthLabel;
  }

  /** Variant 0: the avatar row, which opens the picture choice. */
  @NonNull
  public FrameLayout getImageView() {
    return (FrameLayout) ninthFrame;
  }
}
