/*
 * Binds one bottom_translate_dialog_item row to typed fields: a LinearLayout with a speak image, a
 * synonyms text and a title text. A row is either inflated, with or without a parent, or bound
 * from a view that already exists. bind checks speak_text, synonyms and title in that order and
 * returns a binding only when all three are present.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.translator.all.language.app.R;

public final class BottomTranslateDialogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView speakText;

  @NonNull
  public final TextView synonyms;

  @NonNull
  public final TextView title;

  private BottomTranslateDialogItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView speakText, @NonNull TextView synonyms, @NonNull TextView title) {
    this.rootView = rootView;
    this.speakText = speakText;
    this.synonyms = synonyms;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomTranslateDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomTranslateDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given but attachToParent false, the row gets layout params from the parent
    // without being added to it.
    View root = inflater.inflate(R.layout.bottom_translate_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomTranslateDialogItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.speak_text;
      ImageView speakText = ViewBindings.findChildViewById(rootView, id);
      if (speakText == null) {
        break missingId;
      }

      id = R.id.synonyms;
      TextView synonyms = ViewBindings.findChildViewById(rootView, id);
      if (synonyms == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the row's top view to be a LinearLayout.
      return new BottomTranslateDialogItemBinding((LinearLayout) rootView, speakText, synonyms,
          title);
    }
    // Only reached by a break, so id is the first of the three that was not found. For example, it
    // is title when speak_text and synonyms exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
