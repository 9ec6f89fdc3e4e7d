/*
 * Declares the chained setter contract for a track row model on the discover list. Every method
 * returns the builder, so calls can be strung together, and the concrete model implements each
 * method with a return type of its own class. The listener setters take Epoxy callback types
 * parameterised on the concrete model and the shared holder, so each callback receives both.
 */
package com.milaren.app.presentation.soundcloud.fragments.discover.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.milaren.app.presentation.soundcloud.fragments.base.epoxy.BaseCloudTracksEpoxyModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A strongly typed builder interface for {@link DiscoverTracksEpoxyModel}.
 */
public interface DiscoverTracksEpoxyModelBuilder {
    /**
     * Bound and unbound listeners receive the concrete model and the holder whose views are being
     * filled or released.
     */
    DiscoverTracksEpoxyModelBuilder onBind(
            OnModelBoundListener<DiscoverTracksEpoxyModel_, BaseCloudTracksEpoxyModel.Holder> listener);

    DiscoverTracksEpoxyModelBuilder onUnbind(
            OnModelUnboundListener<DiscoverTracksEpoxyModel_, BaseCloudTracksEpoxyModel.Holder> listener);

    DiscoverTracksEpoxyModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<DiscoverTracksEpoxyModel_, BaseCloudTracksEpoxyModel.Holder> listener);

    DiscoverTracksEpoxyModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<DiscoverTracksEpoxyModel_, BaseCloudTracksEpoxyModel.Holder> listener);

    DiscoverTracksEpoxyModelBuilder imageUrl(String imageUrl);

    DiscoverTracksEpoxyModelBuilder singerName(String singerName);

    DiscoverTracksEpoxyModelBuilder trackName(String trackName);

    DiscoverTracksEpoxyModelBuilder trackDuration(String trackDuration);

    DiscoverTracksEpoxyModelBuilder isTrackPlay(boolean isTrackPlay);

    DiscoverTracksEpoxyModelBuilder isFavorite(boolean isFavorite);

    /**
     * All three click callbacks take no arguments and return Unit, so Kotlin lambdas can be passed
     * directly.
     */
    DiscoverTracksEpoxyModelBuilder listener(Function0<Unit> listener);

    DiscoverTracksEpoxyModelBuilder addTrackToPostListener(Function0<Unit> addTrackToPostListener);

    DiscoverTracksEpoxyModelBuilder addTrackToFavoriteListener(
            Function0<Unit> addTrackToFavoriteListener);

    /**
     * The id overloads let callers key a row by one number, several numbers, or text keys. Epoxy
     * folds each form into a single long id, which the list diff uses to match rows.
     */
    DiscoverTracksEpoxyModelBuilder id(long id);

    DiscoverTracksEpoxyModelBuilder id(Number... ids);

    DiscoverTracksEpoxyModelBuilder id(long id1, long id2);

    DiscoverTracksEpoxyModelBuilder id(CharSequence key);

    DiscoverTracksEpoxyModelBuilder id(CharSequence key, CharSequence... othersKeys);

    DiscoverTracksEpoxyModelBuilder id(CharSequence key, long id);

    DiscoverTracksEpoxyModelBuilder layout(int layoutRes);

    DiscoverTracksEpoxyModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
