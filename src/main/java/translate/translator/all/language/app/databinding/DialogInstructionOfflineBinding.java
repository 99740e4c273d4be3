/*
 * Binds the dialog_instruction_offline layout, a ConstraintLayout root with a button and an image,
 * to typed fields. inflate builds the views and passes them to bind, which finds btn_translate and
 * img_instruction among the root's descendants. bind throws NullPointerException on the first that
 * is missing, and otherwise wraps the root and both views in a binding.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.translator.all.language.app.R;

public final class DialogInstructionOfflineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnTranslate;

  @NonNull
  public final ImageView imgInstruction;

  private DialogInstructionOfflineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnTranslate, @NonNull ImageView imgInstruction) {
    this.rootView = rootView;
    this.btnTranslate = btnTranslate;
    this.imgInstruction = imgInstruction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInstructionOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInstructionOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left out of the inflater. It happens below through addView, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_instruction_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInstructionOfflineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_translate;
      AppCompatButton btnTranslate = ViewBindings.findChildViewById(rootView, id);
      if (btnTranslate == null) {
        break missingId;
      }

      id = R.id.img_instruction;
      ImageView imgInstruction = ViewBindings.findChildViewById(rootView, id);
      if (imgInstruction == null) {
        break missingId;
      }

      return new DialogInstructionOfflineBinding((ConstraintLayout) rootView, btnTranslate,
          imgInstruction);
    }
    // getResourceName turns the saved id into its package-qualified name, so the message shows
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
