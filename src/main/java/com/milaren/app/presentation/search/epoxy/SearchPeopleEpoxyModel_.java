/*
 * Epoxy model for a person row in search results, built on SearchPeopleEpoxyModel: setters record
 * row data and callbacks, Epoxy binds the model to a Holder for the item_search_map_people layout,
 * and equals and hashCode let Epoxy's diffing decide whether a row needs rebinding. Each setter
 * that writes a field calls onMutation first, and addTo records the model's state under debug
 * validation so the pre-bind and post-bind hooks can detect changes made after adding. Lifecycle
 * listeners live in private fields here and are called around the superclass's own bind, unbind
 * and visibility handling, and reset returns every field to its default.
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
import kotlin.jvm.functions.Function1;

public class SearchPeopleEpoxyModel_ extends SearchPeopleEpoxyModel implements GeneratedModel<SearchPeopleEpoxyModel.Holder>, SearchPeopleEpoxyModelBuilder {
  /**
   * Lifecycle listeners set through onBind, onUnbind, onVisibilityStateChanged and
   * onVisibilityChanged; null means no callback. equals and hashCode look only at whether each one
   * is set, not at which instance it is.
   */
  private OnModelBoundListener<SearchPeopleEpoxyModel_, SearchPeopleEpoxyModel.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<SearchPeopleEpoxyModel_, SearchPeopleEpoxyModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<SearchPeopleEpoxyModel_, SearchPeopleEpoxyModel.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<SearchPeopleEpoxyModel_, SearchPeopleEpoxyModel.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public SearchPeopleEpoxyModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // super.addTo registers the model with the controller first; addWithDebugValidation then
    // records its state, giving the later validateStateHasNotChangedSinceAdded calls a baseline to
    // compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final SearchPeopleEpoxyModel.Holder object,
      final int position) {
    // Runs before binding and reports, with this message and the row position, any setter call
    // made after the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final SearchPeopleEpoxyModel.Holder object, int position) {
    // The bound listener runs before the check below, so a listener that mutates the model is
    // caught and reported with the "during the bind call" message.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SearchPeopleEpoxyModel_ onBind(
      OnModelBoundListener<SearchPeopleEpoxyModel_, SearchPeopleEpoxyModel.Holder> listener) {
    // Calling onMutation before writing lets Epoxy check that the model may still change; every
    // setter in this class that writes a field, directly or through a super setter, keeps this
    // order.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(SearchPeopleEpoxyModel.Holder object) {
    // The superclass unbinds first, and only then does the unbound listener see the Holder.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public SearchPeopleEpoxyModel_ onUnbind(
      OnModelUnboundListener<SearchPeopleEpoxyModel_, SearchPeopleEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final SearchPeopleEpoxyModel.Holder object) {
    // The listener hears the new visibility state before the superclass handles it; the state
    // value is passed through unchanged.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public SearchPeopleEpoxyModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SearchPeopleEpoxyModel_, SearchPeopleEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final SearchPeopleEpoxyModel.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      // Same order as above: the listener gets the visible percentages and pixel sizes before the
      // superclass does.
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public SearchPeopleEpoxyModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SearchPeopleEpoxyModel_, SearchPeopleEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public SearchPeopleEpoxyModel_ username(String username) {
    onMutation();
    this.username = username;
    return this;
  }

  public String username() {
    return this.username;
  }

  @Override
  public SearchPeopleEpoxyModel_ dots(String dots) {
    onMutation();
    this.dots = dots;
    return this;
  }

  public String dots() {
    return this.dots;
  }

  @Override
  public SearchPeopleEpoxyModel_ image(String image) {
    onMutation();
    this.image = image;
    return this;
  }

  public String image() {
    return this.image;
  }

  @Override
  public SearchPeopleEpoxyModel_ selected(boolean selected) {
    onMutation();
    // selected is held by the superclass and reached through setSelected and getSelected, unlike
    // username, dots and image, which are written directly as fields; the flag and resource
    // setters below follow the same superclass route.
    super.setSelected(selected);
    return this;
  }

  public boolean selected() {
    return super.getSelected();
  }

  @Override
  public SearchPeopleEpoxyModel_ isCelebrity(boolean isCelebrity) {
    onMutation();
    super.setCelebrity(isCelebrity);
    return this;
  }

  @Override
  public boolean isCelebrity() {
    return super.isCelebrity();
  }

  @Override
  public SearchPeopleEpoxyModel_ hideSwipeButton(boolean hideSwipeButton) {
    onMutation();
    super.setHideSwipeButton(hideSwipeButton);
    return this;
  }

  public boolean hideSwipeButton() {
    return super.getHideSwipeButton();
  }

  @Override
  public SearchPeopleEpoxyModel_ indicatorResource(int indicatorResource) {
    onMutation();
    super.setIndicatorResource(indicatorResource);
    return this;
  }

  public int indicatorResource() {
    return super.getIndicatorResource();
  }

  @Override
  public SearchPeopleEpoxyModel_ isPrivate(boolean isPrivate) {
    onMutation();
    super.setPrivate(isPrivate);
    return this;
  }

  @Override
  public boolean isPrivate() {
    return super.isPrivate();
  }

  @Override
  public SearchPeopleEpoxyModel_ placeholderResource(int placeholderResource) {
    onMutation();
    super.setPlaceholderResource(placeholderResource);
    return this;
  }

  public int placeholderResource() {
    return super.getPlaceholderResource();
  }

  @Override
  public SearchPeopleEpoxyModel_ listener(Function1<? super Boolean, Unit> listener) {
    onMutation();
    // The Boolean listener is stored through the superclass setter, and the getter below returns
    // it as stored.
    super.setListener(listener);
    return this;
  }

  public Function1<? super Boolean, Unit> listener() {
    return super.getListener();
  }

  @Override
  public SearchPeopleEpoxyModel_ onUserClick(Function0<Unit> onUserClick) {
    onMutation();
    this.onUserClick = onUserClick;
    return this;
  }

  public Function0<Unit> onUserClick() {
    return this.onUserClick;
  }

  @Override
  public SearchPeopleEpoxyModel_ onDeleteClick(Function0<Unit> onDeleteClick) {
    onMutation();
    this.onDeleteClick = onDeleteClick;
    return this;
  }

  public Function0<Unit> onDeleteClick() {
    return this.onDeleteClick;
  }

  @Override
  public SearchPeopleEpoxyModel_ avatarListener(Function0<Unit> avatarListener) {
    onMutation();
    this.avatarListener = avatarListener;
    return this;
  }

  public Function0<Unit> avatarListener() {
    return this.avatarListener;
  }

  @Override
  public SearchPeopleEpoxyModel_ id(long id) {
    // The id, layout, spanSizeOverride, show and hide overrides only delegate to EpoxyModel and
    // return this, so chained calls keep the SearchPeopleEpoxyModel_ type instead of dropping to
    // EpoxyModel.
    super.id(id);
    return this;
  }

  @Override
  public SearchPeopleEpoxyModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SearchPeopleEpoxyModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SearchPeopleEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SearchPeopleEpoxyModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SearchPeopleEpoxyModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SearchPeopleEpoxyModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SearchPeopleEpoxyModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public SearchPeopleEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public SearchPeopleEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SearchPeopleEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected SearchPeopleEpoxyModel.Holder createNewHolder() {
    // Each call returns a fresh Holder, so no Holder instance is shared between rows.
    return new SearchPeopleEpoxyModel.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used when layout(int) has not been called; a layout passed to layout takes its place.
    return com.milaren.app.R.layout.item_search_map_people;
  }

  @Override
  public SearchPeopleEpoxyModel_ reset() {
    // Every value goes back to its default: null for strings, callbacks and listeners, false for
    // flags and 0 for the two resource ids; super.reset then resets EpoxyModel's own fields.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.username = null;
    this.dots = null;
    this.image = null;
    super.setSelected(false);
    super.setCelebrity(false);
    super.setHideSwipeButton(false);
    super.setIndicatorResource(0);
    super.setPrivate(false);
    super.setPlaceholderResource(0);
    super.setListener(null);
    this.onUserClick = null;
    this.onDeleteClick = null;
    this.avatarListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // This result decides whether Epoxy's diff treats two builds of the row as unchanged.
    if (o == this) return true;
    if (!(o instanceof SearchPeopleEpoxyModel_)) return false;
    if (!super.equals(o)) return false;
    SearchPeopleEpoxyModel_ that = (SearchPeopleEpoxyModel_) o;
    // The four lifecycle listeners count only by whether they are set: two models holding
    // different non-null bound listeners are still equal here.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) return false;
    if (username != null ? !username.equals(that.username) : that.username != null) {
      return false;
    }
    if (dots != null ? !dots.equals(that.dots) : that.dots != null) {
      return false;
    }
    if (image != null ? !image.equals(that.image) : that.image != null) {
      return false;
    }
    if (getSelected() != that.getSelected()) {
      return false;
    }
    if (isCelebrity() != that.isCelebrity()) {
      return false;
    }
    if (getHideSwipeButton() != that.getHideSwipeButton()) {
      return false;
    }
    if (getIndicatorResource() != that.getIndicatorResource()) {
      return false;
    }
    if (isPrivate() != that.isPrivate()) {
      return false;
    }
    if (getPlaceholderResource() != that.getPlaceholderResource()) {
      return false;
    }
    // Unlike the lifecycle listeners, the click and selection callbacks are compared with equals,
    // so unless the function objects define equals, a new instance on each build makes the models
    // differ.
    if (getListener() != null ? !getListener().equals(that.getListener()) : that.getListener() != null) {
      return false;
    }
    if (onUserClick != null ? !onUserClick.equals(that.onUserClick) : that.onUserClick != null) {
      return false;
    }
    if (onDeleteClick != null ? !onDeleteClick.equals(that.onDeleteClick) : that.onDeleteClick != null) {
      return false;
    }
    if (avatarListener != null ? !avatarListener.equals(that.avatarListener) : that.avatarListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Uses the same fields in the same order as equals, each step being result = 31 * result +
    // term. For example, with a superclass hash of 7 and only the bound listener set, the first
    // two steps give 31*7+1 = 218 and then 31*218+0 = 6758.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (username != null ? username.hashCode() : 0);
    result = 31 * result + (dots != null ? dots.hashCode() : 0);
    result = 31 * result + (image != null ? image.hashCode() : 0);
    result = 31 * result + (getSelected() ? 1 : 0);
    result = 31 * result + (isCelebrity() ? 1 : 0);
    result = 31 * result + (getHideSwipeButton() ? 1 : 0);
    // Resource ids are added as raw ints, and sums past the int range wrap as Java int arithmetic
    // does.
    result = 31 * result + getIndicatorResource();
    result = 31 * result + (isPrivate() ? 1 : 0);
    result = 31 * result + getPlaceholderResource();
    result = 31 * result + (getListener() != null ? getListener().hashCode() : 0);
    result = 31 * result + (onUserClick != null ? onUserClick.hashCode() : 0);
    result = 31 * result + (onDeleteClick != null ? onDeleteClick.hashCode() : 0);
    result = 31 * result + (avatarListener != null ? avatarListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the data fields and flags but none of the callbacks or listeners, then appends
    // EpoxyModel's own text.
    return "SearchPeopleEpoxyModel_{"
        + "username=" + username
        + ", dots=" + dots
        + ", image=" + image
        + ", selected=" + getSelected()
        + ", isCelebrity=" + isCelebrity()
        + ", hideSwipeButton=" + getHideSwipeButton()
        + ", indicatorResource=" + getIndicatorResource()
        + ", isPrivate=" + isPrivate()
        + ", placeholderResource=" + getPlaceholderResource()
        + "}"
        + super.toString();
  }
}
