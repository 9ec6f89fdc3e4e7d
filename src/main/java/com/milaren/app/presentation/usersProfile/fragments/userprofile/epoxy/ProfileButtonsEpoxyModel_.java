/*
 * Describes one profile-buttons row for an Epoxy controller. It holds three resource ints, four
 * enable/sent flags, four click callbacks and four optional lifecycle listeners. Each setter first
 * calls onMutation, then stores the value in the parent's state and returns this so calls can
 * chain. Bind, unbind and visibility events are forwarded to whichever listener is set. The bind
 * hooks check that the state has not changed since the model was added. equals and hashCode cover
 * the same state so the controller can diff rows, and reset puts every field back to zero, false
 * or null.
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

public class ProfileButtonsEpoxyModel_ extends ProfileButtonsEpoxyModel implements GeneratedModel<ProfileButtonsEpoxyModel.Holder>, ProfileButtonsEpoxyModelBuilder {
  /**
   * Only whether each of the four listener fields is null takes part in equals and hashCode, so
   * swapping one non-null listener for another does not make the model differ.
   */
  private OnModelBoundListener<ProfileButtonsEpoxyModel_, ProfileButtonsEpoxyModel.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ProfileButtonsEpoxyModel_, ProfileButtonsEpoxyModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<ProfileButtonsEpoxyModel_, ProfileButtonsEpoxyModel.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<ProfileButtonsEpoxyModel_, ProfileButtonsEpoxyModel.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public ProfileButtonsEpoxyModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The parent adds the model first; the debug validation call then lets the later
    // validateStateHasNotChangedSinceAdded checks compare against the state at add time.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ProfileButtonsEpoxyModel.Holder object,
      final int position) {
    // Runs before the view is bound, so a setter called between adding and binding is reported
    // here, with the position, rather than silently shown.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ProfileButtonsEpoxyModel.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The bound listener receives this model, the holder and the adapter position after the
      // parent's bind has filled the views.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // This check comes after the listener, so a listener that changes the model while binding is
    // also caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ProfileButtonsEpoxyModel_ onBind(OnModelBoundListener<ProfileButtonsEpoxyModel_, ProfileButtonsEpoxyModel.Holder> listener) {
    // onMutation runs before the field is written, so a change to a model that has already been
    // added is caught before any state changes; the same order is used by every setter below.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ProfileButtonsEpoxyModel.Holder object) {
    // The parent releases the holder first; the unbound listener runs only afterwards, and only if
    // one was set.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ProfileButtonsEpoxyModel_ onUnbind(OnModelUnboundListener<ProfileButtonsEpoxyModel_, ProfileButtonsEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final ProfileButtonsEpoxyModel.Holder object) {
    // The listener sees the new visibility state before the parent's own handler runs.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ProfileButtonsEpoxyModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ProfileButtonsEpoxyModel_, ProfileButtonsEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final ProfileButtonsEpoxyModel.Holder object) {
    // Passes the visible fraction and pixel size of both axes, in the same order as received,
    // before the parent's handler runs.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public ProfileButtonsEpoxyModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ProfileButtonsEpoxyModel_, ProfileButtonsEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ProfileButtonsEpoxyModel_ followResource(int followResource) {
    onMutation();
    super.setFollowResource(followResource);
    return this;
  }

  public int followResource() {
    return super.getFollowResource();
  }

  @Override
  public ProfileButtonsEpoxyModel_ locationResource(int locationResource) {
    onMutation();
    super.setLocationResource(locationResource);
    return this;
  }

  public int locationResource() {
    return super.getLocationResource();
  }

  @Override
  public ProfileButtonsEpoxyModel_ btnFollowTextRes(int btnFollowTextRes) {
    onMutation();
    super.setBtnFollowTextRes(btnFollowTextRes);
    return this;
  }

  public int btnFollowTextRes() {
    return super.getBtnFollowTextRes();
  }

  @Override
  public ProfileButtonsEpoxyModel_ isFriendRequestSend(boolean isFriendRequestSend) {
    onMutation();
    super.setFriendRequestSend(isFriendRequestSend);
    return this;
  }

  @Override
  public boolean isFriendRequestSend() {
    return super.isFriendRequestSend();
  }

  @Override
  public ProfileButtonsEpoxyModel_ isFollowButtonEnable(boolean isFollowButtonEnable) {
    onMutation();
    super.setFollowButtonEnable(isFollowButtonEnable);
    return this;
  }

  @Override
  public boolean isFollowButtonEnable() {
    return super.isFollowButtonEnable();
  }

  @Override
  public ProfileButtonsEpoxyModel_ isLocationButtonEnable(boolean isLocationButtonEnable) {
    onMutation();
    super.setLocationButtonEnable(isLocationButtonEnable);
    return this;
  }

  @Override
  public boolean isLocationButtonEnable() {
    return super.isLocationButtonEnable();
  }

  @Override
  public ProfileButtonsEpoxyModel_ isChatButtonEnable(boolean isChatButtonEnable) {
    onMutation();
    super.setChatButtonEnable(isChatButtonEnable);
    return this;
  }

  @Override
  public boolean isChatButtonEnable() {
    return super.isChatButtonEnable();
  }

  @Override
  public ProfileButtonsEpoxyModel_ bellsListener(Function0<Unit> bellsListener) {
    onMutation();
    this.bellsListener = bellsListener;
    return this;
  }

  public Function0<Unit> bellsListener() {
    return this.bellsListener;
  }

  @Override
  public ProfileButtonsEpoxyModel_ waitButtonListener(Function0<Unit> waitButtonListener) {
    onMutation();
    this.waitButtonListener = waitButtonListener;
    return this;
  }

  public Function0<Unit> waitButtonListener() {
    return this.waitButtonListener;
  }

  @Override
  public ProfileButtonsEpoxyModel_ imageChatListener(Function0<Unit> imageChatListener) {
    onMutation();
    this.imageChatListener = imageChatListener;
    return this;
  }

  public Function0<Unit> imageChatListener() {
    return this.imageChatListener;
  }

  @Override
  public ProfileButtonsEpoxyModel_ locationListener(Function0<Unit> locationListener) {
    onMutation();
    this.locationListener = locationListener;
    return this;
  }

  public Function0<Unit> locationListener() {
    return this.locationListener;
  }

  @Override
  public ProfileButtonsEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ProfileButtonsEpoxyModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ProfileButtonsEpoxyModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ProfileButtonsEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ProfileButtonsEpoxyModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ProfileButtonsEpoxyModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ProfileButtonsEpoxyModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ProfileButtonsEpoxyModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ProfileButtonsEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ProfileButtonsEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ProfileButtonsEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ProfileButtonsEpoxyModel.Holder createNewHolder() {
    // A new, empty holder is made for each view the adapter creates; its views are filled in when
    // it is bound.
    return new ProfileButtonsEpoxyModel.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used as the row's layout when layout(int) was not called.
    return com.milaren.app.R.layout.item_profile_buttons;
  }

  @Override
  public ProfileButtonsEpoxyModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setFollowResource(0);
    super.setLocationResource(0);
    super.setBtnFollowTextRes(0);
    super.setFriendRequestSend(false);
    super.setFollowButtonEnable(false);
    super.setLocationButtonEnable(false);
    super.setChatButtonEnable(false);
    this.bellsListener = null;
    this.waitButtonListener = null;
    this.imageChatListener = null;
    this.locationListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ProfileButtonsEpoxyModel_)) return false;
    // The parent's fields are compared first, so rows that differ in id or layout fail before the
    // per-field checks.
    if (!super.equals(o)) return false;
    ProfileButtonsEpoxyModel_ that = (ProfileButtonsEpoxyModel_) o;
    // A model with a bound listener never equals one without, but any two non-null listeners count
    // as the same.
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
    if (getFollowResource() != that.getFollowResource()) {
      return false;
    }
    if (getLocationResource() != that.getLocationResource()) {
      return false;
    }
    if (getBtnFollowTextRes() != that.getBtnFollowTextRes()) {
      return false;
    }
    if (isFriendRequestSend() != that.isFriendRequestSend()) {
      return false;
    }
    if (isFollowButtonEnable() != that.isFollowButtonEnable()) {
      return false;
    }
    if (isLocationButtonEnable() != that.isLocationButtonEnable()) {
      return false;
    }
    if (isChatButtonEnable() != that.isChatButtonEnable()) {
      return false;
    }
    // The null-safe ternary treats two null callbacks as equal and a null against a non-null one
    // as different.
    if (bellsListener != null ? !bellsListener.equals(that.bellsListener) : that.bellsListener != null) return false;
    if (waitButtonListener != null ? !waitButtonListener.equals(that.waitButtonListener) : that.waitButtonListener != null) return false;
    if (imageChatListener != null ? !imageChatListener.equals(that.imageChatListener) : that.imageChatListener != null) return false;
    if (locationListener != null ? !locationListener.equals(that.locationListener) : that.locationListener != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // The fields are mixed in the same order as equals, each step being result = 31 * result +
    // value, with int overflow wrapping. For example, with a parent hash of 2, a bound listener
    // gives 31 * 2 + 1 = 63, while no listener gives 62.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + getFollowResource();
    result = 31 * result + getLocationResource();
    result = 31 * result + getBtnFollowTextRes();
    result = 31 * result + (isFriendRequestSend() ? 1 : 0);
    result = 31 * result + (isFollowButtonEnable() ? 1 : 0);
    result = 31 * result + (isLocationButtonEnable() ? 1 : 0);
    result = 31 * result + (isChatButtonEnable() ? 1 : 0);
    result = 31 * result + (bellsListener != null ? bellsListener.hashCode() : 0);
    result = 31 * result + (waitButtonListener != null ? waitButtonListener.hashCode() : 0);
    result = 31 * result + (imageChatListener != null ? imageChatListener.hashCode() : 0);
    result = 31 * result + (locationListener != null ? locationListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the resource ids and flags but no listeners or callbacks, then appends the parent's
    // text after the closing brace.
    return "ProfileButtonsEpoxyModel_{" +
        "followResource=" + getFollowResource() +
        ", locationResource=" + getLocationResource() +
        ", btnFollowTextRes=" + getBtnFollowTextRes() +
        ", isFriendRequestSend=" + isFriendRequestSend() +
        ", isFollowButtonEnable=" + isFollowButtonEnable() +
        ", isLocationButtonEnable=" + isLocationButtonEnable() +
        ", isChatButtonEnable=" + isChatButtonEnable() +
        "}" + super.toString();
  }
}
