/*
 * Immutable bundle entry record implementing Response2, with a mutable revision outside the
 * data-class fields.
 */
package app.metrics

import app.bundle.core.Bundle2
import app.storage.Response2

data class BundleEntryImpl(
    val bid: String,
    val fid: String,

    val destination: String,
    val source: String,
    val offset: Long,
    val appdata: Long,

    override val constraints: List<String>,
    override val tags: List<String>,

    override val created: Long,
    val expire: Long,

    override val bundle: Bundle2
) : Response2 {
    /**
     * Excluded from equals, hashCode and copy.
     */
    var revision: Long = 0
}
