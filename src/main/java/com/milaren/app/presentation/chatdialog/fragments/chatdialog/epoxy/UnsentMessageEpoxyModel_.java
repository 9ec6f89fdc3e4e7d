/*
 * Describes one chat-list row for an unsent message as an Epoxy model, carrying avatar, text,
 * image, time, a reply preview, video and celebrity flags, two click callbacks and a swipe helper
 * for the bind logic in UnsentMessageEpoxyModel. Callers chain the setters, each of which calls
 * onMutation before storing and returns this, and then hand the model to a controller through
 * addTo. From then on the model should stay unchanged: handlePreBind and handlePostBind recheck
 * its state against what was recorded at add time. equals and hashCode decide whether Epoxy treats
 * two builds of the row as the same, and reset returns every field to its default so the instance
 * can be filled again.
 */
package com.milaren.app.presentation.chatdialog.fragments.chatdialog.epoxy;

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

public class UnsentMessageEpoxyModel_ extends UnsentMessageEpoxyModel implements GeneratedModel<UnsentMessageEpoxyModel.Holder>, UnsentMessageEpoxyModelBuilder {
    /**
     * Optional callback run after each bind; equals and hashCode count only whether it is set, so
     * replacing one listener with another does not make the model differ.
     */
    private OnModelBoundListener<UnsentMessageEpoxyModel_, UnsentMessageEpoxyModel.Holder> onModelBoundListener_epoxyGeneratedModel;

    private OnModelUnboundListener<UnsentMessageEpoxyModel_, UnsentMessageEpoxyModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

    private OnModelVisibilityStateChangedListener<UnsentMessageEpoxyModel_, UnsentMessageEpoxyModel.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

    private OnModelVisibilityChangedListener<UnsentMessageEpoxyModel_, UnsentMessageEpoxyModel.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    /**
     * Runs the base add first, then records the model's state so that later binds can compare
     * against it and report changes made after adding.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Called before the view is bound; the message passed in is what gets reported if the state no
     * longer matches the one recorded in addTo.
     */
    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final UnsentMessageEpoxyModel.Holder object,
            final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * The bound listener runs before the state check, so a listener that changes the model is
     * caught by the same check as the bind itself.
     */
    @Override
    public void handlePostBind(final UnsentMessageEpoxyModel.Holder object, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Storing a listener counts as a mutation, so it has to be set before the model is added to a
     * controller, like any other property.
     */
    @Override
    public UnsentMessageEpoxyModel_ onBind(
            OnModelBoundListener<UnsentMessageEpoxyModel_, UnsentMessageEpoxyModel.Holder> listener) {
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * The base unbind runs first, so the unbound listener sees the holder after the model has
     * released it.
     */
    @Override
    public void unbind(UnsentMessageEpoxyModel.Holder object) {
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public UnsentMessageEpoxyModel_ onUnbind(
            OnModelUnboundListener<UnsentMessageEpoxyModel_, UnsentMessageEpoxyModel.Holder> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * The registered listener is called before the base handler, and both receive the same state
     * value that Epoxy passes in.
     */
    @Override
    public void onVisibilityStateChanged(int visibilityState, final UnsentMessageEpoxyModel.Holder object) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public UnsentMessageEpoxyModel_ onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<UnsentMessageEpoxyModel_, UnsentMessageEpoxyModel.Holder> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * Forwards the measured visible fraction and pixel size to the listener first, then to the
     * base class, with the arguments in the same order.
     */
    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
            int visibleWidth, final UnsentMessageEpoxyModel.Holder object) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public UnsentMessageEpoxyModel_ onVisibilityChanged(
            OnModelVisibilityChangedListener<UnsentMessageEpoxyModel_, UnsentMessageEpoxyModel.Holder> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * Each property setter follows the same pattern: onMutation lets Epoxy reject a change to a
     * model that is already added, then the field is stored and this is returned for chaining.
     */
    @Override
    public UnsentMessageEpoxyModel_ userAvatar(String userAvatar) {
        onMutation();
        this.userAvatar = userAvatar;
        return this;
    }

    public String userAvatar() {
        return userAvatar;
    }

    @Override
    public UnsentMessageEpoxyModel_ textMessage(String textMessage) {
        onMutation();
        this.textMessage = textMessage;
        return this;
    }

    public String textMessage() {
        return textMessage;
    }

    @Override
    public UnsentMessageEpoxyModel_ imageMessage(String imageMessage) {
        onMutation();
        this.imageMessage = imageMessage;
        return this;
    }

    public String imageMessage() {
        return imageMessage;
    }

    @Override
    public UnsentMessageEpoxyModel_ messageTime(String messageTime) {
        onMutation();
        this.messageTime = messageTime;
        return this;
    }

    public String messageTime() {
        return messageTime;
    }

    /**
     * The reply preview and the two flags are reached through the superclass accessors rather than
     * fields, so reset, equals, hashCode and toString also read and write them through those
     * accessors.
     */
    @Override
    public UnsentMessageEpoxyModel_ replyUsername(String replyUsername) {
        onMutation();
        super.setReplyUsername(replyUsername);
        return this;
    }

    public String replyUsername() {
        return super.getReplyUsername();
    }

    @Override
    public UnsentMessageEpoxyModel_ replyText(String replyText) {
        onMutation();
        super.setReplyText(replyText);
        return this;
    }

    public String replyText() {
        return super.getReplyText();
    }

    @Override
    public UnsentMessageEpoxyModel_ replyImage(String replyImage) {
        onMutation();
        super.setReplyImage(replyImage);
        return this;
    }

    public String replyImage() {
        return super.getReplyImage();
    }

    /**
     * Stores the flag through setVideo; the getter below reads it back through the superclass, so
     * both go through the same property.
     */
    @Override
    public UnsentMessageEpoxyModel_ isVideo(boolean isVideo) {
        onMutation();
        super.setVideo(isVideo);
        return this;
    }

    @Override
    public boolean isVideo() {
        return super.isVideo();
    }

    @Override
    public UnsentMessageEpoxyModel_ isCelebrity(boolean isCelebrity) {
        onMutation();
        super.setCelebrity(isCelebrity);
        return this;
    }

    @Override
    public boolean isCelebrity() {
        return super.isCelebrity();
    }

    /**
     * Plain click callback stored as a field; unlike the four Epoxy listeners, equals compares it
     * with its own equals, so a new callback object that is not equal to the old one makes the
     * model count as changed.
     */
    @Override
    public UnsentMessageEpoxyModel_ listener(Function0<Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    public Function0<Unit> listener() {
        return listener;
    }

    @Override
    public UnsentMessageEpoxyModel_ avatarClicked(Function0<Unit> avatarClicked) {
        onMutation();
        this.avatarClicked = avatarClicked;
        return this;
    }

    public Function0<Unit> avatarClicked() {
        return avatarClicked;
    }

    /**
     * The swipe helper is part of equality and hashing, so rows built with different helper
     * instances are not treated as equal unless the helper's equals says they are.
     */
    @Override
    public UnsentMessageEpoxyModel_ viewBinderHelper(ViewBinderSyncHelper viewBinderHelper) {
        onMutation();
        this.viewBinderHelper = viewBinderHelper;
        return this;
    }

    public ViewBinderSyncHelper viewBinderHelper() {
        return viewBinderHelper;
    }

    /**
     * Each id overload only forwards to the base class and narrows the return type so that
     * chaining keeps the builder type.
     */
    @Override
    public UnsentMessageEpoxyModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public UnsentMessageEpoxyModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public UnsentMessageEpoxyModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public UnsentMessageEpoxyModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public UnsentMessageEpoxyModel_ id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public UnsentMessageEpoxyModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    /**
     * Replaces the layout given by getDefaultLayout for this instance only; callers still chain on
     * the concrete type.
     */
    @Override
    public UnsentMessageEpoxyModel_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public UnsentMessageEpoxyModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public UnsentMessageEpoxyModel_ show() {
        super.show();
        return this;
    }

    @Override
    public UnsentMessageEpoxyModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public UnsentMessageEpoxyModel_ hide() {
        super.hide();
        return this;
    }

    /**
     * Epoxy calls this when it needs a new holder, and the holder then binds its views from the
     * inflated layout.
     */
    @Override
    protected UnsentMessageEpoxyModel.Holder createNewHolder() {
        return new UnsentMessageEpoxyModel.Holder();
    }

    /**
     * Sets every property back to its default, null for references and false for the two flags,
     * before the base reset clears Epoxy's own state such as the id.
     */
    @Override
    public UnsentMessageEpoxyModel_ reset() {
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.userAvatar = null;
        this.textMessage = null;
        this.imageMessage = null;
        this.messageTime = null;
        super.setReplyUsername(null);
        super.setReplyText(null);
        super.setReplyImage(null);
        super.setVideo(false);
        super.setCelebrity(false);
        this.listener = null;
        this.avatarClicked = null;
        this.viewBinderHelper = null;
        super.reset();
        return this;
    }

    /**
     * Equality goes in three stages: identity, then type and base-class state, then each property.
     * Listener fields match on null-ness only, and strings, callbacks and the helper match through
     * their own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UnsentMessageEpoxyModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        UnsentMessageEpoxyModel_ that = (UnsentMessageEpoxyModel_) o;
        // Two models match here when both have a bound listener or neither has one, whichever
        // listener objects they hold.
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
        if (getReplyUsername() != null ? !getReplyUsername().equals(that.getReplyUsername()) : that.getReplyUsername() != null) {
            return false;
        }
        if (getReplyText() != null ? !getReplyText().equals(that.getReplyText()) : that.getReplyText() != null) {
            return false;
        }
        if (getReplyImage() != null ? !getReplyImage().equals(that.getReplyImage()) : that.getReplyImage() != null) {
            return false;
        }
        if (isVideo() != that.isVideo()) {
            return false;
        }
        if (isCelebrity() != that.isCelebrity()) {
            return false;
        }
        if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
            return false;
        }
        if (avatarClicked != null ? !avatarClicked.equals(that.avatarClicked) : that.avatarClicked != null) {
            return false;
        }
        if (viewBinderHelper != null ? !viewBinderHelper.equals(that.viewBinderHelper) : that.viewBinderHelper != null) {
            return false;
        }
        return true;
    }

    /**
     * Combines the same properties in the same order as equals, starting from the base hash; each
     * step computes result = 31 * result + term, with overflow wrapping in int arithmetic.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A set Epoxy listener adds 1 at its step and an unset one adds 0, which matches how
        // equals compares these fields only by presence.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (userAvatar != null ? userAvatar.hashCode() : 0);
        result = 31 * result + (textMessage != null ? textMessage.hashCode() : 0);
        result = 31 * result + (imageMessage != null ? imageMessage.hashCode() : 0);
        result = 31 * result + (messageTime != null ? messageTime.hashCode() : 0);
        result = 31 * result + (getReplyUsername() != null ? getReplyUsername().hashCode() : 0);
        result = 31 * result + (getReplyText() != null ? getReplyText().hashCode() : 0);
        result = 31 * result + (getReplyImage() != null ? getReplyImage().hashCode() : 0);
        // Four steps follow this one, so turning isVideo from false to true shifts the final
        // result by 31^4 = 923521, taken modulo 2^32.
        result = 31 * result + (isVideo() ? 1 : 0);
        result = 31 * result + (isCelebrity() ? 1 : 0);
        result = 31 * result + (listener != null ? listener.hashCode() : 0);
        result = 31 * result + (avatarClicked != null ? avatarClicked.hashCode() : 0);
        result = 31 * result + (viewBinderHelper != null ? viewBinderHelper.hashCode() : 0);
        return result;
    }

    /**
     * Lists the message content and flags but leaves out the two callbacks and the four Epoxy
     * listeners, then appends the base class's own text.
     */
    @Override
    public String toString() {
        return "UnsentMessageEpoxyModel_{"
                + "userAvatar=" + userAvatar
                + ", textMessage=" + textMessage
                + ", imageMessage=" + imageMessage
                + ", messageTime=" + messageTime
                + ", replyUsername=" + getReplyUsername()
                + ", replyText=" + getReplyText()
                + ", replyImage=" + getReplyImage()
                + ", isVideo=" + isVideo()
                + ", isCelebrity=" + isCelebrity()
                + ", viewBinderHelper=" + viewBinderHelper
                + "}"
                + super.toString();
    }

    /**
     * Used when layout was never called; otherwise Epoxy inflates the layout set on this instance.
     */
    @Override
    protected int getDefaultLayout() {
        return com.milaren.app.R.layout.item_message_unsent;
    }
}
