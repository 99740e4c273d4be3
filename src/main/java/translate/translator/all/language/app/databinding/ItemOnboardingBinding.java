/*
 * Binds the item_onboarding layout, a ConstraintLayout with one ImageView (onBoardImage) and one
 * TextView (text_title). Both inflate variants end in bind, which requires both children and
 * throws a NullPointerException naming the first ID it cannot find.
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

public final class ItemOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView onBoardImage;

  @NonNull
  public final TextView textTitle;

  private ItemOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView onBoardImage, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.onBoardImage = onBoardImage;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view equal to the layout root. addView
    // then attaches it only when asked, and it throws if parent is null.
    View root = inflater.inflate(R.layout.item_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup uses the ID exactly as declared, onBoardImage, unlike the snake_case text_title
      // that follows. Renaming either ID in the layout requires the matching change here.
      id = R.id.onBoardImage;
      ImageView onBoardImage = ViewBindings.findChildViewById(rootView, id);
      if (onBoardImage == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ItemOnboardingBinding((ConstraintLayout) rootView, onBoardImage, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
