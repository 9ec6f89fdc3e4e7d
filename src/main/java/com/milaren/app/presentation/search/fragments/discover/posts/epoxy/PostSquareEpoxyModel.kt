/*
 * Reuses PostEpoxyModel's binding and holder under its own generated type, PostSquareEpoxyModel_.
 */
package com.milaren.app.presentation.search.fragments.discover.posts.epoxy

import com.airbnb.epoxy.EpoxyModelClass

@EpoxyModelClass
abstract class PostSquareEpoxyModel : PostEpoxyModel()
