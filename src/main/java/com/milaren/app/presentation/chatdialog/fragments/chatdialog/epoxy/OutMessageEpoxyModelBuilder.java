/*
 * Declares the chained setters that configure an outgoing chat message row. OutMessageEpoxyModel_
 * implements it and returns itself from each method, so calls can be strung together. The methods
 * fall into four groups: identity and layout settings, lifecycle and visibility listeners, the
 * message's display values, and the callbacks, helpers and animation the row holds.
 */
package com.milaren.app.presentation.chatdialog.fragments.chatdialog.epoxy;

import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.milaren.app.utils.swipeLayout.ViewBinderSyncHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Builder for models of type {@link OutMessageEpoxyModel_}.
 */
public interface OutMessageEpoxyModelBuilder {

  /**
   * @param layoutRes The layout resource id of the layout for this model.
   */
  OutMessageEpoxyModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * The id overloads set the model's identity. The library's diffing matches old and new models by
   * id, so ids must stay stable across rebuilds and be unique within one build.
   */
  OutMessageEpoxyModelBuilder id(long id);

  OutMessageEpoxyModelBuilder id(long id1, long id2);

  OutMessageEpoxyModelBuilder id(@Nullable CharSequence key);

  OutMessageEpoxyModelBuilder id(@Nullable CharSequence key1, long id2);

  /**
   * All given keys feed the id, so two models differ in identity if any key differs, not just the
   * first.
   */
  OutMessageEpoxyModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  OutMessageEpoxyModelBuilder id(@Nullable Number... ids);

  /**
   * A null callback keeps the default span size in a grid layout.
   */
  OutMessageEpoxyModelBuilder spanSizeOverride(@Nullable
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * The listener types name OutMessageEpoxyModel_ and its Holder, so callbacks get the concrete
   * model without casting.
   */
  OutMessageEpoxyModelBuilder onBind(
      OnModelBoundListener<OutMessageEpoxyModel_, BaseMessageEpoxyModel.Holder> listener);

  OutMessageEpoxyModelBuilder onUnbind(
      OnModelUnboundListener<OutMessageEpoxyModel_, BaseMessageEpoxyModel.Holder> listener);

  OutMessageEpoxyModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<OutMessageEpoxyModel_, BaseMessageEpoxyModel.Holder> listener);

  OutMessageEpoxyModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<OutMessageEpoxyModel_, BaseMessageEpoxyModel.Holder> listener);

  /**
   * Each nullable String is stored as given; in the model's equality a null matches only another
   * null.
   */
  OutMessageEpoxyModelBuilder placeName(@androidx.annotation.Nullable String placeName);

  OutMessageEpoxyModelBuilder dotsDate(@androidx.annotation.Nullable String dotsDate);

  OutMessageEpoxyModelBuilder userAvatar(@androidx.annotation.Nullable String userAvatar);

  OutMessageEpoxyModelBuilder textMessage(@androidx.annotation.Nullable String textMessage);

  OutMessageEpoxyModelBuilder imageMessage(@androidx.annotation.Nullable String imageMessage);

  OutMessageEpoxyModelBuilder messageTime(@androidx.annotation.Nullable String messageTime);

  OutMessageEpoxyModelBuilder isVideo(boolean isVideo);

  OutMessageEpoxyModelBuilder isCelebrity(boolean isCelebrity);

  OutMessageEpoxyModelBuilder isLiked(boolean isLiked);

  OutMessageEpoxyModelBuilder arrowRotation(float arrowRotation);

  OutMessageEpoxyModelBuilder listener(
      @androidx.annotation.Nullable Function0<Unit> listener);

  /**
   * likeChanged is handed a Boolean and longPress a View, as their Function1 type parameters
   * state; the super bound also accepts functions over a wider type, such as Object.
   */
  OutMessageEpoxyModelBuilder likeChanged(
      @androidx.annotation.Nullable Function1<? super Boolean,Unit> likeChanged);

  OutMessageEpoxyModelBuilder avatarClicked(
      @androidx.annotation.Nullable Function0<Unit> avatarClicked);

  OutMessageEpoxyModelBuilder longPress(
      @androidx.annotation.Nullable Function1<? super View,Unit> longPress);

  OutMessageEpoxyModelBuilder viewBinderHelper(
      @androidx.annotation.Nullable ViewBinderSyncHelper viewBinderHelper);

  OutMessageEpoxyModelBuilder heartAnim(@androidx.annotation.Nullable Animation heartAnim);

  /**
   * likesCount is a plain int whose default after reset is 0.
   */
  OutMessageEpoxyModelBuilder likesCount(int likesCount);

  OutMessageEpoxyModelBuilder replyUsername(@androidx.annotation.Nullable String replyUsername);

  OutMessageEpoxyModelBuilder replyText(@androidx.annotation.Nullable String replyText);

  OutMessageEpoxyModelBuilder replyImage(@androidx.annotation.Nullable String replyImage);
}
