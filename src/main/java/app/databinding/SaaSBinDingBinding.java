/*
 * Inflates the SaaS connection layout and, in one pass, finds its address, port, account and
 * password inputs, their clear and show icons, the buttons and the toolbar card. Some views are
 * exposed under two names that point at the same object, so either screen can read the name it
 * expects. inflate is the only way to build it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.soldavel.ilightsinv2.R;

/**
 * Binding of the SaaS binding layout (R.layout.activity_saas_binding), written by hand. Both SaaS
 * screens bind it: SaaSBindingGatewayActivity by the views' names, SaaSBinDingActivity by the
 * numbered names (image1 to image5 are the four clear icons and the password eye, button1 the
 * confirm button).
 */
public final class SaaSBinDingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ToolbarCardBinding titleLayout;

  /** The toolbar card, under the name SaaSBinDingActivity uses. */
  @NonNull
  public final ToolbarCardBinding titleBar;

  /**
   * These plain lookups are not checked, so any id missing from the layout leaves its field null.
   */
  public final EditText ipEt;
  public final EditText portEt;
  public final EditText emailEt;
  public final EditText pwdEt;
  public final ImageView ipClearIv;
  public final ImageView portClearIv;
  public final ImageView emailClearIv;
  public final ImageView pwdClearIv;
  public final ImageView pwdShowIv;
  public final Button confirmBtn;
  public final Button button2;
  public final ImageView image6;

  /**
   * Typed Object, so callers cast before using them as ImageView or Button.
   */
  public final Object image1;
  public final Object image2;
  public final Object image3;
  public final Object image4;
  public final Object image5;
  public final Object button1;

  /**
   * Casts the inflated root to LinearLayout, which throws ClassCastException if the layout's root
   * is another type; the toolbar card is bound from its own child view.
   */
  private SaaSBinDingBinding(View view) {
    root = (LinearLayout) view;
    titleLayout = ToolbarCardBinding.bind(view.findViewById(R.id.toolbar_view_0458));
    titleBar = titleLayout;
    ipEt = view.findViewById(R.id.saas_ip_et);
    portEt = view.findViewById(R.id.saas_port_et);
    emailEt = view.findViewById(R.id.saas_email_et);
    pwdEt = view.findViewById(R.id.saas_pwd_et);
    ipClearIv = view.findViewById(R.id.saas_ip_clear_iv);
    portClearIv = view.findViewById(R.id.saas_port_clear_iv);
    emailClearIv = view.findViewById(R.id.saas_email_clear_iv);
    pwdClearIv = view.findViewById(R.id.saas_pwd_clear_iv);
    pwdShowIv = view.findViewById(R.id.saas_pwd_show_iv);
    confirmBtn = view.findViewById(R.id.saas_confirm_btn);
    button2 = view.findViewById(R.id.saas_button2);
    image6 = view.findViewById(R.id.saas_image6);
    // The aliases are set after the lookups, so they copy the views that were found, null
    // included.
    image1 = ipClearIv;
    image2 = portClearIv;
    image3 = emailClearIv;
    image4 = pwdClearIv;
    image5 = pwdShowIv;
    button1 = confirmBtn;
  }

  @NonNull
  public static SaaSBinDingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the root's layout parameters are not resolved against a
    // container until the caller attaches it.
    return new SaaSBinDingBinding(inflater.inflate(R.layout.activity_saas_binding, null, false));
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
