package com.valvovo.pantherapp.domain.management.about

/**
 * The whole about text as one string, shown unchanged.
 */
data class AboutUsModel(
    val content: String
)
