/*
 * Binds the fragment_conversation layout, a LinearLayout root, to nine typed views: a FrameLayout,
 * a back image, two text views, a PremiumToolbarButton, a LottieAnimationView, left and right
 * speak buttons and a RecyclerView. Both inflate overloads end in bind, which looks the ids up in
 * field order and returns a binding only when every one is found. The first missing id stops the
 * search and is reported by resource name in a NullPointerException, so a caller never gets a
 * partial binding.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import translate.translator.all.language.app.R;
import translate.translator.all.language.app.ui.view.PremiumToolbarButton;

public final class FragmentConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adHolderB;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnFirstLang;

  @NonNull
  public final PremiumToolbarButton btnPremium;

  /**
   * btnRotateLanguage is a LottieAnimationView rather than a button class, so the layout must
   * declare that type for bind to assign it.
   */
  @NonNull
  public final LottieAnimationView btnRotateLanguage;

  @NonNull
  public final TextView btnSecondLang;

  @NonNull
  public final AppCompatButton btnSpeakLeft;

  @NonNull
  public final AppCompatButton btnSpeakRight;

  /**
   * rv is looked up last, so it is searched only after the other eight were found.
   */
  @NonNull
  public final RecyclerView rv;

  private FragmentConversationBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adHolderB, @NonNull ImageView btnBack, @NonNull TextView btnFirstLang,
      @NonNull PremiumToolbarButton btnPremium, @NonNull LottieAnimationView btnRotateLanguage,
      @NonNull TextView btnSecondLang, @NonNull AppCompatButton btnSpeakLeft,
      @NonNull AppCompatButton btnSpeakRight, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.adHolderB = adHolderB;
    this.btnBack = btnBack;
    this.btnFirstLang = btnFirstLang;
    this.btnPremium = btnPremium;
    this.btnRotateLanguage = btnRotateLanguage;
    this.btnSecondLang = btnSecondLang;
    this.btnSpeakLeft = btnSpeakLeft;
    this.btnSpeakRight = btnSpeakRight;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; attaching happens through addView only when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups share one exit. Each sets id first, so a break from any of them leaves id on
    // the failing view, for example R.id.btn_speak_right when the first seven succeed.
    missingId: {
      id = R.id.adHolderB;
      FrameLayout adHolderB = ViewBindings.findChildViewById(rootView, id);
      if (adHolderB == null) {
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

      id = R.id.btn_premium;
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

      id = R.id.btn_speak_left;
      AppCompatButton btnSpeakLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeakLeft == null) {
        break missingId;
      }

      id = R.id.btn_speak_right;
      AppCompatButton btnSpeakRight = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeakRight == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Built only when all nine views exist; the root cast requires the layout's top view to be a
      // LinearLayout.
      return new FragmentConversationBinding((LinearLayout) rootView, adHolderB, btnBack,
          btnFirstLang, btnPremium, btnRotateLanguage, btnSecondLang, btnSpeakLeft, btnSpeakRight,
          rv);
    }
    // getResourceName gives the package-qualified name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
