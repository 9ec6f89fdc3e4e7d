/*
 * Fluent setter declarations for a search result row showing a person: an image with a
 * placeholder, a username, a celebrity flag, indicator and bell icons, a dots value, two click
 * callbacks and a selected state. Every method returns the builder, so calls can be chained in one
 * expression.
 */
package com.milaren.app.presentation.search.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A builder interface to generate {@link PeopleEpoxyModel_} instances.
 */
public interface PeopleEpoxyModelBuilder {

  /**
   * Six id overloads accept numbers, keys or mixes of both.
   */
  PeopleEpoxyModelBuilder id(long id);

  PeopleEpoxyModelBuilder id(long id1, long id2);

  PeopleEpoxyModelBuilder id(CharSequence key);

  PeopleEpoxyModelBuilder id(CharSequence key, long id);

  PeopleEpoxyModelBuilder id(CharSequence key, CharSequence... otherKeys);

  PeopleEpoxyModelBuilder id(Number... ids);

  /**
   * Lifecycle listeners receive the concrete PeopleEpoxyModel_ together with its Holder.
   */
  PeopleEpoxyModelBuilder onBind(OnModelBoundListener<PeopleEpoxyModel_, PeopleEpoxyModel.Holder> listener);

  PeopleEpoxyModelBuilder onUnbind(OnModelUnboundListener<PeopleEpoxyModel_, PeopleEpoxyModel.Holder> listener);

  PeopleEpoxyModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<PeopleEpoxyModel_, PeopleEpoxyModel.Holder> listener);

  PeopleEpoxyModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<PeopleEpoxyModel_, PeopleEpoxyModel.Holder> listener);

  PeopleEpoxyModelBuilder layout(int layoutRes);

  PeopleEpoxyModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * The image is given as a string, and a resource id is given separately for the placeholder.
   */
  PeopleEpoxyModelBuilder image(String image);

  PeopleEpoxyModelBuilder placeholderResource(int res);

  PeopleEpoxyModelBuilder username(String user);

  PeopleEpoxyModelBuilder isCelebrity(boolean is);

  /**
   * The two icon setters take resource ids.
   */
  PeopleEpoxyModelBuilder indicatorResource(int res);

  PeopleEpoxyModelBuilder bellsResource(int res);

  PeopleEpoxyModelBuilder dots(String listener);

  /**
   * Function0<Unit> is a Kotlin callback with no arguments and no useful result.
   */
  PeopleEpoxyModelBuilder avatarListener(Function0<Unit> listener);

  PeopleEpoxyModelBuilder onUserClick(Function0<Unit> listener);

  PeopleEpoxyModelBuilder selected(boolean selected);
}
