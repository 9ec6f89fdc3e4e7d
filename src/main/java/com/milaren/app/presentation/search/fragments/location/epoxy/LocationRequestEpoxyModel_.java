/*
 * Implements the location request item model on top of LocationRequestEpoxyModel. Chainable
 * setters and matching getters store display data, resource ids, flags and Kotlin callbacks, while
 * four optional hooks observe bind, unbind and visibility events. Each property setter calls
 * onMutation before writing, and addTo records the state that handlePreBind and handlePostBind
 * check later, so the checks expect a model to be fully set up before it is added to a controller
 * and left unchanged afterwards. equals and hashCode cover the same fields, so list diffing can
 * tell when an item's content changed, and reset returns every field to its default.
 */
package com.milaren.app.presentation.search.fragments.location.epoxy;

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

public class LocationRequestEpoxyModel_ extends LocationRequestEpoxyModel
    implements GeneratedModel<LocationRequestEpoxyModel.Holder>, LocationRequestEpoxyModelBuilder {
  /**
   * Optional hooks where null means no hook. equals and hashCode compare them by presence only.
   */
  private OnModelBoundListener<LocationRequestEpoxyModel_, LocationRequestEpoxyModel.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<LocationRequestEpoxyModel_, LocationRequestEpoxyModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<LocationRequestEpoxyModel_, LocationRequestEpoxyModel.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<LocationRequestEpoxyModel_, LocationRequestEpoxyModel.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo and records the model's state while Epoxy debug validation is on.
    // handlePreBind and handlePostBind later compare against this recorded state.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final LocationRequestEpoxyModel.Holder object, final int position) {
    // Throws if any field changed between addTo and this bind, comparing against the state
    // recorded in addTo. The position is passed along for the error.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  @Override
  public void handlePostBind(final LocationRequestEpoxyModel.Holder object, int position) {
    // The bound hook runs after binding but before the second check, so a hook that edits the
    // model is caught by the validation that follows.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public LocationRequestEpoxyModel_ onBind(
      OnModelBoundListener<LocationRequestEpoxyModel_, LocationRequestEpoxyModel.Holder> listener) {
    // onMutation comes before the write so Epoxy can reject changes to a model that is already
    // added to a controller. Every property setter below follows the same order and returns this,
    // so chains keep the concrete type.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(LocationRequestEpoxyModel.Holder object) {
    // The base unbind runs before the hook. The two visibility methods use the reverse order: they
    // notify the hook first and the base class second.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public LocationRequestEpoxyModel_ onUnbind(
      OnModelUnboundListener<LocationRequestEpoxyModel_, LocationRequestEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      final LocationRequestEpoxyModel.Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public LocationRequestEpoxyModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LocationRequestEpoxyModel_, LocationRequestEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final LocationRequestEpoxyModel.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public LocationRequestEpoxyModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<LocationRequestEpoxyModel_, LocationRequestEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public LocationRequestEpoxyModel_ username(String username) {
    onMutation();
    this.username = username;
    return this;
  }

  public String username() {
    // Getters have no side effects and skip the mutation check, so reading a model after it is
    // added is allowed.
    return username;
  }

  @Override
  public LocationRequestEpoxyModel_ name(String name) {
    onMutation();
    this.name = name;
    return this;
  }

  public String name() {
    return name;
  }

  @Override
  public LocationRequestEpoxyModel_ image(String image) {
    onMutation();
    this.image = image;
    return this;
  }

  public String image() {
    return image;
  }

  @Override
  public LocationRequestEpoxyModel_ swipeActionRes(int swipeActionRes) {
    onMutation();
    // These four properties live behind base class accessors rather than plain fields, so both
    // writing and reading go through super.
    super.setSwipeActionRes(swipeActionRes);
    return this;
  }

  public int swipeActionRes() {
    return super.getSwipeActionRes();
  }

  @Override
  public LocationRequestEpoxyModel_ indicatorResource(int indicatorResource) {
    onMutation();
    super.setIndicatorResource(indicatorResource);
    return this;
  }

  public int indicatorResource() {
    return super.getIndicatorResource();
  }

  @Override
  public LocationRequestEpoxyModel_ selected(boolean selected) {
    onMutation();
    super.setSelected(selected);
    return this;
  }

  public boolean selected() {
    return super.getSelected();
  }

  @Override
  public LocationRequestEpoxyModel_ isToggleShows(boolean isToggleShows) {
    onMutation();
    // The base setter for isToggleShows is named setToggleShows, and reset uses the same accessor.
    super.setToggleShows(isToggleShows);
    return this;
  }

  @Override
  public boolean isToggleShows() {
    return super.isToggleShows();
  }

  @Override
  public LocationRequestEpoxyModel_ listener(Function0<Unit> listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  public Function0<Unit> listener() {
    return listener;
  }

  @Override
  public LocationRequestEpoxyModel_ onUserClick(Function0<Unit> onUserClick) {
    onMutation();
    this.onUserClick = onUserClick;
    return this;
  }

  public Function0<Unit> onUserClick() {
    return onUserClick;
  }

  @Override
  public LocationRequestEpoxyModel_ onSwipeAction(Function0<Unit> onSwipeAction) {
    onMutation();
    this.onSwipeAction = onSwipeAction;
    return this;
  }

  public Function0<Unit> onSwipeAction() {
    return onSwipeAction;
  }

  @Override
  public LocationRequestEpoxyModel_ onAvatarListener(Function0<Unit> onAvatarListener) {
    onMutation();
    this.onAvatarListener = onAvatarListener;
    return this;
  }

  public Function0<Unit> onAvatarListener() {
    return onAvatarListener;
  }

  @Override
  public LocationRequestEpoxyModel_ id(long id) {
    // Each id overload only delegates to the base class and narrows the return type to this class.
    // That lets a chain reach the item setters after setting an id.
    super.id(id);
    return this;
  }

  @Override
  public LocationRequestEpoxyModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LocationRequestEpoxyModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LocationRequestEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LocationRequestEpoxyModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public LocationRequestEpoxyModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public LocationRequestEpoxyModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public LocationRequestEpoxyModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public LocationRequestEpoxyModel_ show() {
    // show and hide likewise delegate and return this class so a chain can continue.
    super.show();
    return this;
  }

  @Override
  public LocationRequestEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LocationRequestEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // Used only when no layout was set through layout(int). An explicitly set layout takes
    // precedence.
    return com.milaren.app.R.layout.item_request;
  }

  @Override
  protected LocationRequestEpoxyModel.Holder createNewHolder() {
    // Creates a new, empty Holder for each view that Epoxy creates for this model.
    return new LocationRequestEpoxyModel.Holder();
  }

  @Override
  public LocationRequestEpoxyModel_ reset() {
    // Clears the hooks, sets references to null, resource ids to zero and flags to false, then
    // lets the base class clear its own state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.username = null;
    this.name = null;
    this.image = null;
    super.setSwipeActionRes(0);
    super.setIndicatorResource(0);
    super.setSelected(false);
    super.setToggleShows(false);
    this.listener = null;
    this.onUserClick = null;
    this.onSwipeAction = null;
    this.onAvatarListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof LocationRequestEpoxyModel_)) return false;
    // The base class state is compared first, so a mismatch there returns before any field below
    // is read.
    if (!super.equals(o)) return false;
    LocationRequestEpoxyModel_ that = (LocationRequestEpoxyModel_) o;
    // Hooks count only by presence. Two models each holding a different non-null bound hook are
    // still equal, so swapping a hook alone does not mark the item as changed.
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
    if (name != null ? !name.equals(that.name) : that.name != null) {
      return false;
    }
    if (image != null ? !image.equals(that.image) : that.image != null) {
      return false;
    }
    if (getSwipeActionRes() != that.getSwipeActionRes()) {
      return false;
    }
    if (getIndicatorResource() != that.getIndicatorResource()) {
      return false;
    }
    if (getSelected() != that.getSelected()) {
      return false;
    }
    if (isToggleShows() != that.isToggleShows()) {
      return false;
    }
    // Unlike the hooks, the Kotlin callbacks are compared with their own equals, so replacing one
    // with an unequal function makes the two models differ.
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    if (onUserClick != null ? !onUserClick.equals(that.onUserClick) : that.onUserClick != null) {
      return false;
    }
    if (onSwipeAction != null ? !onSwipeAction.equals(that.onSwipeAction) : that.onSwipeAction != null) {
      return false;
    }
    if (onAvatarListener != null ? !onAvatarListener.equals(that.onAvatarListener) : that.onAvatarListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Combines the same fields as equals, in the same order, with result = 31 * result + part.
    // Each hook adds 1 when set, so if the bound hook is set the first step gives 31 * base + 1.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (username != null ? username.hashCode() : 0);
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (image != null ? image.hashCode() : 0);
    // Resource ids add their raw int value and booleans add 1 or 0. Any overflow wraps silently,
    // which is harmless for a hash.
    result = 31 * result + getSwipeActionRes();
    result = 31 * result + getIndicatorResource();
    result = 31 * result + (getSelected() ? 1 : 0);
    result = 31 * result + (isToggleShows() ? 1 : 0);
    result = 31 * result + (listener != null ? listener.hashCode() : 0);
    result = 31 * result + (onUserClick != null ? onUserClick.hashCode() : 0);
    result = 31 * result + (onSwipeAction != null ? onSwipeAction.hashCode() : 0);
    result = 31 * result + (onAvatarListener != null ? onAvatarListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only the data fields and flags, leaving out the hooks and Kotlin callbacks. The base
    // class text is appended after the closing brace.
    return "LocationRequestEpoxyModel_{" +
        "username=" + username +
        ", name=" + name +
        ", image=" + image +
        ", swipeActionRes=" + getSwipeActionRes() +
        ", indicatorResource=" + getIndicatorResource() +
        ", selected=" + getSelected() +
        ", isToggleShows=" + isToggleShows() +
        "}" + super.toString();
  }
}
