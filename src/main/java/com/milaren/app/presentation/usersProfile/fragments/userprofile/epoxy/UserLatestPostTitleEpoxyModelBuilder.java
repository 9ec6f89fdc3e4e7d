/*
 * Declares the chainable setters for the latest-post title list item. Every method returns the
 * builder itself, so a controller can set an id, the edit-button flag, the edit callback, a layout
 * and lifecycle listeners in one expression. The listener types are parameterised with the
 * concrete model class and its Holder, so callbacks receive the full model and its view holder
 * rather than a bare EpoxyModel.
 */
package com.milaren.app.presentation.usersProfile.fragments.userprofile.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A builder interface to be implemented by the "UserLatestPostTitleEpoxyModel_" generated class.
 */
public interface UserLatestPostTitleEpoxyModelBuilder {
  /**
   * The id overloads offer several ways to form a model's identity, and Epoxy's diffing uses that
   * id to match the same item across builds.
   */
  UserLatestPostTitleEpoxyModelBuilder id(long id);

  UserLatestPostTitleEpoxyModelBuilder id(long id1, long id2);

  UserLatestPostTitleEpoxyModelBuilder id(CharSequence key);

  UserLatestPostTitleEpoxyModelBuilder id(CharSequence key, long id);

  UserLatestPostTitleEpoxyModelBuilder id(CharSequence key, CharSequence... otherKeys);

  UserLatestPostTitleEpoxyModelBuilder id(Number... ids);

  /**
   * Takes the new flag value; the model also has a no-argument getter of the same name.
   */
  UserLatestPostTitleEpoxyModelBuilder isEditButtonVisible(boolean isEditButtonVisible);

  /**
   * The callback takes no arguments and returns Unit, so callers pass a plain Kotlin no-argument
   * lambda.
   */
  UserLatestPostTitleEpoxyModelBuilder onEditClickListener(
      Function0<Unit> onEditClickListener);

  UserLatestPostTitleEpoxyModelBuilder layout(int layoutRes);

  UserLatestPostTitleEpoxyModelBuilder onBind(
      OnModelBoundListener<UserLatestPostTitleEpoxyModel_, UserLatestPostTitleEpoxyModel.Holder>
          listener);

  UserLatestPostTitleEpoxyModelBuilder onUnbind(
      OnModelUnboundListener<UserLatestPostTitleEpoxyModel_, UserLatestPostTitleEpoxyModel.Holder>
          listener);

  UserLatestPostTitleEpoxyModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<UserLatestPostTitleEpoxyModel_, UserLatestPostTitleEpoxyModel.Holder>
          listener);

  UserLatestPostTitleEpoxyModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<UserLatestPostTitleEpoxyModel_, UserLatestPostTitleEpoxyModel.Holder>
          listener);

  UserLatestPostTitleEpoxyModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
