/*
 * Binds the activity_loading layout, a ConstraintLayout root with a text view and an image, to
 * typed fields. Both inflate overloads lead to bind. bind searches the root's descendants for
 * first_lang_text_top and then splash_image, and builds the binding only when both exist.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.translator.all.language.app.R;

public final class ActivityLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstLangTextTop;

  @NonNull
  public final ImageView splashImage;

  private ActivityLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstLangTextTop, @NonNull ImageView splashImage) {
    this.rootView = rootView;
    this.firstLangTextTop = firstLangTextTop;
    this.splashImage = splashImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies
    // layout params. With attachToParent true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_lang_text_top;
      TextView firstLangTextTop = ViewBindings.findChildViewById(rootView, id);
      if (firstLangTextTop == null) {
        break missingId;
      }

      id = R.id.splash_image;
      ImageView splashImage = ViewBindings.findChildViewById(rootView, id);
      if (splashImage == null) {
        break missingId;
      }

      return new ActivityLoadingBinding((ConstraintLayout) rootView, firstLangTextTop, splashImage);
    }
    // id is the last one tried, so the message names the missing view. For example, it names
    // splash_image when only the text view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
