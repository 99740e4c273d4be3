/*
 * Ties the product_item layout to typed fields so callers reach its child views without repeated
 * lookups. Either inflate overload builds the view tree and hands it to bind, which finds every
 * required child by id and passes them to the private constructor. bind can also wrap a tree
 * inflated elsewhere. All fields are final and set once, so a binding reflects one view tree for
 * its whole life. A missing child makes bind throw rather than leave a null field.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.translator.all.language.app.R;

public final class ProductItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bt1;

  @NonNull
  public final ImageView bt2;

  @NonNull
  public final ImageView bt3;

  @NonNull
  public final TextView cardText;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final TextView engLang;

  @NonNull
  public final ImageView firstFlag;

  @NonNull
  public final FrameLayout firstFlagFrame;

  @NonNull
  public final TextView pr;

  /**
   * Not found by a child lookup: bind casts the root itself into this field, so it always equals
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final ImageView secondFlag;

  @NonNull
  public final FrameLayout secondFlagFrame;

  @NonNull
  public final ProgressBar translatePrograss;

  @NonNull
  public final View view;

  private ProductItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bt1,
      @NonNull ImageView bt2, @NonNull ImageView bt3, @NonNull TextView cardText,
      @NonNull TextView cardTitle, @NonNull TextView engLang, @NonNull ImageView firstFlag,
      @NonNull FrameLayout firstFlagFrame, @NonNull TextView pr,
      @NonNull ConstraintLayout relativeLayout, @NonNull ImageView secondFlag,
      @NonNull FrameLayout secondFlagFrame, @NonNull ProgressBar translatePrograss,
      @NonNull View view) {
    this.rootView = rootView;
    this.bt1 = bt1;
    this.bt2 = bt2;
    this.bt3 = bt3;
    this.cardText = cardText;
    this.cardTitle = cardTitle;
    this.engLang = engLang;
    this.firstFlag = firstFlag;
    this.firstFlagFrame = firstFlagFrame;
    this.pr = pr;
    this.relativeLayout = relativeLayout;
    this.secondFlag = secondFlag;
    this.secondFlagFrame = secondFlagFrame;
    this.translatePrograss = translatePrograss;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to resolve the root's layout_ attributes
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout parameters. Attaching
    // happens below when asked, and then parent must not be null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in id, so when a child is missing the break leaves id
    // holding that child's id, which is then turned into a resource name for the error. Lookups
    // run in a fixed order, so the first missing child decides the message.
    missingId: {
      id = R.id.bt1;
      ImageView bt1 = ViewBindings.findChildViewById(rootView, id);
      if (bt1 == null) {
        break missingId;
      }

      id = R.id.bt2;
      ImageView bt2 = ViewBindings.findChildViewById(rootView, id);
      if (bt2 == null) {
        break missingId;
      }

      id = R.id.bt3;
      ImageView bt3 = ViewBindings.findChildViewById(rootView, id);
      if (bt3 == null) {
        break missingId;
      }

      id = R.id.cardText;
      TextView cardText = ViewBindings.findChildViewById(rootView, id);
      if (cardText == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.engLang;
      TextView engLang = ViewBindings.findChildViewById(rootView, id);
      if (engLang == null) {
        break missingId;
      }

      id = R.id.firstFlag;
      ImageView firstFlag = ViewBindings.findChildViewById(rootView, id);
      if (firstFlag == null) {
        break missingId;
      }

      id = R.id.firstFlagFrame;
      FrameLayout firstFlagFrame = ViewBindings.findChildViewById(rootView, id);
      if (firstFlagFrame == null) {
        break missingId;
      }

      id = R.id.pr;
      TextView pr = ViewBindings.findChildViewById(rootView, id);
      if (pr == null) {
        break missingId;
      }

      // The root is cast, not searched, so a root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      id = R.id.secondFlag;
      ImageView secondFlag = ViewBindings.findChildViewById(rootView, id);
      if (secondFlag == null) {
        break missingId;
      }

      id = R.id.secondFlagFrame;
      FrameLayout secondFlagFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondFlagFrame == null) {
        break missingId;
      }

      id = R.id.translatePrograss;
      ProgressBar translatePrograss = ViewBindings.findChildViewById(rootView, id);
      if (translatePrograss == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Only reached when all thirteen lookups succeeded; the root is cast again for the rootView
      // field.
      return new ProductItemBinding((ConstraintLayout) rootView, bt1, bt2, bt3, cardText, cardTitle,
          engLang, firstFlag, firstFlagFrame, pr, relativeLayout, secondFlag, secondFlagFrame,
          translatePrograss, view);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing bt2 is
    // reported by its resource name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
