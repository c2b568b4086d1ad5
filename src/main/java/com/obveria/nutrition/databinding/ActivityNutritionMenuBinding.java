/*
 * Binds the nutrition menu layout, whose root is a FrameLayout, to typed references for its five
 * cards, its toolbar views, a fragment container, a progress frame and two text views. Both
 * inflate overloads build the tree from R.layout.activity_nutrition_menu and hand it to bind. You
 * can also call bind directly on a tree that was inflated elsewhere. bind finds every required
 * child before it calls the private constructor, so an instance is never left half-filled. Each
 * field is final and keeps pointing at the same view for the life of the binding.
 */
package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;
import com.obveria.nutrition.R;

public final class ActivityNutritionMenuBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardChatNutritionist;

  @NonNull
  public final CardView cardIntermittentFasting;

  @NonNull
  public final CardView cardMeals;

  @NonNull
  public final CardView cardProfile;

  @NonNull
  public final CardView cardWeeklyMenu;

  @NonNull
  public final MaterialTextView intermitentFastingTitle;

  @NonNull
  public final FrameLayout intermittentFastingFragmentContainer;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarContainer;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final MaterialTextView txt1;

  /**
   * Private, so an instance exists only after bind has found every child; the arguments are stored
   * as given, with no further check.
   */
  private ActivityNutritionMenuBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cardChatNutritionist, @NonNull CardView cardIntermittentFasting,
      @NonNull CardView cardMeals, @NonNull CardView cardProfile,
      @NonNull CardView cardWeeklyMenu, @NonNull MaterialTextView intermitentFastingTitle,
      @NonNull FrameLayout intermittentFastingFragmentContainer,
      @NonNull FrameLayout progressView, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarContainer, @NonNull TextView toolbarTitle,
      @NonNull MaterialTextView txt1) {
    this.rootView = rootView;
    this.cardChatNutritionist = cardChatNutritionist;
    this.cardIntermittentFasting = cardIntermittentFasting;
    this.cardMeals = cardMeals;
    this.cardProfile = cardProfile;
    this.cardWeeklyMenu = cardWeeklyMenu;
    this.intermitentFastingTitle = intermitentFastingTitle;
    this.intermittentFastingFragmentContainer = intermittentFastingFragmentContainer;
    this.progressView = progressView;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.toolbarTitle = toolbarTitle;
    this.txt1 = txt1;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, the view to hand to setContentView or add
   * to a container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to build the root's layout params from, and the
   * view stays unattached.
   */
  @NonNull
  public static ActivityNutritionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNutritionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it.
    // attachToRoot is always false here, and attaching happens by hand below, so the view is added
    // at most once.
    View root = inflater.inflate(R.layout.activity_nutrition_menu, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up all twelve children in declaration order and stops at the first one that is absent.
   * If cardMeals and toolbar are both missing, the error names only cardMeals.
   */
  @NonNull
  public static ActivityNutritionMenuBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id still held in "id".
    int id;
    missingId: {
      id = R.id.cardChatNutritionist;
      CardView cardChatNutritionist = ViewBindings.findChildViewById(rootView, id);
      if (cardChatNutritionist == null) {
        break missingId;
      }

      id = R.id.cardIntermittentFasting;
      CardView cardIntermittentFasting = ViewBindings.findChildViewById(rootView, id);
      if (cardIntermittentFasting == null) {
        break missingId;
      }

      id = R.id.cardMeals;
      CardView cardMeals = ViewBindings.findChildViewById(rootView, id);
      if (cardMeals == null) {
        break missingId;
      }

      id = R.id.cardProfile;
      CardView cardProfile = ViewBindings.findChildViewById(rootView, id);
      if (cardProfile == null) {
        break missingId;
      }

      id = R.id.cardWeeklyMenu;
      CardView cardWeeklyMenu = ViewBindings.findChildViewById(rootView, id);
      if (cardWeeklyMenu == null) {
        break missingId;
      }

      id = R.id.intermitentFastingTitle;
      MaterialTextView intermitentFastingTitle = ViewBindings.findChildViewById(rootView, id);
      if (intermitentFastingTitle == null) {
        break missingId;
      }

      // The lookup uses the layout's own snake-case id, intermittent_fasting_fragment_container,
      // while the field uses camel case.
      id = R.id.intermittent_fasting_fragment_container;
      FrameLayout intermittentFastingFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (intermittentFastingFragmentContainer == null) {
        break missingId;
      }

      id = R.id.progressView;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      AppBarLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.txt_1;
      MaterialTextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a tree whose root is another type fails here with
      // ClassCastException even when every child was found.
      return new ActivityNutritionMenuBinding((FrameLayout) rootView, cardChatNutritionist,
          cardIntermittentFasting, cardMeals, cardProfile, cardWeeklyMenu, intermitentFastingTitle,
          intermittentFastingFragmentContainer, progressView, toolbar, toolbarContainer,
          toolbarTitle, txt1);
    }
    // Reached only through a break; getResourceName turns the number held in id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so callers of bind and inflate are not
    // forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
