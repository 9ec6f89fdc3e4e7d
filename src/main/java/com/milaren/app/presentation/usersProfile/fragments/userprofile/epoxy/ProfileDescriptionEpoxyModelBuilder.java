/*
 * Declares the chainable setup calls for a profile description row: ids, layout, lifecycle and
 * visibility listeners, span size and the shown text. Every method returns the builder itself so
 * calls can chain. The listener types are tied to ProfileDescriptionEpoxyModel_ and its Holder, so
 * a listener receives that concrete model.
 */
package com.milaren.app.presentation.usersProfile.fragments.userprofile.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface ProfileDescriptionEpoxyModelBuilder {
  /**
   * The id overloads each give the row a stable identity from longs, strings or numbers, used when
   * diffing rows.
   */
  ProfileDescriptionEpoxyModelBuilder id(long id);

  ProfileDescriptionEpoxyModelBuilder id(long id1, long id2);

  ProfileDescriptionEpoxyModelBuilder id(CharSequence key);

  ProfileDescriptionEpoxyModelBuilder id(CharSequence key, long id);

  ProfileDescriptionEpoxyModelBuilder id(CharSequence key, CharSequence... otherKeys);

  ProfileDescriptionEpoxyModelBuilder id(Number... ids);

  /**
   * Overrides the row's layout resource for this model.
   */
  ProfileDescriptionEpoxyModelBuilder layout(int layoutRes);

  ProfileDescriptionEpoxyModelBuilder onBind(
      OnModelBoundListener<ProfileDescriptionEpoxyModel_, ProfileDescriptionEpoxyModel.Holder> listener);

  ProfileDescriptionEpoxyModelBuilder onUnbind(
      OnModelUnboundListener<ProfileDescriptionEpoxyModel_, ProfileDescriptionEpoxyModel.Holder> listener);

  ProfileDescriptionEpoxyModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ProfileDescriptionEpoxyModel_, ProfileDescriptionEpoxyModel.Holder> listener);

  ProfileDescriptionEpoxyModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<ProfileDescriptionEpoxyModel_, ProfileDescriptionEpoxyModel.Holder> listener);

  ProfileDescriptionEpoxyModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Sets the description string the row shows.
   */
  ProfileDescriptionEpoxyModelBuilder text(String text);
}
