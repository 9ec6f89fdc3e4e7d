/*
 * Declares the chainable setters used to build a place row model: the same id, layout, listener
 * and span options as the people model, plus a title, a selected flag, a dots count text and two
 * callbacks. Each method returns the builder so calls can be chained. placeListener takes no
 * argument, while listener receives a Boolean.
 */
package com.milaren.app.presentation.search.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A builder interface for creating {@link PlaceEpoxyModel_}.
 */
public interface PlaceEpoxyModelBuilder {
  /**
   * These overloads accept numbers, text or a mix, so a caller can key the row by whichever
   * identifier it has.
   */
  PlaceEpoxyModelBuilder id(long id);

  PlaceEpoxyModelBuilder id(long id1, long id2);

  PlaceEpoxyModelBuilder id(CharSequence key);

  PlaceEpoxyModelBuilder id(CharSequence key, long id);

  PlaceEpoxyModelBuilder id(CharSequence key, CharSequence... otherKeys);

  PlaceEpoxyModelBuilder id(Number... ids);

  PlaceEpoxyModelBuilder layout(int layoutRes);

  /**
   * The listener type parameters name PlaceEpoxyModel_ and its Holder, so a listener gets the
   * concrete model and its view holder.
   */
  PlaceEpoxyModelBuilder onBind(
      OnModelBoundListener<PlaceEpoxyModel_, PlaceEpoxyModel.Holder> listener);

  PlaceEpoxyModelBuilder onUnbind(
      OnModelUnboundListener<PlaceEpoxyModel_, PlaceEpoxyModel.Holder> listener);

  PlaceEpoxyModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PlaceEpoxyModel_, PlaceEpoxyModel.Holder> listener);

  PlaceEpoxyModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<PlaceEpoxyModel_, PlaceEpoxyModel.Holder> listener);

  PlaceEpoxyModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  PlaceEpoxyModelBuilder title(String title);

  PlaceEpoxyModelBuilder selected(boolean selected);

  PlaceEpoxyModelBuilder placeListener(Function0<Unit> placeListener);

  /**
   * With ? super Boolean, a lambda declared over Boolean or any supertype of it is accepted.
   */
  PlaceEpoxyModelBuilder listener(Function1<? super Boolean, Unit> listener);

  PlaceEpoxyModelBuilder dotsCountText(String dotsCountText);
}
