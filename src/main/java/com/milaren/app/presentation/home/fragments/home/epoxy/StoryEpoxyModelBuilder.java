/*
 * Declares the chained setter contract for the story item model: each method records one option
 * and returns the builder, so calls can be strung together. StoryEpoxyModel_ implements it and
 * narrows every return type to itself, so a chain keeps the concrete type.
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
public interface StoryEpoxyModelBuilder {

  /**
   * The four lifecycle listeners are typed to StoryEpoxyModel_ and its Holder, so callbacks
   * receive the concrete model and its holder. Setting one counts as a model change in the
   * implementation, just like the data setters.
   */
  StoryEpoxyModelBuilder onBind(
      OnModelBoundListener<StoryEpoxyModel_, StoryEpoxyModel.Holder> listener);

  StoryEpoxyModelBuilder onUnbind(
      OnModelUnboundListener<StoryEpoxyModel_, StoryEpoxyModel.Holder> listener);

  StoryEpoxyModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<StoryEpoxyModel_, StoryEpoxyModel.Holder> listener);

  StoryEpoxyModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<StoryEpoxyModel_, StoryEpoxyModel.Holder> listener);

  /**
   * Both callbacks take Kotlin no-argument functions returning Unit. The implementation compares
   * them with equals, so passing a new callback object can make otherwise equal models differ.
   */
  StoryEpoxyModelBuilder listener(Function0<Unit> listener);

  StoryEpoxyModelBuilder createStoryListener(Function0<Unit> createStoryListener);

  StoryEpoxyModelBuilder name(String name);

  StoryEpoxyModelBuilder avatar(String avatar);

  /**
   * The four flags are stored through the parent's setters and reset to false.
   */
  StoryEpoxyModelBuilder showIndicator(boolean showIndicator);

  StoryEpoxyModelBuilder isCelebrity(boolean isCelebrity);

  StoryEpoxyModelBuilder showCreateStoryIcon(boolean showCreateStoryIcon);

  StoryEpoxyModelBuilder showName(boolean showName);

  /**
   * Every id overload forwards to the base model and only turns its keys into the model's single
   * id.
   */
  StoryEpoxyModelBuilder id(long id);

  StoryEpoxyModelBuilder id(Number... ids);

  StoryEpoxyModelBuilder id(long id1, long id2);

  StoryEpoxyModelBuilder id(CharSequence key);

  StoryEpoxyModelBuilder id(CharSequence key1,
      CharSequence... key2ThroughKeyN);

  StoryEpoxyModelBuilder id(CharSequence key, long id);

  /**
   * Replaces the default item_story layout the implementation would otherwise use.
   */
  StoryEpoxyModelBuilder layout(int layoutRes);

  StoryEpoxyModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback);
}
