/*
 * Implements the builder for an outgoing chat message row and adds the checks and hooks the Epoxy
 * library drives around it. Each setter calls onMutation before changing state, so a change after
 * the model was added to a controller can be caught. addTo records the state that handlePreBind
 * and handlePostBind later compare against. The four optional listeners are held here and fired
 * from the bind, unbind and visibility hooks. equals and hashCode cover the message fields so
 * diffing can tell when a row needs rebinding, and reset returns the fields to defaults for reuse.
 */
package com.milaren.app.presentation.chatdialog.fragments.chatdialog.epoxy;

import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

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

public class OutMessageEpoxyModel_ extends OutMessageEpoxyModel implements GeneratedModel<BaseMessageEpoxyModel.Holder>, OutMessageEpoxyModelBuilder {
  /**
   * Optional lifecycle callbacks, null until set; handlePostBind, unbind and the two visibility
   * hooks fire them only when non-null, and reset clears all four.
   */
  private OnModelBoundListener<OutMessageEpoxyModel_, BaseMessageEpoxyModel.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<OutMessageEpoxyModel_, BaseMessageEpoxyModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<OutMessageEpoxyModel_, BaseMessageEpoxyModel.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<OutMessageEpoxyModel_, BaseMessageEpoxyModel.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // super.addTo hands the model to the controller; addWithDebugValidation then remembers that
    // controller and the hashCode at this moment, which the two validate calls below compare
    // against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final BaseMessageEpoxyModel.Holder object, final int position) {
    // Reports an error if the hashCode now differs from the one taken at addTo, meaning some
    // setter ran between adding and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final BaseMessageEpoxyModel.Holder object, int position) {
    // The bound listener runs before the second check, so a listener that changes the model is
    // caught by it as well as changes made during bind.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public OutMessageEpoxyModel_ onBind(
      OnModelBoundListener<OutMessageEpoxyModel_, BaseMessageEpoxyModel.Holder> listener) {
    // onMutation runs before the assignment, as in every setter below, so the check still sees the
    // state as it was when added; even swapping a listener after adding counts as a change.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(BaseMessageEpoxyModel.Holder object) {
    // Here the base unbind runs first and the listener is told afterwards.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public OutMessageEpoxyModel_ onUnbind(
      OnModelUnboundListener<OutMessageEpoxyModel_, BaseMessageEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final BaseMessageEpoxyModel.Holder object) {
    // The listener is told before super, the reverse order of unbind.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public OutMessageEpoxyModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<OutMessageEpoxyModel_, BaseMessageEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final BaseMessageEpoxyModel.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    // As with the state hook, the listener sees the values before the base method does.
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public OutMessageEpoxyModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<OutMessageEpoxyModel_, BaseMessageEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public OutMessageEpoxyModel_ placeName(@androidx.annotation.Nullable String placeName) {
    onMutation();
    // placeName and the other plain fields are written straight onto the superclass fields, and
    // the getters beside them read those fields back unchanged, null included.
    this.placeName = placeName;
    return this;
  }

  public String placeName() {
    return placeName;
  }

  @Override
  public OutMessageEpoxyModel_ dotsDate(@androidx.annotation.Nullable String dotsDate) {
    onMutation();
    this.dotsDate = dotsDate;
    return this;
  }

  public String dotsDate() {
    return dotsDate;
  }

  @Override
  public OutMessageEpoxyModel_ userAvatar(@androidx.annotation.Nullable String userAvatar) {
    onMutation();
    this.userAvatar = userAvatar;
    return this;
  }

  public String userAvatar() {
    return userAvatar;
  }

  @Override
  public OutMessageEpoxyModel_ textMessage(@androidx.annotation.Nullable String textMessage) {
    onMutation();
    this.textMessage = textMessage;
    return this;
  }

  public String textMessage() {
    return textMessage;
  }

  @Override
  public OutMessageEpoxyModel_ imageMessage(@androidx.annotation.Nullable String imageMessage) {
    onMutation();
    this.imageMessage = imageMessage;
    return this;
  }

  public String imageMessage() {
    return imageMessage;
  }

  @Override
  public OutMessageEpoxyModel_ messageTime(@androidx.annotation.Nullable String messageTime) {
    onMutation();
    this.messageTime = messageTime;
    return this;
  }

  public String messageTime() {
    return messageTime;
  }

  @Override
  public OutMessageEpoxyModel_ isVideo(boolean isVideo) {
    onMutation();
    // The flags, arrowRotation, likeChanged, likesCount and reply values go through superclass
    // setters instead of fields, so whatever those setters do also runs on each builder call.
    super.setVideo(isVideo);
    return this;
  }

  @Override
  public boolean isVideo() {
    return super.isVideo();
  }

  @Override
  public OutMessageEpoxyModel_ isCelebrity(boolean isCelebrity) {
    onMutation();
    super.setCelebrity(isCelebrity);
    return this;
  }

  @Override
  public boolean isCelebrity() {
    return super.isCelebrity();
  }

  @Override
  public OutMessageEpoxyModel_ isLiked(boolean isLiked) {
    onMutation();
    super.setLiked(isLiked);
    return this;
  }

  @Override
  public boolean isLiked() {
    return super.isLiked();
  }

  @Override
  public OutMessageEpoxyModel_ arrowRotation(float arrowRotation) {
    onMutation();
    super.setArrowRotation(arrowRotation);
    return this;
  }

  public float arrowRotation() {
    return super.getArrowRotation();
  }

  @Override
  public OutMessageEpoxyModel_ listener(
      @androidx.annotation.Nullable Function0<Unit> listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  /**
   * The callback getters return the stored function object itself, which may be null.
   */
  public Function0<Unit> listener() {
    return listener;
  }

  @Override
  public OutMessageEpoxyModel_ likeChanged(
      @androidx.annotation.Nullable Function1<? super Boolean,Unit> likeChanged) {
    onMutation();
    super.setLikeChanged(likeChanged);
    return this;
  }

  public Function1<? super Boolean,Unit> likeChanged() {
    return super.getLikeChanged();
  }

  @Override
  public OutMessageEpoxyModel_ avatarClicked(
      @androidx.annotation.Nullable Function0<Unit> avatarClicked) {
    onMutation();
    this.avatarClicked = avatarClicked;
    return this;
  }

  public Function0<Unit> avatarClicked() {
    return avatarClicked;
  }

  @Override
  public OutMessageEpoxyModel_ longPress(
      @androidx.annotation.Nullable Function1<? super View,Unit> longPress) {
    onMutation();
    this.longPress = longPress;
    return this;
  }

  public Function1<? super View,Unit> longPress() {
    return longPress;
  }

  @Override
  public OutMessageEpoxyModel_ viewBinderHelper(
      @androidx.annotation.Nullable ViewBinderSyncHelper viewBinderHelper) {
    onMutation();
    this.viewBinderHelper = viewBinderHelper;
    return this;
  }

  public ViewBinderSyncHelper viewBinderHelper() {
    return viewBinderHelper;
  }

  @Override
  public OutMessageEpoxyModel_ heartAnim(@androidx.annotation.Nullable Animation heartAnim) {
    onMutation();
    this.heartAnim = heartAnim;
    return this;
  }

  public Animation heartAnim() {
    return heartAnim;
  }

  @Override
  public OutMessageEpoxyModel_ likesCount(int likesCount) {
    onMutation();
    super.setLikesCount(likesCount);
    return this;
  }

  public int likesCount() {
    return super.getLikesCount();
  }

  @Override
  public OutMessageEpoxyModel_ replyUsername(@androidx.annotation.Nullable String replyUsername) {
    onMutation();
    super.setReplyUsername(replyUsername);
    return this;
  }

  public String replyUsername() {
    return super.getReplyUsername();
  }

  @Override
  public OutMessageEpoxyModel_ replyText(@androidx.annotation.Nullable String replyText) {
    onMutation();
    super.setReplyText(replyText);
    return this;
  }

  public String replyText() {
    return super.getReplyText();
  }

  @Override
  public OutMessageEpoxyModel_ replyImage(@androidx.annotation.Nullable String replyImage) {
    onMutation();
    super.setReplyImage(replyImage);
    return this;
  }

  public String replyImage() {
    return super.getReplyImage();
  }

  @Override
  public OutMessageEpoxyModel_ id(long id) {
    // The id, layout, span and show/hide overrides only narrow the return type so chains keep this
    // class's setters; they call no onMutation of their own and leave the work to the base method.
    super.id(id);
    return this;
  }

  @Override
  public OutMessageEpoxyModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public OutMessageEpoxyModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public OutMessageEpoxyModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public OutMessageEpoxyModel_ id(@Nullable CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public OutMessageEpoxyModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public OutMessageEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public OutMessageEpoxyModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public OutMessageEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public OutMessageEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public OutMessageEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected BaseMessageEpoxyModel.Holder createNewHolder() {
    // Each call returns a new Holder instance, so no two rows share one.
    return new BaseMessageEpoxyModel.Holder();
  }

  @Override
  public OutMessageEpoxyModel_ reset() {
    // Clears every field this class sets, listeners included, to null, false, 0F or 0, the same
    // defaults a fresh model starts from in the equality and hash below.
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
    super.setArrowRotation(0F);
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
    // super.reset runs last, after this class's own fields are cleared, and the instance is
    // returned for further chaining.
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Checks run cheapest first: identity, type, base equality, then each field, returning false
    // at the first mismatch.
    if (o == this) return true;
    if (!(o instanceof OutMessageEpoxyModel_)) return false;
    if (!super.equals(o)) return false;
    OutMessageEpoxyModel_ that = (OutMessageEpoxyModel_) o;
    // The four lifecycle listeners are compared only by whether they are set, so replacing one
    // non-null listener with another leaves two models equal and alone does not count as a change.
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
    // Null-safe comparison: two nulls match, null against a value does not, and otherwise
    // String.equals decides, so "a" and "a" match even as separate instances.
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
    // Float.compare treats 0.0f and -0.0f as different and NaN as equal to NaN, unlike ==.
    if (Float.compare(that.getArrowRotation(), getArrowRotation()) != 0) {
      return false;
    }
    // The function-typed fields, the helper and the animation are compared with their own equals,
    // so whether two of them count as the same depends on those objects.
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
    // likesCount is compared as an int, and the reply values null-safely through their getters.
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
    int result = super.hashCode();
    // Each listener adds only 1 or 0, matching equals, which checks only whether it is set.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // Every step multiplies the running value by 31 before adding the next field, so field order
    // affects the result.
    result = 31 * result + (placeName != null ? placeName.hashCode() : 0);
    result = 31 * result + (dotsDate != null ? dotsDate.hashCode() : 0);
    result = 31 * result + (userAvatar != null ? userAvatar.hashCode() : 0);
    result = 31 * result + (textMessage != null ? textMessage.hashCode() : 0);
    result = 31 * result + (imageMessage != null ? imageMessage.hashCode() : 0);
    result = 31 * result + (messageTime != null ? messageTime.hashCode() : 0);
    result = 31 * result + (isVideo() ? 1 : 0);
    result = 31 * result + (isCelebrity() ? 1 : 0);
    result = 31 * result + (isLiked() ? 1 : 0);
    // Both 0.0f and -0.0f add 0, since -0.0f != +0.0f is false; other values add their bits, e.g.
    // 180f adds 0x43340000. The two zeros then share a hash while equals tells them apart, which
    // the hash contract allows.
    result = 31 * result + (getArrowRotation() != +0.0f ? Float.floatToIntBits(getArrowRotation()) : 0);
    result = 31 * result + (listener != null ? listener.hashCode() : 0);
    result = 31 * result + (getLikeChanged() != null ? getLikeChanged().hashCode() : 0);
    result = 31 * result + (avatarClicked != null ? avatarClicked.hashCode() : 0);
    result = 31 * result + (longPress != null ? longPress.hashCode() : 0);
    result = 31 * result + (viewBinderHelper != null ? viewBinderHelper.hashCode() : 0);
    result = 31 * result + (heartAnim != null ? heartAnim.hashCode() : 0);
    // The count is added as is, e.g. 3 likes adds 3 after the multiply.
    result = 31 * result + getLikesCount();
    result = 31 * result + (getReplyUsername() != null ? getReplyUsername().hashCode() : 0);
    result = 31 * result + (getReplyText() != null ? getReplyText().hashCode() : 0);
    result = 31 * result + (getReplyImage() != null ? getReplyImage().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the data fields, helper and animation but none of the listeners or function callbacks,
    // then appends the base toString after the closing brace.
    return "OutMessageEpoxyModel_{" +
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
