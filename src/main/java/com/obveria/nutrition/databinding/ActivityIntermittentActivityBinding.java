/*
 * Binds the views of the activity_intermittent_activity layout to typed, final fields so callers
 * reach each child without their own findViewById calls. Either inflate overload runs the layout
 * through a LayoutInflater and passes the root to bind, and bind can also be given a root that was
 * inflated elsewhere. bind looks up every required id in a fixed order and calls the private
 * constructor only when all of them are present, so any instance it returns has every field set.
 * The first absent id ends the lookup and is reported by name in a NullPointerException.
 */
package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.obveria.nutrition.R;

public final class ActivityIntermittentActivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and is handed out only through getRoot, and it is
   * typed as LinearLayoutCompat because bind casts the view it was given to that class.
   */
  @NonNull private final LinearLayoutCompat rootView;

  /**
   * First of six groups (autofagia, cetosis, decreaseGlucose, estabilizationGlucose, fatBurning,
   * increaseGlucose), each holding a Container, Desc, Icon, InfoView and Title. Each of these
   * thirty fields, like every other field, is found by its own id, and none is derived from
   * another.
   */
  @NonNull public final ConstraintLayout autofagiaContainer;

  @NonNull public final MaterialTextView autofagiaDesc;

  /**
   * Typed as plain View, so only the View API is available on it without a cast; the same holds
   * for the other Icon fields and for currentFaseIcon.
   */
  @NonNull public final View autofagiaIcon;

  @NonNull public final Button autofagiaInfoView;

  @NonNull public final MaterialTextView autofagiaTitle;

  @NonNull public final ConstraintLayout cetosisContainer;

  @NonNull public final MaterialTextView cetosisDesc;

  @NonNull public final View cetosisIcon;

  @NonNull public final Button cetosisInfoView;

  @NonNull public final MaterialTextView cetosisTitle;

  @NonNull public final MaterialTextView counterTitleView;

  @NonNull public final MaterialTextView counterView;

  @NonNull public final View currentFaseIcon;

  @NonNull public final ConstraintLayout dateTimeContainer;

  @NonNull public final ConstraintLayout decreaseGlucoseContainer;

  @NonNull public final MaterialTextView decreaseGlucoseDesc;

  @NonNull public final View decreaseGlucoseIcon;

  @NonNull public final Button decreaseGlucoseInfoView;

  @NonNull public final MaterialTextView decreaseGlucoseTitle;

  @NonNull public final MaterialTextView endTimeTitleView;

  @NonNull public final MaterialTextView endTimeView;

  @NonNull public final ConstraintLayout estabilizationGlucoseContainer;

  @NonNull public final MaterialTextView estabilizationGlucoseDesc;

  @NonNull public final View estabilizationGlucoseIcon;

  @NonNull public final Button estabilizationGlucoseInfoView;

  @NonNull public final MaterialTextView estabilizationGlucoseTitle;

  /**
   * bind finds every view by searching from rootView, so the lookups of the group views above do
   * not go through this container reference.
   */
  @NonNull public final LinearLayoutCompat fasesContainer;

  @NonNull public final MaterialTextView fastingTypeView;

  @NonNull public final ConstraintLayout fatBurningContainer;

  @NonNull public final MaterialTextView fatBurningDesc;

  @NonNull public final View fatBurningIcon;

  @NonNull public final Button fatBurningInfoView;

  @NonNull public final MaterialTextView fatBurningTitle;

  @NonNull public final Button finishBtn;

  @NonNull public final ConstraintLayout increaseGlucoseContainer;

  @NonNull public final MaterialTextView increaseGlucoseDesc;

  @NonNull public final View increaseGlucoseIcon;

  @NonNull public final Button increaseGlucoseInfoView;

  @NonNull public final MaterialTextView increaseGlucoseTitle;

  @NonNull public final MaterialTextView percentIndicator;

  /**
   * Held with its concrete Material type so its progress API can be used directly.
   * percentIndicator is a separate text view, and this class does not keep the two in step.
   */
  @NonNull public final CircularProgressIndicator progressIndicator;

  @NonNull public final Button startBtn;

  @NonNull public final MaterialTextView startTimeTitleView;

  @NonNull public final MaterialTextView startTimeView;

  @NonNull public final MaterialTextView titleView;

  @NonNull public final Toolbar toolbar;

  @NonNull public final AppBarLayout toolbarContainer;

  /**
   * Kept under a camel-case field name, although bind finds it by R.id.toolbar_title.
   */
  @NonNull public final TextView toolbarTitle;

  /**
   * Only bind calls this constructor, and only after every argument has been found non-null. The
   * argument order must match the call in bind, because many parameters share a type and a swapped
   * pair would still compile.
   */
  private ActivityIntermittentActivityBinding(
      @NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout autofagiaContainer,
      @NonNull MaterialTextView autofagiaDesc,
      @NonNull View autofagiaIcon,
      @NonNull Button autofagiaInfoView,
      @NonNull MaterialTextView autofagiaTitle,
      @NonNull ConstraintLayout cetosisContainer,
      @NonNull MaterialTextView cetosisDesc,
      @NonNull View cetosisIcon,
      @NonNull Button cetosisInfoView,
      @NonNull MaterialTextView cetosisTitle,
      @NonNull MaterialTextView counterTitleView,
      @NonNull MaterialTextView counterView,
      @NonNull View currentFaseIcon,
      @NonNull ConstraintLayout dateTimeContainer,
      @NonNull ConstraintLayout decreaseGlucoseContainer,
      @NonNull MaterialTextView decreaseGlucoseDesc,
      @NonNull View decreaseGlucoseIcon,
      @NonNull Button decreaseGlucoseInfoView,
      @NonNull MaterialTextView decreaseGlucoseTitle,
      @NonNull MaterialTextView endTimeTitleView,
      @NonNull MaterialTextView endTimeView,
      @NonNull ConstraintLayout estabilizationGlucoseContainer,
      @NonNull MaterialTextView estabilizationGlucoseDesc,
      @NonNull View estabilizationGlucoseIcon,
      @NonNull Button estabilizationGlucoseInfoView,
      @NonNull MaterialTextView estabilizationGlucoseTitle,
      @NonNull LinearLayoutCompat fasesContainer,
      @NonNull MaterialTextView fastingTypeView,
      @NonNull ConstraintLayout fatBurningContainer,
      @NonNull MaterialTextView fatBurningDesc,
      @NonNull View fatBurningIcon,
      @NonNull Button fatBurningInfoView,
      @NonNull MaterialTextView fatBurningTitle,
      @NonNull Button finishBtn,
      @NonNull ConstraintLayout increaseGlucoseContainer,
      @NonNull MaterialTextView increaseGlucoseDesc,
      @NonNull View increaseGlucoseIcon,
      @NonNull Button increaseGlucoseInfoView,
      @NonNull MaterialTextView increaseGlucoseTitle,
      @NonNull MaterialTextView percentIndicator,
      @NonNull CircularProgressIndicator progressIndicator,
      @NonNull Button startBtn,
      @NonNull MaterialTextView startTimeTitleView,
      @NonNull MaterialTextView startTimeView,
      @NonNull MaterialTextView titleView,
      @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarContainer,
      @NonNull TextView toolbarTitle) {
    // The constructor only assigns. It does no lookups or checks of its own and relies on bind for
    // non-null arguments.
    this.rootView = rootView;
    this.autofagiaContainer = autofagiaContainer;
    this.autofagiaDesc = autofagiaDesc;
    this.autofagiaIcon = autofagiaIcon;
    this.autofagiaInfoView = autofagiaInfoView;
    this.autofagiaTitle = autofagiaTitle;
    this.cetosisContainer = cetosisContainer;
    this.cetosisDesc = cetosisDesc;
    this.cetosisIcon = cetosisIcon;
    this.cetosisInfoView = cetosisInfoView;
    this.cetosisTitle = cetosisTitle;
    this.counterTitleView = counterTitleView;
    this.counterView = counterView;
    this.currentFaseIcon = currentFaseIcon;
    this.dateTimeContainer = dateTimeContainer;
    this.decreaseGlucoseContainer = decreaseGlucoseContainer;
    this.decreaseGlucoseDesc = decreaseGlucoseDesc;
    this.decreaseGlucoseIcon = decreaseGlucoseIcon;
    this.decreaseGlucoseInfoView = decreaseGlucoseInfoView;
    this.decreaseGlucoseTitle = decreaseGlucoseTitle;
    this.endTimeTitleView = endTimeTitleView;
    this.endTimeView = endTimeView;
    this.estabilizationGlucoseContainer = estabilizationGlucoseContainer;
    this.estabilizationGlucoseDesc = estabilizationGlucoseDesc;
    this.estabilizationGlucoseIcon = estabilizationGlucoseIcon;
    this.estabilizationGlucoseInfoView = estabilizationGlucoseInfoView;
    this.estabilizationGlucoseTitle = estabilizationGlucoseTitle;
    this.fasesContainer = fasesContainer;
    this.fastingTypeView = fastingTypeView;
    this.fatBurningContainer = fatBurningContainer;
    this.fatBurningDesc = fatBurningDesc;
    this.fatBurningIcon = fatBurningIcon;
    this.fatBurningInfoView = fatBurningInfoView;
    this.fatBurningTitle = fatBurningTitle;
    this.finishBtn = finishBtn;
    this.increaseGlucoseContainer = increaseGlucoseContainer;
    this.increaseGlucoseDesc = increaseGlucoseDesc;
    this.increaseGlucoseIcon = increaseGlucoseIcon;
    this.increaseGlucoseInfoView = increaseGlucoseInfoView;
    this.increaseGlucoseTitle = increaseGlucoseTitle;
    this.percentIndicator = percentIndicator;
    this.progressIndicator = progressIndicator;
    this.startBtn = startBtn;
    this.startTimeTitleView = startTimeTitleView;
    this.startTimeView = startTimeView;
    this.titleView = titleView;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Returns the object bind received, unchanged and typed as LinearLayoutCompat; every call
   * returns that same object.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no LayoutParams from a container
   * and the caller must place it.
   */
  @NonNull
  public static ActivityIntermittentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntermittentActivityBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation always passes attachToRoot false, so the returned view is the layout's own root
    // rather than parent. parent is still passed so that the root's layout attributes are turned
    // into LayoutParams for that parent type.
    View root = inflater.inflate(R.layout.activity_intermittent_activity, parent, false);
    // Attaching is done by hand after inflation. With attachToParent true, parent must be
    // non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root goes through the same lookups as a caller-supplied view, whether or not it was
    // attached.
    return bind(root);
  }

  /**
   * Builds the binding from an already inflated root, so the root passed in must be the top view
   * of this layout, not a parent that contains it.
   */
  @NonNull
  public static ActivityIntermittentActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block is the single exit for failures. Each lookup stores its id before
    // searching, so at a break id names exactly the view that was absent. For example, if
    // autofagiaContainer is found but autofagiaDesc is not, id stays R.id.autofagiaDesc and the
    // exception names that id.
    missingId: {
      id = R.id.autofagiaContainer;
      // findChildViewById searches the views below rootView and returns null when none has the id.
      // Its generic result takes the type of the local variable, so a view with the right id but
      // another class fails here with ClassCastException rather than at the null check.
      ConstraintLayout autofagiaContainer = ViewBindings.findChildViewById(rootView, id);
      // A null here means no view below rootView carries this id. The break skips every later
      // lookup, so only the first missing view is reported even when several are absent.
      if (autofagiaContainer == null) {
        break missingId;
      }

      id = R.id.autofagiaDesc;
      MaterialTextView autofagiaDesc = ViewBindings.findChildViewById(rootView, id);
      if (autofagiaDesc == null) {
        break missingId;
      }

      id = R.id.autofagiaIcon;
      View autofagiaIcon = ViewBindings.findChildViewById(rootView, id);
      if (autofagiaIcon == null) {
        break missingId;
      }

      id = R.id.autofagiaInfoView;
      Button autofagiaInfoView = ViewBindings.findChildViewById(rootView, id);
      if (autofagiaInfoView == null) {
        break missingId;
      }

      id = R.id.autofagiaTitle;
      MaterialTextView autofagiaTitle = ViewBindings.findChildViewById(rootView, id);
      if (autofagiaTitle == null) {
        break missingId;
      }

      id = R.id.cetosisContainer;
      ConstraintLayout cetosisContainer = ViewBindings.findChildViewById(rootView, id);
      if (cetosisContainer == null) {
        break missingId;
      }

      id = R.id.cetosisDesc;
      MaterialTextView cetosisDesc = ViewBindings.findChildViewById(rootView, id);
      if (cetosisDesc == null) {
        break missingId;
      }

      id = R.id.cetosisIcon;
      View cetosisIcon = ViewBindings.findChildViewById(rootView, id);
      if (cetosisIcon == null) {
        break missingId;
      }

      id = R.id.cetosisInfoView;
      Button cetosisInfoView = ViewBindings.findChildViewById(rootView, id);
      if (cetosisInfoView == null) {
        break missingId;
      }

      id = R.id.cetosisTitle;
      MaterialTextView cetosisTitle = ViewBindings.findChildViewById(rootView, id);
      if (cetosisTitle == null) {
        break missingId;
      }

      id = R.id.counterTitleView;
      MaterialTextView counterTitleView = ViewBindings.findChildViewById(rootView, id);
      if (counterTitleView == null) {
        break missingId;
      }

      id = R.id.counterView;
      MaterialTextView counterView = ViewBindings.findChildViewById(rootView, id);
      if (counterView == null) {
        break missingId;
      }

      id = R.id.currentFaseIcon;
      View currentFaseIcon = ViewBindings.findChildViewById(rootView, id);
      if (currentFaseIcon == null) {
        break missingId;
      }

      id = R.id.dateTimeContainer;
      ConstraintLayout dateTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeContainer == null) {
        break missingId;
      }

      id = R.id.decreaseGlucoseContainer;
      ConstraintLayout decreaseGlucoseContainer = ViewBindings.findChildViewById(rootView, id);
      if (decreaseGlucoseContainer == null) {
        break missingId;
      }

      id = R.id.decreaseGlucoseDesc;
      MaterialTextView decreaseGlucoseDesc = ViewBindings.findChildViewById(rootView, id);
      if (decreaseGlucoseDesc == null) {
        break missingId;
      }

      id = R.id.decreaseGlucoseIcon;
      View decreaseGlucoseIcon = ViewBindings.findChildViewById(rootView, id);
      if (decreaseGlucoseIcon == null) {
        break missingId;
      }

      id = R.id.decreaseGlucoseInfoView;
      Button decreaseGlucoseInfoView = ViewBindings.findChildViewById(rootView, id);
      if (decreaseGlucoseInfoView == null) {
        break missingId;
      }

      id = R.id.decreaseGlucoseTitle;
      MaterialTextView decreaseGlucoseTitle = ViewBindings.findChildViewById(rootView, id);
      if (decreaseGlucoseTitle == null) {
        break missingId;
      }

      id = R.id.endTimeTitleView;
      MaterialTextView endTimeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (endTimeTitleView == null) {
        break missingId;
      }

      id = R.id.endTimeView;
      MaterialTextView endTimeView = ViewBindings.findChildViewById(rootView, id);
      if (endTimeView == null) {
        break missingId;
      }

      id = R.id.estabilizationGlucoseContainer;
      ConstraintLayout estabilizationGlucoseContainer = ViewBindings.findChildViewById(rootView, id);
      if (estabilizationGlucoseContainer == null) {
        break missingId;
      }

      id = R.id.estabilizationGlucoseDesc;
      MaterialTextView estabilizationGlucoseDesc = ViewBindings.findChildViewById(rootView, id);
      if (estabilizationGlucoseDesc == null) {
        break missingId;
      }

      id = R.id.estabilizationGlucoseIcon;
      View estabilizationGlucoseIcon = ViewBindings.findChildViewById(rootView, id);
      if (estabilizationGlucoseIcon == null) {
        break missingId;
      }

      id = R.id.estabilizationGlucoseInfoView;
      Button estabilizationGlucoseInfoView = ViewBindings.findChildViewById(rootView, id);
      if (estabilizationGlucoseInfoView == null) {
        break missingId;
      }

      id = R.id.estabilizationGlucoseTitle;
      MaterialTextView estabilizationGlucoseTitle = ViewBindings.findChildViewById(rootView, id);
      if (estabilizationGlucoseTitle == null) {
        break missingId;
      }

      id = R.id.fasesContainer;
      LinearLayoutCompat fasesContainer = ViewBindings.findChildViewById(rootView, id);
      if (fasesContainer == null) {
        break missingId;
      }

      id = R.id.fastingTypeView;
      MaterialTextView fastingTypeView = ViewBindings.findChildViewById(rootView, id);
      if (fastingTypeView == null) {
        break missingId;
      }

      id = R.id.fatBurningContainer;
      ConstraintLayout fatBurningContainer = ViewBindings.findChildViewById(rootView, id);
      if (fatBurningContainer == null) {
        break missingId;
      }

      id = R.id.fatBurningDesc;
      MaterialTextView fatBurningDesc = ViewBindings.findChildViewById(rootView, id);
      if (fatBurningDesc == null) {
        break missingId;
      }

      id = R.id.fatBurningIcon;
      View fatBurningIcon = ViewBindings.findChildViewById(rootView, id);
      if (fatBurningIcon == null) {
        break missingId;
      }

      id = R.id.fatBurningInfoView;
      Button fatBurningInfoView = ViewBindings.findChildViewById(rootView, id);
      if (fatBurningInfoView == null) {
        break missingId;
      }

      id = R.id.fatBurningTitle;
      MaterialTextView fatBurningTitle = ViewBindings.findChildViewById(rootView, id);
      if (fatBurningTitle == null) {
        break missingId;
      }

      id = R.id.finishBtn;
      Button finishBtn = ViewBindings.findChildViewById(rootView, id);
      if (finishBtn == null) {
        break missingId;
      }

      id = R.id.increaseGlucoseContainer;
      ConstraintLayout increaseGlucoseContainer = ViewBindings.findChildViewById(rootView, id);
      if (increaseGlucoseContainer == null) {
        break missingId;
      }

      id = R.id.increaseGlucoseDesc;
      MaterialTextView increaseGlucoseDesc = ViewBindings.findChildViewById(rootView, id);
      if (increaseGlucoseDesc == null) {
        break missingId;
      }

      id = R.id.increaseGlucoseIcon;
      View increaseGlucoseIcon = ViewBindings.findChildViewById(rootView, id);
      if (increaseGlucoseIcon == null) {
        break missingId;
      }

      id = R.id.increaseGlucoseInfoView;
      Button increaseGlucoseInfoView = ViewBindings.findChildViewById(rootView, id);
      if (increaseGlucoseInfoView == null) {
        break missingId;
      }

      id = R.id.increaseGlucoseTitle;
      MaterialTextView increaseGlucoseTitle = ViewBindings.findChildViewById(rootView, id);
      if (increaseGlucoseTitle == null) {
        break missingId;
      }

      id = R.id.percentIndicator;
      MaterialTextView percentIndicator = ViewBindings.findChildViewById(rootView, id);
      if (percentIndicator == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.startBtn;
      Button startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.startTimeTitleView;
      MaterialTextView startTimeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTitleView == null) {
        break missingId;
      }

      id = R.id.startTimeView;
      MaterialTextView startTimeView = ViewBindings.findChildViewById(rootView, id);
      if (startTimeView == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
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

      // Last lookup. Reaching the return below means every lookup found a view.
      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayoutCompat, so any other root type throws
      // ClassCastException here even after every child was found. The arguments follow the
      // constructor's parameter order exactly.
      return new ActivityIntermittentActivityBinding((LinearLayoutCompat) rootView,
          autofagiaContainer, autofagiaDesc, autofagiaIcon, autofagiaInfoView, autofagiaTitle,
          cetosisContainer, cetosisDesc, cetosisIcon, cetosisInfoView, cetosisTitle,
          counterTitleView, counterView, currentFaseIcon, dateTimeContainer,
          decreaseGlucoseContainer, decreaseGlucoseDesc, decreaseGlucoseIcon,
          decreaseGlucoseInfoView, decreaseGlucoseTitle, endTimeTitleView, endTimeView,
          estabilizationGlucoseContainer, estabilizationGlucoseDesc, estabilizationGlucoseIcon,
          estabilizationGlucoseInfoView, estabilizationGlucoseTitle, fasesContainer,
          fastingTypeView, fatBurningContainer, fatBurningDesc, fatBurningIcon,
          fatBurningInfoView, fatBurningTitle, finishBtn, increaseGlucoseContainer,
          increaseGlucoseDesc, increaseGlucoseIcon, increaseGlucoseInfoView, increaseGlucoseTitle,
          percentIndicator, progressIndicator, startBtn, startTimeTitleView, startTimeView,
          titleView, toolbar, toolbarContainer, toolbarTitle);
    }
    // Reached only through a break. getResourceName turns the stored id into its full name, in
    // package:type/entry form, for the message, and it throws Resources.NotFoundException instead
    // if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises NullPointerException here, so the failure shows up when bind runs and
    // not later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
