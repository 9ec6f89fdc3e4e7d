/*
 * Declares the chained setter contract for StoryMoreEpoxyModel_. Next to the usual bind, unbind,
 * visibility, id, layout and span options, it carries only a tap callback and a count string, and
 * each method returns the builder for chaining.
 */
package com.milaren.app.presentation.home.fragments.home.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A builder interface for EpoxyModel.
 */
public interface StoryMoreEpoxyModelBuilder {

  /**
   * Listeners are typed to StoryMoreEpoxyModel_ and its Holder, so callbacks get the concrete
   * model rather than the base class.
   */
  StoryMoreEpoxyModelBuilder onBind(
      OnModelBoundListener<StoryMoreEpoxyModel_, StoryMoreEpoxyModel.Holder> listener);

  StoryMoreEpoxyModelBuilder onUnbind(
      OnModelUnboundListener<StoryMoreEpoxyModel_, StoryMoreEpoxyModel.Holder> listener);

  StoryMoreEpoxyModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<StoryMoreEpoxyModel_, StoryMoreEpoxyModel.Holder> listener);

  StoryMoreEpoxyModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<StoryMoreEpoxyModel_, StoryMoreEpoxyModel.Holder> listener);

  StoryMoreEpoxyModelBuilder listener(Function0<Unit> listener);

  /**
   * count is a String, not a number, so any formatting of the figure is done by the caller before
   * it is passed in.
   */
  StoryMoreEpoxyModelBuilder count(String count);

  StoryMoreEpoxyModelBuilder id(long id);

  StoryMoreEpoxyModelBuilder id(Number... ids);

  StoryMoreEpoxyModelBuilder id(long id1, long id2);

  StoryMoreEpoxyModelBuilder id(CharSequence key);

  StoryMoreEpoxyModelBuilder id(CharSequence key1,
      CharSequence... key2ThroughKeyN);

  StoryMoreEpoxyModelBuilder id(CharSequence key, long id);

  StoryMoreEpoxyModelBuilder layout(int layoutRes);

  /**
   * Lets a grid layout give this model a span size other than its default.
   */
  StoryMoreEpoxyModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback);
}
