/*
 * Implements the subscriber-row model that an Epoxy controller builds and diffs. Each chained
 * setter first calls onMutation, which lets Epoxy's debug validation reject changes once the model
 * has been added, then stores the value either directly or through the base class's setter. Adding
 * records the model's state, and the bind hooks check it before and after binding, so equals and
 * hashCode have to cover every value that affects the row. Bound, unbound and visibility listeners
 * are held here and called around the base class's own callbacks. Reset returns every value to its
 * default so the instance can be configured again.
 */
package com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.epoxy;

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
public class UserSubscribersEpoxyModel_ extends UserSubscribersEpoxyModel implements GeneratedModel<UserSubscribersEpoxyModel.Holder>, UserSubscribersEpoxyModelBuilder {
  /**
   * Optional lifecycle listeners; each stays null until its chained setter assigns it, and every
   * call site checks for null before invoking it.
   */
  private OnModelBoundListener<UserSubscribersEpoxyModel_, UserSubscribersEpoxyModel.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<UserSubscribersEpoxyModel_, UserSubscribersEpoxyModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<UserSubscribersEpoxyModel_, UserSubscribersEpoxyModel.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<UserSubscribersEpoxyModel_, UserSubscribersEpoxyModel.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The base add runs first so the model is registered with the controller; the debug-validation
    // step then records the current state that the bind hooks later compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final UserSubscribersEpoxyModel.Holder object,
      final int position) {
    // Runs before the holder is bound; if any value changed after the model was added, the debug
    // validation fails with this message instead of binding a changed model.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final UserSubscribersEpoxyModel.Holder object, int position) {
    // The bound listener runs before the second check, so a listener that changes the model during
    // bind is caught by it.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public UserSubscribersEpoxyModel_ onBind(
      OnModelBoundListener<UserSubscribersEpoxyModel_, UserSubscribersEpoxyModel.Holder> listener) {
    // Like every row setter here, it marks a mutation first, so assigning a listener after the
    // model was added can be rejected by Epoxy's debug validation.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(UserSubscribersEpoxyModel.Holder object) {
    // The base unbind runs before the listener, the reverse of the visibility hooks, which notify
    // their listener first.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public UserSubscribersEpoxyModel_ onUnbind(
      OnModelUnboundListener<UserSubscribersEpoxyModel_, UserSubscribersEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final UserSubscribersEpoxyModel.Holder object) {
    // The listener receives the model, the holder and the state in that order, while the base
    // method takes the state before the holder.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public UserSubscribersEpoxyModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<UserSubscribersEpoxyModel_, UserSubscribersEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, final UserSubscribersEpoxyModel.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public UserSubscribersEpoxyModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<UserSubscribersEpoxyModel_, UserSubscribersEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public UserSubscribersEpoxyModel_ username(String username) {
    onMutation();
    // The three text fields are assigned directly and may be null; equals, hashCode and reset all
    // treat null as a value of its own.
    this.username = username;
    return this;
  }

  public String username() {
    return username;
  }

  @Override
  public UserSubscribersEpoxyModel_ dots(String dots) {
    onMutation();
    this.dots = dots;
    return this;
  }

  public String dots() {
    return dots;
  }

  @Override
  public UserSubscribersEpoxyModel_ image(String image) {
    onMutation();
    this.image = image;
    return this;
  }

  public String image() {
    return image;
  }

  @Override
  public UserSubscribersEpoxyModel_ bellImageResource(int bellImageResource) {
    onMutation();
    // Resource ids and flags are held by the base class and go through its setters and getters
    // rather than fields, both here and in equals, hashCode and toString.
    super.setBellImageResource(bellImageResource);
    return this;
  }

  public int bellImageResource() {
    return super.getBellImageResource();
  }

  @Override
  public UserSubscribersEpoxyModel_ placeholderResource(int placeholderResource) {
    onMutation();
    super.setPlaceholderResource(placeholderResource);
    return this;
  }

  public int placeholderResource() {
    return super.getPlaceholderResource();
  }

  @Override
  public UserSubscribersEpoxyModel_ indicatorResource(int indicatorResource) {
    onMutation();
    super.setIndicatorResource(indicatorResource);
    return this;
  }

  public int indicatorResource() {
    return super.getIndicatorResource();
  }

  @Override
  public UserSubscribersEpoxyModel_ isFollowing(boolean isFollowing) {
    onMutation();
    super.setFollowing(isFollowing);
    return this;
  }

  /**
   * isFollowing and isCelebrity overload the base getters by name: the no-argument form reads the
   * flag and the boolean form sets it.
   */
  @Override
  public boolean isFollowing() {
    return super.isFollowing();
  }

  @Override
  public UserSubscribersEpoxyModel_ isCelebrity(boolean isCelebrity) {
    onMutation();
    super.setCelebrity(isCelebrity);
    return this;
  }

  @Override
  public boolean isCelebrity() {
    return super.isCelebrity();
  }

  @Override
  public UserSubscribersEpoxyModel_ hideSwipeButton(boolean hideSwipeButton) {
    onMutation();
    super.setHideSwipeButton(hideSwipeButton);
    return this;
  }

  public boolean hideSwipeButton() {
    return super.getHideSwipeButton();
  }

  @Override
  public UserSubscribersEpoxyModel_ showSubscribeButton(boolean showSubscribeButton) {
    onMutation();
    super.setShowSubscribeButton(showSubscribeButton);
    return this;
  }

  public boolean showSubscribeButton() {
    return super.getShowSubscribeButton();
  }

  @Override
  public UserSubscribersEpoxyModel_ showChatButton(boolean showChatButton) {
    onMutation();
    super.setShowChatButton(showChatButton);
    return this;
  }

  public boolean showChatButton() {
    return super.getShowChatButton();
  }

  @Override
  public UserSubscribersEpoxyModel_ subscribeListener(Function0<Unit> subscribeListener) {
    onMutation();
    // The five click callbacks are stored as given; replacing one after adding counts as a state
    // change, because hashCode mixes in each callback's own hash code.
    this.subscribeListener = subscribeListener;
    return this;
  }

  public Function0<Unit> subscribeListener() {
    return subscribeListener;
  }

  @Override
  public UserSubscribersEpoxyModel_ chatListener(Function0<Unit> chatListener) {
    onMutation();
    this.chatListener = chatListener;
    return this;
  }

  public Function0<Unit> chatListener() {
    return chatListener;
  }

  @Override
  public UserSubscribersEpoxyModel_ profileListener(Function0<Unit> profileListener) {
    onMutation();
    this.profileListener = profileListener;
    return this;
  }

  public Function0<Unit> profileListener() {
    return profileListener;
  }

  @Override
  public UserSubscribersEpoxyModel_ avatarListener(Function0<Unit> avatarListener) {
    onMutation();
    this.avatarListener = avatarListener;
    return this;
  }

  public Function0<Unit> avatarListener() {
    return avatarListener;
  }

  @Override
  public UserSubscribersEpoxyModel_ onDeleteClick(Function0<Unit> onDeleteClick) {
    onMutation();
    this.onDeleteClick = onDeleteClick;
    return this;
  }

  public Function0<Unit> onDeleteClick() {
    return onDeleteClick;
  }

  @Override
  public UserSubscribersEpoxyModel_ id(long id) {
    // The id overloads delegate to the base and return this typed as the row model, so a chain can
    // continue into the row's own setters.
    super.id(id);
    return this;
  }

  @Override
  public UserSubscribersEpoxyModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public UserSubscribersEpoxyModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public UserSubscribersEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public UserSubscribersEpoxyModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public UserSubscribersEpoxyModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public UserSubscribersEpoxyModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public UserSubscribersEpoxyModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public UserSubscribersEpoxyModel_ show() {
    // The show and hide overloads only narrow the return type for chaining; the visibility state
    // itself is kept by the base model.
    super.show();
    return this;
  }

  @Override
  public UserSubscribersEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public UserSubscribersEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected UserSubscribersEpoxyModel.Holder createNewHolder() {
    // Epoxy calls this to get an empty holder for each new row view it creates.
    return new UserSubscribersEpoxyModel.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used only when layout has not been given another resource.
    return com.milaren.app.R.layout.item_subscriber_row;
  }

  @Override
  public UserSubscribersEpoxyModel_ reset() {
    // Every value returns to its Java default: listeners, strings and callbacks to null, resource
    // ids to 0 and flags to false. The base reset then clears its own state, and the model is
    // returned for chaining.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.username = null;
    this.dots = null;
    this.image = null;
    super.setBellImageResource(0);
    super.setPlaceholderResource(0);
    super.setIndicatorResource(0);
    super.setFollowing(false);
    super.setCelebrity(false);
    super.setHideSwipeButton(false);
    super.setShowSubscribeButton(false);
    super.setShowChatButton(false);
    this.subscribeListener = null;
    this.chatListener = null;
    this.profileListener = null;
    this.avatarListener = null;
    this.onDeleteClick = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Checks run cheapest first: identity, then type, then the base comparison, before any of the
    // row's own values.
    if (o == this) {
      return true;
    }
    if (!(o instanceof UserSubscribersEpoxyModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    UserSubscribersEpoxyModel_ that = (UserSubscribersEpoxyModel_) o;
    // Lifecycle listeners count only as present or absent, so swapping one non-null listener for
    // another leaves two models equal and does not trip the checks around bind.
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
    if (username != null ? !username.equals(that.username) : that.username != null) {
      return false;
    }
    if (dots != null ? !dots.equals(that.dots) : that.dots != null) {
      return false;
    }
    if (image != null ? !image.equals(that.image) : that.image != null) {
      return false;
    }
    if (getBellImageResource() != that.getBellImageResource()) {
      return false;
    }
    if (getPlaceholderResource() != that.getPlaceholderResource()) {
      return false;
    }
    if (getIndicatorResource() != that.getIndicatorResource()) {
      return false;
    }
    if (isFollowing() != that.isFollowing()) {
      return false;
    }
    if (isCelebrity() != that.isCelebrity()) {
      return false;
    }
    if (getHideSwipeButton() != that.getHideSwipeButton()) {
      return false;
    }
    if (getShowSubscribeButton() != that.getShowSubscribeButton()) {
      return false;
    }
    if (getShowChatButton() != that.getShowChatButton()) {
      return false;
    }
    // Click callbacks are compared with their own equals, so whether a rebuilt row counts as
    // changed depends on how the supplied functions define equality.
    if (subscribeListener != null ? !subscribeListener.equals(that.subscribeListener) : that.subscribeListener != null) {
      return false;
    }
    if (chatListener != null ? !chatListener.equals(that.chatListener) : that.chatListener != null) {
      return false;
    }
    if (profileListener != null ? !profileListener.equals(that.profileListener) : that.profileListener != null) {
      return false;
    }
    if (avatarListener != null ? !avatarListener.equals(that.avatarListener) : that.avatarListener != null) {
      return false;
    }
    if (onDeleteClick != null ? !onDeleteClick.equals(that.onDeleteClick) : that.onDeleteClick != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mixes the same values in the same order as equals, so equal models hash alike; this hash is
    // also the snapshot the bind checks compare. Example: flipping isFollowing from false to true
    // raises that step's term from 0 to 1. The nine steps after it each multiply by 31, so the
    // final result shifts by 31^9, wrapped to int range.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (username != null ? username.hashCode() : 0);
    result = 31 * result + (dots != null ? dots.hashCode() : 0);
    result = 31 * result + (image != null ? image.hashCode() : 0);
    result = 31 * result + getBellImageResource();
    result = 31 * result + getPlaceholderResource();
    result = 31 * result + getIndicatorResource();
    result = 31 * result + (isFollowing() ? 1 : 0);
    result = 31 * result + (isCelebrity() ? 1 : 0);
    result = 31 * result + (getHideSwipeButton() ? 1 : 0);
    result = 31 * result + (getShowSubscribeButton() ? 1 : 0);
    result = 31 * result + (getShowChatButton() ? 1 : 0);
    result = 31 * result + (subscribeListener != null ? subscribeListener.hashCode() : 0);
    result = 31 * result + (chatListener != null ? chatListener.hashCode() : 0);
    result = 31 * result + (profileListener != null ? profileListener.hashCode() : 0);
    result = 31 * result + (avatarListener != null ? avatarListener.hashCode() : 0);
    result = 31 * result + (onDeleteClick != null ? onDeleteClick.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the text, resource and flag values but none of the listeners or callbacks, then
    // appends the base model's own description.
    return "UserSubscribersEpoxyModel_{" +
        "username=" + username +
        ", dots=" + dots +
        ", image=" + image +
        ", bellImageResource=" + getBellImageResource() +
        ", placeholderResource=" + getPlaceholderResource() +
        ", indicatorResource=" + getIndicatorResource() +
        ", isFollowing=" + isFollowing() +
        ", isCelebrity=" + isCelebrity() +
        ", hideSwipeButton=" + getHideSwipeButton() +
        ", showSubscribeButton=" + getShowSubscribeButton() +
        ", showChatButton=" + getShowChatButton() +
        "}" + super.toString();
  }
}
