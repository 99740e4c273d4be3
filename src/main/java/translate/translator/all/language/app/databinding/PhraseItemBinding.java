/*
 * Binds the phrase_item layout, a RelativeLayout root holding a mic image and two text views named
 * text and translate. inflate creates the layout, bind finds the three children in order, and the
 * private constructor keeps them in final fields that are non-null once built. A missing child
 * stops bind with a NullPointerException whose message names that child's resource id.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.translator.all.language.app.R;

public final class PhraseItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mic;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView translate;

  /**
   * Parameter order matches the field declarations and the lookup order in bind.
   */
  private PhraseItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView mic,
      @NonNull TextView text, @NonNull TextView translate) {
    this.rootView = rootView;
    this.mic = mic;
    this.text = text;
    this.translate = translate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the row is neither attached nor given parent layout
   * params.
   */
  @NonNull
  public static PhraseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhraseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.phrase_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhraseItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If mic is found but text is not, id still holds R.id.text when the break fires, so translate
    // is never searched and the error names text.
    missingId: {
      id = R.id.mic;
      ImageView mic = ViewBindings.findChildViewById(rootView, id);
      if (mic == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.translate;
      TextView translate = ViewBindings.findChildViewById(rootView, id);
      if (translate == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all three
      // children were found.
      return new PhraseItemBinding((RelativeLayout) rootView, mic, text, translate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
