/*
 * Declares the chained setters for a sticker row model. Each method returns the builder, so ids,
 * the int resource id, the animation flag, the click callback, lifecycle listeners and layout can
 * be set in one expression. The listener types are bound to StickerEpoxyModel_ and its Holder.
 */
package com.milaren.app.presentation.addStory.editor.fragments.videoFilters.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Builder for {@link StickerEpoxyModel_}.
 */
public interface StickerEpoxyModelBuilder {

  StickerEpoxyModelBuilder id(long id);

  StickerEpoxyModelBuilder id(long id1, long id2);

  StickerEpoxyModelBuilder id(CharSequence key);

  StickerEpoxyModelBuilder id(CharSequence key1, long id1);

  StickerEpoxyModelBuilder id(CharSequence key1,
      CharSequence... otherKeys);

  StickerEpoxyModelBuilder id(Number... ids);

  StickerEpoxyModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * Takes a plain int resource id; the type does not check which kind of resource it names.
   */
  StickerEpoxyModelBuilder resId(int resId);

  StickerEpoxyModelBuilder isAnimation(boolean isAnimation);

  /**
   * Kotlin zero-argument callback returning Unit, matching the listener setter in
   * FontEpoxyModelBuilder.
   */
  StickerEpoxyModelBuilder listener(Function0<Unit> listener);

  StickerEpoxyModelBuilder onBind(
      OnModelBoundListener<StickerEpoxyModel_, StickerEpoxyModel.Holder> listener);

  StickerEpoxyModelBuilder onUnbind(
      OnModelUnboundListener<StickerEpoxyModel_, StickerEpoxyModel.Holder> listener);

  StickerEpoxyModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<StickerEpoxyModel_, StickerEpoxyModel.Holder> listener);

  StickerEpoxyModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<StickerEpoxyModel_, StickerEpoxyModel.Holder> listener);

  StickerEpoxyModelBuilder layout(int layoutRes);
}
