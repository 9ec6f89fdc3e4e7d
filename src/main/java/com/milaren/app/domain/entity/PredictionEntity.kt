/*
 * Holds one place-search prediction: a required place id, three optional display texts and an
 * optional list of place types, with value-based equality.
 */
package com.milaren.app.domain.entity

class PredictionEntity(
    val placeId: String,
    val fullText: CharSequence?,
    val primaryText: CharSequence?,
    val secondaryText: CharSequence?,
    val placeTypes: List<String>? = null
) {

    /**
     * Equality compares the id and the three texts through each CharSequence's own equals.
     * placeTypes is ignored, so predictions that differ only in types are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PredictionEntity
        if (placeId != other.placeId) return false
        if (fullText != other.fullText) return false
        if (primaryText != other.primaryText) return false
        if (secondaryText != other.secondaryText) return false
        return true
    }

    /**
     * Hashes the same four fields as equals, counting a null text as 0, so equal predictions
     * always hash alike.
     */
    override fun hashCode(): Int {
        var result = placeId.hashCode()
        result = 31 * result + (fullText?.hashCode() ?: 0)
        result = 31 * result + (primaryText?.hashCode() ?: 0)
        result = 31 * result + (secondaryText?.hashCode() ?: 0)
        return result
    }

    /**
     * Like equals, the text omits placeTypes.
     */
    override fun toString(): String {
        return "PredictionEntity(" +
                "placeId='$placeId', " +
                "fullText=$fullText, " +
                "primaryText=$primaryText, " +
                "secondaryText=$secondaryText" +
                ")"
    }
}
