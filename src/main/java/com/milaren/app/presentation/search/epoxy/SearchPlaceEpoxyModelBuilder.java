/*
 * Declares the chainable setters for a search-results place row in the same style as the person
 * builder: each method stores one value and returns the builder. The row carries a title, a
 * dotsCountText string, selection and swipe-button flags, and Kotlin function callbacks for the
 * Boolean listener, deletion and the place itself.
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

public interface SearchPlaceEpoxyModelBuilder {
  /**
   * As with the person row, these overloads set the Epoxy id from numbers, text keys or a mix.
   */
  SearchPlaceEpoxyModelBuilder id(long id);

  SearchPlaceEpoxyModelBuilder id(long id1, long id2);

  SearchPlaceEpoxyModelBuilder id(CharSequence key);

  SearchPlaceEpoxyModelBuilder id(CharSequence key, long id);

  SearchPlaceEpoxyModelBuilder id(CharSequence key, CharSequence... otherKeys);

  SearchPlaceEpoxyModelBuilder id(Number... ids);

  SearchPlaceEpoxyModelBuilder layout(int layoutRes);

  /**
   * Lifecycle hooks are typed to SearchPlaceEpoxyModel_ and its Holder, so listeners receive the
   * concrete model.
   */
  SearchPlaceEpoxyModelBuilder onBind(
      OnModelBoundListener<SearchPlaceEpoxyModel_, SearchPlaceEpoxyModel.Holder> listener);

  SearchPlaceEpoxyModelBuilder onUnbind(
      OnModelUnboundListener<SearchPlaceEpoxyModel_, SearchPlaceEpoxyModel.Holder> listener);

  SearchPlaceEpoxyModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SearchPlaceEpoxyModel_, SearchPlaceEpoxyModel.Holder> listener);

  SearchPlaceEpoxyModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<SearchPlaceEpoxyModel_, SearchPlaceEpoxyModel.Holder> listener);

  SearchPlaceEpoxyModelBuilder title(String title);

  SearchPlaceEpoxyModelBuilder dotsCountText(String dotsCountText);

  SearchPlaceEpoxyModelBuilder selected(boolean selected);

  SearchPlaceEpoxyModelBuilder hideSwipeButton(boolean hideSwipeButton);

  /**
   * Takes a Boolean and returns nothing; the wildcard also accepts functions over a supertype of
   * Boolean.
   */
  SearchPlaceEpoxyModelBuilder listener(Function1<? super Boolean, Unit> listener);

  SearchPlaceEpoxyModelBuilder onDeleteClick(Function0<Unit> onDeleteClick);

  SearchPlaceEpoxyModelBuilder placeListener(Function0<Unit> placeListener);

  SearchPlaceEpoxyModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
