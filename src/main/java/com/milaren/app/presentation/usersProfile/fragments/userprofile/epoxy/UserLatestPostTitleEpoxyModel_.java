/*
 * Implements the builder for the latest-post title item on top of the hand-written model. It adds
 * storage for four optional lifecycle listeners and invokes them from Epoxy's bind, unbind and
 * visibility callbacks. Each property setter calls onMutation() before writing. The pre-bind and
 * post-bind hooks check that the model's state still matches what it was when it was added to the
 * controller, so a model must be fully configured before addTo and left untouched afterwards.
 * equals and hashCode drive diffing: they compare the edit flag and edit callback by value, but
 * the four listeners only by whether they are set. reset returns every field to its default.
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

/**
 * Generated file. Do not modify!
 */
public class UserLatestPostTitleEpoxyModel_ extends UserLatestPostTitleEpoxyModel implements GeneratedModel<UserLatestPostTitleEpoxyModel.Holder>, UserLatestPostTitleEpoxyModelBuilder {
  /**
   * Null until onBind is called; handlePostBind skips the call while it is null, and reset clears
   * it again.
   */
  private OnModelBoundListener<UserLatestPostTitleEpoxyModel_, UserLatestPostTitleEpoxyModel.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<UserLatestPostTitleEpoxyModel_, UserLatestPostTitleEpoxyModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<UserLatestPostTitleEpoxyModel_, UserLatestPostTitleEpoxyModel.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<UserLatestPostTitleEpoxyModel_, UserLatestPostTitleEpoxyModel.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final UserLatestPostTitleEpoxyModel.Holder object,
      final int position) {
    // Any setter call made between addTo and binding makes this check fail with the given message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  @Override
  public void handlePostBind(final UserLatestPostTitleEpoxyModel.Holder object, int position) {
    // The listener runs before the validation below, so a listener that changes the model during
    // bind is caught by that check.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public UserLatestPostTitleEpoxyModel_ onBind(
      OnModelBoundListener<UserLatestPostTitleEpoxyModel_, UserLatestPostTitleEpoxyModel.Holder> listener) {
    // Like every setter here, onMutation() is called before the field is written.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(UserLatestPostTitleEpoxyModel.Holder object) {
    // The base unbind runs first, and the listener then receives the holder after it has been
    // unbound.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public UserLatestPostTitleEpoxyModel_ onUnbind(
      OnModelUnboundListener<UserLatestPostTitleEpoxyModel_, UserLatestPostTitleEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final UserLatestPostTitleEpoxyModel.Holder object) {
    // Here the listener runs before the base implementation, the reverse of the order in unbind.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public UserLatestPostTitleEpoxyModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<UserLatestPostTitleEpoxyModel_, UserLatestPostTitleEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final UserLatestPostTitleEpoxyModel.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public UserLatestPostTitleEpoxyModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<UserLatestPostTitleEpoxyModel_, UserLatestPostTitleEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public UserLatestPostTitleEpoxyModel_ isEditButtonVisible(boolean isEditButtonVisible) {
    onMutation();
    // The flag goes through the parent's setter, while the edit callback below is written straight
    // into the inherited field.
    super.setEditButtonVisible(isEditButtonVisible);
    return this;
  }

  @Override
  public boolean isEditButtonVisible() {
    return super.isEditButtonVisible();
  }

  @Override
  public UserLatestPostTitleEpoxyModel_ onEditClickListener(
      Function0<Unit> onEditClickListener) {
    onMutation();
    this.onEditClickListener = onEditClickListener;
    return this;
  }

  /**
   * A getter overload with no arguments, distinct from the setter of the same name.
   */
  public Function0<Unit> onEditClickListener(
      ) {
    return this.onEditClickListener;
  }

  @Override
  public UserLatestPostTitleEpoxyModel_ id(long id) {
    // The id, layout, spanSizeOverride, show and hide overrides only delegate to the base class
    // and narrow the return type, so chained calls keep the concrete model type.
    super.id(id);
    return this;
  }

  @Override
  public UserLatestPostTitleEpoxyModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public UserLatestPostTitleEpoxyModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public UserLatestPostTitleEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public UserLatestPostTitleEpoxyModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public UserLatestPostTitleEpoxyModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public UserLatestPostTitleEpoxyModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public UserLatestPostTitleEpoxyModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public UserLatestPostTitleEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public UserLatestPostTitleEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public UserLatestPostTitleEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected UserLatestPostTitleEpoxyModel.Holder createNewHolder() {
    // Returns a new, empty Holder on each call.
    return new UserLatestPostTitleEpoxyModel.Holder();
  }

  @Override
  public UserLatestPostTitleEpoxyModel_ reset() {
    // Returns every field this class adds to its default: the listeners and the edit callback to
    // null and the edit flag to false. super.reset() then resets the base state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setEditButtonVisible(false);
    onEditClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof UserLatestPostTitleEpoxyModel_)) return false;
    if (!super.equals(o)) return false;
    UserLatestPostTitleEpoxyModel_ that = (UserLatestPostTitleEpoxyModel_) o;
    // Listeners count only by presence. Two models holding different non-null listeners still
    // compare equal, so swapping one listener for another does not show up as a change when
    // diffing.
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
    if (isEditButtonVisible() != that.isEditButtonVisible()) {
      return false;
    }
    // The edit callback is compared with equals, so a new function object built on each pass makes
    // the models unequal even when it behaves the same.
    if (onEditClickListener != null ? !onEditClickListener.equals(that.onEditClickListener) : that.onEditClickListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each step folds in a term as 31*result + term. Example: with a super hash of 1, only the
    // bound listener set, the flag true and the callback null, result runs 1 → 32 → 992 → 30752 →
    // 953312 → 29552673 → 916132863.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (isEditButtonVisible() ? 1 : 0);
    result = 31 * result + (onEditClickListener != null ? onEditClickListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the edit flag is printed; the listeners and the edit callback are left out.
    return "UserLatestPostTitleEpoxyModel_{" +
        "isEditButtonVisible=" + isEditButtonVisible() +
        "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // Epoxy uses this layout when layout() has not been called on the model.
    return com.milaren.app.R.layout.item_user_latest_post_title_profile;
  }
}
