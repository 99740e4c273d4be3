/*
 * Binds the native_ad_item layout, whose root is a NativeAdUnitView exposed as nativeHolder as
 * well as through getRoot; both refer to one object. Unlike the other ad bindings, the holder
 * field is named nativeHolder, so code switching between these layouts must use the matching field
 * name.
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

public final class NativeAdItemBinding implements ViewBinding {
  @NonNull
  private final NativeAdUnitView rootView;

  @NonNull
  public final NativeAdUnitView nativeHolder;

  private NativeAdItemBinding(@NonNull NativeAdUnitView rootView,
      @NonNull NativeAdUnitView nativeHolder) {
    this.rootView = rootView;
    this.nativeHolder = nativeHolder;
  }

  @Override
  @NonNull
  public NativeAdUnitView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.native_ad_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdItemBinding bind(@NonNull View rootView) {
    // Guards against a null view at run time, since @NonNull is only an annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only check; a root of another type throws ClassCastException.
    NativeAdUnitView nativeHolder = (NativeAdUnitView) rootView;

    return new NativeAdItemBinding((NativeAdUnitView) rootView, nativeHolder);
  }
}
