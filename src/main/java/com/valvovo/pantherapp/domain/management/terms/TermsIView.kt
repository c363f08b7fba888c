/*
 * Callback through which the terms presenter hands loaded terms to a screen.
 */
package com.valvovo.pantherapp.domain.management.terms

interface TermsIView {
    fun showTerms(termsModel: TermsModel)
}
