/*
 * Fluent model for one working-hours row in an Epoxy list, holding the hour text and a bold flag
 * on top of WorkingHoursEpoxyModel and binding through its Holder. Setters call onMutation before
 * changing state, and addTo and the bind hooks re-check that state, so a model altered after being
 * added to a controller is reported. Four optional listeners are stored in fields and called from
 * the matching lifecycle callbacks. equals and hashCode cover the text, the flag and whether each
 * listener is set, which is what Epoxy compares when diffing models.
 */
package com.milaren.app.presentation.placeInfo.fragments.info.epoxy;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.milaren.app.R;

public class WorkingHoursEpoxyModel_ extends WorkingHoursEpoxyModel
    implements GeneratedModel<WorkingHoursEpoxyModel.Holder>, WorkingHoursEpoxyModelBuilder {
  /**
   * Called after each bind with this model, the holder and the adapter position; null means no
   * callback.
   */
  private OnModelBoundListener<WorkingHoursEpoxyModel_, WorkingHoursEpoxyModel.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<WorkingHoursEpoxyModel_, WorkingHoursEpoxyModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<WorkingHoursEpoxyModel_, WorkingHoursEpoxyModel.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<WorkingHoursEpoxyModel_, WorkingHoursEpoxyModel.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the superclass has added the model, so the state recorded for later validation is
    // the state the controller actually holds.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final WorkingHoursEpoxyModel.Holder object,
      final int position) {
    // Compares the current state with the state recorded in addTo; any setter call in between
    // makes this check fail before the view is filled.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final WorkingHoursEpoxyModel.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Runs after the bound listener, so a listener or bind that changes the model is caught as
    // well.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public WorkingHoursEpoxyModel_ onBind(
      OnModelBoundListener<WorkingHoursEpoxyModel_, WorkingHoursEpoxyModel.Holder> listener) {
    // onMutation comes before the assignment, so an illegal change is reported before the field is
    // overwritten.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(WorkingHoursEpoxyModel.Holder object) {
    // The superclass unbind runs first; the listener then sees the holder after that cleanup.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public WorkingHoursEpoxyModel_ onUnbind(
      OnModelUnboundListener<WorkingHoursEpoxyModel_, WorkingHoursEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final WorkingHoursEpoxyModel.Holder object) {
    // The listener is told before the superclass handles the new state, unlike unbind, where the
    // superclass goes first.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public WorkingHoursEpoxyModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<WorkingHoursEpoxyModel_, WorkingHoursEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final WorkingHoursEpoxyModel.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public WorkingHoursEpoxyModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<WorkingHoursEpoxyModel_, WorkingHoursEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public WorkingHoursEpoxyModel_ workingHour(String workingHour) {
    onMutation();
    this.workingHour = workingHour;
    return this;
  }

  public String workingHour() {
    return workingHour;
  }

  @Override
  public WorkingHoursEpoxyModel_ isBold(boolean isBold) {
    onMutation();
    // The flag lives in the superclass, so it is written through setBold rather than a field of
    // this class.
    super.setBold(isBold);
    return this;
  }

  @Override
  public boolean isBold() {
    return super.isBold();
  }

  @Override
  public WorkingHoursEpoxyModel_ id(long id) {
    // Each id overload forwards to EpoxyModel and returns this, narrowing the type so calls can be
    // chained.
    super.id(id);
    return this;
  }

  @Override
  public WorkingHoursEpoxyModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public WorkingHoursEpoxyModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public WorkingHoursEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public WorkingHoursEpoxyModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public WorkingHoursEpoxyModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public WorkingHoursEpoxyModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public WorkingHoursEpoxyModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public WorkingHoursEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public WorkingHoursEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public WorkingHoursEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected WorkingHoursEpoxyModel.Holder createNewHolder() {
    // A fresh, empty holder; Epoxy fills its views when binding.
    return new WorkingHoursEpoxyModel.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used unless layout(int) supplies another resource.
    return R.layout.item_place_working_hours;
  }

  @Override
  public WorkingHoursEpoxyModel_ reset() {
    // Returns the model to its starting state: no listeners, null text, not bold, then the
    // superclass fields.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.workingHour = null;
    super.setBold(false);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof WorkingHoursEpoxyModel_)) return false;
    if (!super.equals(o)) return false;
    WorkingHoursEpoxyModel_ that = (WorkingHoursEpoxyModel_) o;
    // Listeners are compared only by whether they are set, so two models whose listeners are
    // different non-null objects still count as equal and are not rebound just because a new
    // callback object was built.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) return false;
    // Null-safe text comparison: two null hours are equal, but null and "9:00-18:00" are not.
    if (workingHour != null ? !workingHour.equals(that.workingHour) : that.workingHour != null) return false;
    if (isBold() != that.isBold()) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals: each listener adds 1 if set and 0 if not, so equal models always hash alike.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // A null hour contributes 0, matching the null handling in equals.
    result = 31 * result + (workingHour != null ? workingHour.hashCode() : 0);
    result = 31 * result + (isBold() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The text and flag come first, followed by the superclass description.
    return "WorkingHoursEpoxyModel_{"
        + "workingHour=" + workingHour
        + ", isBold=" + isBold()
        + "}"
        + super.toString();
  }
}
