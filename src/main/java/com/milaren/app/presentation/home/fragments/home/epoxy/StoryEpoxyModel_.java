/*
 * Concrete story item model that keeps the builder's data on its StoryEpoxyModel parent and adds
 * four optional lifecycle listeners. Every data and listener setter calls onMutation() before
 * writing. addTo registers the model with debug validation, and handlePreBind and handlePostBind
 * then check that its state has not changed since it was added or during binding. Bind, unbind and
 * visibility calls run the base behaviour and forward to whichever listener is set. equals and
 * hashCode define when Epoxy's diffing sees two models as the same content, and reset returns
 * every field to its empty default.
 */
package com.milaren.app.presentation.home.fragments.home.epoxy;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.milaren.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class StoryEpoxyModel_ extends StoryEpoxyModel implements GeneratedModel<StoryEpoxyModel.Holder>, StoryEpoxyModelBuilder {
  /**
   * Each lifecycle listener is null until set. equals and hashCode look only at whether it is
   * null, not at which listener it is.
   */
  private OnModelBoundListener<StoryEpoxyModel_, Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<StoryEpoxyModel_, Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<StoryEpoxyModel_, Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<StoryEpoxyModel_, Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state at the time it is added, taken from hashCode. The validate calls
    // in the bind hooks later compare against that record.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final Holder object, final int position) {
    // Runs before binding. For example, if name is changed from A to B after adding, hashCode
    // changes, and this check fails with the message shown.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  @Override
  public void handlePostBind(final Holder object, int position) {
    // The listener runs before the second check, so a listener that changes a hashed field is
    // caught too.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public StoryEpoxyModel_ onBind(
      OnModelBoundListener<StoryEpoxyModel_, Holder> listener) {
    // Setting a listener counts as a change to the model, like any data setter.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(Holder object) {
    // The base unbind runs first, so the listener sees the holder after it.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public StoryEpoxyModel_ onUnbind(
      OnModelUnboundListener<StoryEpoxyModel_, Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final Holder object) {
    // Here the listener fires before the base handler, which is the opposite order to unbind. The
    // same holds for onVisibilityChanged below.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public StoryEpoxyModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<StoryEpoxyModel_, Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public StoryEpoxyModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<StoryEpoxyModel_, Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public StoryEpoxyModel_ listener(Function0<Unit> listener) {
    onMutation();
    // The tap callback lives in the parent's field. Because equals compares callbacks with equals,
    // a new callback object that does not override equals makes two models unequal.
    this.listener = listener;
    return this;
  }

  public Function0<Unit> listener() {
    return listener;
  }

  @Override
  public StoryEpoxyModel_ createStoryListener(Function0<Unit> createStoryListener) {
    onMutation();
    this.createStoryListener = createStoryListener;
    return this;
  }

  public Function0<Unit> createStoryListener() {
    return createStoryListener;
  }

  @Override
  public StoryEpoxyModel_ name(String name) {
    onMutation();
    this.name = name;
    return this;
  }

  public String name() {
    return name;
  }

  @Override
  public StoryEpoxyModel_ avatar(String avatar) {
    onMutation();
    this.avatar = avatar;
    return this;
  }

  public String avatar() {
    return avatar;
  }

  @Override
  public StoryEpoxyModel_ showIndicator(boolean showIndicator) {
    onMutation();
    // The boolean options go through the parent's setters, and the matching getter reads the value
    // back through getShowIndicator.
    super.setShowIndicator(showIndicator);
    return this;
  }

  public boolean showIndicator() {
    return super.getShowIndicator();
  }

  @Override
  public StoryEpoxyModel_ isCelebrity(boolean isCelebrity) {
    onMutation();
    super.setCelebrity(isCelebrity);
    return this;
  }

  @Override
  public boolean isCelebrity() {
    return super.isCelebrity();
  }

  @Override
  public StoryEpoxyModel_ showCreateStoryIcon(boolean showCreateStoryIcon) {
    onMutation();
    super.setShowCreateStoryIcon(showCreateStoryIcon);
    return this;
  }

  public boolean showCreateStoryIcon() {
    return super.getShowCreateStoryIcon();
  }

  @Override
  public StoryEpoxyModel_ showName(boolean showName) {
    onMutation();
    super.setShowName(showName);
    return this;
  }

  public boolean showName() {
    return super.getShowName();
  }

  @Override
  public StoryEpoxyModel_ id(long id) {
    // The id overloads only forward to the base model and return this.
    super.id(id);
    return this;
  }

  @Override
  public StoryEpoxyModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public StoryEpoxyModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public StoryEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public StoryEpoxyModel_ id(CharSequence key1, CharSequence... key2ThroughKeyN) {
    super.id(key1, key2ThroughKeyN);
    return this;
  }

  @Override
  public StoryEpoxyModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public StoryEpoxyModel_ layout(int layoutRes) {
    // Takes the place of the item_story resource from getDefaultLayout.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public StoryEpoxyModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public StoryEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public StoryEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public StoryEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_story;
  }

  @Override
  protected Holder createNewHolder() {
    return new Holder();
  }

  @Override
  public StoryEpoxyModel_ reset() {
    // Clears this class's listeners, callbacks, text and flags first, then lets the base reset its
    // own state.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.listener = null;
    this.createStoryListener = null;
    this.name = null;
    this.avatar = null;
    super.setShowIndicator(false);
    super.setCelebrity(false);
    super.setShowCreateStoryIcon(false);
    super.setShowName(false);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Besides the base fields, this compares listener presence, both callbacks, name, avatar and
    // the four flags. Two models with the same data whose onBind listeners are different objects
    // are still equal, because only nullness is checked.
    if (o == this) return true;
    if (!(o instanceof StoryEpoxyModel_)) return false;
    if (!super.equals(o)) return false;
    StoryEpoxyModel_ that = (StoryEpoxyModel_) o;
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
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    if (createStoryListener != null ? !createStoryListener.equals(that.createStoryListener) : that.createStoryListener != null) {
      return false;
    }
    if (name != null ? !name.equals(that.name) : that.name != null) {
      return false;
    }
    if (avatar != null ? !avatar.equals(that.avatar) : that.avatar != null) {
      return false;
    }
    if (getShowIndicator() != that.getShowIndicator()) {
      return false;
    }
    if (isCelebrity() != that.isCelebrity()) {
      return false;
    }
    if (getShowCreateStoryIcon() != that.getShowCreateStoryIcon()) {
      return false;
    }
    return getShowName() == that.getShowName();
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals field for field so that equal models hash alike. A set listener adds 1 here,
    // and that 1 is multiplied by 31 on each of the eleven lines that follow. So a model that
    // differs only by having an onBind listener hashes 31^11 apart, wrapped to int.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (listener != null ? listener.hashCode() : 0);
    result = 31 * result + (createStoryListener != null ? createStoryListener.hashCode() : 0);
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (avatar != null ? avatar.hashCode() : 0);
    result = 31 * result + (getShowIndicator() ? 1 : 0);
    result = 31 * result + (isCelebrity() ? 1 : 0);
    result = 31 * result + (getShowCreateStoryIcon() ? 1 : 0);
    result = 31 * result + (getShowName() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The listeners are left out, and the base model's text is appended after the closing brace.
    return "StoryEpoxyModel_{"
        + "name=" + name
        + ", avatar=" + avatar
        + ", showIndicator=" + getShowIndicator()
        + ", isCelebrity=" + isCelebrity()
        + ", showCreateStoryIcon=" + getShowCreateStoryIcon()
        + ", showName=" + getShowName()
        + "}"
        + super.toString();
  }
}
