package com.torbelor.read.bookreader.viewmodel

import com.torbelor.read.saxolib.entity.HighlightEntity

/** Extracts the Rangy string of a highlight. */
object OldRangyExtractor : (HighlightEntity) -> CharSequence {
    /**
     * Returns the entity's rangy value unchanged; no parsing or conversion happens here.
     */
    override fun invoke(e: HighlightEntity): CharSequence = e.rangy
}
