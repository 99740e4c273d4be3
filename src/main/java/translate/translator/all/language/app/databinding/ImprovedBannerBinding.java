/*
 * Binds the improved_banner layout: a LinearLayoutCompat root holding a FrameLayout (banner_frame)
 * and a TextView (btn_remove_ad). Both inflate methods produce the root view and end in bind, and
 * callers can also pass an already inflated view straight to bind. bind looks up each child by ID
 * and throws if one is absent, so a returned instance always holds both views.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.translator.all.language.app.R;

public final class ImprovedBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout bannerFrame;

  @NonNull
  public final TextView btnRemoveAd;

  private ImprovedBannerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout bannerFrame, @NonNull TextView btnRemoveAd) {
    this.rootView = rootView;
    this.bannerFrame = bannerFrame;
    this.btnRemoveAd = btnRemoveAd;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ImprovedBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImprovedBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done below by hand, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.improved_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImprovedBannerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, on break, it still names the first child not found.
    // The code after the block turns that ID into a readable resource name for the exception.
    missingId: {
      id = R.id.banner_frame;
      FrameLayout bannerFrame = ViewBindings.findChildViewById(rootView, id);
      if (bannerFrame == null) {
        break missingId;
      }

      id = R.id.btn_remove_ad;
      TextView btnRemoveAd = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveAd == null) {
        break missingId;
      }

      return new ImprovedBannerBinding((LinearLayoutCompat) rootView, bannerFrame, btnRemoveAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
