/*
 * Binds the dialog_sale layout, a FrameLayout root with a close image and two text views, to typed
 * fields. inflate creates the tree and calls bind, which searches for btn_close, tv_price and
 * tv_try_for_free in that order. The binding exists only when all three are found; otherwise bind
 * throws, naming the first missing id.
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

public final class DialogSaleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTryForFree;

  private DialogSaleBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView tvPrice, @NonNull TextView tvTryForFree) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvPrice = tvPrice;
    this.tvTryForFree = tvTryForFree;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attaching is done once, by addView below, and only on
    // request; parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_try_for_free;
      TextView tvTryForFree = ViewBindings.findChildViewById(rootView, id);
      if (tvTryForFree == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new DialogSaleBinding((FrameLayout) rootView, btnClose, tvPrice, tvTryForFree);
    }
    // id keeps the last lookup's value, for example R.id.tv_price when btn_close was found but
    // tv_price was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
