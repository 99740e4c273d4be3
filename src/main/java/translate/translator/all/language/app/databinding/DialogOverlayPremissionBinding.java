/*
 * Binds the dialog_overlay_premission layout, a LinearLayout root with two text views, perm_submit
 * and prem_cancel, to typed fields. Every inflate call ends in bind. bind returns the binding only
 * when both ids are found under the root, and otherwise throws NullPointerException with the
 * missing id's name.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.translator.all.language.app.R;

public final class DialogOverlayPremissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView permSubmit;

  @NonNull
  public final TextView premCancel;

  private DialogOverlayPremissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView permSubmit, @NonNull TextView premCancel) {
    this.rootView = rootView;
    this.permSubmit = permSubmit;
    this.premCancel = premCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOverlayPremissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOverlayPremissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the inflater does not attach. With attachToParent true the view is added
    // below, and a null parent would then fail.
    View root = inflater.inflate(R.layout.dialog_overlay_premission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOverlayPremissionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so a missing perm_submit stops the search before prem_cancel and
    // only the first absent id is reported.
    missingId: {
      id = R.id.perm_submit;
      TextView permSubmit = ViewBindings.findChildViewById(rootView, id);
      if (permSubmit == null) {
        break missingId;
      }

      id = R.id.prem_cancel;
      TextView premCancel = ViewBindings.findChildViewById(rootView, id);
      if (premCancel == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout, matching the type getRoot
      // returns.
      return new DialogOverlayPremissionBinding((LinearLayout) rootView, permSubmit, premCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
