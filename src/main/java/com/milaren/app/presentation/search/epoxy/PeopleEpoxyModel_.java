/*
 * Holds the display values and callbacks of one person row in an Epoxy list, and adds optional
 * bind, unbind and visibility listeners on top of PeopleEpoxyModel. Each value has a chainable
 * setter and a plain getter. Every setter calls onMutation before writing, so Epoxy's debug
 * validation can catch changes made after the model was added to a controller; handlePreBind and
 * handlePostBind check the same state around binding. equals and hashCode compare values, but
 * treat listeners and callbacks only as present or absent, so a row rebuilt with fresh lambdas
 * still diffs as unchanged.
 */
package com.milaren.app.presentation.search.epoxy;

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
 * Generated model for {@link PeopleEpoxyModel} that adds optional epoxy features like listeners.
 */
public class PeopleEpoxyModel_ extends PeopleEpoxyModel implements GeneratedModel<PeopleEpoxyModel.Holder>, PeopleEpoxyModelBuilder {
  /**
   * Optional listeners stay null until onBind, onUnbind or a visibility setter sets them; reset
   * clears them again, and equals looks only at whether each is null.
   */
  private OnModelBoundListener<PeopleEpoxyModel_, PeopleEpoxyModel.Holder> onModelBoundListener;
  private OnModelUnboundListener<PeopleEpoxyModel_, PeopleEpoxyModel.Holder> onModelUnboundListener;
  private OnModelVisibilityStateChangedListener<PeopleEpoxyModel_, PeopleEpoxyModel.Holder> onModelVisibilityStateChangedListener;
  private OnModelVisibilityChangedListener<PeopleEpoxyModel_, PeopleEpoxyModel.Holder> onModelVisibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    // The parent adds the model first; addWithDebugValidation then records its state so the
    // bind-time checks have something to compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final PeopleEpoxyModel.Holder object,
      final int position) {

    // A setter call between addTo and binding changes the recorded state, so this check reports it
    // with the row position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final PeopleEpoxyModel.Holder object, int position) {
    // The listener runs before the second check, so a listener that changes the model during bind
    // is also caught.
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public PeopleEpoxyModel_ onBind(
      OnModelBoundListener<PeopleEpoxyModel_, PeopleEpoxyModel.Holder> listener) {
    // onMutation comes before the assignment so a change to an already added model is detected
    // before any field changes; every setter below keeps this order.
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public void unbind(PeopleEpoxyModel.Holder object) {
    // The parent's unbind runs first and the listener second, the reverse of the order in the two
    // visibility callbacks.
    super.unbind(object);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }

  }

  @Override
  public PeopleEpoxyModel_ onUnbind(
      OnModelUnboundListener<PeopleEpoxyModel_, PeopleEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      final PeopleEpoxyModel.Holder object) {
    // The listener runs before the parent's handling here, the opposite of unbind.
    if (onModelVisibilityStateChangedListener != null) {
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public PeopleEpoxyModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PeopleEpoxyModel_, PeopleEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final PeopleEpoxyModel.Holder object) {
    // Percentages and pixel sizes are passed to the listener in the same order the parent receives
    // them.
    if (onModelVisibilityChangedListener != null) {
      onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public PeopleEpoxyModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<PeopleEpoxyModel_, PeopleEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener = listener;
    return this;
  }

  @Override
  public PeopleEpoxyModel_ username(String username) {
    onMutation();
    // String values are stored directly in the parent's fields, while the int and boolean values
    // below go through the parent's setters and getters.
    this.username = username;
    return this;
  }

  public String username() {
    return username;
  }

  @Override
  public PeopleEpoxyModel_ dots(String dots) {
    onMutation();
    this.dots = dots;
    return this;
  }

  public String dots() {
    return dots;
  }

  @Override
  public PeopleEpoxyModel_ image(String image) {
    onMutation();
    this.image = image;
    return this;
  }

  public String image() {
    return image;
  }

  @Override
  public PeopleEpoxyModel_ indicatorResource(int indicatorResource) {
    onMutation();
    // Resource ids default to 0, and reset puts them back to 0, so 0 is the unset state.
    super.setIndicatorResource(indicatorResource);
    return this;
  }

  public int indicatorResource() {
    return super.getIndicatorResource();
  }

  @Override
  public PeopleEpoxyModel_ bellsResource(int bellsResource) {
    onMutation();
    super.setBellsResource(bellsResource);
    return this;
  }

  public int bellsResource() {
    return super.getBellsResource();
  }

  @Override
  public PeopleEpoxyModel_ placeholderResource(int placeholderResource) {
    onMutation();
    super.setPlaceholderResource(placeholderResource);
    return this;
  }

  public int placeholderResource() {
    return super.getPlaceholderResource();
  }

  @Override
  public PeopleEpoxyModel_ selected(boolean selected) {
    onMutation();
    super.setSelected(selected);
    return this;
  }

  public boolean selected() {
    return super.getSelected();
  }

  @Override
  public PeopleEpoxyModel_ isCelebrity(boolean isCelebrity) {
    onMutation();
    super.setCelebrity(isCelebrity);
    return this;
  }

  /**
   * The parent already has a method with this name, so this getter overrides it and returns the
   * same value.
   */
  @Override
  public boolean isCelebrity() {
    return super.isCelebrity();
  }

  @Override
  public PeopleEpoxyModel_ onUserClick(Function0<Unit> onUserClick) {
    onMutation();
    // Any Function0 is accepted, including null, which equals and hashCode count as absent.
    this.onUserClick = onUserClick;
    return this;
  }

  public Function0<Unit> onUserClick() {
    return onUserClick;
  }

  @Override
  public PeopleEpoxyModel_ avatarListener(Function0<Unit> avatarListener) {
    onMutation();
    this.avatarListener = avatarListener;
    return this;
  }

  public Function0<Unit> avatarListener() {
    return avatarListener;
  }

  @Override
  public PeopleEpoxyModel_ id(long id) {
    // The id, layout, span and visibility setters below only delegate to the parent and return
    // this, so chained calls keep the PeopleEpoxyModel_ type.
    super.id(id);
    return this;
  }

  @Override
  public PeopleEpoxyModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PeopleEpoxyModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PeopleEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PeopleEpoxyModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public PeopleEpoxyModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public PeopleEpoxyModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public PeopleEpoxyModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public PeopleEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PeopleEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PeopleEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected PeopleEpoxyModel.Holder createNewHolder() {
    // A new holder is returned on each call, so no holder is shared between views.
    return new PeopleEpoxyModel.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Epoxy uses this layout when layout() has not been called on the model.
    return com.milaren.app.R.layout.item_people_view;
  }

  @Override
  public PeopleEpoxyModel_ reset() {
    // Listeners, strings and callbacks go back to null, ints to 0 and booleans to false before
    // super.reset, so a reused model matches a new one in this class's fields.
    onModelBoundListener = null;
    onModelUnboundListener = null;
    onModelVisibilityStateChangedListener = null;
    onModelVisibilityChangedListener = null;
    username = null;
    dots = null;
    image = null;
    super.setIndicatorResource(0);
    super.setBellsResource(0);
    super.setPlaceholderResource(0);
    super.setSelected(false);
    super.setCelebrity(false);
    onUserClick = null;
    avatarListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PeopleEpoxyModel_)) return false;
    // Parent state is compared first; the checks after it cover only the fields this class adds.
    if (!super.equals(o)) return false;
        PeopleEpoxyModel_ that = (PeopleEpoxyModel_) o;
    // Listeners count only as present or absent, so two models with different non-null bound
    // listeners are still equal.
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) {
      return false;
    }
    // Null-safe comparison: two nulls match, but a null and a non-null value do not.
    if (username != null ? !username.equals(that.username) : that.username != null) {
      return false;
    }
    if (dots != null ? !dots.equals(that.dots) : that.dots != null) {
      return false;
    }
    if (image != null ? !image.equals(that.image) : that.image != null) {
      return false;
    }
    // Resource ids and flags are compared through the parent's getters, the same way they are set.
    if (getIndicatorResource() != that.getIndicatorResource()) {
      return false;
    }
    if (getBellsResource() != that.getBellsResource()) {
      return false;
    }
    if (getPlaceholderResource() != that.getPlaceholderResource()) {
      return false;
    }
    if (getSelected() != that.getSelected()) {
      return false;
    }
    if (isCelebrity() != that.isCelebrity()) {
      return false;
    }
    // The click callbacks count only as present or absent, so new instances each build do not make
    // the model differ.
    if ((onUserClick == null) != (that.onUserClick == null)) {
      return false;
    }
    if ((avatarListener == null) != (that.avatarListener == null)) {
      return false;
    }
    return true;
  }

  /**
   * Must stay consistent with equals. Listeners and callbacks add 1 or 0. Multiplying by 31 may overflow, and the wraparound is harmless.
   */
  @Override
  public int hashCode() {
    // Starting from the parent's hash h, each step computes result = 31 * result + term; for
    // example, a bound listener alone turns h into 31 * h + 1 at the first step.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (username != null ? username.hashCode() : 0);
    result = 31 * result + (dots != null ? dots.hashCode() : 0);
    result = 31 * result + (image != null ? image.hashCode() : 0);
    result = 31 * result + getIndicatorResource();
    result = 31 * result + getBellsResource();
    result = 31 * result + getPlaceholderResource();
    result = 31 * result + (getSelected() ? 1 : 0);
    result = 31 * result + (isCelebrity() ? 1 : 0);
    result = 31 * result + (onUserClick != null ? 1 : 0);
    result = 31 * result + (avatarListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Listeners and the two click callbacks are left out, and the parent's string is appended
    // after the closing brace.
    return "PeopleEpoxyModel_{" +
        "username=" + username +
        ", dots=" + dots +
        ", image=" + image +
        ", indicatorResource=" + getIndicatorResource() +
        ", bellsResource=" + getBellsResource() +
        ", placeholderResource=" + getPlaceholderResource() +
        ", selected=" + getSelected() +
        ", isCelebrity=" + isCelebrity() +
        "}" + super.toString();
  }
}
