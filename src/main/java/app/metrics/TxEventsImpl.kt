/*
 * Pairs a transaction hash with its Sample events as a Handle.
 */
package app.metrics

import app.storage.Handle
import app.tx.Sample

data class TxEventsImpl(
    val txhash: String,
    val events: Sample
) : Handle
