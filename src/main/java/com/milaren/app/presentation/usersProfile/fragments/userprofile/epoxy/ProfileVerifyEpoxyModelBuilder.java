package com.milaren.app.presentation.usersProfile.fragments.userprofile.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Builder methods for ProfileVerifyEpoxyModel.
 */
public interface ProfileVerifyEpoxyModelBuilder {
  /**
   * @param id an Epoxy ID to identify the model in the controller
   */
  ProfileVerifyEpoxyModelBuilder id(long id);

  /**
   * @param id1 first part of an Epoxy ID to identify the model in the controller
   * @param id2 second part of the Epoxy ID
   */
  ProfileVerifyEpoxyModelBuilder id(long id1, long id2);

  /**
   * @param key a String key to identify the model in the controller
   */
  ProfileVerifyEpoxyModelBuilder id(CharSequence key);

  /**
   * @param key a String key to identify the model in the controller
   * @param otherKeys further keys combined with the first one
   */
  ProfileVerifyEpoxyModelBuilder id(CharSequence key, CharSequence... otherKeys);

  /**
   * @param key a String key to identify the model in the controller
   */
  ProfileVerifyEpoxyModelBuilder id(CharSequence key, long id);

  /**
   * @param ids an Epoxy ID to identify the model in the controller
   */
  ProfileVerifyEpoxyModelBuilder id(Number... ids);

  /**
   * @param layoutRes layout to set on the model
   */
  ProfileVerifyEpoxyModelBuilder layout(int layoutRes);

  /**
   * Sets whether the phone entry is shown. Like the other setters, it returns the builder so calls
   * can be chained.
   */
  ProfileVerifyEpoxyModelBuilder showPhone(boolean showPhone);

  /**
   * Sets whether the email entry is shown. It is set separately from showPhone, so both or neither
   * may be shown.
   */
  ProfileVerifyEpoxyModelBuilder showEmail(boolean showEmail);

  /**
   * The callback receives one Boolean argument. The ? super bound also accepts a function typed on
   * a wider parameter, such as Any.
   */
  ProfileVerifyEpoxyModelBuilder onVerifyClick(Function1<? super Boolean, Unit> onVerifyClick);

  /**
   * Set a callback to listen for when this model is bound to a view.
   */
  ProfileVerifyEpoxyModelBuilder onBind(
      OnModelBoundListener<ProfileVerifyEpoxyModel_, ProfileVerifyEpoxyModel.Holder> listener);

  /**
   * Set a callback to listen for when this model is unbound from a view.
   */
  ProfileVerifyEpoxyModelBuilder onUnbind(
      OnModelUnboundListener<ProfileVerifyEpoxyModel_, ProfileVerifyEpoxyModel.Holder> listener);

  /**
   * Set a callback to listen for when a view attached to this model is visible or invisible.
   */
  ProfileVerifyEpoxyModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ProfileVerifyEpoxyModel_, ProfileVerifyEpoxyModel.Holder> listener);

  /**
   * Set a callback to listen for when a view attached to this model scrolls on or off the screen.
   */
  ProfileVerifyEpoxyModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<ProfileVerifyEpoxyModel_, ProfileVerifyEpoxyModel.Holder> listener);

  /**
   * Set a callback to determine how many spans a specific model should take.
   */
  ProfileVerifyEpoxyModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
