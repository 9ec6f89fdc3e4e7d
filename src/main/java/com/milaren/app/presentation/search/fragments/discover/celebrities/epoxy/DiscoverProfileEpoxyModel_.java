/*
 * Concrete list-item model for a discover profile that holds the values DiscoverProfileEpoxyModel
 * renders and passes Epoxy's bind, unbind and visibility events on to optional listeners. Each
 * builder setter calls onMutation() before it records its value. Epoxy calls addTo, then
 * handlePreBind, bind and handlePostBind, and later unbind; both bind hooks check that the state
 * has not changed since the model was added. equals and hashCode cover every value set here, which
 * lets Epoxy's diffing tell when an item must be rebound, and reset puts all of it back to
 * defaults.
 */
package com.milaren.app.presentation.search.fragments.discover.celebrities.epoxy;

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

public class DiscoverProfileEpoxyModel_ extends DiscoverProfileEpoxyModel implements GeneratedModel<DiscoverProfileEpoxyModel.Holder>, DiscoverProfileEpoxyModelBuilder {

  /**
   * The four event listeners are optional, and null means none. equals and hashCode only look at
   * whether each one is set, not at which instance it is.
   */
  private OnModelBoundListener<DiscoverProfileEpoxyModel_, DiscoverProfileEpoxyModel.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<DiscoverProfileEpoxyModel_, DiscoverProfileEpoxyModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<DiscoverProfileEpoxyModel_, DiscoverProfileEpoxyModel.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<DiscoverProfileEpoxyModel_, DiscoverProfileEpoxyModel.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Snapshots the model right after it joins the controller, so the
    // validateStateHasNotChangedSinceAdded calls in the bind hooks can detect any later edits.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final DiscoverProfileEpoxyModel.Holder object,
      final int position) {
    // Throws with this message if a setter ran between addTo and this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  @Override
  public void handlePostBind(final DiscoverProfileEpoxyModel.Holder object, int position) {
    // The bound listener runs before the check, so a listener that edits the model is caught by
    // the validation below.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public DiscoverProfileEpoxyModel_ onBind(
      OnModelBoundListener<DiscoverProfileEpoxyModel_, DiscoverProfileEpoxyModel.Holder> listener) {
    // onMutation runs before the assignment so that Epoxy can reject a change to a model already
    // added to a controller; every setter in this class follows the same order.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(DiscoverProfileEpoxyModel.Holder object) {
    // The base unbind finishes first, and only then does the listener see the holder.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public DiscoverProfileEpoxyModel_ onUnbind(
      OnModelUnboundListener<DiscoverProfileEpoxyModel_, DiscoverProfileEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final DiscoverProfileEpoxyModel.Holder object) {
    // The listener is told before the base model handles the new visibility state.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public DiscoverProfileEpoxyModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<DiscoverProfileEpoxyModel_, DiscoverProfileEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final DiscoverProfileEpoxyModel.Holder object) {
    // As with the state change, the listener receives the visible percentages and pixel sizes
    // before the base model does.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public DiscoverProfileEpoxyModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<DiscoverProfileEpoxyModel_, DiscoverProfileEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public DiscoverProfileEpoxyModel_ username(String username) {
    onMutation();
    this.username = username;
    return this;
  }

  /**
   * Returns null until a value is set, and again after reset.
   */
  public String username() {
    return this.username;
  }

  @Override
  public DiscoverProfileEpoxyModel_ dots(String dots) {
    onMutation();
    this.dots = dots;
    return this;
  }

  public String dots() {
    return this.dots;
  }

  @Override
  public DiscoverProfileEpoxyModel_ image(String image) {
    onMutation();
    this.image = image;
    return this;
  }

  public String image() {
    return this.image;
  }

  @Override
  public DiscoverProfileEpoxyModel_ isCelebrity(boolean isCelebrity) {
    onMutation();
    // Routes through setCelebrity, so the same flag is what isCelebrity() and equals read.
    super.setCelebrity(isCelebrity);
    return this;
  }

  @Override
  public boolean isCelebrity() {
    return super.isCelebrity();
  }

  @Override
  public DiscoverProfileEpoxyModel_ indicatorResource(int indicatorResource) {
    onMutation();
    super.setIndicatorResource(indicatorResource);
    return this;
  }

  /**
   * Returns 0 after reset until a resource id is set.
   */
  public int indicatorResource() {
    return super.getIndicatorResource();
  }

  @Override
  public DiscoverProfileEpoxyModel_ btnFollowDrawableResource(int btnFollowDrawableResource) {
    onMutation();
    super.setBtnFollowDrawableResource(btnFollowDrawableResource);
    return this;
  }

  public int btnFollowDrawableResource() {
    return super.getBtnFollowDrawableResource();
  }

  @Override
  public DiscoverProfileEpoxyModel_ btnFollowTextRes(int btnFollowTextRes) {
    onMutation();
    super.setBtnFollowTextRes(btnFollowTextRes);
    return this;
  }

  public int btnFollowTextRes() {
    return super.getBtnFollowTextRes();
  }

  @Override
  public DiscoverProfileEpoxyModel_ placeholderResource(int placeholderResource) {
    onMutation();
    super.setPlaceholderResource(placeholderResource);
    return this;
  }

  public int placeholderResource() {
    return super.getPlaceholderResource();
  }

  @Override
  public DiscoverProfileEpoxyModel_ isFollowButtonEnable(boolean isFollowButtonEnable) {
    onMutation();
    super.setFollowButtonEnable(isFollowButtonEnable);
    return this;
  }

  @Override
  public boolean isFollowButtonEnable() {
    return super.isFollowButtonEnable();
  }

  @Override
  public DiscoverProfileEpoxyModel_ subscribeListener(Function0<Unit> subscribeListener) {
    onMutation();
    this.subscribeListener = subscribeListener;
    return this;
  }

  public Function0<Unit> subscribeListener() {
    return this.subscribeListener;
  }

  @Override
  public DiscoverProfileEpoxyModel_ waitButtonListener(Function0<Unit> waitButtonListener) {
    onMutation();
    this.waitButtonListener = waitButtonListener;
    return this;
  }

  public Function0<Unit> waitButtonListener() {
    return this.waitButtonListener;
  }

  @Override
  public DiscoverProfileEpoxyModel_ profileListener(Function0<Unit> profileListener) {
    onMutation();
    this.profileListener = profileListener;
    return this;
  }

  public Function0<Unit> profileListener() {
    return this.profileListener;
  }

  @Override
  public DiscoverProfileEpoxyModel_ avatarListener(Function0<Unit> avatarListener) {
    onMutation();
    this.avatarListener = avatarListener;
    return this;
  }

  public Function0<Unit> avatarListener() {
    return this.avatarListener;
  }

  @Override
  public DiscoverProfileEpoxyModel_ id(long id) {
    // The id, layout, spanSizeOverride, show and hide overrides only forward to the base model,
    // then return this typed as DiscoverProfileEpoxyModel_ so chained calls keep the concrete
    // type.
    super.id(id);
    return this;
  }

  @Override
  public DiscoverProfileEpoxyModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public DiscoverProfileEpoxyModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public DiscoverProfileEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public DiscoverProfileEpoxyModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public DiscoverProfileEpoxyModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public DiscoverProfileEpoxyModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public DiscoverProfileEpoxyModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public DiscoverProfileEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public DiscoverProfileEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public DiscoverProfileEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // This layout is used when layout() was never called.
    return com.milaren.app.R.layout.item_discover_profile;
  }

  @Override
  protected DiscoverProfileEpoxyModel.Holder createNewHolder() {
    // Each new view gets a fresh, empty holder that Epoxy then binds.
    return new DiscoverProfileEpoxyModel.Holder();
  }

  @Override
  public DiscoverProfileEpoxyModel_ reset() {
    // Clears each field to null, false or 0, matching a newly built model. The base model's reset
    // comes last.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.username = null;
    this.dots = null;
    this.image = null;
    super.setCelebrity(false);
    super.setIndicatorResource(0);
    super.setBtnFollowDrawableResource(0);
    super.setBtnFollowTextRes(0);
    super.setPlaceholderResource(0);
    super.setFollowButtonEnable(false);
    this.subscribeListener = null;
    this.waitButtonListener = null;
    this.profileListener = null;
    this.avatarListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // A model of any other class is never equal, even one whose values are the same.
    if (!(o instanceof DiscoverProfileEpoxyModel_)) {
      return false;
    }
    // The base equality check covers state kept by the base model, such as the id, before the
    // fields here are compared.
    if (!super.equals(o)) {
      return false;
    }
    DiscoverProfileEpoxyModel_ that = (DiscoverProfileEpoxyModel_) o;
    // Only whether a listener is present counts. Swapping one non-null bind listener for another
    // still leaves the two models equal.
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
    // The comparison is null-safe: two nulls count as equal, and null against a value does not.
    if (username != null ? !username.equals(that.username) : that.username != null) {
      return false;
    }
    if (dots != null ? !dots.equals(that.dots) : that.dots != null) {
      return false;
    }
    if (image != null ? !image.equals(that.image) : that.image != null) {
      return false;
    }
    // The boolean and resource values are read through getters, the same way they were set.
    if (isCelebrity() != that.isCelebrity()) {
      return false;
    }
    if (getIndicatorResource() != that.getIndicatorResource()) {
      return false;
    }
    if (getBtnFollowDrawableResource() != that.getBtnFollowDrawableResource()) {
      return false;
    }
    if (getBtnFollowTextRes() != that.getBtnFollowTextRes()) {
      return false;
    }
    if (getPlaceholderResource() != that.getPlaceholderResource()) {
      return false;
    }
    if (isFollowButtonEnable() != that.isFollowButtonEnable()) {
      return false;
    }
    // The callbacks use their own equals, so they follow the rule noted at the subscribeListener
    // setter.
    if (subscribeListener != null ? !subscribeListener.equals(that.subscribeListener) : that.subscribeListener != null) {
      return false;
    }
    if (waitButtonListener != null ? !waitButtonListener.equals(that.waitButtonListener) : that.waitButtonListener != null) {
      return false;
    }
    if (profileListener != null ? !profileListener.equals(that.profileListener) : that.profileListener != null) {
      return false;
    }
    if (avatarListener != null ? !avatarListener.equals(that.avatarListener) : that.avatarListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 31 and adds one field, and int overflow simply wraps. For example,
    // two models that differ only in isCelebrity differ by 31 to the ninth power (wrapped),
    // because nine more steps follow that field.
    int result = super.hashCode();
    // Listeners add 1 or 0 to match equals, which only tests null-ness. Hashing the instances
    // instead would let equal models have different hashes.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (username != null ? username.hashCode() : 0);
    result = 31 * result + (dots != null ? dots.hashCode() : 0);
    result = 31 * result + (image != null ? image.hashCode() : 0);
    result = 31 * result + (isCelebrity() ? 1 : 0);
    result = 31 * result + getIndicatorResource();
    result = 31 * result + getBtnFollowDrawableResource();
    result = 31 * result + getBtnFollowTextRes();
    result = 31 * result + getPlaceholderResource();
    result = 31 * result + (isFollowButtonEnable() ? 1 : 0);
    result = 31 * result + (subscribeListener != null ? subscribeListener.hashCode() : 0);
    result = 31 * result + (waitButtonListener != null ? waitButtonListener.hashCode() : 0);
    result = 31 * result + (profileListener != null ? profileListener.hashCode() : 0);
    result = 31 * result + (avatarListener != null ? avatarListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The listeners are left out of the text, and the base model's string is appended after the
    // closing brace.
    return "DiscoverProfileEpoxyModel_{" +
        "username=" + username +
        ", dots=" + dots +
        ", image=" + image +
        ", isCelebrity=" + isCelebrity() +
        ", indicatorResource=" + getIndicatorResource() +
        ", btnFollowDrawableResource=" + getBtnFollowDrawableResource() +
        ", btnFollowTextRes=" + getBtnFollowTextRes() +
        ", placeholderResource=" + getPlaceholderResource() +
        ", isFollowButtonEnable=" + isFollowButtonEnable() +
        "}" + super.toString();
  }
}
