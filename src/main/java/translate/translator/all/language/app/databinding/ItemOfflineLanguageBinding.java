/*
 * Binds the item_offline_language layout: a ConstraintLayout row with a circular flag image, a
 * status ImageView, a ProgressBar and a TextView for the language name. The inflate overloads
 * produce the root view and hand it to bind, which locates the four children by ID in order and
 * builds a holder with final fields. Callers can then update the row through those fields without
 * repeated lookups. LangItemBinding resolves the same four IDs and adds one more view.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import translate.translator.all.language.app.R;

public final class ItemOfflineLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind's generic lookup casts to the declared type at assignment. If img_flag in the layout is
   * not a CircleImageView, bind throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final CircleImageView imgFlag;

  @NonNull
  public final ImageView imgLanguageStatus;

  @NonNull
  public final ProgressBar progressDownload;

  @NonNull
  public final TextView tvLanguageName;

  private ItemOfflineLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView imgFlag, @NonNull ImageView imgLanguageStatus,
      @NonNull ProgressBar progressDownload, @NonNull TextView tvLanguageName) {
    this.rootView = rootView;
    this.imgFlag = imgFlag;
    this.imgLanguageStatus = imgLanguageStatus;
    this.progressDownload = progressDownload;
    this.tvLanguageName = tvLanguageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfflineLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfflineLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_offline_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfflineLanguageBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, and a miss breaks out with it still set. The thrown
    // message therefore names that view, for example tv_language_name when the first three were
    // found.
    missingId: {
      id = R.id.img_flag;
      CircleImageView imgFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgFlag == null) {
        break missingId;
      }

      id = R.id.img_language_status;
      ImageView imgLanguageStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgLanguageStatus == null) {
        break missingId;
      }

      id = R.id.progress_download;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.tv_language_name;
      TextView tvLanguageName = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageName == null) {
        break missingId;
      }

      return new ItemOfflineLanguageBinding((ConstraintLayout) rootView, imgFlag, imgLanguageStatus,
          progressDownload, tvLanguageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
