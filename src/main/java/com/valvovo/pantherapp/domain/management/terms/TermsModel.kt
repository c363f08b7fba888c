/*
 * Terms text that the terms screen writes into its text view.
 */
package com.valvovo.pantherapp.domain.management.terms

data class TermsModel(
    val content: String
)
