/*
 * Transaction row implementing Label; version is excluded from data-class equality and copy.
 */
package app.metrics

import app.storage.Label

data class TxInDbImpl(
    val txhash: String,

    val txLastRun: Long,
    val txExpire: Long,
    val txGasLeft: Long,
    override val tx: String
) : Label {
    var version: Long = 0
}
