/*
 * Declares the chainable setters for a discover-profile list item: Epoxy ids, layout, bind, unbind
 * and visibility callbacks, span size, and the profile's shown values and callbacks. Each method
 * returns the builder so calls can be chained, and DiscoverProfileEpoxyModel_ implements every one
 * of them.
 */
package com.milaren.app.presentation.search.fragments.discover.celebrities.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A builder interface to set data on a EpoxyModel.
 */
public interface DiscoverProfileEpoxyModelBuilder {

  /**
   * The id overloads give the item the identity Epoxy uses to match it across rebuilds of the
   * list, so separate profiles need separate ids.
   */
  DiscoverProfileEpoxyModelBuilder id(long id);

  DiscoverProfileEpoxyModelBuilder id(long id1, long id2);

  DiscoverProfileEpoxyModelBuilder id(Number... ids);

  DiscoverProfileEpoxyModelBuilder id(CharSequence key);

  DiscoverProfileEpoxyModelBuilder id(CharSequence key, long id);

  DiscoverProfileEpoxyModelBuilder id(CharSequence key, CharSequence... otherKeys);

  /**
   * Replaces the layout the model would otherwise inflate by default.
   */
  DiscoverProfileEpoxyModelBuilder layout(int layoutRes);

  /**
   * The listener is typed to the concrete model and its holder, so it gets both without casts.
   */
  DiscoverProfileEpoxyModelBuilder onBind(
      OnModelBoundListener<DiscoverProfileEpoxyModel_, DiscoverProfileEpoxyModel.Holder> listener);

  DiscoverProfileEpoxyModelBuilder onUnbind(
      OnModelUnboundListener<DiscoverProfileEpoxyModel_, DiscoverProfileEpoxyModel.Holder> listener);

  DiscoverProfileEpoxyModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<DiscoverProfileEpoxyModel_, DiscoverProfileEpoxyModel.Holder> listener);

  DiscoverProfileEpoxyModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<DiscoverProfileEpoxyModel_, DiscoverProfileEpoxyModel.Holder> listener);

  DiscoverProfileEpoxyModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * The three string values are compared with equals when two models are diffed.
   */
  DiscoverProfileEpoxyModelBuilder username(String username);

  DiscoverProfileEpoxyModelBuilder dots(String dots);

  DiscoverProfileEpoxyModelBuilder image(String image);

  DiscoverProfileEpoxyModelBuilder isCelebrity(boolean isCelebrity);

  /**
   * The int setters take Android resource ids, which are kept as plain ints.
   */
  DiscoverProfileEpoxyModelBuilder indicatorResource(int indicatorResource);

  DiscoverProfileEpoxyModelBuilder btnFollowDrawableResource(int btnFollowDrawableResource);

  DiscoverProfileEpoxyModelBuilder btnFollowTextRes(int btnFollowTextRes);

  DiscoverProfileEpoxyModelBuilder placeholderResource(int placeholderResource);

  DiscoverProfileEpoxyModelBuilder isFollowButtonEnable(boolean isFollowButtonEnable);

  /**
   * Each callback takes no arguments and returns Unit; the model only stores it, and what triggers
   * it is decided in DiscoverProfileEpoxyModel.
   */
  DiscoverProfileEpoxyModelBuilder subscribeListener(Function0<Unit> subscribeListener);

  DiscoverProfileEpoxyModelBuilder waitButtonListener(Function0<Unit> waitButtonListener);

  DiscoverProfileEpoxyModelBuilder profileListener(Function0<Unit> profileListener);

  DiscoverProfileEpoxyModelBuilder avatarListener(Function0<Unit> avatarListener);
}
