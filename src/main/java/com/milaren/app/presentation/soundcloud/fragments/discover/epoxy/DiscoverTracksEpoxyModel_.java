/*
 * Backs one track row on the discover list with an Epoxy model. The model holds the display
 * strings, the play and favourite flags, three click callbacks and four optional lifecycle
 * listeners. Each property setter calls onMutation before writing, which lets Epoxy reject changes
 * once the model has been added to a controller. addTo records the model's state and the two bind
 * hooks compare against that record, so equals and hashCode decide both what counts as a change
 * and when the list diff rebinds a row. reset returns every property to null or false and then
 * runs the base reset.
 */
package com.milaren.app.presentation.soundcloud.fragments.discover.epoxy;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.milaren.app.presentation.soundcloud.fragments.base.epoxy.BaseCloudTracksEpoxyModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class DiscoverTracksEpoxyModel_ extends DiscoverTracksEpoxyModel implements GeneratedModel<BaseCloudTracksEpoxyModel.Holder>, DiscoverTracksEpoxyModelBuilder {

  /**
   * The four lifecycle listeners are called from the bind, unbind and visibility hooks below.
   * equals and hashCode only check whether each one is null, so replacing one non-null listener
   * with another does not count as a change.
   */
  private OnModelBoundListener<DiscoverTracksEpoxyModel_, BaseCloudTracksEpoxyModel.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<DiscoverTracksEpoxyModel_, BaseCloudTracksEpoxyModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<DiscoverTracksEpoxyModel_, BaseCloudTracksEpoxyModel.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<DiscoverTracksEpoxyModel_, BaseCloudTracksEpoxyModel.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;


  /**
   * Adds the model through the base class first. It then records the current state with
   * addWithDebugValidation, so the later bind checks can detect edits made after adding.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Runs before the holder is filled. If hashCode no longer matches the value recorded in addTo,
   * the validation throws with this message, which catches edits made between add and bind.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final BaseCloudTracksEpoxyModel.Holder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs before the check. A listener that changes the model while binding is
   * therefore caught, and the error carries the second message.
   */
  @Override
  public void handlePostBind(final BaseCloudTracksEpoxyModel.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public DiscoverTracksEpoxyModel_ onBind(
      OnModelBoundListener<DiscoverTracksEpoxyModel_, BaseCloudTracksEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The base unbind runs first and the unbound listener runs after it. The listener therefore sees
   * the holder once the base class's own unbind work is done.
   */
  @Override
  public void unbind(BaseCloudTracksEpoxyModel.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public DiscoverTracksEpoxyModel_ onUnbind(
      OnModelUnboundListener<DiscoverTracksEpoxyModel_, BaseCloudTracksEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The state listener is notified before the base implementation runs, which is the reverse of
   * the order used in unbind.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final BaseCloudTracksEpoxyModel.Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public DiscoverTracksEpoxyModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<DiscoverTracksEpoxyModel_, BaseCloudTracksEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Uses the same listener-first order as the state callback. The percentages and pixel sizes are
   * passed through unchanged.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final BaseCloudTracksEpoxyModel.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public DiscoverTracksEpoxyModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<DiscoverTracksEpoxyModel_, BaseCloudTracksEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * As with every property setter here, onMutation runs before the write, so setting a value on a
   * model already added to a controller fails before the field changes. Null is accepted and
   * stored as given.
   */
  @Override
  public DiscoverTracksEpoxyModel_ imageUrl(String imageUrl) {
    onMutation();
    this.imageUrl = imageUrl;
    return this;
  }

  /**
   * The plain getters return the stored value, which is null if the value was never set or after
   * reset.
   */
  public String imageUrl() {
    return this.imageUrl;
  }

  @Override
  public DiscoverTracksEpoxyModel_ singerName(String singerName) {
    onMutation();
    this.singerName = singerName;
    return this;
  }

  public String singerName() {
    return this.singerName;
  }

  @Override
  public DiscoverTracksEpoxyModel_ trackName(String trackName) {
    onMutation();
    this.trackName = trackName;
    return this;
  }

  public String trackName() {
    return this.trackName;
  }

  @Override
  public DiscoverTracksEpoxyModel_ trackDuration(String trackDuration) {
    onMutation();
    this.trackDuration = trackDuration;
    return this;
  }

  public String trackDuration() {
    return this.trackDuration;
  }

  /**
   * The play and favourite flags live in the base model and are reached through its setter and
   * getter rather than a field in this class. equals, hashCode, toString and reset all use these
   * accessors as well.
   */
  @Override
  public DiscoverTracksEpoxyModel_ isTrackPlay(boolean isTrackPlay) {
    onMutation();
    super.setTrackPlay(isTrackPlay);
    return this;
  }

  @Override
  public boolean isTrackPlay() {
    return super.isTrackPlay();
  }

  @Override
  public DiscoverTracksEpoxyModel_ isFavorite(boolean isFavorite) {
    onMutation();
    super.setFavorite(isFavorite);
    return this;
  }

  @Override
  public boolean isFavorite() {
    return super.isFavorite();
  }

  @Override
  public DiscoverTracksEpoxyModel_ listener(Function0<Unit> listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  public Function0<Unit> listener() {
    return this.listener;
  }

  @Override
  public DiscoverTracksEpoxyModel_ addTrackToPostListener(
      Function0<Unit> addTrackToPostListener) {
    onMutation();
    this.addTrackToPostListener = addTrackToPostListener;
    return this;
  }

  public Function0<Unit> addTrackToPostListener() {
    return this.addTrackToPostListener;
  }

  @Override
  public DiscoverTracksEpoxyModel_ addTrackToFavoriteListener(
      Function0<Unit> addTrackToFavoriteListener) {
    onMutation();
    this.addTrackToFavoriteListener = addTrackToFavoriteListener;
    return this;
  }

  public Function0<Unit> addTrackToFavoriteListener() {
    return this.addTrackToFavoriteListener;
  }

  /**
   * The id, layout and span overloads delegate to the base model and only narrow the return type,
   * so chained calls keep the concrete type. None of them calls onMutation in this class.
   */
  @Override
  public DiscoverTracksEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public DiscoverTracksEpoxyModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public DiscoverTracksEpoxyModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public DiscoverTracksEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public DiscoverTracksEpoxyModel_ id(CharSequence key, CharSequence... othersKeys) {
    super.id(key, othersKeys);
    return this;
  }

  @Override
  public DiscoverTracksEpoxyModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public DiscoverTracksEpoxyModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public DiscoverTracksEpoxyModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * show and hide also just delegate and return this, so visibility can be set inside a chain.
   */
  @Override
  public DiscoverTracksEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public DiscoverTracksEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public DiscoverTracksEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Each new view gets a fresh holder of the base track model's Holder type. The discover row
   * therefore reuses that class's view lookup.
   */
  @Override
  protected BaseCloudTracksEpoxyModel.Holder createNewHolder() {
    return new BaseCloudTracksEpoxyModel.Holder();
  }

  /**
   * Used when layout(int) was never called, so the row falls back to item_sound_track.
   */
  @Override
  protected int getDefaultLayout() {
    return com.milaren.app.R.layout.item_sound_track;
  }

  /**
   * Clears this class's listeners and properties, then calls the base reset, and returns this so
   * the model can be rebuilt with chained setters. The fields are written directly and do not go
   * through onMutation.
   */
  @Override
  public DiscoverTracksEpoxyModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.imageUrl = null;
    this.singerName = null;
    this.trackName = null;
    this.trackDuration = null;
    super.setTrackPlay(false);
    super.setFavorite(false);
    this.listener = null;
    this.addTrackToPostListener = null;
    this.addTrackToFavoriteListener = null;
    super.reset();
    return this;
  }

  /**
   * super.equals must match first. After that, the listeners are compared only by whether they are
   * null, while the strings and click callbacks use null-safe equals and the two flags are read
   * through their accessors. The list diff relies on this to decide whether a row with the same id
   * must be rebound.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof DiscoverTracksEpoxyModel_)) return false;
    if (!super.equals(o)) return false;
    DiscoverTracksEpoxyModel_ that = (DiscoverTracksEpoxyModel_) o;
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
    if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) {
      return false;
    }
    if (singerName != null ? !singerName.equals(that.singerName) : that.singerName != null) {
      return false;
    }
    if (trackName != null ? !trackName.equals(that.trackName) : that.trackName != null) {
      return false;
    }
    if (trackDuration != null ? !trackDuration.equals(that.trackDuration) : that.trackDuration != null) {
      return false;
    }
    if (isTrackPlay() != that.isTrackPlay()) {
      return false;
    }
    if (isFavorite() != that.isFavorite()) {
      return false;
    }
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    if (addTrackToPostListener != null ? !addTrackToPostListener.equals(that.addTrackToPostListener) : that.addTrackToPostListener != null) {
      return false;
    }
    if (addTrackToFavoriteListener != null ? !addTrackToFavoriteListener.equals(that.addTrackToFavoriteListener) : that.addTrackToFavoriteListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each step computes result = 31 * result + part, where a listener contributes 1 if set and 0
    // if null. For example, a base hash of 5 with a bound listener set gives 31*5+1 = 156 after
    // this line, and each later step multiplies again. The result wraps on overflow, as Java int
    // arithmetic does.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // Null strings and callbacks contribute 0, matching equals, which treats two nulls as equal.
    result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
    result = 31 * result + (singerName != null ? singerName.hashCode() : 0);
    result = 31 * result + (trackName != null ? trackName.hashCode() : 0);
    result = 31 * result + (trackDuration != null ? trackDuration.hashCode() : 0);
    result = 31 * result + (isTrackPlay() ? 1 : 0);
    result = 31 * result + (isFavorite() ? 1 : 0);
    result = 31 * result + (listener != null ? listener.hashCode() : 0);
    result = 31 * result + (addTrackToPostListener != null ? addTrackToPostListener.hashCode() : 0);
    result = 31 * result + (addTrackToFavoriteListener != null ? addTrackToFavoriteListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only the text fields and the two flags, leaving out listeners and callbacks. The base
    // class's string is appended after the closing brace.
    return "DiscoverTracksEpoxyModel_{"
        + "imageUrl=" + imageUrl
        + ", singerName=" + singerName
        + ", trackName=" + trackName
        + ", trackDuration=" + trackDuration
        + ", isTrackPlay=" + isTrackPlay()
        + ", isFavorite=" + isFavorite()
        + "}"
        + super.toString();
  }
}
