/*
 * Binds the fragment_contact_us layout to typed fields: a LinearLayout root with a back image, a
 * PremiumToolbarButton, two EditText fields and a send button. A fragment can inflate it,
 * optionally into a container, or bind a view it already has. Either way, bind checks the five ids
 * in field order and builds the binding only when all are present. A missing view makes bind throw
 * NullPointerException with that id's resource name, so no field is null once a binding exists.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.translator.all.language.app.R;
import translate.translator.all.language.app.ui.view.PremiumToolbarButton;

public final class FragmentContactUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * btn_premium in the layout must be a PremiumToolbarButton, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final PremiumToolbarButton btnPremium;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final EditText editText;

  @NonNull
  public final AppCompatButton sendEmail;

  private FragmentContactUsBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull PremiumToolbarButton btnPremium, @NonNull EditText editEmail,
      @NonNull EditText editText, @NonNull AppCompatButton sendEmail) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPremium = btnPremium;
    this.editEmail = editEmail;
    this.editText = editText;
    this.sendEmail = sendEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a container as parent with attachToParent false gives the view layout params without
    // adding it to the container.
    View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactUsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_premium;
      PremiumToolbarButton btnPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnPremium == null) {
        break missingId;
      }

      id = R.id.edit_email;
      EditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.send_email;
      AppCompatButton sendEmail = ViewBindings.findChildViewById(rootView, id);
      if (sendEmail == null) {
        break missingId;
      }

      return new FragmentContactUsBinding((LinearLayout) rootView, btnBack, btnPremium, editEmail,
          editText, sendEmail);
    }
    // id is the first lookup that came back null. With edit_email absent, for example, the message
    // names edit_email, and edit_text and send_email are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
