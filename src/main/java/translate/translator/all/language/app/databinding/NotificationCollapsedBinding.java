/*
 * Wraps the notification_collapsed layout, whose root and five children are all LinearLayouts.
 * inflate builds the view tree and hands its root to bind. bind finds the camera, chat, scan,
 * translate and voice entries in that order. It either returns a binding holding all five or
 * throws on the first one that is absent. Fields are final and are set once in the private
 * constructor.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.translator.all.language.app.R;

public final class NotificationCollapsedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like the four fields below, this is found by id under the root; bind throws rather than leave
   * any of them null.
   */
  @NonNull
  public final LinearLayout notificationCamera;

  @NonNull
  public final LinearLayout notificationChat;

  @NonNull
  public final LinearLayout notificationScan;

  @NonNull
  public final LinearLayout notificationTranslate;

  @NonNull
  public final LinearLayout notificationVoice;

  private NotificationCollapsedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout notificationCamera, @NonNull LinearLayout notificationChat,
      @NonNull LinearLayout notificationScan, @NonNull LinearLayout notificationTranslate,
      @NonNull LinearLayout notificationVoice) {
    this.rootView = rootView;
    this.notificationCamera = notificationCamera;
    this.notificationChat = notificationChat;
    this.notificationScan = notificationScan;
    this.notificationTranslate = notificationTranslate;
    this.notificationVoice = notificationVoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the root's own layout_ attributes from XML have no parent to build
   * layout params from, and the view is not attached.
   */
  @NonNull
  public static NotificationCollapsedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationCollapsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_collapsed, parent, false);
    // Only here is parent used beyond inflation; with attachToParent true it must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCollapsedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order; the first null breaks out, skipping the rest, and control falls
    // to the throw below with id still set. Example: if notification_scan is absent, camera and
    // chat are found, the scan search returns null, and the message names notification_scan.
    missingId: {
      id = R.id.notification_camera;
      LinearLayout notificationCamera = ViewBindings.findChildViewById(rootView, id);
      if (notificationCamera == null) {
        break missingId;
      }

      id = R.id.notification_chat;
      LinearLayout notificationChat = ViewBindings.findChildViewById(rootView, id);
      if (notificationChat == null) {
        break missingId;
      }

      id = R.id.notification_scan;
      LinearLayout notificationScan = ViewBindings.findChildViewById(rootView, id);
      if (notificationScan == null) {
        break missingId;
      }

      id = R.id.notification_translate;
      LinearLayout notificationTranslate = ViewBindings.findChildViewById(rootView, id);
      if (notificationTranslate == null) {
        break missingId;
      }

      id = R.id.notification_voice;
      LinearLayout notificationVoice = ViewBindings.findChildViewById(rootView, id);
      if (notificationVoice == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a LinearLayout throws
      // ClassCastException here, but only after all five lookups succeeded.
      return new NotificationCollapsedBinding((LinearLayout) rootView, notificationCamera,
          notificationChat, notificationScan, notificationTranslate, notificationVoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
