/*
 * Gives typed access to the views of the fragment_language layout: a bordered box, back and
 * premium buttons, an appcompat SearchView, a banner frame and two separate RecyclerViews, rvTop
 * and rvBottom. inflate creates the tree and calls bind. bind resolves each view in a fixed order
 * and constructs the binding only when all seven are present. Otherwise it throws a
 * NullPointerException that names the first id it could not find.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.translator.all.language.app.R;
import translate.translator.all.language.app.ui.view.PremiumToolbarButton;

public final class FragmentLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout borderBox;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final PremiumToolbarButton btnPremium;

  @NonNull
  public final SearchView etSearch;

  @NonNull
  public final FrameLayout frameBanner;

  @NonNull
  public final RecyclerView rvBottom;

  @NonNull
  public final RecyclerView rvTop;

  private FragmentLanguageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout borderBox,
      @NonNull ImageView btnBack, @NonNull PremiumToolbarButton btnPremium,
      @NonNull SearchView etSearch, @NonNull FrameLayout frameBanner,
      @NonNull RecyclerView rvBottom, @NonNull RecyclerView rvTop) {
    this.rootView = rootView;
    this.borderBox = borderBox;
    this.btnBack = btnBack;
    this.btnPremium = btnPremium;
    this.etSearch = etSearch;
    this.frameBanner = frameBanner;
    this.rvBottom = rvBottom;
    this.rvTop = rvTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to inflate, so the result is always the layout root. The
    // optional addView is the only place it joins the parent.
    View root = inflater.inflate(R.layout.fragment_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageBinding bind(@NonNull View rootView) {
    // Last id attempted; it stays set after a break so the message below can use it.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first miss. If both border_box and rv_top were
      // absent, only border_box would be reported.
      id = R.id.border_box;
      LinearLayout borderBox = ViewBindings.findChildViewById(rootView, id);
      if (borderBox == null) {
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

      id = R.id.et_search;
      // The generic lookup casts to SearchView unchecked, so a view of another class under
      // et_search throws ClassCastException on this assignment, not a null break.
      SearchView etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.frame_banner;
      FrameLayout frameBanner = ViewBindings.findChildViewById(rootView, id);
      if (frameBanner == null) {
        break missingId;
      }

      id = R.id.rv_bottom;
      RecyclerView rvBottom = ViewBindings.findChildViewById(rootView, id);
      if (rvBottom == null) {
        break missingId;
      }

      id = R.id.rv_top;
      RecyclerView rvTop = ViewBindings.findChildViewById(rootView, id);
      if (rvTop == null) {
        break missingId;
      }

      // Runs only after every lookup above returned non-null; the root itself must be a
      // LinearLayout.
      return new FragmentLanguageBinding((LinearLayout) rootView, borderBox, btnBack, btnPremium,
          etSearch, frameBanner, rvBottom, rvTop);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
