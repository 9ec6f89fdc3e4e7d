/*
 * Epoxy model for an incoming chat message: it holds content, flags and callbacks set through
 * chained calls, and routes four optional listeners into Epoxy's bind, unbind and visibility
 * callbacks. Every property setter calls onMutation() before writing, and addTo records the
 * model's state so handlePreBind and handlePostBind can check, under Epoxy's debug validation,
 * that nothing changed after the model was added or while it was bound. equals and hashCode cover
 * every property plus whether each listener is set; Epoxy relies on them both for that check and
 * to decide whether a row must be rebound. reset() returns everything to defaults so the instance
 * can be reused.
 */
package com.milaren.app.presentation.chatdialog.fragments.chatdialog.epoxy;

import android.view.View;
import android.view.animation.Animation;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.milaren.app.utils.swipeLayout.ViewBinderSyncHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The content fields live in InMessageEpoxyModel; this subclass adds the listener fields, the
 * chained setters with matching getters, and the equality Epoxy compares.
 */
public class InMessageEpoxyModel_ extends InMessageEpoxyModel
    implements GeneratedModel<BaseMessageEpoxyModel.Holder>, InMessageEpoxyModelBuilder {
  /**
   * Optional lifecycle listeners, null until set; equals and hashCode only check whether each is
   * null, so swapping one listener for another does not count as a change.
   */
  private OnModelBoundListener<InMessageEpoxyModel_, BaseMessageEpoxyModel.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<InMessageEpoxyModel_, BaseMessageEpoxyModel.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<InMessageEpoxyModel_, BaseMessageEpoxyModel.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<InMessageEpoxyModel_, BaseMessageEpoxyModel.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The superclass addTo runs first, then addWithDebugValidation records the state that the
    // later validateStateHasNotChangedSinceAdded checks compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final Holder object, final int position) {
    // Runs before the holder is filled; with debug validation on, it fails with this message and
    // the position if a setter changed the model after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final Holder object, int position) {
    // The bound listener runs before the check, so a listener that itself changes this model is
    // caught as a change during bind.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public InMessageEpoxyModel_ onBind(
      OnModelBoundListener<InMessageEpoxyModel_, BaseMessageEpoxyModel.Holder> listener) {
    // onMutation() lets Epoxy's debug validation reject the write once the model is in a
    // controller; every property setter below begins the same way.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(Holder object) {
    // The superclass unbind runs before the optional unbound listener is told; a null listener is
    // simply skipped.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public InMessageEpoxyModel_ onUnbind(
      OnModelUnboundListener<InMessageEpoxyModel_, BaseMessageEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final Holder object) {
    // Unlike unbind, the listener is notified before the superclass handling.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public InMessageEpoxyModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<InMessageEpoxyModel_, BaseMessageEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final Holder object) {
    // The visible percentages and pixel sizes reach the listener unchanged, and then the
    // superclass.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public InMessageEpoxyModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<InMessageEpoxyModel_, BaseMessageEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Setters from placeName to messageTime write the inherited fields directly and store null as
   * given; the same-named no-argument methods read them back.
   */
  public InMessageEpoxyModel_ placeName(String placeName) {
    onMutation();
    this.placeName = placeName;
    return this;
  }

  public String placeName() {
    return placeName;
  }

  public InMessageEpoxyModel_ dotsDate(String dotsDate) {
    onMutation();
    this.dotsDate = dotsDate;
    return this;
  }

  public String dotsDate() {
    return dotsDate;
  }

  public InMessageEpoxyModel_ userAvatar(String userAvatar) {
    onMutation();
    this.userAvatar = userAvatar;
    return this;
  }

  public String userAvatar() {
    return userAvatar;
  }

  public InMessageEpoxyModel_ textMessage(String textMessage) {
    onMutation();
    this.textMessage = textMessage;
    return this;
  }

  public String textMessage() {
    return textMessage;
  }

  public InMessageEpoxyModel_ imageMessage(String imageMessage) {
    onMutation();
    this.imageMessage = imageMessage;
    return this;
  }

  public String imageMessage() {
    return imageMessage;
  }

  public InMessageEpoxyModel_ messageTime(String messageTime) {
    onMutation();
    this.messageTime = messageTime;
    return this;
  }

  public String messageTime() {
    return messageTime;
  }

  public InMessageEpoxyModel_ isVideo(boolean isVideo) {
    onMutation();
    // The flags, arrowRotation, likeChanged, likesCount and the reply fields are written and read
    // through the superclass setters and getters instead of direct field access.
    super.setVideo(isVideo);
    return this;
  }

  public boolean isVideo() {
    return super.isVideo();
  }

  public InMessageEpoxyModel_ isCelebrity(boolean isCelebrity) {
    onMutation();
    super.setCelebrity(isCelebrity);
    return this;
  }

  public boolean isCelebrity() {
    return super.isCelebrity();
  }

  public InMessageEpoxyModel_ isLiked(boolean isLiked) {
    onMutation();
    super.setLiked(isLiked);
    return this;
  }

  public boolean isLiked() {
    return super.isLiked();
  }

  public InMessageEpoxyModel_ arrowRotation(float arrowRotation) {
    onMutation();
    super.setArrowRotation(arrowRotation);
    return this;
  }

  public float arrowRotation() {
    return super.getArrowRotation();
  }

  /**
   * Callbacks are stored as given, and their own equals takes part in equals and hashCode. A new
   * function object that does not override equals therefore makes the model differ from its
   * previous build.
   */
  public InMessageEpoxyModel_ listener(Function0<Unit> listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  public Function0<Unit> listener() {
    return listener;
  }

  public InMessageEpoxyModel_ likeChanged(Function1<? super Boolean, Unit> likeChanged) {
    onMutation();
    super.setLikeChanged(likeChanged);
    return this;
  }

  public Function1<? super Boolean, Unit> likeChanged() {
    return super.getLikeChanged();
  }

  public InMessageEpoxyModel_ avatarClicked(Function0<Unit> avatarClicked) {
    onMutation();
    this.avatarClicked = avatarClicked;
    return this;
  }

  public Function0<Unit> avatarClicked() {
    return avatarClicked;
  }

  public InMessageEpoxyModel_ longPress(Function1<? super View, Unit> longPress) {
    onMutation();
    this.longPress = longPress;
    return this;
  }

  public Function1<? super View, Unit> longPress() {
    return longPress;
  }

  /**
   * The helper and the animation are compared with their own equals, so passing the same instance
   * on each build keeps models equal.
   */
  public InMessageEpoxyModel_ viewBinderHelper(ViewBinderSyncHelper viewBinderHelper) {
    onMutation();
    this.viewBinderHelper = viewBinderHelper;
    return this;
  }

  public ViewBinderSyncHelper viewBinderHelper() {
    return viewBinderHelper;
  }

  public InMessageEpoxyModel_ heartAnim(Animation heartAnim) {
    onMutation();
    this.heartAnim = heartAnim;
    return this;
  }

  public Animation heartAnim() {
    return heartAnim;
  }

  public InMessageEpoxyModel_ likesCount(int likesCount) {
    onMutation();
    super.setLikesCount(likesCount);
    return this;
  }

  public int likesCount() {
    return super.getLikesCount();
  }

  public InMessageEpoxyModel_ replyUsername(String replyUsername) {
    onMutation();
    super.setReplyUsername(replyUsername);
    return this;
  }

  public String replyUsername() {
    return super.getReplyUsername();
  }

  public InMessageEpoxyModel_ replyText(String replyText) {
    onMutation();
    super.setReplyText(replyText);
    return this;
  }

  public String replyText() {
    return super.getReplyText();
  }

  public InMessageEpoxyModel_ replyImage(String replyImage) {
    onMutation();
    super.setReplyImage(replyImage);
    return this;
  }

  public String replyImage() {
    return super.getReplyImage();
  }

  /**
   * The id, layout, spanSizeOverride and show/hide overloads only delegate to EpoxyModel and
   * narrow the return type for chaining; they call no onMutation() here and leave any checks to
   * EpoxyModel.
   */
  public InMessageEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  public InMessageEpoxyModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  public InMessageEpoxyModel_ id(long idPart1, long idPart2) {
    super.id(idPart1, idPart2);
    return this;
  }

  public InMessageEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  public InMessageEpoxyModel_ id(CharSequence key, CharSequence... keys) {
    super.id(key, keys);
    return this;
  }

  public InMessageEpoxyModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  public InMessageEpoxyModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  public InMessageEpoxyModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * show(false) hides the row just as hide() does; show() makes it visible again.
   */
  public InMessageEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  public InMessageEpoxyModel_ show() {
    super.show();
    return this;
  }

  public InMessageEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected Holder createNewHolder() {
    // Each holder Epoxy needs for this model is a fresh BaseMessageEpoxyModel.Holder.
    return new Holder();
  }

  @Override
  public InMessageEpoxyModel_ reset() {
    // The four listeners are cleared first so a reused instance carries none over. Every property
    // then returns to null, false or zero, and EpoxyModel.reset() runs last for the base model's
    // own state.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.placeName = null;
    this.dotsDate = null;
    this.userAvatar = null;
    this.textMessage = null;
    this.imageMessage = null;
    this.messageTime = null;
    super.setVideo(false);
    super.setCelebrity(false);
    super.setLiked(false);
    super.setArrowRotation(0.0f);
    this.listener = null;
    super.setLikeChanged(null);
    this.avatarClicked = null;
    this.longPress = null;
    this.viewBinderHelper = null;
    this.heartAnim = null;
    super.setLikesCount(0);
    super.setReplyUsername(null);
    super.setReplyText(null);
    super.setReplyImage(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Order: identity short-cut, type check, superclass equality, then each member in the same
    // sequence that hashCode folds.
    if (o == this) {
      return true;
    }
    if (!(o instanceof InMessageEpoxyModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    InMessageEpoxyModel_ that = (InMessageEpoxyModel_) o;
    // Listeners compare by presence only: two models that each have a bound listener are equal
    // here even if the listeners differ.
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
    if (placeName != null ? !placeName.equals(that.placeName) : that.placeName != null) {
      return false;
    }
    if (dotsDate != null ? !dotsDate.equals(that.dotsDate) : that.dotsDate != null) {
      return false;
    }
    if (userAvatar != null ? !userAvatar.equals(that.userAvatar) : that.userAvatar != null) {
      return false;
    }
    if (textMessage != null ? !textMessage.equals(that.textMessage) : that.textMessage != null) {
      return false;
    }
    if (imageMessage != null ? !imageMessage.equals(that.imageMessage) : that.imageMessage != null) {
      return false;
    }
    if (messageTime != null ? !messageTime.equals(that.messageTime) : that.messageTime != null) {
      return false;
    }
    if (isVideo() != that.isVideo()) {
      return false;
    }
    if (isCelebrity() != that.isCelebrity()) {
      return false;
    }
    if (isLiked() != that.isLiked()) {
      return false;
    }
    // Float.compare is used instead of ==, so 0.0f and -0.0f count as different and NaN counts as
    // equal to NaN.
    if (Float.compare(that.getArrowRotation(), getArrowRotation()) != 0) {
      return false;
    }
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    if (getLikeChanged() != null ? !getLikeChanged().equals(that.getLikeChanged()) : that.getLikeChanged() != null) {
      return false;
    }
    if (avatarClicked != null ? !avatarClicked.equals(that.avatarClicked) : that.avatarClicked != null) {
      return false;
    }
    if (longPress != null ? !longPress.equals(that.longPress) : that.longPress != null) {
      return false;
    }
    if (viewBinderHelper != null ? !viewBinderHelper.equals(that.viewBinderHelper) : that.viewBinderHelper != null) {
      return false;
    }
    if (heartAnim != null ? !heartAnim.equals(that.heartAnim) : that.heartAnim != null) {
      return false;
    }
    if (getLikesCount() != that.getLikesCount()) {
      return false;
    }
    if (getReplyUsername() != null ? !getReplyUsername().equals(that.getReplyUsername()) : that.getReplyUsername() != null) {
      return false;
    }
    if (getReplyText() != null ? !getReplyText().equals(that.getReplyText()) : that.getReplyText() != null) {
      return false;
    }
    if (getReplyImage() != null ? !getReplyImage().equals(that.getReplyImage()) : that.getReplyImage() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // A 31-multiplier fold over the same members that equals checks, so equal models give equal
    // hashes. Debug validation also compares this value with the one taken at addTo.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (placeName != null ? placeName.hashCode() : 0);
    result = 31 * result + (dotsDate != null ? dotsDate.hashCode() : 0);
    result = 31 * result + (userAvatar != null ? userAvatar.hashCode() : 0);
    result = 31 * result + (textMessage != null ? textMessage.hashCode() : 0);
    result = 31 * result + (imageMessage != null ? imageMessage.hashCode() : 0);
    result = 31 * result + (messageTime != null ? messageTime.hashCode() : 0);
    result = 31 * result + (isVideo() ? 1 : 0);
    result = 31 * result + (isCelebrity() ? 1 : 0);
    result = 31 * result + (isLiked() ? 1 : 0);
    // In Java, -0.0f != +0.0f is false, so both zeros contribute 0, while 90f contributes
    // Float.floatToIntBits(90f). equals still tells the two zeros apart; they merely share a hash.
    result = 31 * result + (getArrowRotation() != +0.0f ? Float.floatToIntBits(getArrowRotation()) : 0);
    result = 31 * result + (listener != null ? listener.hashCode() : 0);
    result = 31 * result + (getLikeChanged() != null ? getLikeChanged().hashCode() : 0);
    result = 31 * result + (avatarClicked != null ? avatarClicked.hashCode() : 0);
    result = 31 * result + (longPress != null ? longPress.hashCode() : 0);
    result = 31 * result + (viewBinderHelper != null ? viewBinderHelper.hashCode() : 0);
    result = 31 * result + (heartAnim != null ? heartAnim.hashCode() : 0);
    // The count is added as is; for example, likesCount 3 adds 3 after the running result is
    // multiplied by 31.
    result = 31 * result + getLikesCount();
    result = 31 * result + (getReplyUsername() != null ? getReplyUsername().hashCode() : 0);
    result = 31 * result + (getReplyText() != null ? getReplyText().hashCode() : 0);
    result = 31 * result + (getReplyImage() != null ? getReplyImage().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Leaves out the four lifecycle listeners and the listener, likeChanged, avatarClicked and
    // longPress callbacks, and appends EpoxyModel's own string at the end.
    return "InMessageEpoxyModel_{" +
        "placeName=" + placeName +
        ", dotsDate=" + dotsDate +
        ", userAvatar=" + userAvatar +
        ", textMessage=" + textMessage +
        ", imageMessage=" + imageMessage +
        ", messageTime=" + messageTime +
        ", isVideo=" + isVideo() +
        ", isCelebrity=" + isCelebrity() +
        ", isLiked=" + isLiked() +
        ", arrowRotation=" + getArrowRotation() +
        ", viewBinderHelper=" + viewBinderHelper +
        ", heartAnim=" + heartAnim +
        ", likesCount=" + getLikesCount() +
        ", replyUsername=" + getReplyUsername() +
        ", replyText=" + getReplyText() +
        ", replyImage=" + getReplyImage() +
        "}" + super.toString();
  }
}
