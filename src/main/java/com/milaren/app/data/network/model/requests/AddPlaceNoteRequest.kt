/*
 * Request body carrying a place note's text, sent as the note field.
 */
package com.milaren.app.data.network.model.requests

import com.google.gson.annotations.SerializedName

class AddPlaceNoteRequest (
        @SerializedName("note")
        var note: String?)
