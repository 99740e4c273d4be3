/*
 * Holds the views of the overlay_widget layout: a translation panel with input and output text,
 * language pickers with flags, action buttons and a progress bar. inflate creates the tree and
 * passes its root to bind. bind searches for twenty-four child views by id in a fixed order and
 * throws at the first one absent; otherwise it passes them all, with the root, to the private
 * constructor. The class sets no listeners or state on these views; it only holds the references.
 * Every field is final and non-null once an instance exists.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import carbon.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;

import de.hdodenhof.circleimageview.CircleImageView;

import translate.translator.all.language.app.R;

public final class OverlayWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClear;

  @NonNull
  public final ImageButton btnCloseWidget;

  @NonNull
  public final ImageButton btnCollapseWidget;

  @NonNull
  public final ImageButton btnCopyTranslatedText;

  @NonNull
  public final ImageButton btnFullscreenWidget;

  /**
   * The two language pickers and the paste control are typed as TextView, so only TextView methods
   * are available on them without a further cast.
   */
  @NonNull
  public final TextView btnLanguageTranslateFrom;

  @NonNull
  public final TextView btnLanguageTranslateTo;

  @NonNull
  public final TextView btnPaste;

  /**
   * Typed as LottieAnimationView rather than ImageButton, so it exposes Lottie playback methods; a
   * layout that uses another view class under this id fails the cast.
   */
  @NonNull
  public final LottieAnimationView btnRotateLanguage;

  @NonNull
  public final ImageButton btnShareTranslatedText;

  @NonNull
  public final ImageButton btnTranslate;

  @NonNull
  public final ImageButton btnVoiceInput;

  @NonNull
  public final ImageButton btnVoiceTranslatedText;

  @NonNull
  public final ConstraintLayout collapseContainer;

  /**
   * Only the input is an EditText; etOutput below is typed as a TextView.
   */
  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView etOutput;

  @NonNull
  public final ImageView expandButton;

  /**
   * Both flag views use CircleImageView from the hdodenhof library, so the layout must declare
   * that same class under these ids.
   */
  @NonNull
  public final CircleImageView imgFlagFrom;

  @NonNull
  public final CircleImageView imgFlagTo;

  @NonNull
  public final ConstraintLayout inputLayout1;

  @NonNull
  public final ConstraintLayout inputLayout2;

  /**
   * Typed as carbon.widget.LinearLayout, not android.widget.LinearLayout. The import decides the
   * target type of the generic findChildViewById result, so a plain LinearLayout under this id
   * would throw ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed only as View, so any view class under this id satisfies the binding.
   */
  @NonNull
  public final View view2;

  /**
   * Takes the views in the same order bind finds them. Adding a field needs a parameter here, an
   * assignment below and a lookup in bind.
   */
  private OverlayWidgetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnClear,
      @NonNull ImageButton btnCloseWidget, @NonNull ImageButton btnCollapseWidget,
      @NonNull ImageButton btnCopyTranslatedText, @NonNull ImageButton btnFullscreenWidget,
      @NonNull TextView btnLanguageTranslateFrom, @NonNull TextView btnLanguageTranslateTo,
      @NonNull TextView btnPaste, @NonNull LottieAnimationView btnRotateLanguage,
      @NonNull ImageButton btnShareTranslatedText, @NonNull ImageButton btnTranslate,
      @NonNull ImageButton btnVoiceInput, @NonNull ImageButton btnVoiceTranslatedText,
      @NonNull ConstraintLayout collapseContainer, @NonNull EditText etInput,
      @NonNull TextView etOutput, @NonNull ImageView expandButton,
      @NonNull CircleImageView imgFlagFrom, @NonNull CircleImageView imgFlagTo,
      @NonNull ConstraintLayout inputLayout1, @NonNull ConstraintLayout inputLayout2,
      @NonNull LinearLayout linearLayout4, @NonNull ProgressBar progressBar, @NonNull View view2) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnCloseWidget = btnCloseWidget;
    this.btnCollapseWidget = btnCollapseWidget;
    this.btnCopyTranslatedText = btnCopyTranslatedText;
    this.btnFullscreenWidget = btnFullscreenWidget;
    this.btnLanguageTranslateFrom = btnLanguageTranslateFrom;
    this.btnLanguageTranslateTo = btnLanguageTranslateTo;
    this.btnPaste = btnPaste;
    this.btnRotateLanguage = btnRotateLanguage;
    this.btnShareTranslatedText = btnShareTranslatedText;
    this.btnTranslate = btnTranslate;
    this.btnVoiceInput = btnVoiceInput;
    this.btnVoiceTranslatedText = btnVoiceTranslatedText;
    this.collapseContainer = collapseContainer;
    this.etInput = etInput;
    this.etOutput = etOutput;
    this.expandButton = expandButton;
    this.imgFlagFrom = imgFlagFrom;
    this.imgFlagTo = imgFlagTo;
    this.inputLayout1 = inputLayout1;
    this.inputLayout2 = inputLayout2;
    this.linearLayout4 = linearLayout4;
    this.progressBar = progressBar;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the result is detached and its root layout_ attributes have no
   * parent to apply to.
   */
  @NonNull
  public static OverlayWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root, which bind needs;
    // attaching is done on the next lines instead.
    View root = inflater.inflate(R.layout.overlay_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Twenty-four lookups, each setting id first; any null jumps past the return to the throw,
    // with id naming that view. Worked case: if btn_paste is missing, the seven lookups before it
    // succeed, the eighth returns null, and the remaining sixteen are never run.
    missingId: {
      id = R.id.btn_clear;
      ImageButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_close_widget;
      ImageButton btnCloseWidget = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseWidget == null) {
        break missingId;
      }

      id = R.id.btn_collapse_widget;
      ImageButton btnCollapseWidget = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapseWidget == null) {
        break missingId;
      }

      id = R.id.btn_copy_translated_text;
      ImageButton btnCopyTranslatedText = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyTranslatedText == null) {
        break missingId;
      }

      id = R.id.btn_fullscreen_widget;
      ImageButton btnFullscreenWidget = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreenWidget == null) {
        break missingId;
      }

      id = R.id.btn_language_translate_from;
      TextView btnLanguageTranslateFrom = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguageTranslateFrom == null) {
        break missingId;
      }

      id = R.id.btn_language_translate_to;
      TextView btnLanguageTranslateTo = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguageTranslateTo == null) {
        break missingId;
      }

      id = R.id.btn_paste;
      TextView btnPaste = ViewBindings.findChildViewById(rootView, id);
      if (btnPaste == null) {
        break missingId;
      }

      id = R.id.btn_rotate_language;
      LottieAnimationView btnRotateLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnRotateLanguage == null) {
        break missingId;
      }

      id = R.id.btn_share_translated_text;
      ImageButton btnShareTranslatedText = ViewBindings.findChildViewById(rootView, id);
      if (btnShareTranslatedText == null) {
        break missingId;
      }

      id = R.id.btn_translate;
      ImageButton btnTranslate = ViewBindings.findChildViewById(rootView, id);
      if (btnTranslate == null) {
        break missingId;
      }

      id = R.id.btn_voice_input;
      ImageButton btnVoiceInput = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceInput == null) {
        break missingId;
      }

      id = R.id.btn_voice_translated_text;
      ImageButton btnVoiceTranslatedText = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceTranslatedText == null) {
        break missingId;
      }

      id = R.id.collapseContainer;
      ConstraintLayout collapseContainer = ViewBindings.findChildViewById(rootView, id);
      if (collapseContainer == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.etOutput;
      TextView etOutput = ViewBindings.findChildViewById(rootView, id);
      if (etOutput == null) {
        break missingId;
      }

      id = R.id.expandButton;
      ImageView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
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

      id = R.id.input_layout_1;
      ConstraintLayout inputLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout1 == null) {
        break missingId;
      }

      id = R.id.input_layout_2;
      ConstraintLayout inputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root is cast without a check, so a root other than a ConstraintLayout throws
      // ClassCastException only after every child was found.
      return new OverlayWidgetBinding((ConstraintLayout) rootView, btnClear, btnCloseWidget,
          btnCollapseWidget, btnCopyTranslatedText, btnFullscreenWidget, btnLanguageTranslateFrom,
          btnLanguageTranslateTo, btnPaste, btnRotateLanguage, btnShareTranslatedText, btnTranslate,
          btnVoiceInput, btnVoiceTranslatedText, collapseContainer, etInput, etOutput, expandButton,
          imgFlagFrom, imgFlagTo, inputLayout1, inputLayout2, linearLayout4, progressBar, view2);
    }
    // The message carries the resource name instead of the raw int, so a missing view is
    // identified by its XML id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
