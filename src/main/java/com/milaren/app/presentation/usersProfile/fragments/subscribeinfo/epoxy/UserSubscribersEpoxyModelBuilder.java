/*
 * Declares the chained setters an Epoxy controller uses to fill one subscriber row: three text
 * values, three drawable resource ids, five display flags and five click callbacks taken as Kotlin
 * no-argument functions returning Unit. Each setter returns the builder, so a whole row can be set
 * up in one expression. The implementing row model stores the values and compares them when lists
 * are diffed. The id, layout, lifecycle-listener and span overloads mirror the base Epoxy model so
 * they can sit in the same chain.
 */
package com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Builder for {@link UserSubscribersEpoxyModel} when used in an {@link com.airbnb.epoxy.EpoxyController}.
 */
public interface UserSubscribersEpoxyModelBuilder {

  UserSubscribersEpoxyModelBuilder username(String username);

  UserSubscribersEpoxyModelBuilder dots(String dots);

  UserSubscribersEpoxyModelBuilder image(String image);

  UserSubscribersEpoxyModelBuilder bellImageResource(int bellImageResource);

  UserSubscribersEpoxyModelBuilder placeholderResource(int placeholderResource);

  UserSubscribersEpoxyModelBuilder indicatorResource(int indicatorResource);

  UserSubscribersEpoxyModelBuilder isFollowing(boolean isFollowing);

  UserSubscribersEpoxyModelBuilder isCelebrity(boolean isCelebrity);

  UserSubscribersEpoxyModelBuilder hideSwipeButton(boolean hideSwipeButton);

  UserSubscribersEpoxyModelBuilder showSubscribeButton(boolean showSubscribeButton);

  UserSubscribersEpoxyModelBuilder showChatButton(boolean showChatButton);

  /**
   * The callbacks take no arguments, so which row was tapped is known only through what the caller
   * captures when it builds each function.
   */
  UserSubscribersEpoxyModelBuilder subscribeListener(Function0<Unit> subscribeListener);

  UserSubscribersEpoxyModelBuilder chatListener(Function0<Unit> chatListener);

  UserSubscribersEpoxyModelBuilder profileListener(Function0<Unit> profileListener);

  UserSubscribersEpoxyModelBuilder avatarListener(Function0<Unit> avatarListener);

  UserSubscribersEpoxyModelBuilder onDeleteClick(Function0<Unit> onDeleteClick);

  /**
   * Epoxy keys rows by this id when diffing, so each row added in one build needs a distinct id;
   * the overloads reduce numbers or strings to that single key.
   */
  UserSubscribersEpoxyModelBuilder id(long id);

  UserSubscribersEpoxyModelBuilder id(long id1, long id2);

  UserSubscribersEpoxyModelBuilder id(CharSequence key);

  UserSubscribersEpoxyModelBuilder id(CharSequence key, long id);

  UserSubscribersEpoxyModelBuilder id(CharSequence key, CharSequence... otherKeys);

  UserSubscribersEpoxyModelBuilder id(Number... ids);

  /**
   * Replaces the row's default layout resource for this model only.
   */
  UserSubscribersEpoxyModelBuilder layout(int layoutRes);

  /**
   * The bound, unbound and visibility listeners are typed on the concrete row model and its
   * holder, so a callback receives both without casting.
   */
  UserSubscribersEpoxyModelBuilder onBind(
      OnModelBoundListener<UserSubscribersEpoxyModel_, UserSubscribersEpoxyModel.Holder> listener);

  UserSubscribersEpoxyModelBuilder onUnbind(
      OnModelUnboundListener<UserSubscribersEpoxyModel_, UserSubscribersEpoxyModel.Holder> listener);

  UserSubscribersEpoxyModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<UserSubscribersEpoxyModel_, UserSubscribersEpoxyModel.Holder> listener);

  UserSubscribersEpoxyModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<UserSubscribersEpoxyModel_, UserSubscribersEpoxyModel.Holder> listener);

  UserSubscribersEpoxyModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
