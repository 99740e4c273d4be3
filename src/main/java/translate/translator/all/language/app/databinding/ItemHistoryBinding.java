/*
 * Binds the item_history layout, a ConstraintLayout row with a speak button, a delete icon, two
 * circular flag images and two text views for the source and target text. The one-argument inflate
 * forwards to the three-argument form with no parent. That form inflates without attaching,
 * optionally adds the root to the parent, then calls bind. bind resolves all six children in a
 * fixed order and either returns a binding holding every one of them or throws, so callers never
 * see a null field.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import translate.translator.all.language.app.R;

public final class ItemHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnSpeakTranslate;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final CircleImageView imgFlagFrom;

  @NonNull
  public final CircleImageView imgFlagTo;

  @NonNull
  public final TextView tvTranslateFrom;

  @NonNull
  public final TextView tvTranslateTo;

  private ItemHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnSpeakTranslate, @NonNull ImageView deleteIcon,
      @NonNull CircleImageView imgFlagFrom, @NonNull CircleImageView imgFlagTo,
      @NonNull TextView tvTranslateFrom, @NonNull TextView tvTranslateTo) {
    this.rootView = rootView;
    this.btnSpeakTranslate = btnSpeakTranslate;
    this.deleteIcon = deleteIcon;
    this.imgFlagFrom = imgFlagFrom;
    this.imgFlagTo = imgFlagTo;
    this.tvTranslateFrom = tvTranslateFrom;
    this.tvTranslateTo = tvTranslateTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to derive layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; attachToParent only decides whether addView runs
    // next, and true with a null parent throws there.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss. If delete_icon is absent, id still
    // holds R.id.delete_icon when the block is left, so the exception names that view even if
    // later ones are missing too.
    missingId: {
      id = R.id.btn_speak_translate;
      ImageButton btnSpeakTranslate = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeakTranslate == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.img_flag_from;
      CircleImageView imgFlagFrom = ViewBindings.findChildViewById(rootView, id);
      if (imgFlagFrom == null) {
        break missingId;
      }

      id = R.id.img_flag_to;
      CircleImageView imgFlagTo = ViewBindings.findChildViewById(rootView, id);
      if (imgFlagTo == null) {
        break missingId;
      }

      id = R.id.tv_translate_from;
      TextView tvTranslateFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateFrom == null) {
        break missingId;
      }

      id = R.id.tv_translate_to;
      TextView tvTranslateTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateTo == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type raises
      // ClassCastException here rather than the missing-view error.
      return new ItemHistoryBinding((ConstraintLayout) rootView, btnSpeakTranslate, deleteIcon,
          imgFlagFrom, imgFlagTo, tvTranslateFrom, tvTranslateTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
