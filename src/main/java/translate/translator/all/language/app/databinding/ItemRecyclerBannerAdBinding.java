/*
 * Binds the item_recycler_banner_ad layout, whose root is itself a NativeAdUnitView and has no
 * child lookups. bind casts the given view and stores it twice, as the root and as
 * recyclerAdHolder, so both fields refer to the same object.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.avirise.supremo.supremo.units.native_ad.NativeAdUnitView;

import translate.translator.all.language.app.R;

public final class ItemRecyclerBannerAdBinding implements ViewBinding {
  @NonNull
  private final NativeAdUnitView rootView;

  @NonNull
  public final NativeAdUnitView recyclerAdHolder;

  private ItemRecyclerBannerAdBinding(@NonNull NativeAdUnitView rootView,
      @NonNull NativeAdUnitView recyclerAdHolder) {
    this.rootView = rootView;
    this.recyclerAdHolder = recyclerAdHolder;
  }

  @Override
  @NonNull
  public NativeAdUnitView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerBannerAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recycler_banner_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerBannerAdBinding bind(@NonNull View rootView) {
    // The null check is explicit even though the parameter is marked @NonNull, because the
    // annotation is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a NativeAdUnitView throws ClassCastException here. There is no missing-ID
    // path because nothing is searched.
    NativeAdUnitView recyclerAdHolder = (NativeAdUnitView) rootView;

    return new ItemRecyclerBannerAdBinding((NativeAdUnitView) rootView, recyclerAdHolder);
  }
}
