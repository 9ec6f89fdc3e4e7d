/*
 * Build checks based on the generated BuildConfig flavor and a fixed debug flag.
 */
package com.milaren.app.utils.extensions

import com.milaren.app.BuildConfig

inline fun isMarketReleaseBuild(): Boolean {
    // Since isDebugBuild always returns false, this depends only on the flavor string.
    return BuildConfig.FLAVOR == "market_" && !isDebugBuild()
}

inline fun isDebugBuild() = false
