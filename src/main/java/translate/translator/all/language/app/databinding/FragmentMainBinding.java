/*
 * Gives typed access to the three views of the fragment_main layout: the premium toolbar button,
 * the settings image and the main menu list. inflate produces the tree and passes it to bind. bind
 * checks each id in order and builds the binding only when all are found. A missing id throws a
 * NullPointerException naming that id.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.translator.all.language.app.R;
import translate.translator.all.language.app.ui.view.PremiumToolbarButton;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PremiumToolbarButton btnPrem;

  @NonNull
  public final ImageView btnSettings;

  @NonNull
  public final RecyclerView rvMainMenu;

  private FragmentMainBinding(@NonNull LinearLayout rootView,
      @NonNull PremiumToolbarButton btnPrem, @NonNull ImageView btnSettings,
      @NonNull RecyclerView rvMainMenu) {
    this.rootView = rootView;
    this.btnPrem = btnPrem;
    this.btnSettings = btnSettings;
    this.rvMainMenu = rvMainMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The LinearLayout root that bind cast; it is not one of the three looked-up fields.
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so this returns the layout root; addView below runs only when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the id that failed.
    int id;
    missingId: {
      // Searched only below rootView; an id carried by the root itself would not be found.
      id = R.id.btn_prem;
      PremiumToolbarButton btnPrem = ViewBindings.findChildViewById(rootView, id);
      if (btnPrem == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      ImageView btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.rv_main_menu;
      RecyclerView rvMainMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMainMenu == null) {
        break missingId;
      }

      // Every local here is non-null at this point, because each null result left the block
      // through break.
      return new FragmentMainBinding((LinearLayout) rootView, btnPrem, btnSettings, rvMainMenu);
    }
    // Only a failed lookup reaches this line. The resource name makes the message readable, while
    // the exception type stays NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
