package com.milaren.app.data.enums

/**
 * Video compression tiers, each pairing a maximum length with a maximum size.
 */
enum class CompressVideoInfo(val maxLength: Int, val maxSize: Double) {
    X_SMALL(5, 1.5),
    SMALL(10, 3.0),
    MEDIUM(15, 4.5),
    /**
     * Int.MAX_VALUE leaves this tier without a practical length limit.
     */
    LARGE(Int.MAX_VALUE, 6.0)
}
