/*
 * Binds the bottom_translate_dialog layout, a LinearLayout root with an image and a RecyclerView,
 * to typed fields. Callers either inflate it, optionally into a parent, or bind an existing view.
 * Both paths run bind, which needs imageView and translate_rv among the root's descendants and
 * otherwise throws.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.translator.all.language.app.R;

public final class BottomTranslateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView translateRv;

  private BottomTranslateDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull RecyclerView translateRv) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.translateRv = translateRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomTranslateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomTranslateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attaching. addView below does the attaching, and the
    // inflater only uses parent for layout params.
    View root = inflater.inflate(R.layout.bottom_translate_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomTranslateDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one failure path: any null lookup breaks out, and the code after it
    // turns the id into its resource name for the message.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.translate_rv;
      RecyclerView translateRv = ViewBindings.findChildViewById(rootView, id);
      if (translateRv == null) {
        break missingId;
      }

      return new BottomTranslateDialogBinding((LinearLayout) rootView, imageView, translateRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
