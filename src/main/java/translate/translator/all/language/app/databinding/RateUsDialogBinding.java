/*
 * Binds the rate_us_dialog layout, whose root is a FrameLayout, to three typed child views: two
 * ImageViews and a TextView. inflate builds the tree and forwards it to bind, which looks up each
 * child by id and constructs the binding. bind also accepts a tree inflated elsewhere. If any
 * child is absent, bind throws a NullPointerException naming the missing id instead of returning a
 * partial binding.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.translator.all.language.app.R;

public final class RateUsDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnNegative;

  @NonNull
  public final ImageView btnPositive;

  @NonNull
  public final TextView textView;

  private RateUsDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnNegative,
      @NonNull ImageView btnPositive, @NonNull TextView textView) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateUsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateUsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so the parent only lends layout parameters.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.rate_us_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateUsDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are checked in the order btn_negative, btn_positive, textView, and id keeps the
    // last one tried, so the error names the first one missing.
    missingId: {
      id = R.id.btn_negative;
      ImageView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      ImageView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a tree with another root type throws
      // ClassCastException here.
      return new RateUsDialogBinding((FrameLayout) rootView, btnNegative, btnPositive, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
