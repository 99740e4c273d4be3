/*
 * Binds the activity_continue_prem layout to typed fields: a LinearLayout root holding an image, a
 * close image, a continue button and a price text. inflate builds the view tree and hands it to
 * bind, which looks up each child by id. bind returns a binding only when all four are found;
 * otherwise it throws, naming the first id it could not find. Callers use getRoot as the content
 * view and the public fields to set up the screen.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.translator.all.language.app.R;

public final class ActivityContinuePremBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final ImageView closePrem;

  @NonNull
  public final AppCompatButton premContinue;

  @NonNull
  public final TextView price;

  private ActivityContinuePremBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull ImageView closePrem,
      @NonNull AppCompatButton premContinue, @NonNull TextView price) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.closePrem = closePrem;
    this.premContinue = premContinue;
    this.price = price;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContinuePremBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContinuePremBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches on its own, so layout params come from parent when one is given.
    // Attaching is done below only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_continue_prem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContinuePremBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id still holds the view that was
    // missing. For example, a layout without price ends with id equal to R.id.price.
    missingId: {
      id = R.id.appCompatImageView;
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.close_prem;
      ImageView closePrem = ViewBindings.findChildViewById(rootView, id);
      if (closePrem == null) {
        break missingId;
      }

      id = R.id.prem_continue;
      AppCompatButton premContinue = ViewBindings.findChildViewById(rootView, id);
      if (premContinue == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivityContinuePremBinding((LinearLayout) rootView, appCompatImageView,
          closePrem, premContinue, price);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
