/*
 * Declares the chainable setters for a search-results person row: each method stores one value and
 * returns the builder, so calls such as id, username, image and onUserClick can be strung into one
 * expression. Row data are plain strings, boolean flags and int resource ids, and the callbacks
 * are Kotlin function types, so Kotlin lambdas can be passed straight in.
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

public interface SearchPeopleEpoxyModelBuilder {
  /**
   * The id overloads give Epoxy a stable identity for the row from numbers, text keys or a mix of
   * both; Epoxy's diffing treats rows that keep the same id across rebuilds as the same item.
   */
  SearchPeopleEpoxyModelBuilder id(long id);

  SearchPeopleEpoxyModelBuilder id(long id1, long id2);

  SearchPeopleEpoxyModelBuilder id(CharSequence key);

  SearchPeopleEpoxyModelBuilder id(CharSequence key, long id);

  SearchPeopleEpoxyModelBuilder id(CharSequence key, CharSequence... otherKeys);

  SearchPeopleEpoxyModelBuilder id(Number... ids);

  SearchPeopleEpoxyModelBuilder layout(int layoutRes);

  /**
   * The four lifecycle hooks are typed to the concrete model and its Holder, so a listener
   * receives both without casting.
   */
  SearchPeopleEpoxyModelBuilder onBind(
      OnModelBoundListener<SearchPeopleEpoxyModel_, SearchPeopleEpoxyModel.Holder> listener);

  SearchPeopleEpoxyModelBuilder onUnbind(
      OnModelUnboundListener<SearchPeopleEpoxyModel_, SearchPeopleEpoxyModel.Holder> listener);

  SearchPeopleEpoxyModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SearchPeopleEpoxyModel_, SearchPeopleEpoxyModel.Holder> listener);

  SearchPeopleEpoxyModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<SearchPeopleEpoxyModel_, SearchPeopleEpoxyModel.Holder> listener);

  SearchPeopleEpoxyModelBuilder username(String username);

  SearchPeopleEpoxyModelBuilder dots(String dots);

  SearchPeopleEpoxyModelBuilder image(String image);

  SearchPeopleEpoxyModelBuilder selected(boolean selected);

  SearchPeopleEpoxyModelBuilder isCelebrity(boolean isCelebrity);

  SearchPeopleEpoxyModelBuilder hideSwipeButton(boolean hideSwipeButton);

  SearchPeopleEpoxyModelBuilder indicatorResource(int indicatorResource);

  SearchPeopleEpoxyModelBuilder isPrivate(boolean isPrivate);

  SearchPeopleEpoxyModelBuilder placeholderResource(int placeholderResource);

  /**
   * The listener takes a Boolean and returns nothing; the wildcard also accepts a function
   * declared over a supertype of Boolean.
   */
  SearchPeopleEpoxyModelBuilder listener(Function1<? super Boolean, Unit> listener);

  SearchPeopleEpoxyModelBuilder onUserClick(Function0<Unit> onUserClick);

  SearchPeopleEpoxyModelBuilder onDeleteClick(Function0<Unit> onDeleteClick);

  SearchPeopleEpoxyModelBuilder avatarListener(Function0<Unit> avatarListener);

  SearchPeopleEpoxyModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
