/*
 * Wraps the views of the navive_ad_big layout for a native ad card. inflate builds the view tree
 * and hands its root to bind. bind looks up each required child by id and stops at the first one
 * it cannot find; otherwise the private constructor stores every found view in a final field. The
 * ad view, media view, header, description, icon and call-to-action views are all held by one
 * object, so callers reach them without repeated lookups. An instance only exists once every
 * lookup succeeded, so each public field is non-null for its lifetime.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import translate.translator.all.language.app.R;

public final class NaviveAdBigBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind sets this and rootNative to the same view object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View buttonAd;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageApp;

  @NonNull
  public final MediaView mediaContent;

  @NonNull
  public final NativeAdView rootAdView;

  /**
   * Not looked up by id: it is the root itself cast to ConstraintLayout, so it can never trigger
   * the missing-view error.
   */
  @NonNull
  public final ConstraintLayout rootNative;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final TextView textView11;

  private NaviveAdBigBinding(@NonNull ConstraintLayout rootView, @NonNull View buttonAd,
      @NonNull TextView buttonText, @NonNull CardView cardView, @NonNull ImageView imageApp,
      @NonNull MediaView mediaContent, @NonNull NativeAdView rootAdView,
      @NonNull ConstraintLayout rootNative, @NonNull TextView textDescription,
      @NonNull TextView textHeader, @NonNull TextView textView11) {
    this.rootView = rootView;
    this.buttonAd = buttonAd;
    this.buttonText = buttonText;
    this.cardView = cardView;
    this.imageApp = imageApp;
    this.mediaContent = mediaContent;
    this.rootAdView = rootAdView;
    this.rootNative = rootNative;
    this.textDescription = textDescription;
    this.textHeader = textHeader;
    this.textView11 = textView11;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the card is created detached, and the layout_ attributes on its root
   * are not turned into layout params.
   */
  @NonNull
  public static NaviveAdBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false and attached by hand afterward, so bind
   * receives the layout's own root rather than the parent. A parent, when given, still supplies
   * layout params. Passing attachToParent true with a null parent throws NullPointerException at
   * addView.
   */
  @NonNull
  public static NaviveAdBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.navive_ad_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NaviveAdBigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id into id before searching, so on a break id still names the first
    // view that was not found, and all later lookups are skipped.
    missingId: {
      id = R.id.button_ad;
      View buttonAd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAd == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.image_app;
      ImageView imageApp = ViewBindings.findChildViewById(rootView, id);
      if (imageApp == null) {
        break missingId;
      }

      id = R.id.media_content;
      MediaView mediaContent = ViewBindings.findChildViewById(rootView, id);
      if (mediaContent == null) {
        break missingId;
      }

      id = R.id.root_ad_view;
      NativeAdView rootAdView = ViewBindings.findChildViewById(rootView, id);
      if (rootAdView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, before the
      // remaining three lookups run.
      ConstraintLayout rootNative = (ConstraintLayout) rootView;

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_header;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      return new NaviveAdBigBinding((ConstraintLayout) rootView, buttonAd, buttonText, cardView,
          imageApp, mediaContent, rootAdView, rootNative, textDescription, textHeader, textView11);
    }
    // getResourceName gives a name in package:type/entry form, so if text_header were absent the
    // message would end in id/text_header rather than show a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
