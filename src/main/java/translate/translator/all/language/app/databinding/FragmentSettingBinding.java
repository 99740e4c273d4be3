/*
 * Gives typed, non-null access to the views of the fragment_setting layout. The one-argument
 * inflate calls the three-argument form, which inflates the layout and passes the root to bind.
 * bind looks up every required child by id in a fixed order and only then calls the private
 * constructor, which stores each reference in a final field. A missing child makes bind throw, so
 * any instance that exists holds the root and all twenty-three children, and none of its fields
 * change afterwards.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.translator.all.language.app.R;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout btnAutoSpeak;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RelativeLayout btnChangeLang;

  @NonNull
  public final TextView btnContactUs;

  @NonNull
  public final RelativeLayout btnDarkMode;

  @NonNull
  public final AppCompatButton btnGetOffer;

  @NonNull
  public final TextView btnMoreApps;

  @NonNull
  public final TextView btnOfflineTranslator;

  @NonNull
  public final RelativeLayout btnOverlayTranslate;

  @NonNull
  public final TextView btnPrivacy;

  @NonNull
  public final TextView btnRate;

  @NonNull
  public final TextView btnRestore;

  @NonNull
  public final TextView btnShareApp;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final LinearLayout itemPremium;

  @NonNull
  public final TextView langName;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView modeTitle;

  /**
   * The layout must hold a SwitchCompat or a subclass under nightNode_switch, or the typed lookup
   * in bind fails with a ClassCastException.
   */
  @NonNull
  public final SwitchCompat nightNodeSwitch;

  @NonNull
  public final SwitchCompat switchAutoSpeak;

  @NonNull
  public final SwitchCompat switchOverlayTranslate;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvTitle;

  /**
   * Each argument goes into the field of the same name with no checks. bind is the only caller and
   * passes only non-null views, which is what keeps the NonNull annotations true.
   */
  private FragmentSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout btnAutoSpeak, @NonNull ImageView btnBack,
      @NonNull RelativeLayout btnChangeLang, @NonNull TextView btnContactUs,
      @NonNull RelativeLayout btnDarkMode, @NonNull AppCompatButton btnGetOffer,
      @NonNull TextView btnMoreApps, @NonNull TextView btnOfflineTranslator,
      @NonNull RelativeLayout btnOverlayTranslate, @NonNull TextView btnPrivacy,
      @NonNull TextView btnRate, @NonNull TextView btnRestore, @NonNull TextView btnShareApp,
      @NonNull ConstraintLayout constraintLayout2, @NonNull LinearLayout itemPremium,
      @NonNull TextView langName, @NonNull LinearLayout linearLayout2, @NonNull TextView modeTitle,
      @NonNull SwitchCompat nightNodeSwitch, @NonNull SwitchCompat switchAutoSpeak,
      @NonNull SwitchCompat switchOverlayTranslate, @NonNull TextView title,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAutoSpeak = btnAutoSpeak;
    this.btnBack = btnBack;
    this.btnChangeLang = btnChangeLang;
    this.btnContactUs = btnContactUs;
    this.btnDarkMode = btnDarkMode;
    this.btnGetOffer = btnGetOffer;
    this.btnMoreApps = btnMoreApps;
    this.btnOfflineTranslator = btnOfflineTranslator;
    this.btnOverlayTranslate = btnOverlayTranslate;
    this.btnPrivacy = btnPrivacy;
    this.btnRate = btnRate;
    this.btnRestore = btnRestore;
    this.btnShareApp = btnShareApp;
    this.constraintLayout2 = constraintLayout2;
    this.itemPremium = itemPremium;
    this.langName = langName;
    this.linearLayout2 = linearLayout2;
    this.modeTitle = modeTitle;
    this.nightNodeSwitch = nightNodeSwitch;
    this.switchAutoSpeak = switchAutoSpeak;
    this.switchOverlayTranslate = switchOverlayTranslate;
    this.title = title;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root, and false stops
    // the inflater from attaching it. Attaching is done on the next lines, so the root is added at
    // most once.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. If both btn_back and tv_title are
      // absent, only btn_back is reported.
      id = R.id.btn_auto_speak;
      // findChildViewById is generic, so this assignment casts the found view to RelativeLayout. A
      // view of another class under this id throws a ClassCastException here instead of leaving
      // the block.
      RelativeLayout btnAutoSpeak = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoSpeak == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_change_lang;
      RelativeLayout btnChangeLang = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeLang == null) {
        break missingId;
      }

      id = R.id.btn_contact_us;
      TextView btnContactUs = ViewBindings.findChildViewById(rootView, id);
      if (btnContactUs == null) {
        break missingId;
      }

      id = R.id.btn_darkMode;
      RelativeLayout btnDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (btnDarkMode == null) {
        break missingId;
      }

      id = R.id.btn_get_offer;
      AppCompatButton btnGetOffer = ViewBindings.findChildViewById(rootView, id);
      if (btnGetOffer == null) {
        break missingId;
      }

      id = R.id.btn_moreApps;
      TextView btnMoreApps = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreApps == null) {
        break missingId;
      }

      id = R.id.btn_offline_translator;
      TextView btnOfflineTranslator = ViewBindings.findChildViewById(rootView, id);
      if (btnOfflineTranslator == null) {
        break missingId;
      }

      id = R.id.btn_overlay_translate;
      RelativeLayout btnOverlayTranslate = ViewBindings.findChildViewById(rootView, id);
      if (btnOverlayTranslate == null) {
        break missingId;
      }

      id = R.id.btn_privacy;
      TextView btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btn_rate;
      TextView btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.btn_restore;
      TextView btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.btn_shareApp;
      TextView btnShareApp = ViewBindings.findChildViewById(rootView, id);
      if (btnShareApp == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.item_premium;
      LinearLayout itemPremium = ViewBindings.findChildViewById(rootView, id);
      if (itemPremium == null) {
        break missingId;
      }

      id = R.id.lang_name;
      TextView langName = ViewBindings.findChildViewById(rootView, id);
      if (langName == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.mode_title;
      TextView modeTitle = ViewBindings.findChildViewById(rootView, id);
      if (modeTitle == null) {
        break missingId;
      }

      id = R.id.nightNode_switch;
      SwitchCompat nightNodeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (nightNodeSwitch == null) {
        break missingId;
      }

      id = R.id.switch_auto_speak;
      SwitchCompat switchAutoSpeak = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoSpeak == null) {
        break missingId;
      }

      id = R.id.switch_overlay_translate;
      SwitchCompat switchOverlayTranslate = ViewBindings.findChildViewById(rootView, id);
      if (switchOverlayTranslate == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups found a view, so every argument is non-null.
      return new FragmentSettingBinding((ConstraintLayout) rootView, btnAutoSpeak, btnBack,
          btnChangeLang, btnContactUs, btnDarkMode, btnGetOffer, btnMoreApps, btnOfflineTranslator,
          btnOverlayTranslate, btnPrivacy, btnRate, btnRestore, btnShareApp, constraintLayout2,
          itemPremium, langName, linearLayout2, modeTitle, nightNodeSwitch, switchAutoSpeak,
          switchOverlayTranslate, title, tvTitle);
    }
    // id still holds the id of the failed lookup. getResourceName turns it into the
    // package:type/entry form, so a missing btn_back shows up as a name ending in id/btn_back.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
