/*
 * Binds the item_main_menu layout, a ConstraintLayout holding ImageViews img_category and
 * img_reward and TextViews tv_category_description and tv_category_title. Both inflate methods
 * funnel into bind, which checks each of the four children in that order. It returns a binding
 * only when all four are present; otherwise it throws a NullPointerException naming the first
 * missing ID.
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

public final class ItemMainMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCategory;

  @NonNull
  public final ImageView imgReward;

  @NonNull
  public final TextView tvCategoryDescription;

  @NonNull
  public final TextView tvCategoryTitle;

  private ItemMainMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgCategory,
      @NonNull ImageView imgReward, @NonNull TextView tvCategoryDescription,
      @NonNull TextView tvCategoryTitle) {
    this.rootView = rootView;
    this.imgCategory = imgCategory;
    this.imgReward = imgReward;
    this.tvCategoryDescription = tvCategoryDescription;
    this.tvCategoryTitle = tvCategoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached and the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to inflate so that addView below is the only place the root gets attached.
    // With attachToRoot true, LayoutInflater would return the parent instead of the root, and bind
    // would then search the wrong view.
    View root = inflater.inflate(R.layout.item_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_category;
      ImageView imgCategory = ViewBindings.findChildViewById(rootView, id);
      if (imgCategory == null) {
        break missingId;
      }

      id = R.id.img_reward;
      ImageView imgReward = ViewBindings.findChildViewById(rootView, id);
      if (imgReward == null) {
        break missingId;
      }

      id = R.id.tv_category_description;
      TextView tvCategoryDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryDescription == null) {
        break missingId;
      }

      id = R.id.tv_category_title;
      TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      return new ItemMainMenuBinding((ConstraintLayout) rootView, imgCategory, imgReward,
          tvCategoryDescription, tvCategoryTitle);
    }
    // This line is reached only through break. getResourceName turns the numeric ID into
    // package:type/name form, so a missing img_reward yields a message ending in id/img_reward.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
