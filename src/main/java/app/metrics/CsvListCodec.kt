package app.metrics

// Encodes string lists as comma-separated text and back.
class CsvListCodec {
    fun toCsv(set: List<String>) = set.joinToString(",")

    /**
     * An empty string gives an empty list, because split would return one empty element.
     */
    fun fromCsv(str: String) = if (str == "") emptyList() else str.split(",").map { it }
}
