/*
 * Lets Epoxy holder subclasses declare child views as properties delegated to bind(id). On first
 * read, the delegate finds the view in the root that bindView stored and caches it. Reading a
 * bound property before bindView runs fails, because view is lateinit.
 */
package com.milaren.app.utils

import android.view.View

import com.airbnb.epoxy.EpoxyHolder

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

abstract class KotlinEpoxyHolder : EpoxyHolder() {

    lateinit var view: View

    override fun bindView(itemView: View) {
        view = itemView
    }

    protected fun <V : View> bind(id: Int): ReadOnlyProperty<KotlinEpoxyHolder, V> {
        return Lazy { holder, property ->
            holder.view.findViewById<V>(id) ?: throw IllegalStateException(
                "View ID $id for '${property.name}' not found."
            )
        }
    }

    private class Lazy<out V : Any>(private val initializer: (KotlinEpoxyHolder, KProperty<*>) -> V) :
        ReadOnlyProperty<KotlinEpoxyHolder, V> {

        private var value: Any? = EMPTY

        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: KotlinEpoxyHolder, property: KProperty<*>): V {
            // EMPTY, not null, marks the unset state, so a found view is never looked up again.
            if (value === EMPTY) value = initializer(thisRef, property)
            return value as V
        }

        private object EMPTY
    }
}
