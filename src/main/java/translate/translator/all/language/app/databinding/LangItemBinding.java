/*
 * Binds the lang_item layout, a ConstraintLayout row with a circular flag, a status ImageView, an
 * AppCompatImageView langCheck, a ProgressBar and a language-name TextView. It resolves the same
 * four IDs as ItemOfflineLanguageBinding plus langCheck, so one ID change in the layouts can break
 * either binding. The inflate overloads produce the root and pass it to bind, which builds the
 * holder only when every child is present.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import translate.translator.all.language.app.R;

public final class LangItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView imgFlag;

  @NonNull
  public final ImageView imgLanguageStatus;

  /**
   * langCheck is declared as AppCompatImageView, a narrower type than the ImageView used for
   * imgLanguageStatus. The view with ID langCheck must be that type or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatImageView langCheck;

  @NonNull
  public final ProgressBar progressDownload;

  @NonNull
  public final TextView tvLanguageName;

  private LangItemBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView imgFlag,
      @NonNull ImageView imgLanguageStatus, @NonNull AppCompatImageView langCheck,
      @NonNull ProgressBar progressDownload, @NonNull TextView tvLanguageName) {
    this.rootView = rootView;
    this.imgFlag = imgFlag;
    this.imgLanguageStatus = imgLanguageStatus;
    this.langCheck = langCheck;
    this.progressDownload = progressDownload;
    this.tvLanguageName = tvLanguageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LangItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for callers with no container: the root is inflated detached and without layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LangItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lang_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LangItemBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order img_flag, img_language_status, langCheck,
    // progress_download, tv_language_name. id is updated before each search, so the exception
    // after the block reports the first one absent, for example langCheck when only it is missing.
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

      id = R.id.langCheck;
      AppCompatImageView langCheck = ViewBindings.findChildViewById(rootView, id);
      if (langCheck == null) {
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

      return new LangItemBinding((ConstraintLayout) rootView, imgFlag, imgLanguageStatus, langCheck,
          progressDownload, tvLanguageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
