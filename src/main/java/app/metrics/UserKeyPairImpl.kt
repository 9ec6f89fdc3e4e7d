/*
 * Key pair record; the mutable version is ignored by equals, hashCode and copy.
 */
package app.metrics

import app.storage.Record

data class UserKeyPairImpl(
    override val prvKey: String,

    override val pubKey: String,

    override val timestamp: Long,
    override val exp: Int
) : Record {
    var version: Long = 0
}
