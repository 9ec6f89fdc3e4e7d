/*
 * Chainable setter contract for one incoming chat message row. Every method returns the builder,
 * so calls can be strung together. InMessageEpoxyModel_ implements it, and each of its overrides
 * returns InMessageEpoxyModel_ itself. The calls fall into three groups: Epoxy identity and
 * layout, lifecycle and visibility listeners, and the row's content, flags and callbacks.
 */
package com.milaren.app.presentation.chatdialog.fragments.chatdialog.epoxy;

import android.view.View;
import android.view.animation.Animation;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.milaren.app.utils.swipeLayout.ViewBinderSyncHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface InMessageEpoxyModelBuilder {

    /**
     * The id overloads give the Epoxy model its identity from numbers or char sequences;
     * InMessageEpoxyModel_ hands each one to the matching EpoxyModel.id overload.
     */
    InMessageEpoxyModelBuilder id(long p0);

    InMessageEpoxyModelBuilder id(long p0, long p1);

    InMessageEpoxyModelBuilder id(CharSequence p0);

    InMessageEpoxyModelBuilder id(CharSequence p0, long p1);

    InMessageEpoxyModelBuilder id(CharSequence p0, CharSequence... p1);

    InMessageEpoxyModelBuilder id(Number... p0);

    InMessageEpoxyModelBuilder layout(int p0);

    /**
     * Listener setters are typed on InMessageEpoxyModel_ and BaseMessageEpoxyModel.Holder;
     * InMessageEpoxyModel_ calls the listeners on bind, unbind and visibility changes.
     */
    InMessageEpoxyModelBuilder onBind(OnModelBoundListener<InMessageEpoxyModel_, BaseMessageEpoxyModel.Holder> p0);

    InMessageEpoxyModelBuilder onUnbind(OnModelUnboundListener<InMessageEpoxyModel_, BaseMessageEpoxyModel.Holder> p0);

    InMessageEpoxyModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<InMessageEpoxyModel_, BaseMessageEpoxyModel.Holder> p0);

    InMessageEpoxyModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<InMessageEpoxyModel_, BaseMessageEpoxyModel.Holder> p0);

    InMessageEpoxyModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback p0);

    InMessageEpoxyModelBuilder placeName(String p0);

    InMessageEpoxyModelBuilder dotsDate(String p0);

    InMessageEpoxyModelBuilder userAvatar(String p0);

    InMessageEpoxyModelBuilder textMessage(String p0);

    InMessageEpoxyModelBuilder imageMessage(String p0);

    InMessageEpoxyModelBuilder messageTime(String p0);

    /**
     * These flags, like arrowRotation and likesCount, go back to false or zero when
     * InMessageEpoxyModel_ is reset.
     */
    InMessageEpoxyModelBuilder isVideo(boolean p0);

    InMessageEpoxyModelBuilder isCelebrity(boolean p0);

    InMessageEpoxyModelBuilder isLiked(boolean p0);

    InMessageEpoxyModelBuilder arrowRotation(float p0);

    /**
     * Kotlin function callbacks: listener takes no argument, likeChanged receives a Boolean and
     * longPress receives a View.
     */
    InMessageEpoxyModelBuilder listener(Function0<Unit> p0);

    InMessageEpoxyModelBuilder likeChanged(Function1<? super Boolean, Unit> p0);

    InMessageEpoxyModelBuilder avatarClicked(Function0<Unit> p0);

    InMessageEpoxyModelBuilder longPress(Function1<? super View, Unit> p0);

    InMessageEpoxyModelBuilder viewBinderHelper(ViewBinderSyncHelper p0);

    InMessageEpoxyModelBuilder heartAnim(Animation p0);

    InMessageEpoxyModelBuilder likesCount(int p0);

    InMessageEpoxyModelBuilder replyUsername(String p0);

    InMessageEpoxyModelBuilder replyText(String p0);

    InMessageEpoxyModelBuilder replyImage(String p0);
}
