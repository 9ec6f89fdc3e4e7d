/*
 * Declares the chainable setters a caller uses to describe one location request list item: its
 * identity, layout, lifecycle and visibility listeners, display data, resource ids, flags, click
 * and swipe callbacks, and grid span sizing. Each method returns the builder itself, so a whole
 * item can be set up in a single call chain before it is added to a controller.
 * LocationRequestEpoxyModel_ below implements every method.
 */
package com.milaren.app.presentation.search.fragments.location.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface LocationRequestEpoxyModelBuilder {

  /**
   * The id overloads give the item a stable identity built from numbers, strings or both. Epoxy
   * uses that identity to match items when the list is rebuilt.
   */
  LocationRequestEpoxyModelBuilder id(long id);

  LocationRequestEpoxyModelBuilder id(long id, long id2);

  LocationRequestEpoxyModelBuilder id(CharSequence key);

  LocationRequestEpoxyModelBuilder id(CharSequence key, long id);

  LocationRequestEpoxyModelBuilder id(CharSequence key, CharSequence... otherKeys);

  LocationRequestEpoxyModelBuilder id(Number... ids);

  LocationRequestEpoxyModelBuilder layout(int layoutRes);

  /**
   * Lifecycle and visibility listeners are typed on the concrete model and its Holder, so a
   * callback receives both without casts.
   */
  LocationRequestEpoxyModelBuilder onBind(
      OnModelBoundListener<LocationRequestEpoxyModel_, LocationRequestEpoxyModel.Holder>
          onModelBoundListener);

  LocationRequestEpoxyModelBuilder onUnbind(
      OnModelUnboundListener<LocationRequestEpoxyModel_, LocationRequestEpoxyModel.Holder>
          onModelUnboundListener);

  LocationRequestEpoxyModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LocationRequestEpoxyModel_, LocationRequestEpoxyModel.Holder>
          onModelVisibilityStateChangedListener);

  LocationRequestEpoxyModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<LocationRequestEpoxyModel_, LocationRequestEpoxyModel.Holder>
          onModelVisibilityChangedListener);

  LocationRequestEpoxyModelBuilder username(String username);

  LocationRequestEpoxyModelBuilder name(String name);

  LocationRequestEpoxyModelBuilder image(String image);

  LocationRequestEpoxyModelBuilder swipeActionRes(int swipeActionRes);

  LocationRequestEpoxyModelBuilder indicatorResource(int indicatorResource);

  LocationRequestEpoxyModelBuilder selected(boolean selected);

  LocationRequestEpoxyModelBuilder isToggleShows(boolean isToggleShows);

  /**
   * Callbacks are Kotlin no-argument functions that return Unit, so Kotlin lambdas can be passed
   * in directly.
   */
  LocationRequestEpoxyModelBuilder listener(Function0<Unit> listener);

  LocationRequestEpoxyModelBuilder onUserClick(Function0<Unit> onUserClick);

  LocationRequestEpoxyModelBuilder onSwipeAction(Function0<Unit> onSwipeAction);

  LocationRequestEpoxyModelBuilder onAvatarListener(Function0<Unit> onAvatarListener);

  /**
   * The callback supplies this item's span count when the list is laid out as a grid.
   */
  LocationRequestEpoxyModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback);
}
