/*
 * Declares the chained setters for one dot row: a place label, a dots text, a thumbnail string,
 * and two no-argument Kotlin callbacks, one general and one for the thumbnail. Each setter returns
 * the builder so calls chain. The id, layout, lifecycle-listener and span overloads match those of
 * the base Epoxy model.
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
 * Builder for {@link UsersDotEpoxyModel} when used in an {@link com.airbnb.epoxy.EpoxyController}.
 */
public interface UsersDotEpoxyModelBuilder {

  UsersDotEpoxyModelBuilder place(String place);

  UsersDotEpoxyModelBuilder dots(String dots);

  UsersDotEpoxyModelBuilder thumb(String thumb);

  /**
   * Two separate callbacks are kept, so a caller can give the thumbnail an action apart from the
   * row's.
   */
  UsersDotEpoxyModelBuilder listener(Function0<Unit> listener);

  UsersDotEpoxyModelBuilder thumbListener(Function0<Unit> thumbListener);

  /**
   * Rows are keyed by this id during diffing, so each dot row added in one build needs its own.
   */
  UsersDotEpoxyModelBuilder id(long id);

  UsersDotEpoxyModelBuilder id(long id1, long id2);

  UsersDotEpoxyModelBuilder id(CharSequence key);

  UsersDotEpoxyModelBuilder id(CharSequence key, long id);

  UsersDotEpoxyModelBuilder id(CharSequence key, CharSequence... otherKeys);

  UsersDotEpoxyModelBuilder id(Number... ids);

  UsersDotEpoxyModelBuilder layout(int layoutRes);

  UsersDotEpoxyModelBuilder onBind(
      OnModelBoundListener<UsersDotEpoxyModel_, UsersDotEpoxyModel.Holder> listener);

  UsersDotEpoxyModelBuilder onUnbind(
      OnModelUnboundListener<UsersDotEpoxyModel_, UsersDotEpoxyModel.Holder> listener);

  UsersDotEpoxyModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<UsersDotEpoxyModel_, UsersDotEpoxyModel.Holder> listener);

  UsersDotEpoxyModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<UsersDotEpoxyModel_, UsersDotEpoxyModel.Holder> listener);

  UsersDotEpoxyModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
