/*
 * The callback the presenter uses to tell the screen that a message was sent.
 */
package com.valvovo.pantherapp.domain.management.support

interface ContactUsIView {
    fun contactUsSuccess():Unit
}
