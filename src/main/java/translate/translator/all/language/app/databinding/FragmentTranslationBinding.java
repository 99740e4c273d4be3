/*
 * Gives typed, non-null references to the ConstraintLayout root and the thirty-four children of
 * the fragment_translation layout. inflate builds the layout and passes the root to bind. bind
 * looks up each child by id in a fixed order; at the first one absent it throws with that id's
 * name, and otherwise it hands all the references to the private constructor. The fields mix
 * platform, AndroidX, Carbon, Lottie, CircleImageView and app view classes, and each lookup must
 * find a view of the declared class or a subclass. Every field is final, so the set of references
 * never changes for the life of a binding.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import carbon.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.avirise.supremo.supremo.units.native_ad.NativeAdUnitView;

import de.hdodenhof.circleimageview.CircleImageView;

import translate.translator.all.language.app.R;
import translate.translator.all.language.app.ui.view.PremiumToolbarButton;
import translate.translator.all.language.app.ui.view.translatemode.TranslateModeView;

/**
 * Instances exist only after bind succeeds, because the constructor is private.
 */
public final class FragmentTranslationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adHolderB;

  @NonNull
  public final LinearLayout bottomBox2;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnFirstLang;

  @NonNull
  public final ImageButton btnHistory;

  /**
   * Declared with the app's PremiumToolbarButton class, so btn_premium in the layout must be that
   * class or a subclass.
   */
  @NonNull
  public final PremiumToolbarButton btnPremium;

  /**
   * A LottieAnimationView rather than a button class. A plain button under btn_rotate_language
   * would fail the typed lookup with a ClassCastException.
   */
  @NonNull
  public final LottieAnimationView btnRotateLanguage;

  @NonNull
  public final TextView btnSecondLang;

  @NonNull
  public final AppCompatButton btnTranslate;

  @NonNull
  public final ImageButton bufferButton;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ImageButton deleteIcon;

  @NonNull
  public final EditText etInput;

  /**
   * Typed as TextView, not EditText. An EditText placed under etOutput would still pass the
   * lookup, because it extends TextView.
   */
  @NonNull
  public final TextView etOutput;

  @NonNull
  public final CircleImageView flagImgInput;

  @NonNull
  public final CircleImageView flagImgOutput;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageButton imgClear;

  /**
   * Written fully qualified because the simple name ConstraintLayout already means the AndroidX
   * class in this file. The field name says LinearLayout, but the lookup must find a Carbon
   * ConstraintLayout.
   */
  @NonNull
  public final carbon.widget.ConstraintLayout linearLayout3;

  /**
   * Fully qualified because android.widget.LinearLayout holds the simple name here. A platform
   * LinearLayout under this id fails the cast in bind.
   */
  @NonNull
  public final carbon.widget.LinearLayout linearLayout4;

  @NonNull
  public final NativeAdUnitView nativeAd;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The simple name RelativeLayout here is the imported Carbon class, not
   * android.widget.RelativeLayout. A platform RelativeLayout under relativeLayout2 therefore fails
   * the typed lookup.
   */
  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final ImageButton shareIcon;

  @NonNull
  public final ImageView speechIcon;

  @NonNull
  public final SwitchCompat switchAutoSpeak;

  @NonNull
  public final SwitchCompat switchOfflineTranslate;

  @NonNull
  public final ConstraintLayout synonymsDialog;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TranslateModeView translateModeButtons;

  /**
   * Typed as plain View, so any view class under view4 is accepted. Of all the children, this
   * lookup can fail only by being absent.
   */
  @NonNull
  public final View view4;

  /**
   * Arguments are matched to fields by position only. Swapping two of the same type in bind's call
   * would still compile and bind the wrong views, for example flagImgInput and flagImgOutput, or
   * any two of the five ImageButtons.
   */
  private FragmentTranslationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adHolderB, @NonNull LinearLayout bottomBox2, @NonNull ImageView btnBack,
      @NonNull TextView btnFirstLang, @NonNull ImageButton btnHistory,
      @NonNull PremiumToolbarButton btnPremium, @NonNull LottieAnimationView btnRotateLanguage,
      @NonNull TextView btnSecondLang, @NonNull AppCompatButton btnTranslate,
      @NonNull ImageButton bufferButton, @NonNull ConstraintLayout constraintLayout2,
      @NonNull ImageButton deleteIcon, @NonNull EditText etInput, @NonNull TextView etOutput,
      @NonNull CircleImageView flagImgInput, @NonNull CircleImageView flagImgOutput,
      @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull ImageView imageView,
      @NonNull ImageView imageView2, @NonNull ImageButton imgClear,
      @NonNull carbon.widget.ConstraintLayout linearLayout3,
      @NonNull carbon.widget.LinearLayout linearLayout4, @NonNull NativeAdUnitView nativeAd,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout relativeLayout2,
      @NonNull ImageButton shareIcon, @NonNull ImageView speechIcon,
      @NonNull SwitchCompat switchAutoSpeak, @NonNull SwitchCompat switchOfflineTranslate,
      @NonNull ConstraintLayout synonymsDialog, @NonNull TextView textView2,
      @NonNull TranslateModeView translateModeButtons, @NonNull View view4) {
    this.rootView = rootView;
    this.adHolderB = adHolderB;
    this.bottomBox2 = bottomBox2;
    this.btnBack = btnBack;
    this.btnFirstLang = btnFirstLang;
    this.btnHistory = btnHistory;
    this.btnPremium = btnPremium;
    this.btnRotateLanguage = btnRotateLanguage;
    this.btnSecondLang = btnSecondLang;
    this.btnTranslate = btnTranslate;
    this.bufferButton = bufferButton;
    this.constraintLayout2 = constraintLayout2;
    this.deleteIcon = deleteIcon;
    this.etInput = etInput;
    this.etOutput = etOutput;
    this.flagImgInput = flagImgInput;
    this.flagImgOutput = flagImgOutput;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imgClear = imgClear;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.nativeAd = nativeAd;
    this.progressBar = progressBar;
    this.relativeLayout2 = relativeLayout2;
    this.shareIcon = shareIcon;
    this.speechIcon = speechIcon;
    this.switchAutoSpeak = switchAutoSpeak;
    this.switchOfflineTranslate = switchOfflineTranslate;
    this.synonymsDialog = synonymsDialog;
    this.textView2 = textView2;
    this.translateModeButtons = translateModeButtons;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTranslationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true; it still uses parent to
    // build layout params, and the root is added on the next lines. A null parent with
    // attachToParent true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_translation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTranslationBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id for the error below.
    int id;
    missingId: {
      // Lookups follow field order. When several ids are absent, the message names only the first
      // one, for example adHolderB before nativeAd.
      id = R.id.adHolderB;
      FrameLayout adHolderB = ViewBindings.findChildViewById(rootView, id);
      if (adHolderB == null) {
        break missingId;
      }

      id = R.id.bottom_box2;
      LinearLayout bottomBox2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomBox2 == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_first_lang;
      TextView btnFirstLang = ViewBindings.findChildViewById(rootView, id);
      if (btnFirstLang == null) {
        break missingId;
      }

      id = R.id.btn_history;
      ImageButton btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btn_premium;
      // The generic lookup is cast to PremiumToolbarButton at this assignment. A view of another
      // class under btn_premium throws a ClassCastException here, before any later id is checked.
      PremiumToolbarButton btnPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnPremium == null) {
        break missingId;
      }

      id = R.id.btn_rotate_language;
      LottieAnimationView btnRotateLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnRotateLanguage == null) {
        break missingId;
      }

      id = R.id.btn_second_lang;
      TextView btnSecondLang = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondLang == null) {
        break missingId;
      }

      id = R.id.btn_translate;
      AppCompatButton btnTranslate = ViewBindings.findChildViewById(rootView, id);
      if (btnTranslate == null) {
        break missingId;
      }

      id = R.id.bufferButton;
      ImageButton bufferButton = ViewBindings.findChildViewById(rootView, id);
      if (bufferButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageButton deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.etInput;
      // etInput must be an EditText or a subclass. Unlike etOutput, a plain TextView under this id
      // fails the cast.
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.etOutput;
      TextView etOutput = ViewBindings.findChildViewById(rootView, id);
      if (etOutput == null) {
        break missingId;
      }

      id = R.id.flag_img_input;
      CircleImageView flagImgInput = ViewBindings.findChildViewById(rootView, id);
      if (flagImgInput == null) {
        break missingId;
      }

      id = R.id.flag_img_output;
      CircleImageView flagImgOutput = ViewBindings.findChildViewById(rootView, id);
      if (flagImgOutput == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.img_clear;
      ImageButton imgClear = ViewBindings.findChildViewById(rootView, id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      carbon.widget.ConstraintLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      carbon.widget.LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.nativeAd;
      // nativeAd must be a NativeAdUnitView or a subclass. Any other view class under this id
      // throws a ClassCastException at this assignment.
      NativeAdUnitView nativeAd = ViewBindings.findChildViewById(rootView, id);
      if (nativeAd == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      ImageButton shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.speechIcon;
      ImageView speechIcon = ViewBindings.findChildViewById(rootView, id);
      if (speechIcon == null) {
        break missingId;
      }

      id = R.id.switch_auto_speak;
      SwitchCompat switchAutoSpeak = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoSpeak == null) {
        break missingId;
      }

      id = R.id.switch_offline_translate;
      SwitchCompat switchOfflineTranslate = ViewBindings.findChildViewById(rootView, id);
      if (switchOfflineTranslate == null) {
        break missingId;
      }

      id = R.id.synonymsDialog;
      ConstraintLayout synonymsDialog = ViewBindings.findChildViewById(rootView, id);
      if (synonymsDialog == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.translateModeButtons;
      TranslateModeView translateModeButtons = ViewBindings.findChildViewById(rootView, id);
      if (translateModeButtons == null) {
        break missingId;
      }

      id = R.id.view4;
      // The only child lookup with no cast beyond View, so only a missing view4 ends the block
      // here.
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // Reached only when all thirty-four lookups found a view. The arguments follow the
      // constructor's parameter order exactly.
      return new FragmentTranslationBinding((ConstraintLayout) rootView, adHolderB, bottomBox2,
          btnBack, btnFirstLang, btnHistory, btnPremium, btnRotateLanguage, btnSecondLang,
          btnTranslate, bufferButton, constraintLayout2, deleteIcon, etInput, etOutput,
          flagImgInput, flagImgOutput, guideline, guideline2, imageView, imageView2, imgClear,
          linearLayout3, linearLayout4, nativeAd, progressBar, relativeLayout2, shareIcon,
          speechIcon, switchAutoSpeak, switchOfflineTranslate, synonymsDialog, textView2,
          translateModeButtons, view4);
    }
    // Example: if synonymsDialog is absent, id equals R.id.synonymsDialog, and the message names
    // it in the package:type/entry form ending in id/synonymsDialog.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always ends in this exception rather than a null return, so no caller
    // receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
