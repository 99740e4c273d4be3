/*
 * Gives typed access to the views of the fragment_phrases layout: an ad holder, back and premium
 * buttons, an image, a title text and the phrase list. inflate creates the tree and passes it to
 * bind. bind looks up the six children in order and calls the private constructor only when all
 * are present. Otherwise it throws a NullPointerException naming the first id it missed.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.translator.all.language.app.R;
import translate.translator.all.language.app.ui.view.PremiumToolbarButton;

public final class FragmentPhrasesBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts it, it is not looked up.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adHolderB;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final PremiumToolbarButton btnPremium;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final RecyclerView rv;

  private FragmentPhrasesBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adHolderB,
      @NonNull ImageView btnBack, @NonNull PremiumToolbarButton btnPremium,
      @NonNull ImageView itemImage, @NonNull TextView itemTitle, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.adHolderB = adHolderB;
    this.btnBack = btnBack;
    this.btnPremium = btnPremium;
    this.itemImage = itemImage;
    this.itemTitle = itemTitle;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhrasesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent or attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhrasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the LinearLayout root is returned; the addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_phrases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhrasesBinding bind(@NonNull View rootView) {
    // The id being looked up; after a break it names the missing view.
    int id;
    missingId: {
      // Lookups stop at the first miss. With both adHolderB and rv absent, only adHolderB is
      // reported.
      id = R.id.adHolderB;
      FrameLayout adHolderB = ViewBindings.findChildViewById(rootView, id);
      if (adHolderB == null) {
        break missingId;
      }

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

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // All six locals are non-null here; the constructor only stores them.
      return new FragmentPhrasesBinding((LinearLayout) rootView, adHolderB, btnBack, btnPremium,
          itemImage, itemTitle, rv);
    }
    // Only a failed lookup gets here; the message carries the id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
