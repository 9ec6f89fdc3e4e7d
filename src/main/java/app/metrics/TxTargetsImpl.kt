/*
 * Link pairing a transaction hash with its Payload targets, exposed again as record.
 */
package app.metrics

import app.storage.Link
import app.tx.Payload

data class TxTargetsImpl(
    override val txhash: String,
    val targets: Payload
) : Link {

    override val record: Payload
        get() = this.targets

    var version: Long = 0
}
