/*
 * Gives typed access to the views of the fragment_history layout: an ad holder, back and premium
 * buttons, a translate-now button, the history list and an empty-state text. Both inflate
 * overloads build the view tree and pass it to bind. bind finds every required child by id and
 * only then calls the private constructor, so any instance it returns holds all six views. A
 * layout missing one of those ids fails inside bind, not later when a field is first read.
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

import translate.translator.all.language.app.R;
import translate.translator.all.language.app.ui.view.PremiumToolbarButton;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adHolderB;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final PremiumToolbarButton btnPremium;

  @NonNull
  public final AppCompatButton btnTranslateNow;

  @NonNull
  public final RecyclerView rvHistorylist;

  @NonNull
  public final TextView txtEmpty;

  private FragmentHistoryBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adHolderB,
      @NonNull ImageView btnBack, @NonNull PremiumToolbarButton btnPremium,
      @NonNull AppCompatButton btnTranslateNow, @NonNull RecyclerView rvHistorylist,
      @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.adHolderB = adHolderB;
    this.btnBack = btnBack;
    this.btnPremium = btnPremium;
    this.btnTranslateNow = btnTranslateNow;
    this.rvHistorylist = rvHistorylist;
    this.txtEmpty = txtEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root get no LayoutParams to fill, so they
    // are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root instead of the parent, which is
    // what bind needs. Attaching happens separately below, so attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so an early exit from the block reports exactly the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.adHolderB;
      // findChildViewById searches the children of rootView and their descendants, never rootView
      // itself.
      FrameLayout adHolderB = ViewBindings.findChildViewById(rootView, id);
      if (adHolderB == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_premium;
      PremiumToolbarButton btnPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnPremium == null) {
        break missingId;
      }

      id = R.id.btn_translate_now;
      AppCompatButton btnTranslateNow = ViewBindings.findChildViewById(rootView, id);
      if (btnTranslateNow == null) {
        break missingId;
      }

      id = R.id.rv_historylist;
      RecyclerView rvHistorylist = ViewBindings.findChildViewById(rootView, id);
      if (rvHistorylist == null) {
        break missingId;
      }

      id = R.id.txt_empty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentHistoryBinding((LinearLayout) rootView, adHolderB, btnBack, btnPremium,
          btnTranslateNow, rvHistorylist, txtEmpty);
    }
    // Reached only through a break; getResourceName returns the package:type/entry form, ending in
    // id/btn_back when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
