/*
 * Lets a drafts page ask its host activity to open a chosen draft.
 */
package com.milaren.app.presentation.drafts

import com.milaren.app.domain.entity.DraftEntity

interface DraftsNavController {

    fun showResumeScreen(draft: DraftEntity)
}
