/*
 * Carries the user's message text, which is passed to SettingsRepo.contactUs as the request.
 */
package com.valvovo.pantherapp.domain.management.support

data class ContactUsModel(val message: String)
