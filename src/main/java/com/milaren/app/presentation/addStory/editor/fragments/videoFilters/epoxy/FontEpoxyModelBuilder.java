/*
 * Declares the chained setters for the font picker row model. FontEpoxyModel_ implements every
 * method here and returns itself, so a caller can set ids, the Typeface, the selected flag and the
 * click callback in one expression before adding the model to a controller.
 */
package com.milaren.app.presentation.addStory.editor.fragments.videoFilters.epoxy;

import android.graphics.Typeface;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Builder for {@link FontEpoxyModel_}.
 */
public interface FontEpoxyModelBuilder {

  FontEpoxyModelBuilder id(long id);

  FontEpoxyModelBuilder id(long id1, long id2);

  FontEpoxyModelBuilder id(CharSequence key);

  FontEpoxyModelBuilder id(CharSequence key1, long id1);

  FontEpoxyModelBuilder id(CharSequence key1,
      CharSequence... otherKeys);

  FontEpoxyModelBuilder id(Number... ids);

  FontEpoxyModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * Typeface shown by the row. FontEpoxyModel_ compares it with equals, so two models holding
   * equal Typeface objects count as unchanged.
   */
  FontEpoxyModelBuilder font(Typeface font);

  FontEpoxyModelBuilder isSelected(boolean isSelected);

  /**
   * Kotlin zero-argument callback returning Unit. FontEpoxyModel_ stores it in the inherited
   * listener field, and reset() clears it.
   */
  FontEpoxyModelBuilder listener(Function0<Unit> listener);

  FontEpoxyModelBuilder layout(int layoutRes);

  FontEpoxyModelBuilder onBind(
      OnModelBoundListener<FontEpoxyModel_, FontEpoxyModel.Holder> listener);

  FontEpoxyModelBuilder onUnbind(
      OnModelUnboundListener<FontEpoxyModel_, FontEpoxyModel.Holder> listener);

  FontEpoxyModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<FontEpoxyModel_, FontEpoxyModel.Holder> listener);

  FontEpoxyModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<FontEpoxyModel_, FontEpoxyModel.Holder> listener);
}
