/*
 * Declares the chainable setters for the profile header list item. It covers strings for the
 * avatar, real name, nickname and account type, and flags for celebrity status and for showing the
 * back and create-story buttons. It also takes three int values and four no-argument callbacks for
 * avatar, create-story, back and menu. Each method returns the builder, so a controller can set
 * everything in one chained expression. The lifecycle listener methods carry the header model and
 * its Holder as type arguments.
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
 * A builder interface to be implemented by the "UserProfileHeaderEpoxyModel_" generated class.
 */
public interface UserProfileHeaderEpoxyModelBuilder {
  /**
   * Epoxy's diffing matches the header across rebuilds by this id, so the same header should get
   * the same id each time.
   */
  UserProfileHeaderEpoxyModelBuilder id(long id);

  UserProfileHeaderEpoxyModelBuilder id(long id1, long id2);

  UserProfileHeaderEpoxyModelBuilder id(CharSequence key);

  UserProfileHeaderEpoxyModelBuilder id(CharSequence key, long id);

  UserProfileHeaderEpoxyModelBuilder id(CharSequence key, CharSequence... otherKeys);

  UserProfileHeaderEpoxyModelBuilder id(Number... ids);

  /**
   * The string setters take values as given; the interface adds no check for null or empty text.
   */
  UserProfileHeaderEpoxyModelBuilder userAvatar(String userAvatar);

  UserProfileHeaderEpoxyModelBuilder userRealName(String userRealName);

  UserProfileHeaderEpoxyModelBuilder isCelebrity(boolean isCelebrity);

  UserProfileHeaderEpoxyModelBuilder accountType(String accountType);

  UserProfileHeaderEpoxyModelBuilder userNickName(String userNickName);

  UserProfileHeaderEpoxyModelBuilder isShowBackButton(boolean isShowBackButton);

  UserProfileHeaderEpoxyModelBuilder isShowCreateStoryButton(boolean isShowCreateStoryButton);

  /**
   * These three take plain ints; the interface puts no check or range on them.
   */
  UserProfileHeaderEpoxyModelBuilder storyIndicatorResource(int storyIndicatorResource);

  UserProfileHeaderEpoxyModelBuilder placeholderResource(int placeholderResource);

  UserProfileHeaderEpoxyModelBuilder menuImageResource(int menuImageResource);

  /**
   * Each callback is a Kotlin Function0<Unit>: it takes no arguments and returns Unit.
   */
  UserProfileHeaderEpoxyModelBuilder avatarListener(Function0<Unit> avatarListener);

  UserProfileHeaderEpoxyModelBuilder createStoryListener(Function0<Unit> createStoryListener);

  UserProfileHeaderEpoxyModelBuilder backListener(Function0<Unit> backListener);

  UserProfileHeaderEpoxyModelBuilder menuListener(Function0<Unit> menuListener);

  /**
   * A layout given here replaces the model's default layout.
   */
  UserProfileHeaderEpoxyModelBuilder layout(int layoutRes);

  UserProfileHeaderEpoxyModelBuilder onBind(
      OnModelBoundListener<UserProfileHeaderEpoxyModel_, UserProfileHeaderEpoxyModel.Holder> listener);

  UserProfileHeaderEpoxyModelBuilder onUnbind(
      OnModelUnboundListener<UserProfileHeaderEpoxyModel_, UserProfileHeaderEpoxyModel.Holder> listener);

  UserProfileHeaderEpoxyModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<UserProfileHeaderEpoxyModel_, UserProfileHeaderEpoxyModel.Holder> listener);

  UserProfileHeaderEpoxyModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<UserProfileHeaderEpoxyModel_, UserProfileHeaderEpoxyModel.Holder> listener);

  /**
   * Lets a grid layout ask this model how many spans it should take.
   */
  UserProfileHeaderEpoxyModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
