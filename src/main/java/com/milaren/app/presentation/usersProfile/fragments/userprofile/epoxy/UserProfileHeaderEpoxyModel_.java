/*
 * Describes the profile header row to Epoxy by extending the header model with chained setters and
 * optional bound, unbound and visibility callbacks that run alongside the base class's own
 * handling. Each setter calls onMutation before writing, so Epoxy can flag a change made to the
 * model once it belongs to a controller; handlePreBind and handlePostBind check the same thing
 * around binding. equals and hashCode cover every display attribute and the four click listeners,
 * so the controller's diff rebinds the header whenever any of them changes. reset puts every
 * attribute back to its default so one instance can be reused.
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

public class UserProfileHeaderEpoxyModel_ extends UserProfileHeaderEpoxyModel
    implements GeneratedModel<UserProfileHeaderEpoxyModel.Holder>, UserProfileHeaderEpoxyModelBuilder {
  /**
   * Optional callback run after each bind; null means none. In equals and hashCode it counts only
   * by being set or not.
   */
  private OnModelBoundListener<UserProfileHeaderEpoxyModel_, UserProfileHeaderEpoxyModel.Holder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Optional callback run after the base class unbinds a holder; null means none.
   */
  private OnModelUnboundListener<UserProfileHeaderEpoxyModel_, UserProfileHeaderEpoxyModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Optional callback for visibility state changes, run before the base class sees the new state.
   */
  private OnModelVisibilityStateChangedListener<UserProfileHeaderEpoxyModel_, UserProfileHeaderEpoxyModel.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  /**
   * Optional callback for visible-size changes, run before the base class sees the new sizes.
   */
  private OnModelVisibilityChangedListener<UserProfileHeaderEpoxyModel_, UserProfileHeaderEpoxyModel.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * The base addTo comes first; addWithDebugValidation then registers the model with the
   * controller so Epoxy can later check that its state has not changed since this point.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Runs before the base bind, so any change made after adding but before binding is reported
   * here, tagged with the row position.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final UserProfileHeaderEpoxyModel.Holder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs before the check, so a change the listener itself makes to this model
   * is reported as a change during the bind call.
   */
  @Override
  public void handlePostBind(final UserProfileHeaderEpoxyModel.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Setting a listener counts as a mutation because whether a listener is set is part of equals
   * and hashCode.
   */
  public UserProfileHeaderEpoxyModel_ onBind(OnModelBoundListener<UserProfileHeaderEpoxyModel_, UserProfileHeaderEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The base unbind runs first, so the unbound listener gets a holder the base class has already
   * finished with.
   */
  @Override
  public void unbind(UserProfileHeaderEpoxyModel.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  /**
   * Passing null removes the unbound callback; it also changes equals, since only presence is
   * compared.
   */
  public UserProfileHeaderEpoxyModel_ onUnbind(OnModelUnboundListener<UserProfileHeaderEpoxyModel_, UserProfileHeaderEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Overrides the base callback. The registered listener hears the new state before the base class
   * handles it.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final UserProfileHeaderEpoxyModel.Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Overloads the callback name: this one registers the listener, and the one above delivers state
   * changes.
   */
  public UserProfileHeaderEpoxyModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<UserProfileHeaderEpoxyModel_, UserProfileHeaderEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Reports visible percentages and pixel sizes to the listener first and then to the base class,
   * with the same arguments.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final UserProfileHeaderEpoxyModel.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public UserProfileHeaderEpoxyModel_ onVisibilityChanged(OnModelVisibilityChangedListener<UserProfileHeaderEpoxyModel_, UserProfileHeaderEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Chained setters like this one write the field straight after onMutation; null is accepted and
   * is also the value after reset.
   */
  public UserProfileHeaderEpoxyModel_ userAvatar(String userAvatar) {
    onMutation();
    this.userAvatar = userAvatar;
    return this;
  }

  public String userAvatar() {
    return this.userAvatar;
  }

  public UserProfileHeaderEpoxyModel_ userRealName(String userRealName) {
    onMutation();
    this.userRealName = userRealName;
    return this;
  }

  public String userRealName() {
    return this.userRealName;
  }

  public UserProfileHeaderEpoxyModel_ userNickName(String userNickName) {
    onMutation();
    this.userNickName = userNickName;
    return this;
  }

  public String userNickName() {
    return this.userNickName;
  }

  /**
   * The four int attributes are stored by the base class and set through its setters; 0 is the
   * value after reset.
   */
  public UserProfileHeaderEpoxyModel_ storyIndicatorResource(int storyIndicatorResource) {
    onMutation();
    super.setStoryIndicatorResource(storyIndicatorResource);
    return this;
  }

  public int storyIndicatorResource() {
    return super.getStoryIndicatorResource();
  }

  public UserProfileHeaderEpoxyModel_ menuImageResource(int menuImageResource) {
    onMutation();
    super.setMenuImageResource(menuImageResource);
    return this;
  }

  public int menuImageResource() {
    return super.getMenuImageResource();
  }

  /**
   * With a boolean argument this sets the flag; the overload without one below reads it back from
   * the base class.
   */
  public UserProfileHeaderEpoxyModel_ isShowBackButton(boolean isShowBackButton) {
    onMutation();
    super.setShowBackButton(isShowBackButton);
    return this;
  }

  public boolean isShowBackButton() {
    return super.isShowBackButton();
  }

  public UserProfileHeaderEpoxyModel_ isShowCreateStoryButton(boolean isShowCreateStoryButton) {
    onMutation();
    super.setShowCreateStoryButton(isShowCreateStoryButton);
    return this;
  }

  public boolean isShowCreateStoryButton() {
    return super.isShowCreateStoryButton();
  }

  /**
   * The value goes through the base setter, so any extra work that setter does also happens here.
   */
  public UserProfileHeaderEpoxyModel_ isCelebrity(boolean isCelebrity) {
    onMutation();
    super.setCelebrity(isCelebrity);
    return this;
  }

  public boolean isCelebrity() {
    return super.isCelebrity();
  }

  public UserProfileHeaderEpoxyModel_ placeholderResource(int placeholderResource) {
    onMutation();
    super.setPlaceholderResource(placeholderResource);
    return this;
  }

  public int placeholderResource() {
    return super.getPlaceholderResource();
  }

  public UserProfileHeaderEpoxyModel_ accountType(String accountType) {
    onMutation();
    this.accountType = accountType;
    return this;
  }

  public String accountType() {
    return this.accountType;
  }

  /**
   * The four click listeners are compared with their own equals. Unless a Function0 overrides
   * equals, two separately created listeners are never equal, so new ones on each build force a
   * rebind.
   */
  public UserProfileHeaderEpoxyModel_ backListener(Function0<Unit> backListener) {
    onMutation();
    this.backListener = backListener;
    return this;
  }

  public Function0<Unit> backListener() {
    return this.backListener;
  }

  public UserProfileHeaderEpoxyModel_ menuListener(Function0<Unit> menuListener) {
    onMutation();
    this.menuListener = menuListener;
    return this;
  }

  public Function0<Unit> menuListener() {
    return this.menuListener;
  }

  public UserProfileHeaderEpoxyModel_ avatarListener(Function0<Unit> avatarListener) {
    onMutation();
    this.avatarListener = avatarListener;
    return this;
  }

  public Function0<Unit> avatarListener() {
    return this.avatarListener;
  }

  public UserProfileHeaderEpoxyModel_ createStoryListener(Function0<Unit> createStoryListener) {
    onMutation();
    this.createStoryListener = createStoryListener;
    return this;
  }

  public Function0<Unit> createStoryListener() {
    return this.createStoryListener;
  }

  /**
   * Each id overload calls the base version and returns this type, so a chain such as
   * id(...).userAvatar(...) still compiles.
   */
  @Override
  public UserProfileHeaderEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public UserProfileHeaderEpoxyModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public UserProfileHeaderEpoxyModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public UserProfileHeaderEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public UserProfileHeaderEpoxyModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public UserProfileHeaderEpoxyModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * Overrides the layout from getDefaultLayout for this instance.
   */
  @Override
  public UserProfileHeaderEpoxyModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  /**
   * Passes the span callback to the base class and keeps the chained return type.
   */
  @Override
  public UserProfileHeaderEpoxyModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * show, show(boolean) and hide only narrow the return type; the visibility logic is in the base
   * class.
   */
  @Override
  public UserProfileHeaderEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public UserProfileHeaderEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public UserProfileHeaderEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Gives Epoxy a fresh holder each time it makes a new view for this model.
   */
  @Override
  protected UserProfileHeaderEpoxyModel.Holder createNewHolder() {
    return new UserProfileHeaderEpoxyModel.Holder();
  }

  /**
   * Used when no layout has been set through layout(int).
   */
  @Override
  protected int getDefaultLayout() {
    return com.milaren.app.R.layout.item_profile_header;
  }

  /**
   * Clears all four lifecycle listeners, the string fields and the click listeners to null, and
   * sets the int resources to 0 and the flags to false; super.reset then resets the base model
   * state.
   */
  @Override
  public UserProfileHeaderEpoxyModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.userAvatar = null;
    this.userRealName = null;
    this.userNickName = null;
    super.setStoryIndicatorResource(0);
    super.setMenuImageResource(0);
    super.setShowBackButton(false);
    super.setShowCreateStoryButton(false);
    super.setCelebrity(false);
    super.setPlaceholderResource(0);
    this.accountType = null;
    this.backListener = null;
    this.menuListener = null;
    this.avatarListener = null;
    this.createStoryListener = null;
    super.reset();
    return this;
  }

  /**
   * The type check and super.equals run first, so any model of another class, or one with
   * different base state such as its id, is unequal before any field is compared.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof UserProfileHeaderEpoxyModel_)) return false;
    if (!super.equals(o)) return false;
    UserProfileHeaderEpoxyModel_ that = (UserProfileHeaderEpoxyModel_) o;
    // Lifecycle listeners are compared only as set or unset; replacing one non-null bound listener
    // with another keeps the models equal, so the swap alone causes no rebind.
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
    // Null-safe string comparison: two nulls are equal, and null against any string is unequal.
    if (userAvatar != null ? !userAvatar.equals(that.userAvatar) : that.userAvatar != null) {
      return false;
    }
    if (userRealName != null ? !userRealName.equals(that.userRealName) : that.userRealName != null) {
      return false;
    }
    if (userNickName != null ? !userNickName.equals(that.userNickName) : that.userNickName != null) {
      return false;
    }
    // Int resources and flags are read through the base getters, the same values the setters
    // wrote.
    if (getStoryIndicatorResource() != that.getStoryIndicatorResource()) {
      return false;
    }
    if (getMenuImageResource() != that.getMenuImageResource()) {
      return false;
    }
    if (isShowBackButton() != that.isShowBackButton()) {
      return false;
    }
    if (isShowCreateStoryButton() != that.isShowCreateStoryButton()) {
      return false;
    }
    if (isCelebrity() != that.isCelebrity()) {
      return false;
    }
    if (getPlaceholderResource() != that.getPlaceholderResource()) {
      return false;
    }
    if (accountType != null ? !accountType.equals(that.accountType) : that.accountType != null) {
      return false;
    }
    // Click listeners use their own equals, unlike the lifecycle listeners above, which count only
    // by presence.
    if (backListener != null ? !backListener.equals(that.backListener) : that.backListener != null) {
      return false;
    }
    if (menuListener != null ? !menuListener.equals(that.menuListener) : that.menuListener != null) {
      return false;
    }
    if (avatarListener != null ? !avatarListener.equals(that.avatarListener) : that.avatarListener != null) {
      return false;
    }
    if (createStoryListener != null ? !createStoryListener.equals(that.createStoryListener) : that.createStoryListener != null) {
      return false;
    }
    return true;
  }

  /**
   * Folds the fields in the same order as equals, with factor 31 and silent int overflow, so equal
   * models hash equally. If two models differ only in isCelebrity, six more steps follow it, so
   * their hashes differ by 31^6 = 887,503,681.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Lifecycle listeners add 1 when set and 0 when not, matching the presence-only check in
    // equals.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (userAvatar != null ? userAvatar.hashCode() : 0);
    result = 31 * result + (userRealName != null ? userRealName.hashCode() : 0);
    result = 31 * result + (userNickName != null ? userNickName.hashCode() : 0);
    result = 31 * result + getStoryIndicatorResource();
    result = 31 * result + getMenuImageResource();
    result = 31 * result + (isShowBackButton() ? 1 : 0);
    result = 31 * result + (isShowCreateStoryButton() ? 1 : 0);
    result = 31 * result + (isCelebrity() ? 1 : 0);
    result = 31 * result + getPlaceholderResource();
    result = 31 * result + (accountType != null ? accountType.hashCode() : 0);
    result = 31 * result + (backListener != null ? backListener.hashCode() : 0);
    result = 31 * result + (menuListener != null ? menuListener.hashCode() : 0);
    result = 31 * result + (avatarListener != null ? avatarListener.hashCode() : 0);
    result = 31 * result + (createStoryListener != null ? createStoryListener.hashCode() : 0);
    return result;
  }

  /**
   * Lists the display attributes but none of the listeners, and appends the base class's string
   * for its own state.
   */
  @Override
  public String toString() {
    return "UserProfileHeaderEpoxyModel_{" +
        "userAvatar=" + userAvatar +
        ", userRealName=" + userRealName +
        ", userNickName=" + userNickName +
        ", storyIndicatorResource=" + getStoryIndicatorResource() +
        ", menuImageResource=" + getMenuImageResource() +
        ", isShowBackButton=" + isShowBackButton() +
        ", isShowCreateStoryButton=" + isShowCreateStoryButton() +
        ", isCelebrity=" + isCelebrity() +
        ", placeholderResource=" + getPlaceholderResource() +
        ", accountType=" + accountType +
        "}" + super.toString();
  }
}
