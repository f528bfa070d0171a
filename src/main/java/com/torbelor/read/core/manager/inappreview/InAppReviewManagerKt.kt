/*
 * Holds the review prompt's delay in days, its usage-counter limit, and the CorePreferences keys
 * for both stored values.
 */
@file:JvmName("InAppReviewManagerKt")

package com.torbelor.read.core.manager.inappreview

const val NEXT_REVIEW_DELAY_IN_DAYS = 120

const val REVIEW_TIME_LISTENING_AND_READING_LIMIT = 120

const val REVIEW_LAST_PROMPT_DATE = "REVIEW_LAST_PROMPT_DATE"

const val REVIEW_TIME_LISTENING_AND_READING = "REVIEW_TIME_LISTENING_AND_READING"
