/*
 * Builds the profile statistics list item for an Epoxy controller by extending
 * ProfileStatisticEpoxyModel with chainable setters for three count strings, a clickable flag,
 * three click callbacks and four lifecycle listeners. Every property setter declared here calls
 * onMutation before writing, so the Epoxy base class can detect changes made after the model was
 * added to a controller. addTo registers the model, and handlePreBind and handlePostBind then
 * check that its state has not changed since. equals and hashCode cover the same properties so
 * Epoxy's diffing can tell when the item must rebind, and reset returns every property to its
 * empty default.
 */
package com.milaren.app.presentation.usersProfile.fragments.userprofile.epoxy;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ProfileStatisticEpoxyModel_ extends ProfileStatisticEpoxyModel implements GeneratedModel<ProfileStatisticEpoxyModel.Holder>, ProfileStatisticEpoxyModelBuilder {
  /**
   * The four lifecycle listener fields are set only through the onBind, onUnbind and onVisibility
   * setters and cleared by reset; equals and hashCode look only at whether each one is null, never
   * at which listener it is.
   */
  private OnModelBoundListener<ProfileStatisticEpoxyModel_, ProfileStatisticEpoxyModel.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ProfileStatisticEpoxyModel_, ProfileStatisticEpoxyModel.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ProfileStatisticEpoxyModel_, ProfileStatisticEpoxyModel.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ProfileStatisticEpoxyModel_, ProfileStatisticEpoxyModel.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * The base addTo attaches the model first; addWithDebugValidation then records its current state
   * so the later validateStateHasNotChangedSinceAdded calls have something to compare against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Runs before the view is bound and fails with the given message if any property changed after
   * addTo; the position only appears in the error.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ProfileStatisticEpoxyModel.Holder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs before the check, so a listener that changes the model during binding
   * is reported as a change made during the bind call.
   */
  @Override
  public void handlePostBind(final ProfileStatisticEpoxyModel.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Storing a listener counts as a change to the model, so it goes through onMutation like the
   * data setters; returning this keeps calls chainable.
   */
  @Override
  public ProfileStatisticEpoxyModel_ onBind(
      OnModelBoundListener<ProfileStatisticEpoxyModel_, ProfileStatisticEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The superclass unbind runs first, so the unbound listener sees the holder after the base model
   * has released it.
   */
  @Override
  public void unbind(ProfileStatisticEpoxyModel.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ProfileStatisticEpoxyModel_ onUnbind(
      OnModelUnboundListener<ProfileStatisticEpoxyModel_, ProfileStatisticEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener is notified before the superclass handler, giving outside code the first look at
   * each visibility state change.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final ProfileStatisticEpoxyModel.Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ProfileStatisticEpoxyModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ProfileStatisticEpoxyModel_, ProfileStatisticEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Same order as the state callback: the listener receives the visible fractions and pixel sizes
   * first, then the superclass gets the same values.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final ProfileStatisticEpoxyModel.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public ProfileStatisticEpoxyModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ProfileStatisticEpoxyModel_, ProfileStatisticEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The value is stored through the superclass setter, and the no-argument overload below reads it
   * back through the superclass getter, so this class keeps no copy of its own.
   */
  @Override
  public ProfileStatisticEpoxyModel_ followersCount(String followersCount) {
    onMutation();
    super.setFollowersCount(followersCount);
    return this;
  }

  public String followersCount() {
    return super.getFollowersCount();
  }

  @Override
  public ProfileStatisticEpoxyModel_ followingCount(String followingCount) {
    onMutation();
    super.setFollowingCount(followingCount);
    return this;
  }

  public String followingCount() {
    return super.getFollowingCount();
  }

  @Override
  public ProfileStatisticEpoxyModel_ dotsCount(String dotsCount) {
    onMutation();
    super.setDotsCount(dotsCount);
    return this;
  }

  public String dotsCount() {
    return super.getDotsCount();
  }

  /**
   * Two overloads share the name: the boolean one sets the flag after onMutation, and the
   * no-argument one reads it back from the superclass.
   */
  @Override
  public ProfileStatisticEpoxyModel_ isClickable(boolean isClickable) {
    onMutation();
    super.setClickable(isClickable);
    return this;
  }

  @Override
  public boolean isClickable() {
    return super.isClickable();
  }

  /**
   * The three click callbacks are written straight to fields inherited from the base model, still
   * after onMutation; a null callback is stored as is.
   */
  @Override
  public ProfileStatisticEpoxyModel_ followersListener(Function0<Unit> followersListener) {
    onMutation();
    this.followersListener = followersListener;
    return this;
  }

  public Function0<Unit> followersListener() {
    return followersListener;
  }

  @Override
  public ProfileStatisticEpoxyModel_ followingsListener(Function0<Unit> followingsListener) {
    onMutation();
    this.followingsListener = followingsListener;
    return this;
  }

  public Function0<Unit> followingsListener() {
    return followingsListener;
  }

  @Override
  public ProfileStatisticEpoxyModel_ dotsListener(Function0<Unit> dotsListener) {
    onMutation();
    this.dotsListener = dotsListener;
    return this;
  }

  public Function0<Unit> dotsListener() {
    return dotsListener;
  }

  /**
   * The id, layout, span, show and hide overloads only call the superclass and narrow the return
   * type to this class, so a chain such as id(1).followersCount("12") can continue. Unlike the
   * property setters, they do not call onMutation here.
   */
  @Override
  public ProfileStatisticEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ProfileStatisticEpoxyModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ProfileStatisticEpoxyModel_ id(long id, long id2) {
    super.id(id, id2);
    return this;
  }

  @Override
  public ProfileStatisticEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ProfileStatisticEpoxyModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ProfileStatisticEpoxyModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ProfileStatisticEpoxyModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ProfileStatisticEpoxyModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public ProfileStatisticEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ProfileStatisticEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ProfileStatisticEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Each bound view gets a fresh, empty Holder; the superclass fills it when it binds.
   */
  @Override
  protected ProfileStatisticEpoxyModel.Holder createNewHolder() {
    return new ProfileStatisticEpoxyModel.Holder();
  }

  /**
   * This layout is used unless layout() has set a different one.
   */
  @Override
  protected int getDefaultLayout() {
    return com.milaren.app.R.layout.item_profile_statistic;
  }

  /**
   * Clears all four listeners, sets the three counts to null, clickable to false and the three
   * callbacks to null, and only then lets the superclass reset its own state, so the model ends up
   * as if newly created.
   */
  @Override
  public ProfileStatisticEpoxyModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setFollowersCount(null);
    super.setFollowingCount(null);
    super.setDotsCount(null);
    super.setClickable(false);
    followersListener = null;
    followingsListener = null;
    dotsListener = null;
    super.reset();
    return this;
  }

  /**
   * The superclass check runs first, and the type check before it keeps the cast safe. Listeners
   * match when both are null or both are set, so two models bound to different listeners still
   * compare equal. The counts compare by string value with null matching null, and the callbacks
   * compare with their own equals.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ProfileStatisticEpoxyModel_)) return false;
    if (!super.equals(o)) return false;
    ProfileStatisticEpoxyModel_ that = (ProfileStatisticEpoxyModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (getFollowersCount() != null ? !getFollowersCount().equals(that.getFollowersCount()) : that.getFollowersCount() != null) {
      return false;
    }
    if (getFollowingCount() != null ? !getFollowingCount().equals(that.getFollowingCount()) : that.getFollowingCount() != null) {
      return false;
    }
    if (getDotsCount() != null ? !getDotsCount().equals(that.getDotsCount()) : that.getDotsCount() != null) {
      return false;
    }
    if (isClickable() != that.isClickable()) {
      return false;
    }
    if (followersListener != null ? !followersListener.equals(that.followersListener) : that.followersListener != null) {
      return false;
    }
    if (followingsListener != null ? !followingsListener.equals(that.followingsListener) : that.followingsListener != null) {
      return false;
    }
    if (dotsListener != null ? !dotsListener.equals(that.dotsListener) : that.dotsListener != null) {
      return false;
    }
    return true;
  }

  /**
   * Mirrors equals field by field, so equal models hash alike. Each listener adds only 1 or 0:
   * with a superclass hash h and only the bound listener set, the first step gives 31 * h + 1, and
   * every later step multiplies by 31 again before adding its term.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getFollowersCount() != null ? getFollowersCount().hashCode() : 0);
    result = 31 * result + (getFollowingCount() != null ? getFollowingCount().hashCode() : 0);
    result = 31 * result + (getDotsCount() != null ? getDotsCount().hashCode() : 0);
    result = 31 * result + (isClickable() ? 1 : 0);
    result = 31 * result + (followersListener != null ? followersListener.hashCode() : 0);
    result = 31 * result + (followingsListener != null ? followingsListener.hashCode() : 0);
    result = 31 * result + (dotsListener != null ? dotsListener.hashCode() : 0);
    return result;
  }

  /**
   * Lists the three counts and the clickable flag, then appends the superclass's text; the
   * listeners and callbacks are left out.
   */
  @Override
  public String toString() {
    return "ProfileStatisticEpoxyModel_{"
        + "followersCount=" + getFollowersCount()
        + ", followingCount=" + getFollowingCount()
        + ", dotsCount=" + getDotsCount()
        + ", isClickable=" + isClickable()
        + "}"
        + super.toString();
  }
}
